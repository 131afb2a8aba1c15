/*
 * Connects the twelve row, icon and label views of product_detail_rich_bar to the fields of
 * ProfileMenuBinding and tracks pending work for its one variable, expanded. The public
 * constructor walks the view tree once through mapBindings. The private constructor passes the
 * array slots to the superclass, tags the root and marks everything dirty. setExpanded and
 * invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits but writes no views, so expanded changes only stored
 * state.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

/**
 * Binds product_detail_rich_bar, the four icon-and-label rows included by the product detail
 * screen. expanded is only stored.
 *
 * Variable ids: expanded = 4.
 */
public class ProductDetailRichBarBinding extends ProfileMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root LinearLayout, so
        // the twelve views take slots 1 to 12 and mapBindings is asked for 13 slots; adding a view
        // means a new slot and a larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_row, 1);
        sViewsWithIds.put(R.id.first_icon, 2);
        sViewsWithIds.put(R.id.first_label, 3);
        sViewsWithIds.put(R.id.second_row, 4);
        sViewsWithIds.put(R.id.second_icon, 5);
        sViewsWithIds.put(R.id.second_label, 6);
        sViewsWithIds.put(R.id.third_row, 7);
        sViewsWithIds.put(R.id.third_icon, 8);
        sViewsWithIds.put(R.id.third_label, 9);
        sViewsWithIds.put(R.id.fourth_row, 10);
        sViewsWithIds.put(R.id.fourth_icon, 11);
        sViewsWithIds.put(R.id.fourth_label, 12);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: expanded changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ProductDetailRichBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array is built before the private constructor runs, because its slots are
        // needed as superclass arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ProductDetailRichBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, which matches
        // onFieldChange always returning false. Each cast relies on the slot order in
        // sViewsWithIds: slot 2 must be first_icon, an ImageView, or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Construction leaves a full rebind pending, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any pending expanded bit is replaced by the full-rebind
            // bit.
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
        // Only id 4 is taken. safeUnbox turns a null Boolean into false, and any other id returns
        // false so the caller knows the variable was not set.
        if (4 == variableId) {
            setExpanded(ViewDataBinding.safeUnbox((Boolean) variable));
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // mExpanded is inherited from ProfileMenuBinding; it is written before the dirty bit is
        // raised.
        this.mExpanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 4, the same id that setVariable accepts, before asking for a rebind.
        notifyPropertyChanged(4);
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
            // Reads and zeroes the flags in one locked step, so a bit set by another thread after
            // this point stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
