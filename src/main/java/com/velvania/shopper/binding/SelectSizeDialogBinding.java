/*
 * Binds a size-selection dialog layout of fifteen views and applies fixed typefaces to eleven of
 * them. The public constructor maps the view tree into a fifteen-slot array, and the private one
 * hands the slots to the parent binding in the parent's parameter order. invalidateAll sets the
 * single dirty bit that executeBindings consumes to apply the typefaces. The typeface names are
 * constants, so they are reapplied only after invalidateAll, never in response to data.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class SelectSizeDialogBinding extends SelectSizeDialogBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take the last three slots, 12 to 14; slots 0 to 11 hold the root and
        // the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.dismiss_the_dialog_linear_layout, 12);
        sViewsWithIds.put(R.id.product_image_view, 13);
        sViewsWithIds.put(R.id.select_size_recyclerview, 14);
    }

    /**
     * All bits are set at first; invalidateAll narrows this to 0x1, the only bit executeBindings
     * checks.
     */
    private long mDirtyFlags = -1L;

    public SelectSizeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SelectSizeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot indices do not follow argument order: the second argument comes from slot 12 and
        // the third from slot 11. Each cast must stay matched to its argument position.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
                , (com.google.android.material.button.MaterialButton) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.FrameLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.TextView) bindings[7]
        );
        // Only the views in slots 0 to 11 have their tags cleared; the three found by id in slots
        // 12 to 14 are left as they are.
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        sizeTitle.setTag(null);
        titleText.setTag(null);
        sizeSubtitle.setTag(null);
        subtitleText.setTag(null);
        priceText.setTag(null);
        priceInfoText.setTag(null);
        messageText.setTag(null);
        messageTitle.setTag(null);
        rootLayout.setTag(null);
        noteText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock. A concurrent invalidateAll
            // therefore either lands before and is applied in this pass, or lands after and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Seven views get "bold" and four get "medium"; each call passes one view and its
            // style name.
            DataBindingAdatpers.setTypeFace(this.primaryButton, "bold");
            DataBindingAdatpers.setTypeFace(this.secondaryButton, "bold");
            DataBindingAdatpers.setTypeFace(this.sizeTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.titleText, "bold");
            DataBindingAdatpers.setTypeFace(this.sizeSubtitle, "medium");
            DataBindingAdatpers.setTypeFace(this.subtitleText, "medium");
            DataBindingAdatpers.setTypeFace(this.priceText, "bold");
            DataBindingAdatpers.setTypeFace(this.priceInfoText, "medium");
            DataBindingAdatpers.setTypeFace(this.messageText, "medium");
            DataBindingAdatpers.setTypeFace(this.messageTitle, "bold");
            DataBindingAdatpers.setTypeFace(this.noteText, "bold");
        }
    }
}
