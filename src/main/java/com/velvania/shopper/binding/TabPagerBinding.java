/*
 * Declares a binding base for a tabbed screen and exposes its TabLayout and ViewPager2. The
 * FrameLayout argument is accepted but not stored.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    protected TabPagerBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout fragment, TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }




}
