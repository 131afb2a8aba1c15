/*
 * Holds the eight search bar views as public final fields that the subclass constructor fixes
 * once. The gallery and the showcase each read only their own subset, but all eight views must
 * still be supplied.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the search bar (layout_search_bar), included by the product gallery, the
 * showcase and the categories screen. The gallery uses back, search, searchIcon, searchText and
 * searchEndIcon; the showcase uses searchButton, voiceSearchButton and barcodeSearchButton. It
 * declares no variables.
 */
public abstract class ProductGalleryToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView barcodeSearchButton;
    @NonNull
    public final LinearLayout search;
    @NonNull
    public final LinearLayout searchButton;
    @NonNull
    public final ImageView searchEndIcon;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final ImageView voiceSearchButton;

    /**
     * The arguments are positional, and several ImageViews sit next to each other, so swapping
     * back, searchIcon or searchEndIcon still compiles but binds the wrong view.
     */
    protected ProductGalleryToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView back
        , ImageView barcodeSearchButton
        , LinearLayout search
        , LinearLayout searchButton
        , ImageView searchEndIcon
        , ImageView searchIcon
        , TextView searchText
        , ImageView voiceSearchButton
    ) {
        // The superclass receives the component, root and local field count before any view is
        // stored; the finals cannot be reassigned later.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.barcodeSearchButton = barcodeSearchButton;
        this.search = search;
        this.searchButton = searchButton;
        this.searchEndIcon = searchEndIcon;
        this.searchIcon = searchIcon;
        this.searchText = searchText;
        this.voiceSearchButton = voiceSearchButton;
    }
}
