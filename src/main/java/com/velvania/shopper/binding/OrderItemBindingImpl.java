/*
 * Binds one OrderItem to an order row using a two-bit dirty mask. Construction maps the views into
 * slots, clears their tags and calls invalidateAll, which marks a full rebind. setOrderItem stores
 * the item, adds the item bit and schedules a pass. executeBindings then takes and clears the mask
 * under the object lock, reads the item's getters, and pushes image, date, status, payment type
 * and price through the adapters; it applies typefaces and colour only when the full-rebind bit is
 * present.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.DataBindingAdatpers;

/**
 * Binds one OrderItem to an order list row; 12 slots are used, indexes 7 to 11 being views without
 * expressions.
 */
public class OrderItemBindingImpl extends OrderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 are filled from these ids, while slots 1 to 6 come from the layout's
        // tagged views, which is why the constructor reads both ranges.
        sViewsWithIds.put(R.id.payment_container, 7);
        sViewsWithIds.put(R.id.arrow, 8);
        sViewsWithIds.put(R.id.circle_container_back, 9);
        sViewsWithIds.put(R.id.circle_container_front, 10);
        sViewsWithIds.put(R.id.circle_photo_front, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // 0x1: order item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public OrderItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: slot 0 is the root, slots 1 to 6 are the tagged views and slots 7
        // to 11 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private OrderItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Each slot is cast to its view type; for example, slot 1 becomes orderDateText and slot 2
        // becomes orderTotalPriceText. A slot holding a different view type fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        // Clears the tags by which mapBindings found the views in slots 0 to 6.
        productImage.setTag(null);
        detailText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        orderDateText.setTag(null);
        orderStatusText.setTag(null);
        paymentTypeText.setTag(null);
        orderTotalPriceText.setTag(null);

        // Stores this binding on the root view, so the binding can later be recovered from that
        // view.
        setRootTag(root);
        // This runs last because the pass it schedules reads the fields set above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setOrderItem and invalidateAll write and
        // executeBindings reads and clears.
        synchronized (this) {
            // Only 0x2 is set here, and it alone triggers both the item block (mask 0x3) and the
            // fixed-style block.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from either setter, counts as pending until executeBindings clears the
            // mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setOrderItem(@Nullable OrderItem orderItem) {
        this.mOrderItem = orderItem;
        synchronized(this) {
            // Using OR keeps a pending full-rebind bit. Right after construction the mask is 0x2,
            // and setting an item makes it 0x3, so the next pass applies both content and styles.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the property id passed to notifyPropertyChanged for the order item;
        // super.requestRebind schedules the pass that reads it.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step means a setter called during the pass
            // sets its bit again and gets another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once into a local, so the whole pass uses one item even if setOrderItem
        // runs in the meantime.
        OrderItem orderItem = this.mOrderItem;
        java.lang.String orderItemFirstProductFirstImage = null;
        java.lang.String orderItemPaymentType = null;
        double orderItemOrderTotalPrice = 0;
        Double orderItemOrderTotalPriceObj = null;
        Long orderItemOrderDateTimeStamp = null;
        java.lang.String orderItemOrderStatus = null;
        java.lang.String orderItemCurrency = null;
        long orderItemOrderDateTimeStampLng = 0L;

        // If the item or one of its fields is null, the total unboxes to 0.0 and the timestamp to
        // 0L, so a zero value is still sent to the formatters rather than null.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item every string stays null, so the views get null text and a null image
            // source, alongside the zero values noted above.
            if (orderItem != null) {
                orderItemFirstProductFirstImage = orderItem.getFirstProductFirstImage();
                orderItemPaymentType = orderItem.getPaymentType();
                orderItemOrderTotalPriceObj = orderItem.getOrderTotalPrice();
                orderItemCurrency = orderItem.getCurrency();
                orderItemOrderDateTimeStamp = orderItem.getOrderDateTimeStamp();
                orderItemOrderStatus = orderItem.getOrderStatus();
            }


            // read orderItem.orderTotalPrice
            orderItemOrderTotalPrice = ViewDataBinding.safeUnbox(orderItemOrderTotalPriceObj);
            // read orderItem.orderDateTimeStamp
            orderItemOrderDateTimeStampLng = ViewDataBinding.safeUnbox(orderItemOrderDateTimeStamp);
        }

        // Both blocks use mask 0x3, so item values are read and applied together; setting only 0x1
        // refreshes the content but leaves the typefaces as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, an item whose total is null but whose currency is set still reaches
            // setBinaryPrice as 0.0 with that currency.
            DataBindingAdatpers.loadCircleImage(this.productImage, orderItemFirstProductFirstImage);
            DataBindingAdatpers.setTimeStampForOrder(this.orderDateText, orderItemOrderDateTimeStampLng);
            TextViewBindingAdapter.setText(this.orderStatusText, orderItemOrderStatus);
            TextViewBindingAdapter.setText(this.paymentTypeText, orderItemPaymentType);
            DataBindingAdatpers.setBinaryPrice(this.orderTotalPriceText, orderItemOrderTotalPrice, orderItemCurrency);
        }
        // Only a pass that includes 0x2, which invalidateAll sets, reaches here; a pass started by
        // setOrderItem alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // The style names are passed as plain strings, and what each one selects is decided
            // inside DataBindingAdatpers.
            DataBindingAdatpers.setTypeFace(this.detailText, "bold");
            DataBindingAdatpers.setTypeFace(this.orderDateText, "medium");
            DataBindingAdatpers.setTypeFace(this.orderStatusText, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.paymentTypeText, "medium");
            // The text colour and the typeface are set only on a full rebind, so they stay the
            // same while the item changes.
            DataBindingAdatpers.setDynamicTextColor(this.orderTotalPriceText, "main");
            DataBindingAdatpers.setTypeFace(this.orderTotalPriceText, "bold");
        }
    }
}
