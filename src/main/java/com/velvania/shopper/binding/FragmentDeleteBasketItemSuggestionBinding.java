/*
 * Maps the root LinearLayout and four child views with ids, passes the children to
 * DeleteBasketItemSuggestionBinding and keeps the root for itself. There are no variables or
 * observed fields. mDirtyFlags carries one bit that invalidateAll sets, hasPendingBindings reports
 * and executeBindings clears.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

/**
 * Binds fragment_delete_basket_item_suggestion.xml. The layout has no binding expressions, so a
 * pass only clears the flags.
 */
public class FragmentDeleteBasketItemSuggestionBinding extends DeleteBasketItemSuggestionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_name_text, 1);
        sViewsWithIds.put(R.id.remove_button, 2);
        sViewsWithIds.put(R.id.favorite_button, 3);
        // These ids take slots 1 to 4 and the root takes slot 0, so mapBindings is asked for five
        // slots.
        sViewsWithIds.put(R.id.cancel_button, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * -1L marks every bit dirty until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeleteBasketItemSuggestionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDeleteBasketItemSuggestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the views in this order: cancel_button (slot 4), favorite_button
        // (slot 3), product_name_text (slot 1), remove_button (slot 2). Reordering these arguments
        // would hand the wrong view to each parent parameter.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested only once the views and root tag are in
        // place.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
