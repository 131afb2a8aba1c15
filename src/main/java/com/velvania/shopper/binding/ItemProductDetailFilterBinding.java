/*
 * Shows one ProductDetailFilterItem in a row by copying its id into labelText and its name into
 * valueText. setFilterItem, or setVariable with id 2, stores the item and sets dirty bit 0x1;
 * invalidateAll sets bit 0x2; both schedule executeBindings, which reads the item once and writes
 * both texts. The item itself is not observed, so edits made to it after it is set appear only
 * when setFilterItem or invalidateAll is called again.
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
import com.velvania.shopper.model.data.ProductDetailFilterItem;

/**
 * Binds item_product_detail_filter, one feature row: the filter item's id as the label and its
 * name as the value.
 *
 * Variable ids: filterItem = 2.
 */
public class ItemProductDetailFilterBinding extends ProductDetailFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // label_text takes slot 1 and value_text takes slot 2, and the constructor reads them back
        // by those numbers.
        sViewsWithIds.put(R.id.label_text, 1);
        sViewsWithIds.put(R.id.value_text, 2);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: filterItem changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemProductDetailFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the root plus the two listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemProductDetailFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two TextViews go to the ProductDetailFilterBinding constructor by position, label
        // slot 1 before value slot 2. Swapping them would swap what each text shows.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a full rebind starts from the 0x2 bit alone.
            // executeBindings treats that bit the same way as an item change.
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
        // Only id 2 is accepted. Any other id returns false, so the caller can tell that the
        // variable does not belong to this layout.
        if (2 == variableId) {
            setFilterItem((ProductDetailFilterItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilterItem(@Nullable ProductDetailFilterItem filterItem) {
        this.filterItem = filterItem;
        synchronized(this) {
            // ORed rather than assigned, so a full-rebind bit already set by invalidateAll
            // survives until executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 2 changed. The views themselves change
        // only when the scheduled pass runs.
        notifyPropertyChanged(2);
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
            mDirtyFlags = 0;
        }
        ProductDetailFilterItem filterItem = this.filterItem;
        String filterItemId = null;
        String filterItemName = null;
        // The mask 0x3 covers both bits. For example, after only setFilterItem the flags are 0x1;
        // 0x1 & 0x3 is nonzero, so both texts are written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item both values stay null and null is passed to both texts, so no
            // getter is ever called on a missing item.
            if (filterItem != null) {
                filterItemId = filterItem.getId();
                filterItemName = filterItem.getName();
            }
            TextViewBindingAdapter.setText(this.labelText, filterItemId);
            TextViewBindingAdapter.setText(this.valueText, filterItemName);
        }
    }
}
