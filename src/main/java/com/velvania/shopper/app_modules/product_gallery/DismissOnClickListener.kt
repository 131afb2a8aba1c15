/*
 * Adapts a ConfirmDialog button click into dismissing that same dialog.
 */
package com.velvania.shopper.app_modules.product_gallery

import com.velvania.shopper.custom_views.ConfirmDialog

internal class DismissOnClickListener(private val dialog: ConfirmDialog) :
    ConfirmDialog.ButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
