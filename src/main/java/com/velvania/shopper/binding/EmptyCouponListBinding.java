/*
 * An abstract holder with no view fields and no variables; the constructor only forwards the base
 * arguments, so the root view is all it keeps.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for empty_coupon_list.xml as CouponListFragment uses it: only the root, as the list's
 * empty view. EmptyCouponListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class EmptyCouponListBinding extends ViewDataBinding {
    protected EmptyCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
