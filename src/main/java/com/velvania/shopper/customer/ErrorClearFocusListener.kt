/*
 * When the edit text loses focus and the field's isRequired, read through toBooleanVelvaNia, is
 * false, clears the error shown on it. Required fields keep their error.
 */
package com.velvania.shopper.customer

import android.view.View
import android.widget.EditText
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.toBooleanVelvaNia

internal class ErrorClearFocusListener(
    private val fieldModel: CustomerFieldModel,
    private val editText: EditText
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && !fieldModel.isRequired.toBooleanVelvaNia()) {
            editText.error = null
        }
    }
}
