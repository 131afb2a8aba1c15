/*
 * Holds the radio button and label of one sort option row, and accepts any variable id without
 * storing anything.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for one sort option row: a label and a radio button. It declares no variables.
 */
public abstract class RadioItemBaseBinding extends ViewDataBinding {

    public final RadioButton radioButton;
    public final TextView textView;

    protected RadioItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton radioButton
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The radio button comes first and the label second, matching the constructor's parameter
        // order.
        this.radioButton = radioButton;
        this.textView = textView;
    }

    /**
     * The layout has no variables, so every id is accepted and the value ignored. It lives here
     * because RadioItemBinding does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true, even for ids this layout does not have, so a caller cannot use the
        // result to detect a wrong id.
        boolean variableSet = true;
        return variableSet;
    }
}
