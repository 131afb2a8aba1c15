/*
 * A button listener whose only action is to dismiss the dialog passed to it.
 */
package com.velvania.shopper.app_modules.product_comment

import com.velvania.shopper.custom_views.ConfirmDialog

internal class DismissDialogListener(private var dialog: ConfirmDialog) : ConfirmDialog.ButtonClickListener {

    override fun onButtonClick() {
        dialog.dismiss()
    }
}
