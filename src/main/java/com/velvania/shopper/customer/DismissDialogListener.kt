/*
 * Dialog button handler that only dismisses the dialog it was built with.
 */
package com.velvania.shopper.customer

import com.velvania.shopper.custom_views.CustomDialog

internal class DismissDialogListener(
    private val dialog: CustomDialog
) : CustomDialog.ButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
