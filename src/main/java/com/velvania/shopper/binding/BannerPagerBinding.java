/*
 * Holds one RecyclerView for a pager page and offers static inflate methods for
 * item_viewpager_recyclerview. The three-argument inflate fills in DataBindingUtil's default
 * component and calls the four-argument one. That one asks ViewDataBinding.inflateInternal to
 * inflate the layout and return the binding the mapper makes for it.
 */
package com.velvania.shopper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;

/**
 * Base binding for a pager page that holds one RecyclerView (item_viewpager_recyclerview). It
 * declares no variables.
 */
public abstract class BannerPagerBinding extends ViewDataBinding {

    /**
     * The list gets no adapter or layout manager here; the holder of the binding must set both
     * before rows appear.
     */
    @NonNull
    public final RecyclerView recyclerviewItemViewpager;

    protected BannerPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerviewItemViewpager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerviewItemViewpager = recyclerviewItemViewpager;
    }

    /**
     * The layout has no variables, so every id is accepted and the value ignored. It lives here
     * because ProductPagerItemBinding does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @NonNull
    public static BannerPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BannerPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BannerPagerBinding>inflateInternal(inflater, R.layout.item_viewpager_recyclerview, root, attachToRoot, component);
    }
}
