/*
 * Handles the button of the save-success dialog: it dismisses the dialog, then calls goBack on the
 * fragment held by the observer.
 */
package com.velvania.shopper.app_modules.address

import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem

class SaveSuccessDialogListener(
    val dialog: ConfirmDialog,
    val observer: SaveResultObserver,
    result: Result<ClassicResponseItem>
) : ConfirmDialog.ButtonClickListener {

    override fun onButtonClick() {
        dialog.dismiss()
        observer.fragment.goBack()
    }

}
