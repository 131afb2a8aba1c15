/*
 * An abstract holder with no view fields and no variables; its constructor passes the three base
 * arguments up unchanged and keeps nothing else.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for empty_favorite_list.xml as FavoritesFragment uses it: only the root, as the list's
 * empty view. EmptyFavoriteListBindingImpl is the implementation the layout mapper creates.
 */
public abstract class EmptyFavoriteListBinding extends ViewDataBinding {
    protected EmptyFavoriteListBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
