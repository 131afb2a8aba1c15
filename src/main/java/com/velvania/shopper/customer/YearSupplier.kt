/*
 * Gives the calendar year of the parsed birthdate, used as the picker's starting year.
 */
package com.velvania.shopper.customer

import java.util.Calendar

internal class YearSupplier(
    private val parser: BirthdateParser
) : Function0<Int> {

    override fun invoke(): Int {
        return parser.invoke().get(Calendar.YEAR)
    }
}
