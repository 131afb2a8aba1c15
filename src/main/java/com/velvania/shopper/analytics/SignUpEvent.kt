/*
 * Logs every sign-up attempt to Firebase with its method and outcome, but notifies the delegate
 * only when the attempt succeeded.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.shopper.VelvaniaApplication
import org.jetbrains.anko.AnkoAsyncContext

internal class SignUpEvent(private val data: AnalyticsTracker.SignUpAnalyticData) : Event {
    override fun track(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        val firebaseBundle = Bundle().also {
            it.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, data.method)
            it.putBoolean("durum", data.success)
        }
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, firebaseBundle)

        // Failed sign-ups still reach Firebase above with the flag set to false; they only skip
        // onSignedUp.
        if (data.success){
            AnalyticsTracker.delegate?.onSignedUp(data)
        }
    }
}
