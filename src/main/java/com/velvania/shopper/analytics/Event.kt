/*
 * A single-method contract; because it runs inside a doAsync task, implementations run off the
 * caller's thread.
 */
package com.velvania.shopper.analytics

import org.jetbrains.anko.AnkoAsyncContext

/**
 * One analytics event. track logs it (and hands it to the delegate where it has a callback); it
 * runs inside the AnalyticsTracker doAsync task whose context is passed in.
 */
interface Event {
    fun track(receiver: AnkoAsyncContext<AnalyticsTracker>)
}
