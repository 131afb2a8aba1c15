/*
 * Declares the order detail binding as a public final field for every view of the layout, each set
 * once by the constructor, plus the protected, bindable mOrderItem. The implementation builds the
 * view list from its slot array, calls this constructor, and supplies setOrderItem, which stores
 * the item and schedules a rebind. setVariable routes id 6 to that setter, and getOrderItem
 * returns whatever was last stored, which is null until a first set.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.model.OrderItem;

/**
 * Binding for fragment_order_detail.xml: the order's title and value texts, the track and cancel
 * buttons, the product list, the loading image and the orderItem variable. OrderDetailBindingImpl is
 * the implementation; its super call passes the views in the parameter order below, and it has no
 * setVariable, so the variable id is answered here.
 */
public abstract class OrderDetailBinding extends ViewDataBinding {
    /**
     * Taken from slot 39, one of the id-only views that the implementation lists in sViewsWithIds.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * Its state comes from setOrderCancelableButton, which on every item change is called with the
     * item's status id and order timestamp; both are null for a null item.
     */
    @NonNull
    public final Button cancelOrderButton;

    /**
     * Gets only the regular typeface, and only on a full rebind.
     */
    @NonNull
    public final TextView deliveryInfoText;

    @NonNull
    public final TextView addressHeader;

    @NonNull
    public final TextView deliveryAddressTitle;

    @NonNull
    public final TextView invoiceAddressTitle;

    @NonNull
    public final TextView chargesHeader;

    @NonNull
    public final TextView invoiceInfoText;

    @NonNull
    public final TextView cargoTitle;

    /**
     * Shown together with cargoChargeText while the cargo charge is above 0.0, and GONE otherwise.
     */
    @NonNull
    public final TextView cargoChargeTitle;

    @NonNull
    public final TextView cargoTrackingCodeTitle;

    @NonNull
    public final TextView noteTitle;

    /**
     * Shown together with discountText while the discount total is above 0.0, and GONE otherwise.
     */
    @NonNull
    public final TextView discountTitle;

    @NonNull
    public final TextView orderCodeTitle;

    @NonNull
    public final TextView orderTotalTitle;

    @NonNull
    public final TextView orderStatusTitle;

    @NonNull
    public final TextView paymentTypeTitle;

    /**
     * Shown together with serviceChargeText while the service charge is above 0.0, and GONE
     * otherwise.
     */
    @NonNull
    public final TextView serviceChargeTitle;

    @NonNull
    public final TextView orderDateTitle;

    /**
     * Taken from slot 38; the binding sets no tag, typeface or value on it.
     */
    @NonNull
    public final TextView line;

    /**
     * Receives the fixed "loading" animation through setAnimation, and only on a full rebind.
     */
    @NonNull
    public final ImageView loadingImage;

    /**
     * Taken from slot 40; the binding passes nothing to it.
     */
    @NonNull
    public final RecyclerView recyclerviewProducts;

    /**
     * Declared as a TextView; on each item change setTrackOrderButton configures it from the cargo
     * tracking code.
     */
    @NonNull
    public final TextView trackOrderButton;

    @NonNull
    public final TextView cargoText;

    @NonNull
    public final TextView cargoChargeText;

    @NonNull
    public final TextView cargoTrackingCodeText;

    /**
     * Filled by setAddress from the delivery address, town and city together.
     */
    @NonNull
    public final TextView deliveryAddressText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView deliveryMobileText;

    @NonNull
    public final TextView deliveryNameText;

    @NonNull
    public final TextView discountText;

    /**
     * Filled by setAddress from the invoice address, town and city together.
     */
    @NonNull
    public final TextView invoiceAddressText;

    @NonNull
    public final TextView invoiceMobileText;

    @NonNull
    public final TextView invoiceNameText;

    @NonNull
    public final TextView orderCodeText;

    @NonNull
    public final TextView orderTotalText;

    @NonNull
    public final TextView orderStatusText;

    @NonNull
    public final TextView paymentTypeText;

    @NonNull
    public final TextView serviceChargeText;

    @NonNull
    public final TextView orderDateText;
    /**
     * Taken from slot 41, after the slots of the views that carry expressions.
     */
    @NonNull
    public final TextView lblDeliveryDate;
    /**
     * Taken from slot 42, the last index of the 43-slot array.
     */
    @NonNull
    public final TextView tvDeliveryDate;

