/*
 * A singleton holding the shared number and date formatters, plus helpers that hand work to other
 * apps or services: viewer or browser intents, a custom tab for tracking pages, a confirm dialog
 * and FCM topics. setupNotificationTopics and unsubscribeGenderTopic share one Share entry under
 * GENDER_TOPIC_KEY that records the current gender topic. The subscribe side must therefore run
 * before the unsubscribe side has anything to leave.
 */
package com.velvania.shopper.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.galnorel.bkmkitap.R
import com.google.firebase.messaging.FirebaseMessaging
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.custom_views.ConfirmDialog
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared formatters, screen size, PDF and cargo links, the retry dialog and the notification
 * topic subscriptions.
 */
object Toolkt {

    /**
     * Gives the Turkish separators, comma for decimals and dot for grouping, so decimalFormat
     * writes 1234.5 as 1234,5 and 3.0 as 3.
     */
    private val turkish = Locale("tr", "TR")

    /** Plain number with up to two decimals and no grouping, so it can be typed back in. */
    val decimalFormat = DecimalFormat("0.##", DecimalFormatSymbols(turkish))

    /** Amount with grouping and always two decimals, e.g. 1.234,50. */
    val decimalFormatWithZero = DecimalFormat("#,##0.00", DecimalFormatSymbols(turkish))

    /** Product counts (e.g. 1,5 kg) in the device locale. */
    val productCountDecimalFormatWithLocale = DecimalFormat("0.##", DecimalFormatSymbols(Locale.getDefault()))

    @JvmField
    val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    val sdfForOrder = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    val sdfWithSecond = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

    fun getSdf(): SimpleDateFormat = sdf

    /**
     * Read from the system Resources on every access, so it reflects the current orientation.
     */
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    /** Hands the PDF to a viewer app, or to the browser when no viewer is installed. */
    fun openPdf(url: String, context: Context) {
        val uri = Uri.parse(url)
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start these. When no app handles
            // application/pdf, the untyped VIEW intent lets whatever opens the address take it,
            // and that second start is not caught.
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Records the tap and opens the carrier's tracking page for the code. For a carrier without a
     * known tracking page the code is copied to the clipboard.
     */
    fun cargoTrackAction(cargo: String, trackingCode: String, status: String, deliveryCity: String, invoiceCity: String, context: Context) {
        // Recorded first, so every tap is counted whether a page opens or the code is copied.
        AnalyticsTracker.trackCargoTracking(
            AnalyticsTracker.CargoTrackingAnalyticData(cargo, trackingCode, status, deliveryCity, invoiceCity)
        )
        val code = Uri.encode(trackingCode)
        // Lowercased in the Turkish locale so that a capital İ becomes a dotted i. The branches
        // are tried in order, and the first one whose key the name contains wins.
        val name = cargo.lowercase(turkish)
        val url = when {
            name.contains("yurtiçi") || name.contains("yurtici") -> "https://www.yurticikargo.com/tr/online-servisler/gonderi-sorgula?code=$code"
            name.contains("aras") -> "https://kargotakip.araskargo.com.tr/mainpage.aspx?code=$code"
            name.contains("ptt") -> "https://gonderitakip.ptt.gov.tr/Track/Verify?q=$code"
            name.contains("ups") -> "https://www.ups.com/track?tracknum=$code"
            else -> null
        }
        if (url == null) {
            // The raw code, not the URL-encoded one, is copied.
            context.copyToClipboard(trackingCode)
            Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show()
            return
        }
        CustomTabsIntent.Builder()
            .setToolbarColor(ColorsAndBackgrounds.appMainColor)
            .build()
            .launchUrl(context, Uri.parse(url))
    }

    /**
     * Asks whether a failed request should be tried again: retry or cancel runs after the dialog
     * closes through that button; onDismiss runs whenever the dialog goes away.
     */
    fun tryAgainRequest(activity: Activity, retry: () -> Unit, cancel: () -> Unit, onDismiss: () -> Unit) {
        val dialog = ConfirmDialog(activity)
        dialog.setTitleText(activity.getString(R.string.unsuccessful))
        dialog.setMessageText(activity.getString(R.string.check_connection_try_again))
        dialog.setPositiveText(activity.getString(R.string.try_again))
        dialog.setNegativeText(activity.getString(R.string.cancel))
        // Each button dismisses the dialog itself before running its callback, so onDismiss also
        // runs after retry and cancel, not only for other dismissals.
        dialog.setPositiveClickListener {
            dialog.dismiss()
            retry()
        }
        dialog.setNegativeClickListener {
            dialog.dismiss()
            cancel()
        }
        dialog.setOnDismissListener { onDismiss() }
        // Not cancelable, so back presses and outside taps can't close it and one of the two
        // buttons must be pressed.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * A logged-in customer with a known gender gets the gender topic ("gender_<gender>"); the topic
     * is remembered so that a later change or a logout can leave it.
     */
    fun setupNotificationTopics() {
        val gender = AppPreferences.gender
        // Returns without touching existing subscriptions; leaving the topic on logout is done by
        // unsubscribeGenderTopic.
        if (!AppPreferences.isLoggedIn || gender.isBlank()) return
        // e.g. gender "a b" gives the topic "gender_a_b".
        val topic = topicName("gender_$gender")
        val subscribed = Share.getString(GENDER_TOPIC_KEY, "")
        // When the stored topic is the same, no subscribe call is repeated.
        if (subscribed == topic) return
        if (subscribed.isNotEmpty()) {
            // The old topic is left before the new one is joined, so a change of gender doesn't
            // keep both.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribed)
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
        Share.put(GENDER_TOPIC_KEY, topic)
    }

    /** Debuggable builds receive the "test" topic; release builds leave it. */
    fun setupTestNotificationTopic() {
        val context = VelvaniaApplication.getContext()
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            FirebaseMessaging.getInstance().subscribeToTopic(TEST_TOPIC)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(TEST_TOPIC)
        }
    }

    fun unsubscribeGenderTopic() {
        val subscribed = Share.getString(GENDER_TOPIC_KEY, "")
        if (subscribed.isEmpty()) return
        FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribed)
        // Cleared so that the next setupNotificationTopics call subscribes again instead of
        // stopping at its same-topic check.
        Share.remove(GENDER_TOPIC_KEY)
    }

    /** FCM topic names allow only [a-zA-Z0-9-_.~%]. */
    private fun topicName(text: String): String = text.replace(Regex("[^a-zA-Z0-9-_.~%]"), "_")

    private const val GENDER_TOPIC_KEY = "gender_topic"

    private const val TEST_TOPIC = "test"
}
