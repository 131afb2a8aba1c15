/*
 * Builds the first-variant bottom sheet binding from an inflated view. mapBindings fills a
 * thirteen-slot array: the root LinearLayout at 0 and the twelve ids of sViewsWithIds at 1 to 12.
 * The constructor casts those twelve slots into the fields of the
 * FragmentSelectFirstVariantBinding base. After construction, the class tracks only one dirty bit,
 * set by invalidateAll and cleared by executeBindings, which writes to no view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_select_first_variant, the first-variant bottom sheet of the favorites screen.
 * It has no variables; FavoritesFragment fills every view itself.
 */
public class FragmentSelectFirstVariantBindingImpl extends FragmentSelectFirstVariantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slot indices, and the constructor reads the same numbers. For example,
        // add_to_cart_button maps to 11, and the first base argument is bindings[11]. A new id
        // needs the next free slot and a larger array size below.
        sViewsWithIds.put(R.id.close_layout, 1);
        sViewsWithIds.put(R.id.product_image, 2);
        sViewsWithIds.put(R.id.brand_text, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.price_text, 5);
        sViewsWithIds.put(R.id.old_price_text, 6);
        sViewsWithIds.put(R.id.discount_text, 7);
        sViewsWithIds.put(R.id.variant_title_text, 8);
        sViewsWithIds.put(R.id.variant_recycler_view, 9);
        sViewsWithIds.put(R.id.variant_warning_text, 10);
        sViewsWithIds.put(R.id.add_to_cart_button, 11);
        sViewsWithIds.put(R.id.stock_alarm_button, 12);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentSelectFirstVariantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is root slot 0 plus the twelve mapped ids. Any slot index at or above it would not
        // fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentSelectFirstVariantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are listed in the base constructor's parameter order, which is alphabetical by
        // field name, not slot order. That is why the indices run 11, 3, 1, 7 and so on. Each cast
        // must match the view type at its slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the inflated layout used to mark its root, now that slot 0 holds the
        // view.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so it reports pending work until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only bit in use, so assigning it is enough to mark a full rebind.
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is accepted and the value ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count of 0 means nothing was registered to
        // observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared in one locked step, so hasPendingBindings returns
            // false once the pass has them.
            mDirtyFlags = 0;
        }
    }
}
