/*
 * Forwards add-to-cart data to the delegate's onCartAdded without logging anything; a null
 * delegate makes it a no-op.
 */
package com.velvania.shopper.analytics

import org.jetbrains.anko.AnkoAsyncContext

internal class ItemSelectedAction(private val data: AnalyticsTracker.AddToCartAnalyticData) : Action {
    override fun notifyListener(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        AnalyticsTracker.delegate?.onCartAdded(data)
    }
}
