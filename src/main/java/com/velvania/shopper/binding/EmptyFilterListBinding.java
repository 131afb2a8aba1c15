/*
 * An abstract holder with no view fields and no variables; the constructor forwards the base
 * arguments, so the binding carries only its root.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for empty_filter_list.xml as FilterFragment uses it: only the root, as the list's empty
 * view. EmptyFilterListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class EmptyFilterListBinding extends ViewDataBinding {
    protected EmptyFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
