/*
 * Ignores the async context it receives and logs straight to the application-wide Firebase
 * instance, so the application's onCreate must have run first.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.velvania.shopper.VelvaniaApplication
import org.jetbrains.anko.AnkoAsyncContext

internal class ScreenViewEvent(private val screenName:String): Event {
    override fun track(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        // Logs a custom Firebase event, not a built-in one, carrying only the screen name.
        VelvaniaApplication.firebaseAnalytics.logEvent("ekranlar", Bundle().apply {
            putString("ekran_adi", screenName)
        })
    }
}
