/*
 * Holds the views of one order list row and the OrderItem bound to it, leaving the binding pass to
 * a subclass. A subclass constructor passes in eleven views in a fixed order. This constructor
 * stores them, exposes two of them again under second names, and finds the count text itself. Both
 * setItem and setVariable with id 6 end in the abstract setOrderItem, so every way of giving the
 * row an item goes through that one method.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.OrderItem;

/**
 * Base binding for one order list row (item_new_get_order). The constructor parameters follow the
 * order in which OrderItemBindingImpl passes them. NewGetOrderAdapter reads the "more products"
 * overlay under its own names: the front circle container, its photo, and the count text inside
 * it. The count text is not among the views OrderItemBindingImpl passes, so it is looked up in the
 * root.
 *
 * Variable ids: orderItem = 6.
 */
public abstract class OrderItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrow;
    @NonNull
    public final LinearLayout circleContainerBack;
    @NonNull
    public final LinearLayout circleContainerFront;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final ImageView circlePhotoFront;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView orderDateText;
    @NonNull
    public final TextView orderStatusText;
    @NonNull
    public final LinearLayout paymentContainer;
    @NonNull
    public final TextView paymentTypeText;
    @NonNull
    public final TextView orderTotalPriceText;

    // The names NewGetOrderAdapter uses.
    @NonNull
    public final LinearLayout moreProductsLayout;
    @NonNull
    public final ImageView secondProductImage;
    @NonNull
    public final TextView moreProductsCount;

    /**
     * Set through setOrderItem; the implementation reads it in executeBindings.
     */
    @Nullable
    protected OrderItem mOrderItem;

    /**
     * The parameters are positional, so swapping two views of the same type would still compile
     * but bind the wrong views; _localFieldCount is handed unchanged to ViewDataBinding.
     */
    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrow
        , LinearLayout circleContainerBack
        , LinearLayout circleContainerFront
        , ImageView productImage
        , ImageView circlePhotoFront
        , TextView detailText
        , TextView orderDateText
        , TextView orderStatusText
        , LinearLayout paymentContainer
        , TextView paymentTypeText
        , TextView orderTotalPriceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.circleContainerBack = circleContainerBack;
        this.circleContainerFront = circleContainerFront;
        this.productImage = productImage;
        this.circlePhotoFront = circlePhotoFront;
        this.detailText = detailText;
        this.orderDateText = orderDateText;
        this.orderStatusText = orderStatusText;
        this.paymentContainer = paymentContainer;
        this.paymentTypeText = paymentTypeText;
        this.orderTotalPriceText = orderTotalPriceText;

        // These fields hold the same objects as circleContainerFront and circlePhotoFront, not
        // copies, so a change made under either name shows under the other.
        this.moreProductsLayout = circleContainerFront;
        this.secondProductImage = circlePhotoFront;
        // The lookup runs once, at construction, and searches the whole row under the root, so the
        // field keeps whichever view with that id the inflated row holds at that moment.
        this.moreProductsCount = (TextView) _root.findViewById(R.id.more_products_count);
    }

    public abstract void setOrderItem(@Nullable OrderItem orderItem);

    /**
     * The name NewGetOrderAdapter uses for setOrderItem.
     */
    public void setItem(@Nullable OrderItem item) {
        // This only delegates, so a subclass override of setOrderItem also governs this path.
        setOrderItem(item);
    }

    /**
     * Routes the orderItem variable (id 6) to setOrderItem. It lives here because
     * OrderItemBindingImpl does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the value was not taken; a value that is
        // not an OrderItem fails the cast with ClassCastException, while null is passed through.
        if (6 == variableId) {
            setOrderItem((OrderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
