/*
 * Gives MainActivity its bottom navigation and three FrameLayouts, and holds a HomeViewModel.
 * Setting the model is left to the implementation, which stores it in mModel.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.HomeViewModel;

/**
 * Binding for activity_main.xml as MainActivity uses it: the bottom navigation, the licence
 * overlay and the model variable. MainBinding is the implementation the layout mapper creates.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigationView;

    /**
     * fragment and fragmentInMain are separate FrameLayouts; nothing here ties either one to a
     * particular screen.
     */
    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final FrameLayout fragmentInMain;

    @NonNull
    public final FrameLayout licenseLayout;

    /**
     * Null until setModel runs; getModel returns it as stored.
     */
    @Bindable
    protected HomeViewModel mModel;

    /**
     * Views are assigned by position, so the implementation's argument order must match.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomNavigationView bottomNavigationView
        , FrameLayout fragment
        , FrameLayout fragmentInMain
        , FrameLayout licenseLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
        this.fragment = fragment;
        this.fragmentInMain = fragmentInMain;
        this.licenseLayout = licenseLayout;
    }

    public abstract void setModel(@Nullable HomeViewModel model);

    @Nullable
    public HomeViewModel getModel() {
        return mModel;
    }
}
