/*
 * Confirms the customer form from a dialog button: it submits the fragment's view model, then
 * closes the dialog.
 */
package com.velvania.shopper.customer

import com.velvania.shopper.custom_views.CustomDialog

class DialogConfirmListener(private val dialog: CustomDialog, private val fragment: CustomerFormFragment) :
    CustomDialog.ButtonClickListener {
    override fun onButtonClick() {
        fragment.viewModel.submit()
        dialog.dismiss()
    }
}
