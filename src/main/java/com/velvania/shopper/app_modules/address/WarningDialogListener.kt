/*
 * Handles warning dialogs' buttons, only closing the dialog and leaving the screen as it is.
 */
package com.velvania.shopper.app_modules.address

import com.velvania.shopper.custom_views.ConfirmDialog

class WarningDialogListener(val dialog: ConfirmDialog) : ConfirmDialog.ButtonClickListener {

    override fun onButtonClick() {
        dialog.dismiss()
    }
    
}
