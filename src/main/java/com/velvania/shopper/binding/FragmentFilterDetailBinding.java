/*
 * Holds typed references to the filter detail views so callers reach them as fields instead of
 * looking them up by id. A subclass finds the views and passes them up through the constructor.
 * The price input bar is itself a binding, nested under this one.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_filter_detail.xml as FilterDetailFragment and FilterCategoryFragment uses
 * it: the header with back and clear buttons, the included price input bar, the value list and the
 * apply button. FragmentFilterDetailBindingImpl is the implementation the layout mapper creates.
 */
public abstract class FragmentFilterDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button applyButton;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button clearFilterButton;

    @NonNull
    public final LayoutPriceFilterInputBarBinding containerPriceInputBar;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Parameters run alphabetically by field name, not in layout order, so a subclass must pass
     * each cast in this exact sequence. _localFieldCount goes straight to the base class.
     */
    protected FragmentFilterDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button applyButton
        , ImageView backButton
        , Button clearFilterButton
        , LayoutPriceFilterInputBarBinding containerPriceInputBar
        , TextView headerTextView
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.backButton = backButton;
        this.clearFilterButton = clearFilterButton;
        this.containerPriceInputBar = containerPriceInputBar;
        // Registers the nested bar as contained, so a rebind it requests is routed through this
        // binding. This must follow the assignment, because it reads the field.
        setContainedBinding(this.containerPriceInputBar);
        this.headerTextView = headerTextView;
        this.recyclerView = recyclerView;
    }
}
