/*
 * Keeps the coupon list's RecyclerView as a public final field that the subclass constructor sets
 * once from its mapped views, while the base ViewDataBinding holds the root and runs the rebind
 * cycle.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_coupon_list.xml as CouponListFragment uses it: the coupon list.
 * FragmentCouponListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class FragmentCouponListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected FragmentCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
