/*
 * Holds typed references to the eighteen views of a product variant selection dialog so callers
 * and subclasses can use them directly. A concrete subclass finds each view and passes it to the
 * constructor, which only stores the arguments. The parameter order is therefore a contract every
 * subclass call must match position by position. Many neighbouring parameters share the type
 * TextView, so a swapped argument would compile yet wire the wrong view.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class SelectVariantDialogBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final LinearLayout dismissTheDialogLayout;
    @androidx.annotation.NonNull
    public final MaterialButton confirmButton;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    @androidx.annotation.NonNull
    public final ImageView productImage;
    @androidx.annotation.NonNull
    public final TextView priceText;
    @androidx.annotation.NonNull
    public final TextView oldPriceText;
    @androidx.annotation.NonNull
    public final TextView stockStatusText;
    @androidx.annotation.NonNull
    public final TextView sizeText;
    @androidx.annotation.NonNull
    public final TextView variantLabelText;
    @androidx.annotation.NonNull
    public final TextView colorLabelText;
    @androidx.annotation.NonNull
    public final RecyclerView selectRecyclerView;
    /**
     * Root frame of the dialog, taken from slot 0 in ProductDialogBinding's mapping.
     */
    @androidx.annotation.NonNull
    public final FrameLayout frameContainer;
    @androidx.annotation.NonNull
    public final TextView descriptionText;
    @androidx.annotation.NonNull
    public final MaterialButton closeButton;
    /**
     * discountText, variantWarningText and stockAlarmButton come last in the parameter list. In
     * ProductDialogBinding they are the id-found views in slots 15 to 17.
     */
    @androidx.annotation.NonNull
    public final TextView discountText;
    @androidx.annotation.NonNull
    public final TextView variantWarningText;
    @androidx.annotation.NonNull
    public final MaterialButton stockAlarmButton;
    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * subclass may register. ProductDialogBinding passes 0.
     */
    protected SelectVariantDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout dismissTheDialogLayout
        , MaterialButton confirmButton
        , TextView titleText
        , TextView subtitleText
        , ImageView productImage
        , TextView priceText
        , TextView oldPriceText
        , TextView stockStatusText
        , TextView sizeText
        , TextView variantLabelText
        , TextView colorLabelText
        , RecyclerView selectRecyclerView
        , FrameLayout frameContainer
        , TextView descriptionText
        , MaterialButton closeButton
        , TextView discountText
        , TextView variantWarningText
        , MaterialButton stockAlarmButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dismissTheDialogLayout = dismissTheDialogLayout;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.productImage = productImage;
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.stockStatusText = stockStatusText;
        this.sizeText = sizeText;
        this.variantLabelText = variantLabelText;
        this.colorLabelText = colorLabelText;
        this.selectRecyclerView = selectRecyclerView;
        this.frameContainer = frameContainer;
        this.descriptionText = descriptionText;
        this.closeButton = closeButton;
        this.discountText = discountText;
        this.variantWarningText = variantWarningText;
        this.stockAlarmButton = stockAlarmButton;
    }
}
