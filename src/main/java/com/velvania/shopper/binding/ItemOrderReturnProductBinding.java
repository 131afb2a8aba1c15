/*
 * Binds one returnable product row: the tree is mapped into twelve slots and the checkbox, note
 * field, image, options container, two spinners and five text views are handed to
 * OrderReturnProductBinding in its parameter order, with the root kept here. setItem, or
 * setVariable with id 6, stores the order line, sets the item bit, notifies listeners and requests
 * a rebind. executeBindings reads and clears the flags but writes no view, so the item only
 * becomes available through the base class field and every view is filled by other code.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.OrderDetailItem;

/**
 * Binds item_order_return_product. OrderReturnProductAdapter fills every view itself, so the
 * item is only stored.
 *
 * Variable ids: item = 6.
 */
public class ItemOrderReturnProductBinding extends OrderReturnProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 11 in listed order, with slot 0 reserved for the root.
        sViewsWithIds.put(R.id.chb_return, 1);
        sViewsWithIds.put(R.id.iv_image, 2);
        sViewsWithIds.put(R.id.tv_product_name, 3);
        sViewsWithIds.put(R.id.tv_properties, 4);
        sViewsWithIds.put(R.id.tv_quantity, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.ll_return_options, 7);
        sViewsWithIds.put(R.id.s_quantity, 8);
        sViewsWithIds.put(R.id.s_reason, 9);
        sViewsWithIds.put(R.id.et_return_note, 10);
        sViewsWithIds.put(R.id.tv_error, 11);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemOrderReturnProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemOrderReturnProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base constructor's: the checkbox from slot 1 comes first, the note
        // field from slot 10 second, and the error text from slot 11 sits before the price text
        // from slot 6, so every cast must match the slot its id got.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full-rebind bit; the next pass only clears it, since no view is bound from data.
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
            // A value that is not an OrderDetailItem fails this cast with a ClassCastException;
            // null passes and is stored as null.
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
            // ORed so a full-rebind bit already pending is kept.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the item variable id; listeners on this binding are told it changed even though no
        // view reads it here.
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
            // The flags are cleared under the lock, and hasPendingBindings then returns false
            // until the next setItem or invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
