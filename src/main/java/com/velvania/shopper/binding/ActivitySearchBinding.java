/*
 * Holds typed references to the views of a search screen layout and is meant to be subclassed by a
 * concrete binding that finds those views and passes them in. The search bar is itself a nested
 * binding, so this class registers it as contained. Callers then read the public fields directly
 * instead of looking views up by id.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySearchBinding extends ViewDataBinding {

    public final ImageView backArrow;
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;
    @androidx.annotation.NonNull
    public final ProductGalleryToolbarBinding searchBar;
    @androidx.annotation.NonNull
    public final LinearLayout headerContainer;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final RelativeLayout toolBarRelative;
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backArrow
        , CoordinatorLayout coordinatorLayout
        , ProductGalleryToolbarBinding searchBar
        , LinearLayout headerContainer
        , TextView titleText
        , RecyclerView recyclerView
        , RelativeLayout toolBarRelative
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backArrow = backArrow;
        this.coordinatorLayout = coordinatorLayout;
        this.searchBar = searchBar;
        // Marks the nested search bar binding as contained by this one, so its rebinds are driven
        // through this parent. It passes the field, so it has to run after the field is assigned.
        setContainedBinding(this.searchBar);
        this.headerContainer = headerContainer;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.toolBarRelative = toolBarRelative;
    }
}
