/*
 * Runnable that closes the given activity by calling finish when run.
 */
package com.velvania.shopper.customer

import androidx.fragment.app.FragmentActivity

internal class FinishActivityRunnable(
    private val activity: FragmentActivity
) : Runnable {
    override fun run() {
        activity.finish()
    }
}
