/*
 * Abstract binding base that exposes the views of a screen built on a CoordinatorLayout as public
 * final fields: a Toolbar, a title TextView, a RecyclerView and a MaterialButton. The constructor
 * receives these views already located. It forwards the component, root view and observable-field
 * count to ViewDataBinding, then stores each view. Nothing here binds data or observes fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class CoordinatorToolbarBinding extends ViewDataBinding {

	// views
	public final CoordinatorLayout rootLayout;
	public final RecyclerView itemsRecycler;
	public final MaterialButton actionButton;
	public final Toolbar toolbar;
	public final TextView titleText;

	protected CoordinatorToolbarBinding(Object bindingComponent, android.view.View view, int localFieldCount, 
			CoordinatorLayout rootLayout1
			, AppBarLayout appBarLayout
			, MaterialButton actionButton1
			, RecyclerView itemsRecycler1
			, Toolbar toolbar1
			, TextView titleText1
	) {
		// Must come first, because Java requires the super call before any final field is
		// assigned.
		super(bindingComponent, view, localFieldCount);
		// init fields
		this.rootLayout=rootLayout1;
		this.actionButton=actionButton1;
		this.itemsRecycler=itemsRecycler1;
		this.toolbar=toolbar1;
		this.titleText=titleText1;
		
	}
}
