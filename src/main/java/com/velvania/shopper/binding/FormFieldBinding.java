/*
 * Holds the two views of a single form field, passed in by the implementing subclass after it maps
 * its layout; both final fields are set once in the constructor and never reassigned.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for one flat text input of the address form: the input layout (the root) and its
 * edit text. It declares no variables.
 */
public abstract class FormFieldBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText formEdittext;
    @NonNull
    public final TextInputLayout parent;

    protected FormFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText formEdittext
        , TextInputLayout parent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formEdittext = formEdittext;
        this.parent = parent;
    }
}
