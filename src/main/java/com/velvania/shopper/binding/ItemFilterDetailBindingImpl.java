/*
 * Binds one row of the filter detail list: the tree is mapped into five slots, the icon, radio
 * button, divider and title are passed to ItemFilterDetailBinding, and the root is kept here.
 * There are no variables, so nothing schedules work except invalidateAll, and executeBindings only
 * resets the dirty flag. Anything shown in these views is therefore set by the code that owns the
 * binding.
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

import com.galnorel.bkmkitap.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Binds item_filter_detail, one row of the filter detail list. It has no variables.
 */
public class ItemFilterDetailBindingImpl extends ItemFilterDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot indices 1 to 4 are the positions mapBindings fills for these ids; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.radio_button, 1);
        sViewsWithIds.put(R.id.filter_title, 2);
        sViewsWithIds.put(R.id.filter_icon, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemFilterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemFilterDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's parameter order, so slot 3 (filter_icon) comes first
        // and slot 4 (divider) third; divider is cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[1]
            , (android.view.View) bindings[4]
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
            // The single bit this binding uses; assigning it marks the binding pending until the
            // next pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock is the whole pass, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
}
