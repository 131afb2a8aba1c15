/*
 * Holds one TextView and three MaterialButtons as final fields, set once by the subclass
 * constructor. No variables are declared, so the class carries no state beyond these references.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_delete_basket_item_suggestion.xml as DeleteBasketItemSuggestionFragment
 * uses it: the product name and the remove, move-to-favourites and cancel buttons.
 * FragmentDeleteBasketItemSuggestionBinding is the implementation the layout mapper creates.
 */
public abstract class DeleteBasketItemSuggestionBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton favoriteButton;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final MaterialButton removeButton;

    /**
     * Three parameters share the MaterialButton type, so swapped arguments compile but put a
     * listener on the wrong button.
     */
    protected DeleteBasketItemSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton cancelButton
        , MaterialButton favoriteButton
        , TextView productNameText
        , MaterialButton removeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.favoriteButton = favoriteButton;
        this.productNameText = productNameText;
        this.removeButton = removeButton;
    }
}
