/*
 * Holds the fifteen views of the size selection dialog as public final fields set once from
 * constructor arguments, and accepts any variable id without storing anything. Callers fill the
 * titles, price, message and note texts, the product image and the size list, and wire the two
 * buttons and the dismiss area through these fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding for the size selection dialog. The parameters follow the order in which
 * SelectSizeDialogBinding passes them.
 */
public abstract class SelectSizeDialogBindingBase extends ViewDataBinding {

    /**
     * primaryButton and secondaryButton are both MaterialButtons, so code that wires clicks must
     * use the right one.
     */
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final LinearLayout dismissTheDialogLinearLayout;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final TextView sizeTitle;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView productImageView;
    @NonNull
    public final TextView sizeSubtitle;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView priceInfoText;
    /**
     * messageText comes before messageTitle here and in the constructor, the reverse of the order
     * used by the title and subtitle pairs.
     */
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView messageTitle;
    /**
     * The dialog's outer FrameLayout. The LinearLayout that handles dismissal is a separate view.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView selectSizeRecyclerview;
    /**
     * noteText is the last parameter and comes after the RecyclerView, not next to the other
     * texts.
     */
    @NonNull
    public final TextView noteText;

    /**
     * Nine of the fifteen parameters are TextViews, spread through the list, so any reordering
     * compiles but points fields at the wrong views. Keep this order identical to the one
     * SelectSizeDialogBinding passes.
     */
    protected SelectSizeDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton primaryButton
        , LinearLayout dismissTheDialogLinearLayout
        , MaterialButton secondaryButton
        , TextView sizeTitle
        , TextView titleText
        , ImageView productImageView
        , TextView sizeSubtitle
        , TextView subtitleText
        , TextView priceText
        , TextView priceInfoText
        , TextView messageText
        , TextView messageTitle
        , FrameLayout rootLayout
        , RecyclerView selectSizeRecyclerview
        , TextView noteText
    ) {
        // The superclass is set up before any field is written, so each final is assigned exactly
        // once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.dismissTheDialogLinearLayout = dismissTheDialogLinearLayout;
        this.secondaryButton = secondaryButton;
        this.sizeTitle = sizeTitle;
        this.titleText = titleText;
        this.productImageView = productImageView;
        this.sizeSubtitle = sizeSubtitle;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.priceInfoText = priceInfoText;
        this.messageText = messageText;
        this.messageTitle = messageTitle;
        this.rootLayout = rootLayout;
        this.selectSizeRecyclerview = selectSizeRecyclerview;
        this.noteText = noteText;
    }

    /**
     * The layout has no variables, so every id is accepted and the value ignored. It lives here
     * because SelectSizeDialogBinding does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true without reading the value, so a wrong id passes unnoticed.
        boolean variableSet = true;
        return variableSet;
    }
}
