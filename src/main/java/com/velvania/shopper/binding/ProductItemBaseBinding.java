/*
 * Gives ProductItemDetailBinding and FavoritesAdapter one type for a favorite row. Twenty-nine
 * views arrive by position in the constructor and are stored under their layout names, and twenty
 * of them are stored again under the names the adapter uses. Each alias field holds the same
 * object as its original, so a change through either name acts on one view. The item variable is
 * routed through setVariable to the abstract setItem, and the subclass keeps it in item for
 * executeBindings.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.model.ProductItem;

/**
 * Base binding for one favorite row (item_favorite). The constructor parameters follow the order
 * in which ProductItemDetailBinding passes them. FavoritesAdapter reads several of these views
 * under other names; those names are kept as second fields that point at the same views.
 *
 * Variable ids: item = 6.
 */
public abstract class ProductItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton addToCartButton;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout commentRankLinearLayout;
    @NonNull
    public final AppCompatRatingBar commentRankRatingBar;
    @NonNull
    public final TextView commentRankTextView;
    @NonNull
    public final ImageView deleteFavorite;
    @NonNull
    public final TextView discountTextView;
    @NonNull
    public final ConstraintLayout extraAreaLayout;
    @NonNull
    public final TextView line;
    /**
     * Also reachable as productImageView.
     */
    @NonNull
    public final ImageView photo;
    @NonNull
    public final FrameLayout photoFrameLayout;
    @NonNull
    public final ConstraintLayout priceContainer;
    @NonNull
    public final TextView priceOldTextView;
    @NonNull
    public final TextView priceTextView;
    @NonNull
    public final TextView productNameTextView;
    @NonNull
    public final TextView productStockStatusTextView;
    @NonNull
    public final ImageView selectFirstVariantImageView;
    @NonNull
    public final LinearLayout selectFirstVariantLinearLayout;
    @NonNull
    public final TextView selectFirstVariantTextView;
    @NonNull
    public final ImageView selectSecondVariantImageView;
    @NonNull
    public final LinearLayout selectSecondVariantLinearLayout;
    @NonNull
    public final TextView selectSecondVariantTextView;
    @NonNull
    public final LinearLayout selectVariantContainerLinearLayout;
    @NonNull
    public final ImageView showExtraArea;
    @NonNull
    public final MaterialButton showProductButton;
    @NonNull
    public final LinearLayout singleSizeLinearLayout;
    @NonNull
    public final TextView singleSizeTextView;
    /**
     * Also reachable as stockTagTextView; do not confuse it with productStockStatusTextView.
     */
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final TextView titleTextView;

    // The names FavoritesAdapter uses for the views above.
    @NonNull
    public final MaterialButton addToCartMaterialButton;
    /**
     * Holds productNameTextView, not a separate brand view.
     */
    @NonNull
    public final TextView brandTextView;
    /**
     * Holds commentRankTextView.
     */
    @NonNull
    public final TextView commentCountTextView;
    @NonNull
    public final TextView discountPercentTextView;
    @NonNull
    public final ImageView extraAreaToggleImageView;
    @NonNull
    public final ImageView firstVariantImageView;
    @NonNull
    public final TextView firstVariantTextView;
    /**
     * This field and noVariantTextView hold the single-size layout and its text,
     * singleSizeLinearLayout and singleSizeTextView.
     */
    @NonNull
    public final LinearLayout noVariantLinearLayout;
    @NonNull
    public final TextView noVariantTextView;
    /**
     * Holds priceContainer. priceNotDiscounted and priceSell below hold priceOldTextView and
     * priceTextView.
     */
    @NonNull
    public final ConstraintLayout priceLayout;
    @NonNull
    public final TextView priceNotDiscounted;
    @NonNull
    public final TextView priceSell;
    @NonNull
    public final ImageView productImageView;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final LinearLayout ratingLinearLayout;
    @NonNull
    public final ImageView secondVariantImageView;
    @NonNull
    public final TextView secondVariantTextView;
    /**
     * Holds showProductButton, the same button the layout names for showing the product.
     */
    @NonNull
    public final MaterialButton similarProductsButton;
    /**
     * Holds productStockStatusTextView, while stockTagTextView holds statusTextView, so the two
     * stock names point at different views.
     */
    @NonNull
    public final TextView stockStatusTextView;
    @NonNull
    public final TextView stockTagTextView;

    /**
     * Set through setItem; the implementation reads it in executeBindings.
     */
    protected ProductItem item;

    /**
     * The order of the arguments must match the order ProductItemDetailBinding uses. Many
     * neighbours share a type, such as the TextViews productNameTextView,
     * productStockStatusTextView and statusTextView, so a swap compiles and binds the wrong view.
     */
    protected ProductItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton addToCartButton
        , CardView cardView
        , LinearLayout commentRankLinearLayout
        , AppCompatRatingBar commentRankRatingBar
        , TextView commentRankTextView
        , ImageView deleteFavorite
        , TextView discountTextView
        , ConstraintLayout extraAreaLayout
        , TextView line
        , ImageView photo
        , FrameLayout photoFrameLayout
        , ConstraintLayout priceContainer
        , TextView priceOldTextView
        , TextView priceTextView
        , TextView productNameTextView
        , TextView productStockStatusTextView
        , ImageView selectFirstVariantImageView
        , LinearLayout selectFirstVariantLinearLayout
        , TextView selectFirstVariantTextView
        , ImageView selectSecondVariantImageView
        , LinearLayout selectSecondVariantLinearLayout
        , TextView selectSecondVariantTextView
        , LinearLayout selectVariantContainerLinearLayout
        , ImageView showExtraArea
        , MaterialButton showProductButton
        , LinearLayout singleSizeLinearLayout
        , TextView singleSizeTextView
        , TextView statusTextView
        , TextView titleTextView
    ) {
        // The superclass is set up before any field is written, so the finals are assigned exactly
        // once here.
        super(_bindingComponent, _root, _localFieldCount);
        this.addToCartButton = addToCartButton;
        this.cardView = cardView;
        this.commentRankLinearLayout = commentRankLinearLayout;
        this.commentRankRatingBar = commentRankRatingBar;
        this.commentRankTextView = commentRankTextView;
        this.deleteFavorite = deleteFavorite;
        this.discountTextView = discountTextView;
        this.extraAreaLayout = extraAreaLayout;
        this.line = line;
        this.photo = photo;
        this.photoFrameLayout = photoFrameLayout;
        this.priceContainer = priceContainer;
        this.priceOldTextView = priceOldTextView;
        this.priceTextView = priceTextView;
        this.productNameTextView = productNameTextView;
        this.productStockStatusTextView = productStockStatusTextView;
        this.selectFirstVariantImageView = selectFirstVariantImageView;
        this.selectFirstVariantLinearLayout = selectFirstVariantLinearLayout;
        this.selectFirstVariantTextView = selectFirstVariantTextView;
        this.selectSecondVariantImageView = selectSecondVariantImageView;
        this.selectSecondVariantLinearLayout = selectSecondVariantLinearLayout;
        this.selectSecondVariantTextView = selectSecondVariantTextView;
        this.selectVariantContainerLinearLayout = selectVariantContainerLinearLayout;
        this.showExtraArea = showExtraArea;
        this.showProductButton = showProductButton;
        this.singleSizeLinearLayout = singleSizeLinearLayout;
        this.singleSizeTextView = singleSizeTextView;
        this.statusTextView = statusTextView;
        this.titleTextView = titleTextView;

        // Each alias is assigned from the constructor parameter, not from a field, and so gets the
        // same reference. A new alias needs both a field and a line here, or the final field fails
        // to compile.
        this.addToCartMaterialButton = addToCartButton;
        this.brandTextView = productNameTextView;
        this.commentCountTextView = commentRankTextView;
        this.discountPercentTextView = discountTextView;
        this.extraAreaToggleImageView = showExtraArea;
        this.firstVariantImageView = selectFirstVariantImageView;
        this.firstVariantTextView = selectFirstVariantTextView;
        this.noVariantLinearLayout = singleSizeLinearLayout;
        this.noVariantTextView = singleSizeTextView;
        this.priceLayout = priceContainer;
        this.priceNotDiscounted = priceOldTextView;
        this.priceSell = priceTextView;
        this.productImageView = photo;
        this.ratingBar = commentRankRatingBar;
        this.ratingLinearLayout = commentRankLinearLayout;
        this.secondVariantImageView = selectSecondVariantImageView;
        this.secondVariantTextView = selectSecondVariantTextView;
        this.similarProductsButton = showProductButton;
        this.stockStatusTextView = productStockStatusTextView;
        this.stockTagTextView = statusTextView;
    }

    /**
     * Implemented by the subclass, which stores the value in item and can request a rebind.
     */
    public abstract void setItem(@Nullable ProductItem item);

    /**
     * Routes the item variable (id 6) to setItem. It lives here because ProductItemDetailBinding
     * does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value that is not a ProductItem throws ClassCastException on the cast, while null
        // passes through to setItem.
        if (6 == variableId) {
            setItem((ProductItem) variable);
        }
        else {
            // Returns false for any other id, so a caller can tell that this binding has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }
}
