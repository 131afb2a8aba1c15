/*
 * Binds a layout made of one TextInputLayout and its TextInputEditText. It has no variables, and
 * its only binding work is setting the edit text's typeface. The constructor finds both views
 * through mapBindings, clears their binding tags, and calls invalidateAll. That call sets bit 0
 * and schedules executeBindings, which copies the flags, clears them under the lock and applies
 * the typeface when bit 0 was set.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velvania.shopper.util.DataBindingAdatpers;

public class FormFieldBindingImpl extends FormFieldBinding  {

    @androidx.annotation.Nullable
    private static final IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewIdIndexes = null;

    /**
     * Every bit starts set, so hasPendingBindings already reports true before the constructor
     * reaches invalidateAll.
     */
    private long dirtyFlags = -1L;
    public FormFieldBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills an array of 2 views located by their binding tags. includes and
        // viewIdIndexes are null because no view here is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdIndexes));
    }
    private FormFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[0]
            );
        this.formEdittext.setTag(null);
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the flag under the same lock that executeBindings takes, so a request made while
        // a rebind is running is not lost.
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
            // Returns true for any id and stores nothing, because no bound expression here reads a
            // variable.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and a field change never
        // triggers a rebind.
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
        // For example, after invalidateAll the local copy is 0x1, and 0x1 & 0x1 is nonzero, so the
        // typeface is applied. A second call with no invalidation in between reads 0 and does
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {

                DataBindingAdatpers.setTypeFace(this.formEdittext, "semi_bold");
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
