/*
 * Binds a quantity selection dialog with no variables. Its only work is giving the cancel text a
 * bold typeface. Four views are collected: the root and the cancel text by binding tag, and a
 * dismiss area and a RecyclerView of quantities by id. They are passed to QuantityDialogBinding.
 * The tagged views have their tags cleared, and invalidateAll sets bit 0 so that the first
 * executeBindings applies the typeface.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class QuantityDialogBindingImpl extends QuantityDialogBinding  {

    @androidx.annotation.Nullable
    private static final IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewIdIndexes;
    static {
        viewIdIndexes = new SparseIntArray();
        // The dismiss area and the quantity list take slots 2 and 3. Slots 0 and 1 are filled from
        // binding tags.
        viewIdIndexes.put(R.id.dismiss_the_dialog_linear_layout, 2);
        viewIdIndexes.put(R.id.select_product_quantity_recyclerview, 3);
    }

    private long dirtyFlags = -1L;
    public QuantityDialogBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: the root at 0, the cancel text at 1, and the two views found by id at 2 and
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdIndexes));
    }
    private QuantityDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent's parameter order: 2, 0, 3, 1. Each cast must match
        // that slot's view type.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            );
        this.cancel.setTag(null);
        // mboundView0 is a field of QuantityDialogBinding here, filled from slot 0 by the super
        // call, so its tag can be cleared like cancel's.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the one flag bit exists. For example, a value of 0x1 left by invalidateAll makes
        // this true once; the flags are then 0 until the next invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

                DataBindingAdatpers.setTypeFace(this.cancel, "bold");
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
