/*
 * Opens a date picker for the birthdate field. The picker starts at the date the three suppliers
 * read from the stored value and cannot go past today. When the user picks a date, the inner
 * listener writes it back through the fragment as a year-month-day string, shows it as
 * day.month.year text and stores a timestamp in seconds on the customer data.
 */
package com.velvania.shopper.customer

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.Logger
import java.util.Calendar
import java.util.GregorianCalendar

internal class BirthdatePickerClickListener(
    private val fragment: CustomerFormFragment,
    private val textView: TextView,
    private val fieldModel: CustomerFieldModel,
    private val yearSupplier: YearSupplier,
    private val monthSupplier: MonthSupplier,
    private val daySupplier: DaySupplier
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When the fragment has no context, the click does nothing.
        val context = fragment.getContext() ?: return
        val dialog = DatePickerDialog(
            context,
            BirthdateSetListener(),
            yearSupplier.invoke(),
            monthSupplier.invoke(),
            daySupplier.invoke()
        )
        val datePicker = dialog.getDatePicker()
        val today = Calendar.getInstance()
        // Setting the current time as the maximum keeps future dates from being chosen.
        datePicker.setMaxDate(today.getTimeInMillis())
        dialog.show()
    }

    private inner class BirthdateSetListener : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
            // DatePicker months are zero-based
            val realMonth = month + 1
            val monthStr = if (realMonth >= 10) realMonth.toString() else "0$realMonth"
            val dayStr = if (day >= 10) day.toString() else "0$day"
            // Month and day are zero-padded here: 5 March 2020 gives "2020-03-05", while the
            // display text is "05.03.2020".
            val selectedDate = "$year-$monthStr-$dayStr"
            Logger.d(CustomerFormFragment.getLogTag(fragment), "seçilen tarih : $selectedDate")
            textView.setText(DateFormatter.invoke(day, realMonth, year))
            // GregorianCalendar expects the zero-based month, so month rather than realMonth is
            // passed here. The result is midnight in the device's default time zone, and dividing
            // the milliseconds by 1000 gives seconds.
            fragment.getViewModel().getCustomerData()
                .BirthdateTimeStamp = GregorianCalendar(year, month, day).timeInMillis / 1000
            CustomerFormFragment.updateField(fragment, fieldModel, selectedDate, true)
        }
    }
}
