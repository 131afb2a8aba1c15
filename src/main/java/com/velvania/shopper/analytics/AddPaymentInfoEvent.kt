/*
 * Turns payment-info data into a Firebase Analytics add-payment-info event. track builds a Bundle
 * with the currency, passed through currencyFixTL, and the payment type, then logs it. No delegate
 * is notified.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.util.currencyFixTL
import org.jetbrains.anko.AnkoAsyncContext

internal class AddPaymentInfoEvent(private val data: AnalyticsTracker.AddPaymentInfoAnalyticData) : Event {
    override fun track(receiver: AnkoAsyncContext<AnalyticsTracker>) {
        val firebaseBundle = Bundle().also {
            it.putString(FirebaseAnalytics.Param.CURRENCY, data.currency.currencyFixTL())
            it.putString(FirebaseAnalytics.Param.PAYMENT_TYPE, data.paymentType)
        }
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, firebaseBundle)
    }
}
