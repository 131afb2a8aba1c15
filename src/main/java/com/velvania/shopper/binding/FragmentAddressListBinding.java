/*
 * Exposes the address list and its two empty-state views as public final fields that the
 * implementation class fills from its bindings array; there are no variables, so
 * AddressListFragment works with these views directly.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_address_list.xml as AddressListFragment uses it: the address list and its
 * empty image and text. FragmentAddressListBindingImpl is the implementation the layout mapper
 * creates.
 */
public abstract class FragmentAddressListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Receives the views already cast by the subclass, in the order image, text, list.
     */
    protected FragmentAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView emptyImage
        , TextView emptyText
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
