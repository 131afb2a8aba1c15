/*
 * Extension functions on Activity: one shows a fixed failure dialog offering retry or cancel, two
 * set how the window reacts to the soft keyboard, and one starts another activity with optional
 * extras and transition. They share no state, and each acts only on the activity it is called on.
 */
package com.velvania.shopper.util.extensions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.util.Tool

/**
 * Does nothing when showDialog is false. Otherwise the positive button runs onPositiveClicked and
 * then dismisses the dialog. The negative button dismisses it and then passes this activity to
 * Tool.finishActivity.
 */
fun Activity.alertDialog(showDialog: Boolean, onPositiveClicked: () -> Unit) {
    if (showDialog) {
        val dialog = ConfirmDialog(this)
        dialog.setPositiveText(this.getString(R.string.try_again))
        dialog.setNegativeText(this.getString(R.string.cancel))
        dialog.setPositiveListener(object : ConfirmDialog.ButtonClickListener {
            override fun onButtonClick() {
                onPositiveClicked.invoke()
                dialog.dismiss()
            }
        })
        dialog.setNegativeListener(object : ConfirmDialog.ButtonClickListener {
            override fun onButtonClick() {
                dialog.dismiss()
                Tool.finishActivity(this@alertDialog)
            }
        })
        dialog.setTitle(this.getString(R.string.unsuccessful))
        dialog.setMessage(this.getString(R.string.something_went_wrong_try_again))
        dialog.setCancelable(false)
        dialog.show()

    }
}


fun Activity.setSoftInputModeAdjustPan() {
    this.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

/**
 * Joins two flags with a bitwise or, so the keyboard is shown and the window is resized to fit it.
 * Like the pan variant, the safe call makes it do nothing when window is null.
 */
fun Activity.setSoftInputModeResizable() {
    this.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

// Extras are only attached when not empty; the transition is overridden only when enableTransition is true.
fun <T> Activity.startActivity(activityTo: Class<T>,
                               extras: Bundle = Bundle(),
                               enableTransition: Boolean = false,
                               enterAnim: Int = 0,
                               exitAnim: Int = 0) {
    val intent = Intent(this, activityTo)
    if (!extras.isEmpty)
        intent.putExtras(extras)
    startActivity(intent)
    // The override is called straight after startActivity so that it applies to this launch.
    if (enableTransition) {
        overridePendingTransition(enterAnim, exitAnim)
    }
}
