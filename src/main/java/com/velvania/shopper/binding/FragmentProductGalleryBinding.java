/*
 * Exposes the product gallery views as typed final fields and offers inflate helpers that create a
 * binding for the gallery layout. A subclass walks the inflated tree and hands every view or
 * nested binding to the constructor. The two nested bindings are registered as contained, so their
 * rebind requests are routed through this binding. The three-argument inflate supplies the
 * library's default component; the four-argument form passes the given component on to inflation.
 */
package com.velvania.shopper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galnorel.bkmkitap.R;
import com.google.android.material.button.MaterialButton;

/**
 * Base binding for the product gallery screen. toolbar is the included search bar and emptyView
 * the included empty-result view; both are nested bindings. It declares no variables.
 */
public abstract class FragmentProductGalleryBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton backButton;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final EmptyProductGalleryBinding emptyView;
    @NonNull
    public final LinearLayout filterButton;
    /**
     * Typed as plain View, so callers get only View methods without a cast.
     */
    @NonNull
    public final View filterClear;
    @NonNull
    public final ImageView gridToggle;
    @NonNull
    public final LinearLayout loadMoreLayout;
    @NonNull
    public final ImageView pageUpButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final RecyclerView similarLayout;
    @NonNull
    public final LinearLayout sortButton;
    /**
     * Also a plain View; the subclass passes slot 9 here without a narrower cast.
     */
    @NonNull
    public final View sortLayout;
    @NonNull
    public final ProductGalleryToolbarBinding toolbar;

    /**
     * Parameters run alphabetically by field name rather than in layout order, so the subclass
     * must pass its slot casts in exactly this sequence.
     */
    protected FragmentProductGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton backButton
        , FrameLayout contentLayout
        , LinearLayout emptyLayout
        , EmptyProductGalleryBinding emptyView
        , LinearLayout filterButton
        , View filterClear
        , ImageView gridToggle
        , LinearLayout loadMoreLayout
        , ImageView pageUpButton
        , RecyclerView recyclerView
        , ShimmerFrameLayout shimmerLayout
        , RecyclerView similarLayout
        , LinearLayout sortButton
        , View sortLayout
        , ProductGalleryToolbarBinding toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.emptyView = emptyView;
        // Must follow the emptyView assignment, since it reads the field; after it, a rebind
        // requested by the empty view is routed through this binding.
        setContainedBinding(this.emptyView);
        this.filterButton = filterButton;
        this.filterClear = filterClear;
        this.gridToggle = gridToggle;
        this.loadMoreLayout = loadMoreLayout;
        this.pageUpButton = pageUpButton;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.similarLayout = similarLayout;
        this.sortButton = sortButton;
        this.sortLayout = sortLayout;
        this.toolbar = toolbar;
        // Applies the same registration to the included search bar, once toolbar is set.
        setContainedBinding(this.toolbar);
    }

    @NonNull
    public static FragmentProductGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the library's default component, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_product_gallery under root, attaching it when attachToRoot is true,
        // and returns the binding the library creates for that layout.
        return ViewDataBinding.<FragmentProductGalleryBinding>inflateInternal(inflater, R.layout.fragment_product_gallery, root, attachToRoot, component);
    }
}
