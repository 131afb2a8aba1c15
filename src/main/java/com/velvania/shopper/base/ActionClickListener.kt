/*
 * Wraps a no-argument lambda as a click listener that ignores the clicked view.
 */
package com.velvania.shopper.base

import android.view.View

class ActionClickListener(private val action: (() -> Unit)) : View.OnClickListener {
    override fun onClick(view: View) {
        action.invoke()
    }
}
