/*
 * Gives the zero-based calendar month of the parsed birthdate, as DatePickerDialog expects.
 */
package com.velvania.shopper.customer

import java.util.Calendar

internal class MonthSupplier(
    private val parser: BirthdateParser
) : Function0<Int> {

    override fun invoke(): Int {
        return parser.invoke().get(Calendar.MONTH)
    }
}
