/*
 * An abstract holder with no view fields and no variables; the constructor hands the base
 * arguments up and keeps only the root.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for empty_orders.xml as NewGetOrderActivity uses it: only the root, as the list's empty
 * view. EmptyOrdersBindingImpl is the implementation the layout mapper creates.
 */
public abstract class EmptyOrdersBinding extends ViewDataBinding {
    protected EmptyOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
