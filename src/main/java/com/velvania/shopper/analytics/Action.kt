/*
 * Implementations receive the tracker's async context rather than the tracker itself, and return
 * nothing to the caller.
 */
package com.velvania.shopper.analytics

import org.jetbrains.anko.AnkoAsyncContext

/**
 * A delegate-only notification; notifyListener runs inside the AnalyticsTracker doAsync task whose
 * context is passed in.
 */
interface Action {
    fun notifyListener(receiver: AnkoAsyncContext<AnalyticsTracker>)
}
