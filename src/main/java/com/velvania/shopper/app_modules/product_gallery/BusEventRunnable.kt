/*
 * Each run posts an IndexHolder carrying AppState.selectedTabId as read at that moment; SHARED is
 * one reusable instance.
 */
package com.velvania.shopper.app_modules.product_gallery

import com.velvania.shopper.AppState
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.IndexHolder

internal class BusEventRunnable : Runnable {
    override fun run() {
        EventBus.post(IndexHolder(AppState.selectedTabId))
    }

    companion object {
        val SHARED = BusEventRunnable()
    }
}
