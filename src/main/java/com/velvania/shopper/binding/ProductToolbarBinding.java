/*
 * Binds a coordinator screen layout holding an app bar, toolbar, back button and list to typed
 * fields, and sets the title text's typeface when a rebind runs. The public constructor has the
 * binding library map the root into six slots, and the private one passes them to the superclass
 * before tagging the root. invalidateAll raises bit 0x1 and schedules a rebind. executeBindings
 * snapshots and clears the flags under the instance lock, then applies the typeface only if that
 * bit was set.
 */
package com.velvania.shopper.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductToolbarBinding extends CoordinatorToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Ids map to slots 2 to 5; slot 0 holds the root layout and slot 1 the title text, and neither
     * is listed here.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;

    private long mDirtyFlags = -1L;

    static {
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.app_bar_layout, 2);
        ProductToolbarBinding.VIEWS_WITH_IDS.put(R.id.tool_bar, 3);
        ProductToolbarBinding.VIEWS_WITH_IDS.put(R.id.back_button, 4);
        ProductToolbarBinding.VIEWS_WITH_IDS.put(R.id.recycler_view, 5);
    }

    public ProductToolbarBinding(final DataBindingComponent bindingComponent, final View root) {
        // 6 is the slot count, covering indices 0 to 5 as cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, ProductToolbarBinding.INCLUDES, ProductToolbarBinding.VIEWS_WITH_IDS));
    }

    private ProductToolbarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order: slot 4 (back
        // button) comes before slot 5 (list) and slot 3 (toolbar).
        super(bindingComponent, root, 0, (CoordinatorLayout)bindings[0], (AppBarLayout)bindings[2], (MaterialButton)bindings[4], (RecyclerView)bindings[5], (Toolbar)bindings[3], (TextView)bindings[1]);
        (this.rootLayout).setTag(null);
        (this.titleText).setTag(null);
        // The root layout's and title's tags are cleared before the root is tagged with this
        // binding.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so every id is accepted and the value ignored.
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (the 0 passed to super), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags into a local lets the typeface call run outside the lock, while a
        // concurrent invalidateAll sets a fresh bit for the next pass.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: after the constructor's invalidateAll the flags are 0x1, so the typeface is
        // set; a later pass that finds the flags at 0 skips it.
        if ((mDirtyFlags & 0x1L) != 0x0L) {
            DataBindingAdatpers.setTypeFace(this.titleText, "semi_bold");
        }
    }
}
