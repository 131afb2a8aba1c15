/*
 * Wraps one inflated comment row so that its five child views can be reached as typed fields. The
 * public constructor has mapBindings walk the root's view tree into a six-slot array, and the
 * private constructor casts each slot into its field. The layout declares no expressions, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a dirty flag and
 * never touch a view.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

/**
 * Binds item_product_detail_comment, one comment row. It has no variables; CommentListAdapter
 * fills every view itself.
 */
public class ItemProductDetailCommentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each layout id maps to its slot in the array that mapBindings fills. Slot 0 always holds
        // the root, so comment_text lands in slot 5 and is read back as commentText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.rating_bar, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.comment_text, 5);
    }

    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView titleText;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with the
     * single bit 0x1 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemProductDetailCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root plus the five ids listed above. It must grow with
        // every id added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemProductDetailCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Nothing is registered, so onFieldChange
        // never triggers a rebind.
        super(bindingComponent, root, 0);
        this.commentText = (android.widget.TextView) bindings[5];
        this.dateText = (android.widget.TextView) bindings[4];
        this.nameText = (android.widget.TextView) bindings[3];
        this.ratingBar = (android.widget.RatingBar) bindings[2];
        this.titleText = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass, so hasPendingBindings reports true
        // until executeBindings runs.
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
        // Always false, because no observable is registered that could report a change to this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock that invalidateAll uses. The value is not
        // used afterwards because there are no expressions to evaluate.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
