/*
 * When a bottom sheet dialog is shown and it contains the SMS verification layout, expands the
 * sheet fully and then asks that layout's grandparent view to lay out again.
 */
package com.velvania.shopper.customer

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galnorel.bkmkitap.R

internal object BottomSheetShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // A null argument, or any dialog other than a BottomSheetDialog, makes this cast throw.
        val dialog = di as BottomSheetDialog
        val linearLayout: View? = dialog.findViewById<View>(R.id.sms_verification_linear_layout)
        if (linearLayout != null) {
            val behavior = dialog.getBehavior()
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            linearLayout.getParent().getParent().requestLayout()
        }
    }
}
