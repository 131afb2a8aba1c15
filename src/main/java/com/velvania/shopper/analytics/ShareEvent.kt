/*
 * Logs a product share to Firebase Analytics with the item id, the name and a custom "url"
 * parameter. It notifies no delegate.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.shopper.VelvaniaApplication
import org.jetbrains.anko.AnkoAsyncContext

internal class ShareEvent(private val data: AnalyticsTracker.ShareProductAnalyticData) : Event {
    override fun track(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        val firebaseBundle = Bundle().also {
            it.putString(FirebaseAnalytics.Param.ITEM_ID, data.id)
            it.putString(FirebaseAnalytics.Param.ITEM_NAME, data.name)
            it.putString("url", data.url )
        }
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, firebaseBundle)
    }
}
