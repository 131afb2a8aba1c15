/*
 * Holds the seven views of one showcase product cell as public final fields, set once from
 * constructor arguments in the order ProductPriceBindingImpl uses.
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
 * Base binding for one product cell of the product detail showcase
 * (item_product_detail_showcase_product). The parameters follow the order in which
 * ProductPriceBindingImpl passes them. It declares no variables.
 */
public abstract class ProductPriceBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCompare;
    @NonNull
    public final ImageView photo;
    @NonNull
    public final LinearLayout priceContainer;
    @NonNull
    public final TextView priceDiscount;
    @NonNull
    public final TextView priceSell;
    @NonNull
    public final RelativeLayout listRow;
    @NonNull
    public final TextView productListButton;

    /**
     * btnCompare and productListButton are both TextViews, and so are priceDiscount and priceSell,
     * so swapped arguments compile silently and bind the wrong views.
     */
    protected ProductPriceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnCompare
        , ImageView photo
        , LinearLayout priceContainer
        , TextView priceDiscount
        , TextView priceSell
        , RelativeLayout listRow
        , TextView productListButton
    ) {
        // The superclass is set up first, then each view is stored once in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCompare = btnCompare;
        this.photo = photo;
        this.priceContainer = priceContainer;
        this.priceDiscount = priceDiscount;
        this.priceSell = priceSell;
        this.listRow = listRow;
        this.productListButton = productListButton;
    }
}
