package com.velvania.shopper.customer

import com.hbb20.CountryCodePicker
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.toBooleanVelvaNia

internal class PhoneValidityCheck(
    private val countryCodePicker: CountryCodePicker,
    private val fieldModel: CustomerFieldModel
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return isValid()
    }

    fun isValid(): Boolean {
        // An optional phone always passes; a required one passes only when countryCodePicker.isValidFullNumber()
        // is true.
        return countryCodePicker.isValidFullNumber() || !fieldModel.isRequired.toBooleanVelvaNia()
    }
}
