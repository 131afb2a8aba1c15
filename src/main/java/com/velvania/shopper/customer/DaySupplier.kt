/*
 * Gives the day of month of the parsed birthdate, used as the picker's starting day.
 */
package com.velvania.shopper.customer

import java.util.Calendar

internal class DaySupplier(
    private val parser: BirthdateParser
) : Function0<Int> {

    override fun invoke(): Int {
        return parser.invoke().get(Calendar.DAY_OF_MONTH)
    }
}
