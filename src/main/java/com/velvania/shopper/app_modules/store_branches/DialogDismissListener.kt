/*
 * Closes the ConfirmDialog it is given when the button it is attached to is clicked.
 */
package com.velvania.shopper.app_modules.store_branches

import com.velvania.shopper.custom_views.ConfirmDialog

internal class DialogDismissListener(
        private val dialog: ConfirmDialog) : ConfirmDialog.ButtonClickListener {

    override fun onButtonClick() {
        dialog.dismiss()
    }
}
