/*
 * Builds display date text from a day, a one-based month and a year, zero-padding only the day and
 * the month.
 */
package com.velvania.shopper.customer

internal object DateFormatter : Function3<Int, Int, Int, String> {

    override fun invoke(day: Int, month: Int, year: Int): String {
        return formatDate(day, month, year)
    }

    // Produces dd.MM.yyyy
    private fun formatDate(day: Int, month: Int, year: Int): String {
        // Values below 10 get one leading zero, so (5, 3, 2020) gives "05.03.2020".
        val dayStr = if (day >= 10) day.toString() else "0$day"
        val monthStr = if (month >= 10) month.toString() else "0$month"
        return "$dayStr.$monthStr.$year"
    }
}
