/*
 * Dismisses the given ConfirmDialog when its button is clicked, and does nothing else.
 */
package com.velvania.shopper.app_modules.product_detail

import com.velvania.shopper.custom_views.ConfirmDialog

class InfoDialogDismissListener(private val dialog: ConfirmDialog): ConfirmDialog.ButtonClickListener {
    override fun onButtonClick() { dialog.dismiss() }
}
