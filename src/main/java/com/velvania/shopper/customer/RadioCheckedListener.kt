/*
 * Radio button listener that writes its fixed value into the field through the fragment when its
 * button becomes checked, then logs the field key, title and value.
 */
package com.velvania.shopper.customer

import android.widget.CompoundButton
import android.widget.RadioGroup
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.Logger

internal class RadioCheckedListener(
    private val value: String,
    private val fragment: CustomerFormFragment,
    radioGroup: RadioGroup,
    private val fieldModel: CustomerFieldModel
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Only the button that becomes checked acts, so switching within the group writes one
        // value.
        if (isChecked) {
            CustomerFormFragment.updateField(fragment, fieldModel, value, true)
            Logger.d(CustomerFormFragment.getLogTag(fragment),
                "key : " + fieldModel.key + " - title : " + fieldModel.title + " - seçilen değer : " + value)
        }
    }
}
