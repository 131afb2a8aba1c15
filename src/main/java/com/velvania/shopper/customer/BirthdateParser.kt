/*
 * Turns the customer field's birthdate string into a calendar by parsing it with the supplied
 * format; YearSupplier, MonthSupplier and DaySupplier each read their part from the result.
 */
package com.velvania.shopper.customer

import com.velvania.shopper.model.data.CustomerFieldModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

internal class BirthdateParser(
    private val format: SimpleDateFormat,
    private val fieldModel: CustomerFieldModel,
    private val calendar: GregorianCalendar
) : Function0<GregorianCalendar> {

    override fun invoke(): GregorianCalendar {
        val value = fieldModel.value
        // An unset birthdate falls back to the epoch date
        val date: Date = format.parse(if ("0000-00-00" != value && !value.isEmpty()) value else "1970-01-01")
        // setTime overwrites the calendar passed in, so each call returns that same instance, not
        // a new one.
        calendar.setTime(date)
        return calendar
    }
}
