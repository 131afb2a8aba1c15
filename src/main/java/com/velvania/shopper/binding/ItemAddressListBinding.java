/*
 * Declares the row binding shared by address list items: three text views filled in by the
 * subclass constructor and an address item that subclasses receive through bind and read when they
 * rebind.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.data.AddressModel;

/**
 * Base binding for one address row. AddressListAdapter sets the name line and the title
 * visibility itself and hands the address over through bind(item).
 *
 * Variable ids: item = 6.
 */
public abstract class ItemAddressListBinding extends ViewDataBinding {

    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView titleText;

    /**
     * Set through bind; the implementation reads it in executeBindings.
     */
    @Nullable
    protected AddressModel mItem;

    /**
     * Passes the observed local field count on to ViewDataBinding and keeps the three views that
     * the subclass pulled out of its mapped slots.
     */
    protected ItemAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressText
        , TextView nameText
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.nameText = nameText;
        this.titleText = titleText;
    }

    /**
     * Setter of the item variable, under the name AddressListAdapter calls.
     */
    public abstract void bind(@Nullable AddressModel item);
}
