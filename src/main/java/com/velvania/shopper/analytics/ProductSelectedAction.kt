/*
 * Passes favorite data straight to the delegate's onFavoriteAdded without logging; with no
 * delegate set, nothing happens.
 */
package com.velvania.shopper.analytics

import org.jetbrains.anko.AnkoAsyncContext

internal class ProductSelectedAction(private val data: AnalyticsTracker.AddFavoriteAnalyticData) : Action {
    override fun notifyListener(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        AnalyticsTracker.delegate?.onFavoriteAdded(data)
    }
}
