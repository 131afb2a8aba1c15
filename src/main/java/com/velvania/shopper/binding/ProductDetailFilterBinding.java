/*
 * Abstract binding for a label and value row showing a ProductDetailFilterItem; the constructor
 * stores the two TextViews, and the item is supplied through setFilterItem.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.data.ProductDetailFilterItem;

public abstract class ProductDetailFilterBinding extends ViewDataBinding {

	// views
	public final TextView labelText;
	public final TextView valueText;

	// variables
	protected ProductDetailFilterItem filterItem;

	protected ProductDetailFilterBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			TextView labelText1
			, TextView valueText1
	) {
		super(bindingComponent, view, localFieldCount);
		// init fields
		this.labelText=labelText1;
		this.valueText=valueText1;
		
	}

	/**
	 * The implementing subclass decides how filterItem reaches labelText and valueText; nothing
	 * here updates the views.
	 */
	public abstract void setFilterItem(ProductDetailFilterItem filterItem);
}
