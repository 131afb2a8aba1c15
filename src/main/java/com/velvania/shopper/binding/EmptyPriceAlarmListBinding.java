/*
 * An abstract holder with no view fields and no variables; its constructor passes the base
 * arguments upward, so only the root view is held.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for empty_price_alarm_list.xml as PriceAlarmListActivity uses it: only the root, as the
 * list's empty view. EmptyPriceAlarmListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class EmptyPriceAlarmListBinding extends ViewDataBinding {
    protected EmptyPriceAlarmListBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
