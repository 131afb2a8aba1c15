/*
 * Holds the five views FavoritesFragment works with as public final fields, which the subclass
 * constructor sets once in parameter order. The base ViewDataBinding keeps the root and runs the
 * rebind cycle, and the fields stay fixed for the life of the binding.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_favorites.xml as FavoritesFragment uses it: the toolbar with its search
 * view, the favourites list and the login prompt. FragmentFavoritesBindingImpl is the implementation
 * the layout mapper creates.
 */
public abstract class FragmentFavoritesBinding extends ViewDataBinding {
    @NonNull
    public final Button loginButton;

    @NonNull
    public final LinearLayout needLoginContainer;

    @NonNull
    public final SearchView productItemSearchView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The subclass must pass the views in this parameter order: login button, login container,
     * search view, list, toolbar.
     */
    protected FragmentFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button loginButton
        , LinearLayout needLoginContainer
        , SearchView productItemSearchView
        , RecyclerView recyclerView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.needLoginContainer = needLoginContainer;
        this.productItemSearchView = productItemSearchView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
