/*
 * Holds the seven views of the product detail price bar and accepts no data variables. The
 * constructor passes the component, root and local field count to ViewDataBinding and then keeps
 * each view in a public final field. setVariable reports success for any id without storing
 * anything, so setting a variable generically on this binding never changes a view.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the price bar of the product detail screen (price_bar). The parameters follow
 * the order in which SpecialDiscountCartBinding passes them: the add-to-cart row, the title,
 * value, subtitle and footer texts, then the special-discount container and its web view.
 */
public abstract class PriceBarBinding extends ViewDataBinding {

    public final LinearLayout addToCart;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final LinearLayout specialDiscountInTheCartLinearLayout;
    public final WebView specialDiscountInTheCartWebView;

    /**
     * Several parameters share a type (four TextViews, two LinearLayouts), so only the argument
     * order keeps each field on its own view; swapping two of the same type still compiles.
     */
    protected PriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout addToCart
        , TextView titleText
        , TextView valueText
        , TextView subtitleText
        , TextView footerText
        , LinearLayout specialDiscountInTheCartLinearLayout
        , WebView specialDiscountInTheCartWebView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addToCart = addToCart;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.specialDiscountInTheCartLinearLayout = specialDiscountInTheCartLinearLayout;
        this.specialDiscountInTheCartWebView = specialDiscountInTheCartWebView;
    }

    /**
     * The layout has no variables, so every id is accepted and the value ignored. It lives here
     * because SpecialDiscountCartBinding does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning true for every id means a caller cannot tell from the result whether the
        // variable means anything to this layout.
        boolean variableSet = true;
        return variableSet;
    }
}
