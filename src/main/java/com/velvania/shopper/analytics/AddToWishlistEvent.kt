/*
 * Reports a wishlist addition to Firebase Analytics, then forwards the same data to the tracker's
 * delegate if one is set.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.util.currencyFixTL
import org.jetbrains.anko.AnkoAsyncContext

internal class AddToWishlistEvent(private val data: AnalyticsTracker.AddFavoriteAnalyticData) : Event {
    override fun track(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        val firebaseBundle = Bundle().also {
            // Only the first item supplies the top-level item name and id. An empty list, or a
            // null name or id, leaves those keys out.
            data.items.firstOrNull()?.let { item ->
                item.name?.let { name -> it.putString(FirebaseAnalytics.Param.ITEM_NAME, name) }
                item.id?.let { id -> it.putString(FirebaseAnalytics.Param.ITEM_ID, id) }
            }
            it.putString(FirebaseAnalytics.Param.CURRENCY, data.currency.currencyFixTL())
            it.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, AnalyticsTracker.convertItemBundles(data.items))
            // The same price fills both VALUE and PRICE.
            it.putDouble(FirebaseAnalytics.Param.VALUE, data.price)
            it.putDouble(FirebaseAnalytics.Param.PRICE, data.price)
        }
        VelvaniaApplication.firebaseAnalytics.logEvent("add_to_wishlist", firebaseBundle)

        AnalyticsTracker.delegate?.onFavoriteAdded(data)
    }
}
