/*
 * When the password field loses focus and its isRequired, read through toBooleanVelvaNia, is
 * false, clears the error on it. Required fields keep their error.
 */
package com.velvania.shopper.customer

import android.view.View
import android.widget.EditText
import com.velvania.shopper.model.data.CustomerFieldModel
import com.velvania.shopper.util.toBooleanVelvaNia

internal class PasswordFocusListener(
    private val fieldModel: CustomerFieldModel,
    private val passwordEditText: EditText
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus && !fieldModel.isRequired.toBooleanVelvaNia()) {
            passwordEditText.error = null
        }
    }
}
