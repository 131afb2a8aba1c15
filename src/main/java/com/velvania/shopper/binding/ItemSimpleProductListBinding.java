/*
 * Abstract holder for the seven views of a simple product list cell, exposed as public final
 * fields. A subclass maps the inflated layout and passes each view to the protected constructor,
 * which only stores them, so these fields are set once and never replaced.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for one cell of the simple product list; cardLayout is the root. It declares no
 * variables.
 */
public abstract class ItemSimpleProductListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView priceNotDiscounted;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView title;

    /**
     * Parameters come in alphabetical field order, not layout order. A subclass must pass each
     * view in exactly this position; otherwise a view of the same type, such as one TextView in
     * place of another, lands in the wrong field without any cast error.
     */
    protected ItemSimpleProductListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionLayout
        , RelativeLayout cardLayout
        , TextView discountText
        , TextView priceNotDiscounted
        , TextView priceText
        , ImageView productImage
        , TextView title
    ) {
        // _localFieldCount is the number of observables the subclass will register, and it goes
        // straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.cardLayout = cardLayout;
        this.discountText = discountText;
        this.priceNotDiscounted = priceNotDiscounted;
        this.priceText = priceText;
        this.productImage = productImage;
        this.title = title;
    }
}
