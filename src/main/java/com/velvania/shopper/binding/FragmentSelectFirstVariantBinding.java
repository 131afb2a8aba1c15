/*
 * Declares the twelve views of the first-variant bottom sheet as public final fields, so callers
 * can reach them through this abstract type while a subclass does the mapping. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and stores each
 * view. It keeps no dirty flags and runs no binding pass. invalidateAll, executeBindings and the
 * other required overrides are left to the subclass.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for the first-variant bottom sheet of the favorites screen. It declares no
 * variables.
 */
public abstract class FragmentSelectFirstVariantBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton addToCartButton;
    @NonNull
    public final TextView brandText;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView oldPriceText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final MaterialButton stockAlarmButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView variantRecyclerView;
    @NonNull
    public final TextView variantTitleText;
    @NonNull
    public final TextView variantWarningText;

    /**
     * Arguments are matched by position. Seven are TextViews and two are MaterialButtons, so
     * swapping two of the same type compiles but binds the wrong view to a field. A subclass must
     * pass them in exactly this order.
     */
    protected FragmentSelectFirstVariantBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton addToCartButton
        , TextView brandText
        , LinearLayout closeLayout
        , TextView discountText
        , TextView oldPriceText
        , TextView priceText
        , ImageView productImage
        , MaterialButton stockAlarmButton
        , TextView titleText
        , RecyclerView variantRecyclerView
        , TextView variantTitleText
        , TextView variantWarningText
    ) {
        // _localFieldCount tells the base how many observable fields to track. The only shown
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addToCartButton = addToCartButton;
        this.brandText = brandText;
        this.closeLayout = closeLayout;
        this.discountText = discountText;
        this.oldPriceText = oldPriceText;
        this.priceText = priceText;
        this.productImage = productImage;
        this.stockAlarmButton = stockAlarmButton;
        this.titleText = titleText;
        this.variantRecyclerView = variantRecyclerView;
        this.variantTitleText = variantTitleText;
        this.variantWarningText = variantWarningText;
    }
}
