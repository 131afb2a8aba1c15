/*
 * Binds a product review layout to CommentViewBinding. It has no variables; its only work is
 * setting typefaces on seven text views and one button. Thirteen views are collected. Slots 0 to 7
 * are found by binding tag, and slots 8 to 12 are found by the ids listed below. The root
 * LinearLayout and the button in slot 1 have no public field in the parent, so this class keeps
 * them privately so they can be styled. The constructor clears the tags on the tagged views and
 * calls invalidateAll; the next executeBindings then applies all the weights at once.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductReviewsBindingImpl extends CommentViewBinding  {

    @androidx.annotation.Nullable
    private static final IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewIdIndexes;
    static {
        viewIdIndexes = new SparseIntArray();
        // Five views are found by id and take slots 8 to 12. The tagged views fill slots 0 to 7.
        viewIdIndexes.put(R.id.see_all_linear_layout, 8);
        viewIdIndexes.put(R.id.see_all_comments_image_view, 9);
        viewIdIndexes.put(R.id.product_reviews_product_image_view, 10);
        viewIdIndexes.put(R.id.comment_rank_image_view, 11);
        viewIdIndexes.put(R.id.comments_recycler_view, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final Button mboundView1;

    private long dirtyFlags = -1L;
    public ProductReviewsBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Thirteen slots: 0 to 7 found by tag and 8 to 12 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIdIndexes));
    }
    private ProductReviewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eleven arguments follow CommentViewBinding's parameter order, so slots 0 and 1 are
        // not passed on and are taken just below.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (ImageView) bindings[10]
            , (TextView) bindings[5]
            , (ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tag of each view in slots 0 to 7 once it is held in a field. Views found by
        // id need no clearing.
        this.commentGivenDateTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.productReviewNameTextView.setTag(null);
        this.productReviewTextView.setTag(null);
        this.productServiceQualityTextView.setTag(null);
        this.seeUsernameTextView.setTag(null);
        this.seeUsernameTextView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so the styling below runs outside
            // the lock and each invalidation styles the views once.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                // Four views receive "bold" and three receive "semi_bold". Every one of them is
                // set on each pass where bit 0 is set.
                DataBindingAdatpers.setTypeFace(this.commentGivenDateTextView, "bold");
                DataBindingAdatpers.setTypeFace(this.mboundView1, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.productReviewNameTextView, "bold");
                DataBindingAdatpers.setTypeFace(this.productReviewTextView, "bold");
                DataBindingAdatpers.setTypeFace(this.productServiceQualityTextView, "bold");
                DataBindingAdatpers.setTypeFace(this.seeUsernameTextView, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.seeUsernameTextView2, "semi_bold");
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
