/*
 * Abstract base that adds nothing to ViewDataBinding; it passes the binding component, root and
 * observed-field count straight up so the Impl can be handled as this type.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for empty_stock_alarm_list.xml as StockAlarmListActivity uses it: only the root, as the
 * list's empty view. EmptyStockAlarmListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class EmptyStockAlarmListBinding extends ViewDataBinding {
    protected EmptyStockAlarmListBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
