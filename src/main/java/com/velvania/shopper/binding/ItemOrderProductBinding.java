/*
 * Binds one product row in an order: the tree is mapped into six slots, the image and four text
 * views go to OrderProductItemBinding in its parameter order, and the root is kept here. setItem,
 * or setVariable with id 6, stores the order line, adds the item bit and requests a rebind. On the
 * next pass executeBindings takes and clears the flags under the lock and, when either the item or
 * full-rebind bit is set, writes only the product name; image, properties, price and quantity are
 * left to other code.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.OrderDetailItem;

/**
 * Binds item_order_product. OrderProductsAdapter fills the image, properties, price and
 * quantity; the item supplies the product name.
 *
 * Variable ids: item = 6.
 */
public class ItemOrderProductBinding extends OrderProductItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 5 in listed order; slot 0 is the root.
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.product_name, 2);
        sViewsWithIds.put(R.id.product_properties, 3);
        sViewsWithIds.put(R.id.product_quantity, 4);
        sViewsWithIds.put(R.id.product_price, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemOrderProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemOrderProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor order, not slot order: price is slot 5 but third,
        // properties slot 3 and quantity slot 4 after it.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full-rebind bit only, so the first pass writes the product name even if no item has
            // been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((OrderDetailItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable OrderDetailItem item) {
        this.mItem = item;
        synchronized(this) {
            // ORed so that a pending full rebind survives; for example 0x2 | 0x1 gives 0x3 and one
            // pass handles both.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of a change to variable 6, the item.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing here, under the lock, lets a later setItem mark the binding dirty again for
            // another pass.
            mDirtyFlags = 0;
        }
        OrderDetailItem item = mItem;
        String itemProductName = null;
        // Passes for 0x1, 0x2 or 0x3; a null item leaves the name null, and setText then receives
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemProductName = item.getProductName();
            }
            TextViewBindingAdapter.setText(this.productName, itemProductName);
        }
    }
}
