/*
 * Binds a product card that observes one ProductItem. It shows or hides the extra area from the
 * item's favorite flag and applies typefaces to the card's texts and buttons. setItem registers
 * the item as local field 0, so property changes on it come back through onFieldChange to
 * onChangeItem. onChangeItem marks dirty bits, and the library then requests a rebind.
 * executeBindings reads and clears the bits under the lock and updates only what they cover. Bit
 * 0x1 means the item or all its properties changed, 0x2 means property id 12 changed, and 0x4
 * means a full invalidation.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductItemDetailBinding extends ProductItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.photo_frame_layout, 14);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.photo, 15);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.product_stock_status_text_view, 16);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.comment_rank_linear_layout, 17);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.comment_rank_rating_bar, 18);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.price_container, 19);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.select_variant_container_linear_layout, 20);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.single_size_linear_layout, 21);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.select_first_variant_linear_layout, 22);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.select_first_variant_image_view, 23);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.select_second_variant_linear_layout, 24);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.select_second_variant_image_view, 25);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.line, 26);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.delete_favorite, 27);
        sViewsWithIds.put(com.galnorel.bkmkitap.R.id.show_extra_area, 28);
    }
    
    /**
     * All bits are set before the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ProductItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    
    /**
     * Field id 0 stands for a change to every property of the item, so it sets the same bit as
     * replacing the item, while id 12 gets its own bit 0x2. Any other id returns false, which
     * tells the caller no rebind is needed.
     */
    private boolean onChangeItem(ProductItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, so pending 0x1 or 0x2 bits are
                // replaced. 0x4 still falls inside the 0x7 mask, so visibility is recomputed along
                // with the typefaces.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only one observable is registered, as local field 0, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((ProductItem) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ProductItem item = this.item;
        int visibility = 0;
        boolean productExtraAreaShow = false;
        // Any of the three bits means the visibility may be stale. With a null item the flag stays
        // false and the area is GONE. For example, setItem with an item whose flag is true sets
        // 0x1, which gives VISIBLE here.
        if ((dirtyFlags & 0x7L) != 0) {

            if (item != null) {
                productExtraAreaShow = item.getFavoriteExtraAreaShow();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (productExtraAreaShow) {
                        dirtyFlags |= 0x10L;
                } 
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            visibility = productExtraAreaShow ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            DataBindingAdatpers.setInitVisibility(this.extraAreaLayout, visibility);
        }
        // Typefaces depend on no item data, so they are reapplied only on invalidateAll. A plain
        // setItem sets only 0x1 and skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            DataBindingAdatpers.setTypeFace(this.addToCartButton, "bold");
            DataBindingAdatpers.setTypeFace(this.commentRankTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.discountTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.priceOldTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.priceTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.productNameTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.selectFirstVariantTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.selectSecondVariantTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.showProductButton, "bold");
            DataBindingAdatpers.setTypeFace(this.singleSizeTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.statusTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.titleTextView, "bold");
        }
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

    private ProductItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the slot used by updateRegistration(0, item). Arguments
        // follow the base constructor's parameter order. The root card is slot 0, and slots 14 to
        // 28 are the views found by id.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[28]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            );
        // Clears binding tags on the fourteen tag-found views, slots 0 to 13, before the root is
        // given this binding as its tag.
        this.addToCartButton.setTag(null);
        this.cardView.setTag(null);
        this.commentRankTextView.setTag(null);
        this.discountTextView.setTag(null);
        this.extraAreaLayout.setTag(null);
        this.priceOldTextView.setTag(null);
        this.priceTextView.setTag(null);
        this.productNameTextView.setTag(null);
        this.selectFirstVariantTextView.setTag(null);
        this.selectSecondVariantTextView.setTag(null);
        this.showProductButton.setTag(null);
        this.singleSizeTextView.setTag(null);
        this.statusTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(ProductItem item) {
        // Switches the listener at local field 0 to the new item before storing it, so later
        // property changes of this item reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under property id 6, then schedules the rebind that
        // applies bit 0x1.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

}
