/*
 * Handles the button of the delete-success dialog: it dismisses the dialog, then calls goBack on
 * the fragment reached through the observer that created it.
 */
package com.velvania.shopper.app_modules.address

import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem

class DeleteSuccessDialogListener(
    val dialog: ConfirmDialog,
    val observer: DeleteResultObserver,
    result: Result<ClassicResponseItem>
) : ConfirmDialog.ButtonClickListener {

    override fun onButtonClick() {
        dialog.dismiss()
        observer.fragment.goBack()
    }

}
