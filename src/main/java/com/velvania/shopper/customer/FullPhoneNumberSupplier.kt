/*
 * Returns the picker's full number with a plus prefix, or an empty string when the phone text is
 * blank or only whitespace.
 */
package com.velvania.shopper.customer

import android.widget.EditText
import com.hbb20.CountryCodePicker

internal class FullPhoneNumberSupplier(
    private val editText: EditText,
    private val countryCodePicker: CountryCodePicker
) : Function0<String> {

    override fun invoke(): String {
        return if (editText.getText().toString().isBlank()) "" else countryCodePicker.getFullNumberWithPlus()
    }
}
