/*
 * Abstract ViewDataBinding base for a layout with a MaterialCheckBox; its constructor only
 * forwards the binding component, root view and field count to the superclass.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckBoxBinding extends ViewDataBinding {

	protected CheckBoxBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			MaterialCheckBox materialCheckBox
	) {
		super(bindingComponent, view, localFieldCount);
	}
}
