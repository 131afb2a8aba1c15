/*
 * Binds the price_bar_with_count layout, which has no binding expressions. The public constructor
 * maps the layout into an array of eight views; the private one hands indexes 1 to 7 to
 * SpecialDiscountBinding and keeps index 0, the root LinearLayout, for itself. mDirtyFlags only
 * records whether a bind is pending: invalidateAll sets 0x1, hasPendingBindings reports it, and
 * executeBindings clears it without writing to any view.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

/**
 * Binds price_bar_with_count, included by the product detail screen. It has no variables.
 */
public class PriceBarWithCountBinding extends SpecialDiscountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The values are positions in the mapBindings array and must match the casts in the
        // private constructor; 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price_count_container, 1);
        sViewsWithIds.put(R.id.price_count_title_text, 2);
        sViewsWithIds.put(R.id.price_count_value_text, 3);
        sViewsWithIds.put(R.id.price_count_subtitle_text, 4);
        sViewsWithIds.put(R.id.price_count_footer_text, 5);
        sViewsWithIds.put(R.id.price_count_content_layout, 6);
        sViewsWithIds.put(R.id.price_count_content_web_view, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public PriceBarWithCountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root at index 0 plus the seven id-mapped views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PriceBarWithCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 leaves no slots for observables, so no change notification can
        // reach onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.webkit.WebView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after the root view and root tag are set, so the bind it
        // schedules sees a fully built binding.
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
        // Returning false tells the framework no rebind is needed for the notification.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass: there is nothing to write to the
        // views, and hasPendingBindings returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
