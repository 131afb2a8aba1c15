/*
 * Holds the five views of a product row in an order detail and the OrderDetailItem given to it,
 * leaving setItem and the binding pass to a subclass. The constructor only stores the views it
 * receives, in the order the subclass passes them.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.OrderDetailItem;

/**
 * Base binding for one product row of the order detail. OrderProductsAdapter fills the image,
 * properties, price and quantity itself; the product name comes from the item.
 *
 * Variable ids: item = 6.
 */
public abstract class OrderProductItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView productPrice;
    @NonNull
    public final TextView productProperties;
    @NonNull
    public final TextView productQuantity;

    /**
     * Set through setItem; the implementation reads it in executeBindings.
     */
    @Nullable
    protected OrderDetailItem mItem;

    /**
     * The four TextView parameters are positional, so a subclass passing them in another order
     * would compile yet bind the wrong views.
     */
    protected OrderProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView productImage
        , TextView productName
        , TextView productPrice
        , TextView productProperties
        , TextView productQuantity
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productImage = productImage;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productProperties = productProperties;
        this.productQuantity = productQuantity;
    }

    /**
     * The subclass decides whether this stores into mItem and schedules a pass.
     */
    public abstract void setItem(@Nullable OrderDetailItem item);
}
