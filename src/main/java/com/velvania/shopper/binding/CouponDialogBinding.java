/*
 * Binds a dialog layout's views to typed fields. The public constructor has the data binding
 * library walk the root view into a seven-slot array, and the private constructor casts each slot
 * into the superclass fields. The layout has no variables and no observed fields, so a rebind only
 * clears a single dirty bit. That flag, guarded by synchronizing on the instance, tracks whether a
 * scheduled rebind has run yet.
 */
package com.velvania.shopper.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galnorel.bkmkitap.R;

public class CouponDialogBinding extends DiscountCouponDialogBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed here and is read
     * as the root frame.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final FrameLayout rootFrame;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.tv_title, 1);
        CouponDialogBinding.VIEWS_WITH_IDS.put(R.id.et_discount_coupon, 2);
        CouponDialogBinding.VIEWS_WITH_IDS.put(R.id.empty_view, 3);
        CouponDialogBinding.VIEWS_WITH_IDS.put(R.id.tv_cancel, 4);
        CouponDialogBinding.VIEWS_WITH_IDS.put(R.id.tv_apply, 5);
        CouponDialogBinding.VIEWS_WITH_IDS.put(R.id.img_icon, 6);
    }

    public CouponDialogBinding(final DataBindingComponent bindingComponent, final View root) {
        // 7 is the slot count: the root in slot 0 plus the six ids mapped above in slots 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, CouponDialogBinding.INCLUDES, CouponDialogBinding.VIEWS_WITH_IDS));
    }

    private CouponDialogBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (TextView)bindings[3], (EditText)bindings[2], (ImageView)bindings[6], (MaterialTextView)bindings[5], (MaterialTextView)bindings[4], (MaterialTextView)bindings[1]);
        this.rootFrame = (FrameLayout)bindings[0];
        (this.rootFrame).setTag(null);
        // The root frame's tag is cleared before setRootTag records this binding on the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with hasPendingBindings and executeBindings, which
        // read and clear the flag under the same monitor.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole rebind; afterwards
            // hasPendingBindings reports false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }
}
