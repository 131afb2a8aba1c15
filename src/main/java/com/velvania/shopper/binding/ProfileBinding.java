/*
 * Declares the view references for a profile screen that shows a toolbar, header and footer
 * containers, a RecyclerView of orders, contact texts and a logout button. It also declares an
 * abstract setter for a ProfileFragment2.AccountVariables value. A subclass supplies the views
 * through the constructor, and they are exposed as non-null public fields. Filling the texts from
 * the account value is left to the implementation of setUser.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velvania.shopper.app_modules.profile.ProfileFragment2;

public abstract class ProfileBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar appBarToolbar;

    @NonNull
    public final TextView appBarToolbarTitle;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final RecyclerView ordersList;

    @NonNull
    public final TextView orderIdText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CoordinatorLayout coordinatorProfile;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final Button logoutButton;

    /**
     * The parameter order differs from the field order. The arguments appbarLayoutProfile,
     * deleteIcon, actionIcon and appBarToolbarCart have no fields and are not kept.
     */
    protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout,
        TextView orderIdText, AppBarLayout appbarLayoutProfile, ImageView deleteIcon,
        CoordinatorLayout coordinatorProfile, TextView priceText, TextView emailText, TextView nameText,
        TextView phoneText, LinearLayout footerContainer, Button logoutButton, ImageView actionIcon,
        RecyclerView ordersList, Toolbar appBarToolbar, ImageView appBarToolbarCart,
        TextView appBarToolbarTitle, LinearLayout headerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarToolbar = appBarToolbar;
        this.appBarToolbarTitle = appBarToolbarTitle;
        this.footerContainer = footerContainer;
        this.headerContainer = headerContainer;
        this.ordersList = ordersList;
        this.orderIdText = orderIdText;
        this.priceText = priceText;
        this.rootLayout = rootLayout;
        this.coordinatorProfile = coordinatorProfile;
        this.emailText = emailText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.logoutButton = logoutButton;
    }

    public abstract void setUser(@Nullable ProfileFragment2.AccountVariables user);
}
