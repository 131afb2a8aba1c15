/*
 * Formats and parses dates with SimpleDateFormat, using a day-month-year pattern by default, and
 * turns a past timestamp into a short relative-age label. Each call builds a new formatter with
 * the default locale and time zone.
 */
package com.velvania.shopper.util

import java.text.SimpleDateFormat
import java.util.Date

object Time {
    fun formatTime(time: Long, format: String = "dd-MM-yyyy"): String {
        return SimpleDateFormat(format).format(time)
    }

    fun strToDate(str: String, format: String = "dd-MM-yyyy"): Date {
        // parse throws ParseException when the text does not match the format.
        return SimpleDateFormat(format).parse(str) as Date
    }

    fun getCurrentDate(format: String = "dd-MM-yyyy"): String {
        return SimpleDateFormat(format).format(Date())
    }

    fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    fun getTimeAgo(time: Long): String {
        var time = time
        // For example, 1700000000 is below the threshold and becomes 1700000000000.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000
        }

        val now = System.currentTimeMillis()
        // Future and non-positive times give an empty string.
        if (time > now || time <= 0) {
            return ""
        }

        val diff = now - time
        val MINUTE_MILLIS = 60 * 1000L
        val HOUR_MILLIS = 60 * MINUTE_MILLIS
        val DAY_MILLIS = 24 * HOUR_MILLIS
        val MONTH_MILLIS = 30 * DAY_MILLIS
        // The buckets are checked in order. For example, 130 minutes is past 90 minutes but under
        // 24 hours, giving 130/60 = 2 with the hour label. From 30 days on, the result is a day
        // count again, so 45 days gives "45 Gün".
        return if (diff < MINUTE_MILLIS) {
            "Şimdi"
        } else if (diff < 2 * MINUTE_MILLIS) {
            "Az Önce"
        } else if (diff < 50 * MINUTE_MILLIS) {
            (diff / MINUTE_MILLIS).toString() + " Dakika"
        } else if (diff < 90 * MINUTE_MILLIS) {
            "1 Saat"
        } else if (diff < 24 * HOUR_MILLIS) {
            (diff / HOUR_MILLIS).toString() + " Saat"
        } else if (diff < 48 * HOUR_MILLIS) {
            "Dün"
        } else if (diff < MONTH_MILLIS) {
            (diff / DAY_MILLIS).toString() + " Gün"
        } else if (diff < MONTH_MILLIS) {
            (diff / MONTH_MILLIS).toString() + " AY"
        } else {
            (diff / DAY_MILLIS).toString() + " Gün"
        }
    }
}
