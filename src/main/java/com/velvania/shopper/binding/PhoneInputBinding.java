/*
 * Declares a binding base for a phone input made of a CountryCodePicker, a TextInputEditText and a
 * TextInputLayout. The constructor passes only the binding component, the root and the field count
 * to ViewDataBinding, and keeps none of the three views.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public abstract class PhoneInputBinding extends ViewDataBinding {

    protected PhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CountryCodePicker countryPicker, TextInputEditText phoneInput,
        TextInputLayout phoneLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }


}
