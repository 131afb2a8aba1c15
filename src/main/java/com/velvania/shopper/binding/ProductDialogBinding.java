/*
 * Binds a product variant dialog whose only data binding work is setting typefaces on its texts
 * and buttons. The public constructor maps the layout into eighteen slots. The private constructor
 * casts each slot to the view type the base constructor expects, clears binding tags and calls
 * invalidateAll. That call sets bit 0x1, and the next executeBindings applies a bold or medium
 * typeface to eleven views. Nothing in this class sets the bit again except another invalidateAll.
 */
package com.velvania.shopper.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductDialogBinding extends SelectVariantDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 12 to 17 hold views with ids. Indices 1 to 11 and root 0 are found by binding
        // tags, which totals 18 slots.
        sViewsWithIds.put(R.id.dismiss_the_dialog_linear_layout, 12);
        sViewsWithIds.put(R.id.product_image_view, 13);
        sViewsWithIds.put(R.id.select_recyclerview, 14);
        sViewsWithIds.put(R.id.discount_text, 15);
        sViewsWithIds.put(R.id.variant_warning_text, 16);
        sViewsWithIds.put(R.id.stock_alarm_button, 17);
    }
    
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1, so the
     * first pass still applies the typefaces.
     */
    private long mDirtyFlags = -1L;

    public ProductDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A bit set by another thread while the views
        // are being updated then stays pending for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll, so the typefaces are reapplied only on a full
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {

            // setTypeFace takes a style name. These eleven calls cover slots 1 to 11, which are
            // every tag-found view except the root frame.
            DataBindingAdatpers.setTypeFace(this.confirmButton, "bold");
            DataBindingAdatpers.setTypeFace(this.titleText, "bold");
            DataBindingAdatpers.setTypeFace(this.subtitleText, "bold");
            DataBindingAdatpers.setTypeFace(this.priceText, "medium");
            DataBindingAdatpers.setTypeFace(this.oldPriceText, "medium");
            DataBindingAdatpers.setTypeFace(this.stockStatusText, "medium");
            DataBindingAdatpers.setTypeFace(this.sizeText, "medium");
            DataBindingAdatpers.setTypeFace(this.variantLabelText, "bold");
            DataBindingAdatpers.setTypeFace(this.colorLabelText, "bold");
            DataBindingAdatpers.setTypeFace(this.descriptionText, "bold");
            DataBindingAdatpers.setTypeFace(this.closeButton, "bold");
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so every id is accepted and the value ignored.
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ProductDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is registered. Arguments follow the base
        // constructor's parameter order, not slot order: the second parameter, confirmButton,
        // takes slot 11, and the root frame at slot 0 is the thirteenth argument. A mismatch would
        // throw ClassCastException or wire the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            );
        // Clears tags only on views found by binding tag. Views with ids (12 to 17) had none.
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.oldPriceText.setTag(null);
        this.stockStatusText.setTag(null);
        this.sizeText.setTag(null);
        this.variantLabelText.setTag(null);
        this.colorLabelText.setTag(null);
        this.frameContainer.setTag(null);
        this.descriptionText.setTag(null);
        this.closeButton.setTag(null);
        
        // Tags the root with this binding so the library can find it again from the view.
        // invalidateAll comes last so the first pass sees every field assigned.
        setRootTag(root);
        invalidateAll();
    }

}
