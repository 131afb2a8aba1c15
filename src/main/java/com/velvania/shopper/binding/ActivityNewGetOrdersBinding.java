/*
 * Holds the orders screen's list and period selector as final view fields, filled once by the
 * subclass constructor; with no variables of its own, this class never starts a binding pass.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_new_get_orders.xml as NewGetOrderActivity uses it: the period spinner and
 * the order list. NewGetOrdersBinding is the implementation the layout mapper creates.
 */
public abstract class ActivityNewGetOrdersBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerviewOrders;

    @NonNull
    public final Spinner spinnerTime;

    /**
     * _localFieldCount goes straight to the base; it is the number of observable fields the
     * subclass watches.
     */
    protected ActivityNewGetOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerviewOrders
        , Spinner spinnerTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerviewOrders = recyclerviewOrders;
        this.spinnerTime = spinnerTime;
    }
}