    /**
     * Written by setOrderItem before the dirty bit is raised; each pass reads it once, and a null
     * value sends nulls to every setter and hides the three charge rows.
     */
    @Bindable
    protected OrderItem mOrderItem;

    /**
     * Only stores what it is given, in order, and reads no view, so a wrong slot on the caller's
     * side either fails a cast there or quietly swaps two TextViews.
     */
    protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Barrier barrier
        , Button cancelOrderButton
        , TextView deliveryInfoText
        , TextView addressHeader
        , TextView deliveryAddressTitle
        , TextView invoiceAddressTitle
        , TextView chargesHeader
        , TextView invoiceInfoText
        , TextView cargoTitle
        , TextView cargoChargeTitle
        , TextView cargoTrackingCodeTitle
        , TextView noteTitle
        , TextView discountTitle
        , TextView orderCodeTitle
        , TextView orderTotalTitle
        , TextView orderStatusTitle
        , TextView paymentTypeTitle
        , TextView serviceChargeTitle
        , TextView orderDateTitle
        , TextView line
        , ImageView loadingImage
        , RecyclerView recyclerviewProducts
        , TextView trackOrderButton
        , TextView cargoText
        , TextView cargoChargeText
        , TextView cargoTrackingCodeText
        , TextView deliveryAddressText
        , TextView noteText
        , TextView deliveryMobileText
        , TextView deliveryNameText
        , TextView discountText
        , TextView invoiceAddressText
        , TextView invoiceMobileText
        , TextView invoiceNameText
        , TextView orderCodeText
        , TextView orderTotalText
        , TextView orderStatusText
        , TextView paymentTypeText
        , TextView serviceChargeText
        , TextView orderDateText
        , TextView lblDeliveryDate
        , TextView tvDeliveryDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cancelOrderButton = cancelOrderButton;
        this.deliveryInfoText = deliveryInfoText;
        this.addressHeader = addressHeader;
        this.deliveryAddressTitle = deliveryAddressTitle;
        this.invoiceAddressTitle = invoiceAddressTitle;
        this.chargesHeader = chargesHeader;
        this.invoiceInfoText = invoiceInfoText;
        this.cargoTitle = cargoTitle;
        this.cargoChargeTitle = cargoChargeTitle;
        this.cargoTrackingCodeTitle = cargoTrackingCodeTitle;
        this.noteTitle = noteTitle;
        this.discountTitle = discountTitle;
        this.orderCodeTitle = orderCodeTitle;
        this.orderTotalTitle = orderTotalTitle;
        this.orderStatusTitle = orderStatusTitle;
        this.paymentTypeTitle = paymentTypeTitle;
        this.serviceChargeTitle = serviceChargeTitle;
        this.orderDateTitle = orderDateTitle;
        this.line = line;
        this.loadingImage = loadingImage;
        this.recyclerviewProducts = recyclerviewProducts;
        this.trackOrderButton = trackOrderButton;
        this.cargoText = cargoText;
        this.cargoChargeText = cargoChargeText;
        this.cargoTrackingCodeText = cargoTrackingCodeText;
        this.deliveryAddressText = deliveryAddressText;
        this.noteText = noteText;
        this.deliveryMobileText = deliveryMobileText;
        this.deliveryNameText = deliveryNameText;
        this.discountText = discountText;
        this.invoiceAddressText = invoiceAddressText;
        this.invoiceMobileText = invoiceMobileText;
        this.invoiceNameText = invoiceNameText;
        this.orderCodeText = orderCodeText;
        this.orderTotalText = orderTotalText;
        this.orderStatusText = orderStatusText;
        this.paymentTypeText = paymentTypeText;
        this.serviceChargeText = serviceChargeText;
        this.orderDateText = orderDateText;
        this.lblDeliveryDate = lblDeliveryDate;
        this.tvDeliveryDate = tvDeliveryDate;
    }

    /**
     * 6 is the id OrderDetailBindingImpl passes to notifyPropertyChanged for the order item.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the item untouched; a null value for id 6 is
        // passed on and clears the stored item.
        if (6 == variableId) {
            setOrderItem((OrderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Implementations must store the item in mOrderItem, because getOrderItem reads only that
     * field.
     */
    public abstract void setOrderItem(@Nullable OrderItem orderItem);

    @Nullable
    public OrderItem getOrderItem() {
        return mOrderItem;
    }
}
