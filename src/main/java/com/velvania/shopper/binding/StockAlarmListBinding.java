/*
 * Holds the RecyclerView of the stock alarm list. The implementation class finds it while mapping
 * the layout and passes it in through the constructor, after which it is exposed as the final
 * recyclerview field.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_stock_alarm_list.xml as StockAlarmListActivity uses it: the alarm list.
 * StockAlarmListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class StockAlarmListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerview;

    protected StockAlarmListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
    }
}
