/*
 * Turns one OrderItem into the order detail screen. The constructor maps the layout's views into
 * 43 slots, passes them to the superclass, clears their tags and marks a full rebind. Callers
 * change the item through setOrderItem, which raises bit 0x1, while invalidateAll raises 0x2.
 * executeBindings takes and clears the flags under the lock and, when either bit is set, reads
 * every item value at once and derives the three charge-row visibilities. It reapplies fixed
 * typefaces and the loading animation only on 0x2, then pushes texts, addresses and button states.
 * Nothing here observes the item itself, so a change inside the same item shows only after
 * setOrderItem or invalidateAll.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.DataBindingAdatpers;

/**
 * Binds one OrderItem to the order detail layout; the super constructor takes the views in the
 * field order it declares, so the argument list follows that order and not the index order.
 */
public class OrderDetailBindingImpl extends OrderDetailBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry an id but no binding expression; each index here must match the slot
        // passed to the super constructor, e.g. the barrier at 39 and the product list at 40.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 37 belong to views that have binding expressions; these five id-only views
        // take the slots after them.
        sViewsWithIds.put(R.id.line, 38);
        sViewsWithIds.put(R.id.barrier, 39);
        sViewsWithIds.put(R.id.recyclerview_products, 40);
        sViewsWithIds.put(R.id.lbl_delivery_date, 41);
        sViewsWithIds.put(R.id.tv_delivery_date, 42);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    // 0x1: order item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Public entry point; the three-argument constructor needs the slot array before its super
     * call, and Java allows nothing before that call, so the array is built here and passed
     * through.
     */
    public OrderDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the number of binding slots, indexes 0 to 42; a view with an index at or past that
        // count has no slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 1 to 42 are cast to the types the superclass parameters declare, so a layout whose
     * views no longer match these indexes fails here with a ClassCastException.
     */
    private OrderDetailBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 is the number of observable local fields; onFieldChange returning false agrees
        // with there being none.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[39]
                , (android.widget.Button) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[38]
                , (android.widget.ImageView) bindings[37]
                , (androidx.recyclerview.widget.RecyclerView) bindings[40]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[42]
        );
        // Clearing each bound view's tag stops mapBindings' placeholder tags from being seen later
        // as real view tags; only views that have bindings, plus the root, are cleared.
        cancelOrderButton.setTag(null);
        deliveryInfoText.setTag(null);
        addressHeader.setTag(null);
        deliveryAddressTitle.setTag(null);
        invoiceAddressTitle.setTag(null);
        chargesHeader.setTag(null);
        invoiceInfoText.setTag(null);
        cargoTitle.setTag(null);
        cargoChargeTitle.setTag(null);
        cargoTrackingCodeTitle.setTag(null);
        noteTitle.setTag(null);
        discountTitle.setTag(null);
        orderCodeTitle.setTag(null);
        orderTotalTitle.setTag(null);
        orderStatusTitle.setTag(null);
        paymentTypeTitle.setTag(null);
        serviceChargeTitle.setTag(null);
        orderDateTitle.setTag(null);
        // rootLayout is this class's own field, taken from slot 0, because the superclass receives
        // no root among its arguments.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        loadingImage.setTag(null);
        trackOrderButton.setTag(null);
        cargoText.setTag(null);
        cargoChargeText.setTag(null);
        cargoTrackingCodeText.setTag(null);
        deliveryAddressText.setTag(null);
        noteText.setTag(null);
        deliveryMobileText.setTag(null);
        deliveryNameText.setTag(null);
        discountText.setTag(null);
        invoiceAddressText.setTag(null);
        invoiceMobileText.setTag(null);
        invoiceNameText.setTag(null);
        orderCodeText.setTag(null);
        orderTotalText.setTag(null);
        orderStatusText.setTag(null);
        paymentTypeText.setTag(null);
        serviceChargeText.setTag(null);
        orderDateText.setTag(null);

        // Must run before invalidateAll so the root view is linked to this binding before any
        // rebind is requested.
        setRootTag(root);
        // Replaces the initial -1 flag value with 0x2 and requests the first pass, so
        // hasPendingBindings is true from construction on.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit 0x2 is set; both the static
            // typefaces and the 0x3 item block run on the next pass.
            mDirtyFlags = 0x2L;
        }
        // The pass itself comes later through requestRebind, and bits raised before it runs are
        // handled together because executeBindings reads them all in one copy.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any setOrderItem or
            // invalidateAll until the next pass.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts null; the next pass then reads no values, passes nulls to every setter and hides all
     * three charge rows.
     */
    @Override
    public void setOrderItem(@Nullable OrderItem orderItem) {
        // The field is written before the dirty bit is raised, so an executeBindings run started
        // by this call always sees the new item.
        this.mOrderItem = orderItem;
        synchronized(this) {
            // OR keeps a pending 0x2 from an earlier invalidateAll, so a full rebind is not lost
            // when the item changes before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the property id passed to notifyPropertyChanged for the order item.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so nothing calls for a reaction here, and returning
        // false triggers no rebind.
        return false;
    }

    /**
     * The work splits into three checks on the same local flags: item reads and visibilities for
     * 0x3, fixed styling for 0x2, and view updates for 0x3.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a change made while bindings run
            // sets fresh bits, and those bits get their own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so a setOrderItem during the pass affects only the
        // following pass, which its own 0x1 bit schedules.
        OrderItem orderItem = this.mOrderItem;
        // Every value starts as null, so the setters below get defined arguments even when the
        // item is null.
        String orderItemDeliveryMobile = null;
        String orderItemPaymentType = null;
        String orderItemOrderCode = null;
        String orderItemInvoiceAddress = null;
        Double orderItemServiceChargeWithVat = null;
        java.lang.String orderItemCargoTrackingCode = null;
        java.lang.String orderItemCargo = null;
        java.lang.String orderItemOrderStatus = null;
        java.lang.String orderItemDeliveryTown = null;
        java.lang.String orderItemOrderStatusId = null;
        java.lang.String orderItemDeliveryAddress = null;
        java.lang.String orderItemInvoiceCity = null;
        Double orderItemDiscountTotal = null;
        java.lang.String orderItemInvoiceName = null;
        java.lang.String orderItemInvoiceTown = null;
        java.lang.String orderItemDeliveryCity = null;
        java.lang.String orderItemInvoiceMobile = null;
        Long orderItemOrderDateTimeStamp = null;
        java.lang.String orderItemDeliveryName = null;
        Double orderItemCargoChargeWithVat = null;
        // A default of 0 equals View.VISIBLE, but these locals are read only inside the 0x3
        // blocks, where they are always assigned first.
        int cargoTrVisibility = 0;
        int discTrVisibility = 0;
        boolean orderItemServiceChargeDbl = false;
        int servChargeTrVisibility = 0;
        boolean orderItemCargoChargeDbl = false;
        boolean orderItemDiscountDbl = false;

        // Either an item change (0x1) or a full rebind (0x2) means the item values are read again;
        // with a null item every value stays null and every amount unboxes to 0.0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (orderItem != null) {
                orderItemDeliveryMobile = orderItem.getDeliveryMobile();
                orderItemPaymentType = orderItem.getPaymentType();
                orderItemOrderCode = orderItem.getOrderCode();
                // Kept boxed, like the status id, and handed unchanged to setOrderCancelableButton
                // instead of being unboxed.
                orderItemOrderDateTimeStamp = orderItem.getOrderDateTimeStamp();
                orderItemInvoiceName = orderItem.getInvoiceName();
                orderItemOrderStatusId = orderItem.getOrderStatusId();
                orderItemDeliveryTown = orderItem.getDeliveryTown();
                orderItemInvoiceCity = orderItem.getInvoiceCity();
                orderItemCargoChargeWithVat = orderItem.getCargoChargeWithVat();
                orderItemDeliveryCity = orderItem.getDeliveryCity();
                orderItemCargo = orderItem.getCargo();
                orderItemServiceChargeWithVat = orderItem.getServiceChargeWithVat();
                orderItemInvoiceMobile = orderItem.getInvoiceMobile();
                orderItemCargoTrackingCode = orderItem.getCargoTrackingCode();
                orderItemInvoiceAddress = orderItem.getInvoiceAddress();
                orderItemDeliveryAddress = orderItem.getDeliveryAddress();
                orderItemOrderStatus = orderItem.getOrderStatus();
                orderItemDiscountTotal = orderItem.getDiscountTotal();
                orderItemInvoiceTown = orderItem.getInvoiceTown();
                orderItemDeliveryName = orderItem.getDeliveryName();
            }


            // read orderItem.cargoChargeWithVat
            double orderItemCargoChargeWithVatNum = ViewDataBinding.safeUnbox(orderItemCargoChargeWithVat);
            // read orderItem.serviceChargeWithVat
            double orderItemServiceChargeNum = ViewDataBinding.safeUnbox(orderItemServiceChargeWithVat);
            // read orderItem.discountTotal
            double orderItemDiscountTotalNum = ViewDataBinding.safeUnbox(orderItemDiscountTotal);
            // read (orderItem.cargoChargeWithVat) > (0.0)
            orderItemCargoChargeDbl = (orderItemCargoChargeWithVatNum) > (0.0);
            // read (orderItem.serviceChargeWithVat) > (0.0)
            orderItemServiceChargeDbl = (orderItemServiceChargeNum) > (0.0);
            // read (orderItem.discountTotal) > (0.0)
            orderItemDiscountDbl = (orderItemDiscountTotalNum) > (0.0);
            // The bits 0x4 to 0x80 record which branch each amount took; nothing later in this
            // method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                // Only the local copy gets these bits; mDirtyFlags was already cleared, so they
                // never count as pending work.
                if(orderItemCargoChargeDbl) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The same pattern for the service charge: 0x20 when it is positive, 0x10 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(orderItemServiceChargeDbl) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The same pattern for the discount: 0x80 when it is positive, 0x40 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(orderItemDiscountDbl) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // An amount row is shown only when its value is strictly positive, so a null item, a
            // null amount, 0.0 or a negative amount all hide it; for example a discount of 0.0
            // hides discountTitle and discountText.
            cargoTrVisibility = (orderItemCargoChargeDbl) ? View.VISIBLE : View.GONE;
            servChargeTrVisibility = (orderItemServiceChargeDbl) ? View.VISIBLE : View.GONE;
            discTrVisibility = (orderItemDiscountDbl) ? View.VISIBLE : View.GONE;
        }

        // Typefaces and the loading animation take fixed arguments, so they are applied only on a
        // full rebind and not on every item change.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each call passes a fixed style name: titles and buttons get bold, headers medium,
            // and values medium or regular, with discountText the one bold value.
            DataBindingAdatpers.setTypeFace(this.cancelOrderButton, "bold");
            DataBindingAdatpers.setTypeFace(this.deliveryInfoText, "regular");
            DataBindingAdatpers.setTypeFace(this.addressHeader, "medium");
            DataBindingAdatpers.setTypeFace(this.deliveryAddressTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.invoiceAddressTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.chargesHeader, "medium");
            DataBindingAdatpers.setTypeFace(this.invoiceInfoText, "regular");
            DataBindingAdatpers.setTypeFace(this.cargoTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.cargoChargeTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.cargoTrackingCodeTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.noteTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.discountTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.orderCodeTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.orderTotalTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.orderStatusTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.paymentTypeTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.serviceChargeTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.orderDateTitle, "bold");
            // setAnimation receives the fixed name "loading", and this binding never changes the
            // image's visibility.
            DataBindingAdatpers.setAnimation(this.loadingImage, "loading");
            DataBindingAdatpers.setTypeFace(this.trackOrderButton, "bold");
            DataBindingAdatpers.setTypeFace(this.cargoText, "medium");
            DataBindingAdatpers.setTypeFace(this.cargoChargeText, "medium");
            DataBindingAdatpers.setTypeFace(this.cargoTrackingCodeText, "medium");
            DataBindingAdatpers.setTypeFace(this.deliveryAddressText, "regular");
            DataBindingAdatpers.setTypeFace(this.noteText, "medium");
            DataBindingAdatpers.setTypeFace(this.deliveryMobileText, "regular");
            DataBindingAdatpers.setTypeFace(this.deliveryNameText, "regular");
            DataBindingAdatpers.setTypeFace(this.discountText, "bold");
            DataBindingAdatpers.setTypeFace(this.invoiceAddressText, "regular");
            DataBindingAdatpers.setTypeFace(this.invoiceMobileText, "regular");
            DataBindingAdatpers.setTypeFace(this.invoiceNameText, "regular");
            DataBindingAdatpers.setTypeFace(this.orderCodeText, "medium");
            DataBindingAdatpers.setTypeFace(this.orderTotalText, "medium");
            DataBindingAdatpers.setTypeFace(this.orderStatusText, "medium");
            DataBindingAdatpers.setTypeFace(this.paymentTypeText, "medium");
            DataBindingAdatpers.setTypeFace(this.serviceChargeText, "medium");
            DataBindingAdatpers.setTypeFace(this.orderDateText, "medium");
        }
        // Runs after the typeface block, so on a full rebind the cancel and track buttons are
        // styled before their state setters run.
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs when the item is null too, and then the status id and timestamp passed
            // along are both null.
            DataBindingAdatpers.setOrderCancelableButton(this.cancelOrderButton, orderItemOrderStatusId, orderItemOrderDateTimeStamp);
            // Each title and its value text get the same visibility, so a charge row shows or
            // hides as one unit.
            this.cargoChargeTitle.setVisibility(cargoTrVisibility);
            this.discountTitle.setVisibility(discTrVisibility);
            this.serviceChargeTitle.setVisibility(servChargeTrVisibility);
            // The same tracking code local feeds both the track button and cargoTrackingCodeText,
            // so the two always come from one read.
            DataBindingAdatpers.setTrackOrderButton(this.trackOrderButton, orderItemCargoTrackingCode);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
            // repeated pass with the same item leaves these views as they are.
            TextViewBindingAdapter.setText(this.cargoText, orderItemCargo);
            this.cargoChargeText.setVisibility(cargoTrVisibility);
            TextViewBindingAdapter.setText(this.cargoTrackingCodeText, orderItemCargoTrackingCode);
            // setAddress gets the address, town and city in that order, the same order the invoice
            // call below uses.
            DataBindingAdatpers.setAddress(this.deliveryAddressText, orderItemDeliveryAddress, orderItemDeliveryTown, orderItemDeliveryCity);
            TextViewBindingAdapter.setText(this.deliveryMobileText, orderItemDeliveryMobile);
            TextViewBindingAdapter.setText(this.deliveryNameText, orderItemDeliveryName);
            this.discountText.setVisibility(discTrVisibility);
            // Uses the invoice address, town and city, matching the delivery call above part for
            // part.
            DataBindingAdatpers.setAddress(this.invoiceAddressText, orderItemInvoiceAddress, orderItemInvoiceTown, orderItemInvoiceCity);
            TextViewBindingAdapter.setText(this.invoiceMobileText, orderItemInvoiceMobile);
            TextViewBindingAdapter.setText(this.invoiceNameText, orderItemInvoiceName);
            TextViewBindingAdapter.setText(this.orderCodeText, orderItemOrderCode);
            TextViewBindingAdapter.setText(this.orderStatusText, orderItemOrderStatus);
            TextViewBindingAdapter.setText(this.paymentTypeText, orderItemPaymentType);
            this.serviceChargeText.setVisibility(servChargeTrVisibility);
        }
    }
}
