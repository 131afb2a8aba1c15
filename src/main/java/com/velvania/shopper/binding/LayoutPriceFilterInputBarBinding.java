/*
 * Exposes the minimum and maximum price fields of the price filter bar, each as a TextInputLayout
 * with its TextInputEditText. mapBindings fills a five-slot array and the constructor casts the
 * four children and the root. No expressions are declared, so the binding never reads or writes
 * the fields' text; the code that holds it does both.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds layout_price_filter_input_bar, the minimum/maximum price inputs included by the filter
 * detail screen. It has no variables.
 */
public class LayoutPriceFilterInputBarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow this order, each text layout before its edit text: min layout 1, min field
        // 2, max layout 3, max field 4.
        sViewsWithIds.put(R.id.min_price_til, 1);
        sViewsWithIds.put(R.id.min_price_edittext, 2);
        sViewsWithIds.put(R.id.max_price_til, 3);
        sViewsWithIds.put(R.id.max_price_edittext, 4);
    }

    @NonNull
    public final TextInputEditText maxPriceEdittext;
    @NonNull
    public final TextInputLayout maxPriceTil;
    @NonNull
    public final TextInputEditText minPriceEdittext;
    @NonNull
    public final TextInputLayout minPriceTil;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LayoutPriceFilterInputBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the root plus these four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutPriceFilterInputBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fields are assigned in alphabetical order, so check each slot number against the puts
        // above rather than against the order of these lines.
        this.maxPriceEdittext = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.maxPriceTil = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.minPriceEdittext = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.minPriceTil = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a pass. That pass only clears the flag, so rebinding
        // never touches the typed prices.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Never requests a rebind: the 0 in the super call registers no observable, and the inputs
        // have no inverse binding here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset together under the lock. Nothing else happens, because no
        // view value depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
