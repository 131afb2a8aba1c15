/*
 * Button handler whose sole action is dismissing the given dialog.
 */
package com.velvania.shopper.customer

import com.velvania.shopper.custom_views.CustomDialog

internal class DismissOnlyListener(
    private val dialog: CustomDialog
) : CustomDialog.ButtonClickListener {
    override fun onButtonClick() {
        dialog.dismiss()
    }
}
