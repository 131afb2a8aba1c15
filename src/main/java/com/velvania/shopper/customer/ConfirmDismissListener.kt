/*
 * Dialog button handler that saves the customer through the fragment first and only then dismisses
 * the dialog.
 */
package com.velvania.shopper.customer

import com.velvania.shopper.custom_views.CustomDialog

internal class ConfirmDismissListener(
    private val dialog: CustomDialog,
    private val fragment: CustomerFormFragment
) : CustomDialog.ButtonClickListener {
    override fun onButtonClick() {
        CustomerFormFragment.saveCustomer(fragment)
        dialog.dismiss()
    }
}
