/*
 * Records a search with two analytics back ends in turn, Firebase first and then the Facebook
 * app-events logger, and finally hands the data to the delegate.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.shopper.VelvaniaApplication
import org.jetbrains.anko.AnkoAsyncContext

internal class SearchEvent(private val data: AnalyticsTracker.SearchAnalyticData) : Event {
    override fun track(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        val firebaseBundle = Bundle().also {
            it.putString(FirebaseAnalytics.Param.CONTENT_TYPE, data.searchType)
            // The query word is written twice, under a custom "content" key and under the standard
            // search-term key.
            it.putString("content", data.queryWord)
            it.putString(FirebaseAnalytics.Param.SEARCH_TERM, data.queryWord)
        }
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, firebaseBundle)

        AnalyticsTracker.facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED,
                Bundle().apply {
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.searchType)
                    putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, data.queryWord)
                }
        )

        AnalyticsTracker.delegate?.onSearched(data)
    }
}
