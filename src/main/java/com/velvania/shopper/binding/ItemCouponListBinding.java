/*
 * Binds one coupon row on top of CouponListItemBinding, which holds the views and the item. The
 * constructor maps the tree into nine slots, hands the eight named views to the base in its
 * parameter order and keeps the root here. setItem, or setVariable with id 6, stores the coupon,
 * ORs in the item bit and requests a rebind. executeBindings takes and clears the flags under the
 * lock and, when either bit is set, writes the coupon's code and description; the other texts and
 * the copy button are not touched here.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.model.data.CouponModel;

/**
 * Binds item_coupon_list. CouponListAdapter fills the discount, usage, limit and date texts
 * and the copy button; the item supplies the coupon code and description.
 *
 * Variable ids: item = 6.
 */
public class ItemCouponListBinding extends CouponListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow the order the ids are listed; slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.tv_code, 1);
        sViewsWithIds.put(R.id.tv_discount, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.tv_min_limit, 4);
        sViewsWithIds.put(R.id.tv_start_date, 5);
        sViewsWithIds.put(R.id.tv_end_date, 6);
        sViewsWithIds.put(R.id.tv_used, 7);
        sViewsWithIds.put(R.id.btn_copy, 8);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemCouponListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemCouponListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so btn_copy from slot 8 comes
        // first and tv_code from slot 1 second; swapping slots would put a view of the wrong type
        // or role into a field.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit; any earlier item bit is dropped because a full pass
            // rewrites the item views anyway.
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
        // Any other id returns false, so a caller setting a variable this layout does not declare
        // can tell it was ignored.
        if (6 == variableId) {
            setItem((CouponModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable CouponModel item) {
        this.mItem = item;
        synchronized(this) {
            // OR keeps a pending 0x2, so a setItem made before the first pass still results in one
            // full write.
            mDirtyFlags |= 0x1L;
        }
        // Signals listeners on this binding that variable 6, the item, has changed.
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
            // Swapping the flags to zero inside the lock means a setItem racing with this pass
            // sets 0x1 again and causes another rebind.
            mDirtyFlags = 0;
        }
        CouponModel item = mItem;
        String itemCode = null;
        String itemDescription = null;
        // True for the item bit 0x1, the full-rebind bit 0x2, or both, e.g. 0x3 after a setItem
        // before the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemCode = item.getCode();
                itemDescription = item.getDescription();
            }
            // With a null item both texts are set from null; the views are still written so an old
            // coupon's text does not remain on a recycled row.
            TextViewBindingAdapter.setText(this.tvCode, itemCode);
            TextViewBindingAdapter.setText(this.tvDescription, itemDescription);
        }
    }
}
