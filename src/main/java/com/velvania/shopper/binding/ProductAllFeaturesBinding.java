/*
 * Exposes the single RecyclerView of the all-features fragment layout to the code holding the
 * binding; the constructor forwards the component, root and local field count to ViewDataBinding
 * and stores the list, with no variables or bind logic here.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_product_all_features.xml as ProductFilterFragment uses it: the feature
 * list. FragmentProductAllFeaturesBinding is the implementation the layout mapper creates.
 */
public abstract class ProductAllFeaturesBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected ProductAllFeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
