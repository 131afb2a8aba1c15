/*
 * Gives callers direct, non-null references to the filter screen's views, so none has to be looked
 * up by id. The fields are final and set once in the constructor, which only a concrete subclass
 * can call because the class is abstract.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_filter.xml as FilterFragment uses it (it imports this package): the back
 * icon, the clear and filter buttons and the filter list. The layout mapper creates the
 * implementation, com.velvania.shopper.binding.FragmentFilterBinding.
 */
public abstract class FragmentFilterBinding extends ViewDataBinding {
    @NonNull
    public final Button clearFilterButton;

    @NonNull
    public final Button filterProductsButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The first three arguments go unchanged to ViewDataBinding; the four views are stored in the
     * order given.
     */
    protected FragmentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button clearFilterButton
        , Button filterProductsButton
        , ImageView iconImage
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearFilterButton = clearFilterButton;
        this.filterProductsButton = filterProductsButton;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
    }
}
