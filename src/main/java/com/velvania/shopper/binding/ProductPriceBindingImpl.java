/*
 * Binds a product price row with no variables. Its only work is giving three text views their
 * typefaces. Seven views are collected: four by binding tag and three by id. They are handed to
 * ProductPriceBinding, and the tagged ones have their tags cleared. Then invalidateAll sets bit 0,
 * so the first executeBindings applies the "bold" and "medium" weights. Later calls apply them
 * again only after another invalidateAll.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductPriceBindingImpl extends ProductPriceBinding  {

    @androidx.annotation.Nullable
    private static final IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewIdIndexes;
    static {
        viewIdIndexes = new SparseIntArray();
        // The photo, the price container and the sell price are found by id in slots 4 to 6. Slots
        // 0 to 3 are filled from binding tags.
        viewIdIndexes.put(R.id.photo, 4);
        viewIdIndexes.put(R.id.price_container, 5);
        viewIdIndexes.put(R.id.price_sell, 6);
    }

    private long dirtyFlags = -1L;
    public ProductPriceBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Seven slots: 0 to 3 found by tag and 4 to 6 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIdIndexes));
    }
    private ProductPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ProductPriceBinding's parameter order, not the slot order. Each
        // cast must match the view type actually in that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // Tags are cleared on the three views styled in executeBindings and on listRow.
        this.btnCompare.setTag(null);
        this.listRow.setTag(null);
        this.priceDiscount.setTag(null);
        this.productListButton.setTag(null);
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
        // Copies and resets the flags in one locked step, so a concurrent invalidateAll either
        // runs before the copy and is handled now, or runs after it and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // All three weights are applied in the same pass, so they are always set together.
                // The values are plain strings handed to DataBindingAdatpers.setTypeFace.
                DataBindingAdatpers.setTypeFace(this.btnCompare, "bold");
                DataBindingAdatpers.setTypeFace(this.priceDiscount, "medium");
                DataBindingAdatpers.setTypeFace(this.productListButton, "medium");
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
