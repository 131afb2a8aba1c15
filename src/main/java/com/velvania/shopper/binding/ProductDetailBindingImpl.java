/*
 * Binds the product detail layout to one ProductItem: it maps the layout into a view array, casts
 * the entries into the base class fields, and on each pass sets button and container visibility
 * and the favorite icon from the item's flags, plus fixed typefaces and end icons on a full
 * rebind. Change notifications from the item and four included bindings arrive through
 * onFieldChange and set bits in mDirtyFlags; setProductItem and invalidateAll also set bits and
 * request a rebind. executeBindings snapshots and clears the flags, recomputes only the values
 * whose masks intersect them, then runs the included bindings. Lifecycle owner and invalidation
 * are forwarded to those included bindings.
 */
package com.velvania.shopper.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;
import com.galnorel.bkmkitap.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.DataBindingAdatpers;

/**
 * Binding for the product detail layout. Bits 0x1 to 0x400 of mDirtyFlags mark what changed, 0x800
 * marks a full rebind, and higher bits are only set during executeBindings.
 */
public class ProductDetailBindingImpl extends ProductDetailBinding {

    /**
     * Both tables are built once per class and shared by every instance; mapBindings reads them to
     * know which array index each included binding and each id-only view goes to.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * rootLayout is bindings[0], the outer view of the layout; the constructor only clears its
     * mapping tag.
     */
    private final LinearLayout rootLayout;

    /**
     * titleView, subtitleView, priceView and discountView come from indexes 11, 13, 15 and 17 and
     * are written only in the 0x800 block, each getting the medium typeface.
     */
    private final TextView titleView;

    private final TextView subtitleView;

    private final TextView priceView;

    private final TextView discountView;

    private final LinearLayout commentContainer;

    /**
     * Starts at -1 so every bit is set until invalidateAll narrows it to 0x800 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // 81 is the binding array size, and indexes 0 to 80 are in use. It must match the count
        // passed to mapBindings in the public constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(81);
        // Slot 26 is the container of product_detail_rich_bar; the child binding lands at index
        // 35, which the constructor casts to ProfileMenuBinding.
        INCLUDES.setIncludes(26, new String[] { "product_detail_rich_bar" }, new int[] { 35 },
                new int[] { R.layout.product_detail_rich_bar });
        // Slot 27 is commentContainer, and its included product_detail_comment_view binding lands
        // at index 36, cast to CommentViewBinding.
        INCLUDES.setIncludes(27, new String[] { "product_detail_comment_view" }, new int[] { 36 },
                new int[] { R.layout.product_detail_comment_view });
        // Slot 34 holds two included layouts, placed at indexes 37 and 38. The string, index and
        // layout arrays must stay the same length and in the same order.
        INCLUDES.setIncludes(34, new String[] { "price_bar", "price_bar_with_count" }, new int[] { 37, 38 },
                new int[] { R.layout.price_bar, R.layout.price_bar_with_count });
        VIEWS_WITH_IDS = new SparseIntArray();
        // Views with ids but no binding expressions are mapped from index 39 upward, after the 39
        // expression and include slots (0 to 38).
        VIEWS_WITH_IDS.put(R.id.product_content_layout, 39);
        VIEWS_WITH_IDS.put(R.id.all_screen, 40);
        VIEWS_WITH_IDS.put(R.id.container_linear, 41);
        VIEWS_WITH_IDS.put(R.id.picture_container, 42);
        VIEWS_WITH_IDS.put(R.id.view_pager, 43);
        VIEWS_WITH_IDS.put(R.id.pagerIndicator, 44);
        VIEWS_WITH_IDS.put(R.id.product_title_bar, 45);
        VIEWS_WITH_IDS.put(R.id.product_running_out_linear_layout, 46);
        VIEWS_WITH_IDS.put(R.id.delivery_time_textview, 47);
        VIEWS_WITH_IDS.put(R.id.extra_webview_container, 48);
        VIEWS_WITH_IDS.put(R.id.extra_webview_row, 49);
        VIEWS_WITH_IDS.put(R.id.hide_price_description_container, 50);
        VIEWS_WITH_IDS.put(R.id.recycler_view_product_filter, 51);
        VIEWS_WITH_IDS.put(R.id.opportunity_counter_parent_layout, 52);
        VIEWS_WITH_IDS.put(R.id.opportunity_counter_layout, 53);
        VIEWS_WITH_IDS.put(R.id.missed_the_opportunity_layout, 54);
        VIEWS_WITH_IDS.put(R.id.showcase_variant_container, 55);
        VIEWS_WITH_IDS.put(R.id.showcase_variant_count, 56);
        VIEWS_WITH_IDS.put(R.id.showcase_variant_color_line, 57);
        VIEWS_WITH_IDS.put(R.id.showcase_variant_recyclerview, 58);
        VIEWS_WITH_IDS.put(R.id.feature1_container, 59);
        VIEWS_WITH_IDS.put(R.id.feature1_line, 60);
        VIEWS_WITH_IDS.put(R.id.select_size_layout, 61);
        VIEWS_WITH_IDS.put(R.id.select_size_arrow, 62);
        VIEWS_WITH_IDS.put(R.id.feature1_recyclerview, 63);
        VIEWS_WITH_IDS.put(R.id.feature2_container, 64);
        VIEWS_WITH_IDS.put(R.id.feature2_line, 65);
        VIEWS_WITH_IDS.put(R.id.select_size_layout2, 66);
        VIEWS_WITH_IDS.put(R.id.select_size2_arrow, 67);
        VIEWS_WITH_IDS.put(R.id.feature2_recyclerview, 68);
        VIEWS_WITH_IDS.put(R.id.select_product_quantity_customization_container, 69);
        VIEWS_WITH_IDS.put(R.id.product_unit_view, 70);
        VIEWS_WITH_IDS.put(R.id.select_product_quantity_linear_layout, 71);
        VIEWS_WITH_IDS.put(R.id.product_quantity_arrow_image_view, 72);
        VIEWS_WITH_IDS.put(R.id.personalization_layout, 73);
        VIEWS_WITH_IDS.put(R.id.personalization_recyclerview, 74);
        VIEWS_WITH_IDS.put(R.id.showcase_recycler_view, 75);
        VIEWS_WITH_IDS.put(R.id.empty_layout, 76);
        VIEWS_WITH_IDS.put(R.id.sad_icon, 77);
        VIEWS_WITH_IDS.put(R.id.tool_bar_detail, 78);
        VIEWS_WITH_IDS.put(R.id.back_button, 79);
        // Index 80 is the last slot of the 81-entry array; another id-only view would take index
        // 81 and need the size raised to 82 here and in mapBindings.
        VIEWS_WITH_IDS.put(R.id.price_bar_container_line, 80);
    }

    public ProductDetailBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The mapped array is indexed by the slot numbers set in the static block. Changing a slot
        // number requires changing the matching cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 81, ProductDetailBindingImpl.INCLUDES, ProductDetailBindingImpl.VIEWS_WITH_IDS));
    }

    /**
     * Included layouts arrive as binding objects: index 35 as ProfileMenuBinding, 36 as
     * CommentViewBinding, 37 as PriceBarBinding and 38 as SpecialDiscountBinding, matching the
     * include slots in the static block.
     */
    private ProductDetailBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 5 is the number of observable fields (local ids 0 to 4 in onFieldChange). Each cast
        // must match the view type the layout holds at that index, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 5, (NestedScrollView)bindings[40], (ImageView)bindings[79], (Button)bindings[28], (Button)bindings[29], (TextView)bindings[8], (Button)bindings[30], (CommentViewBinding)bindings[36], (LinearLayout)bindings[41], (TextView)bindings[10], (MaterialTextView)bindings[47], (RelativeLayout)bindings[76], (LinearLayout)bindings[48], (WebView)bindings[49], (ImageView)bindings[33], (RelativeLayout)bindings[59], (View)bindings[60], (RecyclerView)bindings[63], (TextView)bindings[20], (RelativeLayout)bindings[64], (View)bindings[65], (RecyclerView)bindings[68], (TextView)bindings[22], (LinearLayout)bindings[7], (TextView)bindings[6], (LinearLayout)bindings[50], (TextView)bindings[12], (Button)bindings[31], (TextView)bindings[14], (LinearLayout)bindings[54], (TextView)bindings[18], (TextView)bindings[1], (LinearLayout)bindings[53], (LinearLayout)bindings[52], (TextView)bindings[9], (WormDotsIndicator)bindings[44], (LinearLayout)bindings[73], (RecyclerView)bindings[74], (ConstraintLayout)bindings[42], (PriceBarBinding)bindings[37], (LinearLayout)bindings[34], (View)bindings[80], (SpecialDiscountBinding)bindings[38], (RelativeLayout)bindings[39], (ImageView)bindings[72], (TextView)bindings[25], (TextView)bindings[24], (LinearLayout)bindings[46], (TextView)bindings[5], (LinearLayout)bindings[45], (View)bindings[70], (RecyclerView)bindings[51], (ProfileMenuBinding)bindings[35], (LinearLayout)bindings[26], (TextView)bindings[2], (TextView)bindings[3], (ImageView)bindings[77], (TextView)bindings[16], (RelativeLayout)bindings[69], (LinearLayout)bindings[71], (TextView)bindings[21], (TextView)bindings[23], (ImageView)bindings[67], (ImageView)bindings[62], (LinearLayout)bindings[61], (LinearLayout)bindings[66], (ImageView)bindings[32], (RecyclerView)bindings[75], (View)bindings[57], (LinearLayout)bindings[55], (TextView)bindings[56], (RecyclerView)bindings[58], (TextView)bindings[19], (TextView)bindings[4], (RelativeLayout)bindings[78], (ViewPager2)bindings[43]);
        // Clearing the tags prevents the layout tags used for mapping from being read as view data
        // later.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.priceText.setTag(null);
        this.tertiaryButton.setTag(null);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.countText.setTag(null);
        this.ratingText.setTag(null);
        this.priceLayout.setTag(null);
        this.discountText.setTag(null);
        this.shippingText.setTag(null);
        this.submitButton.setTag(null);
        // These views are fields of this class, not of ProductDetailBinding, so they are cast and
        // assigned here after the super call.
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[11];
        this.titleView.setTag(null);
        this.subtitleView = (TextView)bindings[13];
        this.subtitleView.setTag(null);
        this.priceView = (TextView)bindings[15];
        this.priceView.setTag(null);
        this.discountView = (TextView)bindings[17];
        this.discountView.setTag(null);
        this.commentContainer = (LinearLayout)bindings[27];
        this.commentContainer.setTag(null);
        this.reviewText.setTag(null);
        this.questionText.setTag(null);
        this.answerText.setTag(null);
        this.warrantyText.setTag(null);
        this.footerLayout.setTag(null);
        this.shareText.setTag(null);
        this.compareText.setTag(null);
        this.installmentText.setTag(null);
        this.favoriteLayout.setTag(null);
        this.favoriteText.setTag(null);
        this.cartText.setTag(null);
        this.sellerText.setTag(null);
        this.bundleText.setTag(null);
        this.bundlePriceText.setTag(null);
        this.returnImage.setTag(null);
        this.stockText.setTag(null);
        this.deliveryText.setTag(null);
        // setRootTag links the root view back to this binding so a lookup from the view returns
        // it.
        this.setRootTag(root);
        // Sets the dirty flags to 0x800 and schedules the first full bind.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any partial flags, because 0x800 alone passes
            // every mask check in executeBindings.
            this.mDirtyFlags = 2048L;
        }
        // Included bindings keep their own dirty state, so each one is invalidated separately.
        this.reviewsBinding.invalidateAll();
        this.includedBinding.invalidateAll();
        this.specialDiscountBinding.invalidateAll();
        this.specialDiscountContent.invalidateAll();
        // The rebind is requested only after all four included bindings are invalidated, so the
        // pass it schedules finds every pending flag already set.
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // productItem has no variable id in this app; it is set through setProductItem only.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the flag read is locked. The included bindings are then checked outside the lock.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checks stop at the first pending child; false comes back only when this binding's flags
        // are 0 and all four children report nothing pending. Bits 0x1, 0x2, 0x4 and 0x10, which
        // no mask in executeBindings tests, still make this return true.
        if (this.reviewsBinding.hasPendingBindings()) {
            return true;
        }
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        if (this.specialDiscountBinding.hasPendingBindings()) {
            return true;
        }
        if (this.specialDiscountContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        // Local field ids follow the registration order: 3 is the ProductItem from setProductItem,
        // and the others are the included bindings.
        switch (localFieldId) {
            case 0: {
                return this.onChangePriceBarWithCountBinding((SpecialDiscountBinding)o, fieldId);
            }
            case 1: {
                return this.onChangeRichBarBinding((ProfileMenuBinding)o, fieldId);
            }
            case 2: {
                return this.onChangePriceBarBinding((PriceBarBinding)o, fieldId);
            }
            case 3: {
                return this.onChangeItem((ProductItem)o, fieldId);
            }
            case 4: {
                return this.onChangeCommentViewBinding((CommentViewBinding)o, fieldId);
            }
            // An unknown local id sets no bit and returns false, so it triggers no rebind.
            default: {
                return false;
            }
        }
    }

    private boolean onChangePriceBarWithCountBinding(final SpecialDiscountBinding priceBarWithCount, final int fieldId) {
        // Field id 0 means the whole object changed. Each source has its own bit, from 0x1 to
        // 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // Any other field id returns false. No mask in executeBindings tests 0x1, so the pass this
        // bit causes writes no parent view and ends by executing the included bindings.
        return false;
    }

    /**
     * Sets 0x2 only on a whole-object change; like 0x1, it writes no parent view and only leads to
     * the included bindings being executed.
     */
    private boolean onChangeRichBarBinding(final ProfileMenuBinding richBar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4 only on a whole-object change; no view of this class depends on it directly.
     */
    private boolean onChangePriceBarBinding(final PriceBarBinding priceBar, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 0 sets 0x8, which every mask in executeBindings includes, so it refreshes all
     * item-driven views. Each other field id sets one narrower bit, for example 13 sets 0x20 for
     * the features container.
     */
    private boolean onChangeItem(final ProductItem item, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        // Field 11 sets 0x40, which only the favorite mask 0x848 contains, so it refreshes the
        // toolbar favorite icon and reviewsBinding's expanded state.
        if (fieldId == 11) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        // Field 19 sets 0x80, part of 0x888 only, so it recomputes descriptionButtonVisibility and
        // updates primaryButton.
        if (fieldId == 19) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        // Field 20 sets 0x100, part of 0x908 only, which drives secondaryButton through
        // documentButtonVisibility.
        if (fieldId == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        // Field 18 sets 0x200, part of 0xA08 only, which drives tertiaryButton through
        // paymentMethodsButtonVisibility.
        if (fieldId == 18) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        // Field 17 sets 0x400, part of 0xC08 only, which drives submitButton through
        // commentsButtonVisibility.
        if (fieldId == 17) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        // Any other field id of the item sets no bit and returns false, so it does not cause a
        // rebind.
        return false;
    }

    /**
     * Sets 0x10 only on a whole-object change of the comment binding; no mask in executeBindings
     * tests it.
     */
    private boolean onChangeCommentViewBinding(final CommentViewBinding commentViewBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Forwarding the owner lets the four included bindings observe LiveData against the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.reviewsBinding.setLifecycleOwner(lifecycleOwner);
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
        this.specialDiscountBinding.setLifecycleOwner(lifecycleOwner);
        this.specialDiscountContent.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Passing null unregisters the previous item; the next pass then treats every item flag as
     * false, so the five visibilities become GONE and favoriteActive is false.
     */
    @Override
    public void setProductItem(final ProductItem productItem) {
        // Registering under local id 3 routes change notifications from the new item to
        // onChangeItem and drops the listener on the previous item.
        this.updateRegistration(3, productItem);
        // The field is assigned before the flag and the rebind request, so executeBindings, which
        // reads this.productItem, sees the new item.
        this.productItem = productItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        // 6 is the property id passed to notifyPropertyChanged, as used here.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Worked examples: after invalidateAll the flags are 0x800, which hits every mask, so all six
     * values are computed and every setter runs. After onChangeItem with field 17 the flags are
     * 0x400; of the value masks only 0xC08 matches, so only the comments visibility is read and
     * only submitButton.setVisibility runs.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and then cleared under the lock, so changes made during the bind
        // set fresh bits for the next pass.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reading the field once into a local means every getter in this pass uses the same item
        // even if setProductItem replaces it meanwhile.
        final ProductItem productItem = this.productItem;
        // Each value pairs with one mask: features 0x828, comments 0xC08, description 0x888,
        // document 0x908, favorite 0x848, payment methods 0xA08; a value is read from the item
        // only when its mask matches.
        int paymentMethodsButtonVisibility;
        int featuresContainerVisibility;
        int commentsButtonVisibility;
        int descriptionButtonVisibility;
        int documentButtonVisibility;
        boolean favoriteActive;
        // 0xFE8 is the union of all item bits (0x8, 0x20 through 0x400) and 0x800. If none are
        // set, the locals below keep defaults and no setter that uses them runs.
        if ((0xFE8L & mDirtyFlags) != 0x0L) {
            // A null item hides every button this block controls.
            paymentMethodsButtonVisibility = View.GONE;
            // 0x828 means full rebind, whole item, or field 13.
            if ((mDirtyFlags & 0x828L) != 0x0L) {
                boolean featuresContainerActive;
                if (productItem != null) {
                    featuresContainerActive = productItem.getFeaturesContainerActive();
                } else {
                    featuresContainerActive = false;
                }
                if ((mDirtyFlags & 0x828L) != 0x0L) {
                    if (featuresContainerActive) {
                        // Bits 0x1000 and up are set only on the local copy and read nowhere else,
                        // so they have no effect on this pass.
                        mDirtyFlags |= 0x8000L;
                    }
                    else {
                        mDirtyFlags |= 0x4000L;
                    }
                }
                if (featuresContainerActive) {
                    featuresContainerVisibility = View.VISIBLE;
                }
                else {
                    featuresContainerVisibility = View.GONE;
                }
            }
            else {
                // Placeholder when 0x828 is clear; priceLayout.setVisibility is guarded by that
                // same mask, so this value is not applied.
                featuresContainerVisibility = View.VISIBLE;
            }
            if ((mDirtyFlags & 0xC08L) != 0x0L) {
                boolean openCommentsButtonActive;
                if (productItem != null) {
                    openCommentsButtonActive = productItem.getOpenCommentsButtonActive();
                }
                else {
                    openCommentsButtonActive = false;
                }
                if ((mDirtyFlags & 0xC08L) != 0x0L) {
                    if (openCommentsButtonActive) {
                        mDirtyFlags |= 0x2000L;
                    }
                    else {
                        mDirtyFlags |= 0x1000L;
                    }
                }
                if (openCommentsButtonActive) {
                    commentsButtonVisibility = View.VISIBLE;
                }
                else {
                    commentsButtonVisibility = View.GONE;
                }
            }
            else {
                commentsButtonVisibility = View.VISIBLE;
            }
            if ((mDirtyFlags & 0x888L) != 0x0L) {
                boolean openProductDescriptionButtonActive;
                if (productItem != null) {
                    openProductDescriptionButtonActive = productItem.getOpenProductDescriptionButtonActive();
                }
                else {
                    openProductDescriptionButtonActive = false;
                }
                if ((mDirtyFlags & 0x888L) != 0x0L) {
                    if (openProductDescriptionButtonActive) {
                        mDirtyFlags |= 0x80000L;
                    }
                    else {
                        mDirtyFlags |= 0x40000L;
                    }
                }
                if (openProductDescriptionButtonActive) {
                    descriptionButtonVisibility = View.VISIBLE;
                }
                else {
                    descriptionButtonVisibility = View.GONE;
                }
            }
            else {
                descriptionButtonVisibility = View.VISIBLE;
            }
            if ((mDirtyFlags & 0x908L) != 0x0L) {
                boolean openProductDocumentButtonActive;
                if (productItem != null) {
                    openProductDocumentButtonActive = productItem.getOpenProductDocumentButtonActive();
                }
                else {
                    openProductDocumentButtonActive = false;
                }
                if ((mDirtyFlags & 0x908L) != 0x0L) {
                    if (openProductDocumentButtonActive) {
                        mDirtyFlags |= 0x20000L;
                    }
                    else {
                        mDirtyFlags |= 0x10000L;
                    }
                }
                if (openProductDocumentButtonActive) {
                    documentButtonVisibility = View.VISIBLE;
                }
                else {
                    documentButtonVisibility = View.GONE;
                }
            }
            else {
                documentButtonVisibility = View.VISIBLE;
            }
            // A null item or an untouched favorite field leaves favoriteActive false.
            if ((mDirtyFlags & 0x848L) != 0x0L && productItem != null) {
                favoriteActive = productItem.getFavoriteActive();
            }
            else {
                favoriteActive = false;
            }
            if ((mDirtyFlags & 0xA08L) != 0x0L) {
                boolean openPaymentMethodsButtonActive;
                if (productItem != null) {
                    openPaymentMethodsButtonActive = productItem.getOpenPaymentMethodsButtonActive();
                }
                else {
                    openPaymentMethodsButtonActive = false;
                }
                if ((mDirtyFlags & 0xA08L) != 0x0L) {
                    if (openPaymentMethodsButtonActive) {
                        mDirtyFlags |= 0x200000L;
                    }
                    else {
                        mDirtyFlags |= 0x100000L;
                    }
                }
                // There is no else branch: the GONE assigned at the top of the block stays when
                // the flag is false or the item is null.
                if (openPaymentMethodsButtonActive) {
                    paymentMethodsButtonVisibility = View.VISIBLE;
                }
            }
            else {
                // Reached when 0xA08 is clear; tertiaryButton is then left untouched this pass.
                paymentMethodsButtonVisibility = View.VISIBLE;
            }
        }
        else {
            // These defaults are never applied, because each setter below is guarded by a mask
            // inside 0xFE8.
            descriptionButtonVisibility = View.VISIBLE;
            featuresContainerVisibility = View.VISIBLE;
            commentsButtonVisibility = View.VISIBLE;
            paymentMethodsButtonVisibility = View.VISIBLE;
            documentButtonVisibility = View.VISIBLE;
            favoriteActive = false;
        }
        // Bit 0x800 is set by invalidateAll and applies the static typefaces and icons.
        if ((mDirtyFlags & 0x800L) != 0x0L) {
            // End icons are loaded through AppCompatResources with each view's own context, so
            // vector drawables resolve the same way on every supported API level.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.primaryButton, AppCompatResources.getDrawable(this.primaryButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.primaryButton, "semi_bold");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.secondaryButton, AppCompatResources.getDrawable(this.secondaryButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.secondaryButton, "semi_bold");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.priceText, AppCompatResources.getDrawable(this.priceText.getContext(), R.drawable.ic_chevron_right_grey_24));
            DataBindingAdatpers.setTypeFace(this.priceText, "bold");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tertiaryButton, AppCompatResources.getDrawable(this.tertiaryButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.tertiaryButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.titleText, "medium");
            DataBindingAdatpers.setTypeFace(this.countText, "bold");
            DataBindingAdatpers.setTypeFace(this.ratingText, "bold");
            DataBindingAdatpers.setTypeFace(this.discountText, "bold");
            DataBindingAdatpers.setTypeFace(this.shippingText, "medium");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.submitButton, AppCompatResources.getDrawable(this.submitButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.submitButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.titleView, "medium");
            DataBindingAdatpers.setTypeFace(this.subtitleView, "medium");
            DataBindingAdatpers.setTypeFace(this.priceView, "medium");
            DataBindingAdatpers.setTypeFace(this.discountView, "medium");
            DataBindingAdatpers.setTypeFace(this.reviewText, "medium");
            DataBindingAdatpers.setTypeFace(this.questionText, "medium");
            // These tag adapter calls, like the typefaces around them, take fixed arguments and
            // run only on a full rebind, never in response to an item change.
            DataBindingAdatpers.setNewTag(this.answerText, 0);
            DataBindingAdatpers.setTypeFace(this.answerText, "bold");
            DataBindingAdatpers.setTypeFace(this.warrantyText, "medium");
            DataBindingAdatpers.setTypeFace(this.shareText, "bold");
            DataBindingAdatpers.setTypeFace(this.compareText, "bold");
            DataBindingAdatpers.setTypeFace(this.installmentText, "medium");
            DataBindingAdatpers.setS1Tag(this.favoriteText, 0);
            DataBindingAdatpers.setTypeFace(this.favoriteText, "bold");
            DataBindingAdatpers.setS2Tag(this.cartText, 0);
            DataBindingAdatpers.setTypeFace(this.cartText, "bold");
            DataBindingAdatpers.setTypeFace(this.sellerText, "medium");
            DataBindingAdatpers.setTypeFace(this.bundleText, "bold");
            DataBindingAdatpers.setTypeFace(this.bundlePriceText, "bold");
            DataBindingAdatpers.setTagCustomIcon(this.returnImage, "share");
            DataBindingAdatpers.setTypeFace(this.stockText, "bold");
            DataBindingAdatpers.setTypeFace(this.deliveryText, "bold");
        }
        if ((mDirtyFlags & 0x888L) != 0x0L) {
            // The masks here must match the ones used to compute each value, so a view is updated
            // only when its source bit or the item as a whole changed.
            this.primaryButton.setVisibility(descriptionButtonVisibility);
        }
        if ((mDirtyFlags & 0x908L) != 0x0L) {
            this.secondaryButton.setVisibility(documentButtonVisibility);
        }
        if ((mDirtyFlags & 0xA08L) != 0x0L) {
            this.tertiaryButton.setVisibility(paymentMethodsButtonVisibility);
        }
        if ((mDirtyFlags & 0x848L) != 0x0L) {
            // favoriteActive is false whenever the item is null or 0x848 is clear, so the icon and
            // reviewsBinding receive false in those cases.
            DataBindingAdatpers.setToolbarFavoriteIcon(this.thumbnailImage, favoriteActive);
            // The favorite state goes both to the toolbar icon and to the included binding.
            this.reviewsBinding.setExpanded(favoriteActive);
        }
        if ((mDirtyFlags & 0x828L) != 0x0L) {
            // priceLayout is the view whose visibility follows getFeaturesContainerActive.
            this.priceLayout.setVisibility(featuresContainerVisibility);
        }
        if ((mDirtyFlags & 0xC08L) != 0x0L) {
            // submitButton follows getOpenCommentsButtonActive, not a comments field of the
            // layout.
            this.submitButton.setVisibility(commentsButtonVisibility);
        }
        // Included bindings run after the parent, so values pushed down in the same pass are
        // applied now.
        ViewDataBinding.executeBindingsOn(this.reviewsBinding);
        ViewDataBinding.executeBindingsOn(this.includedBinding);
        ViewDataBinding.executeBindingsOn(this.specialDiscountBinding);
        ViewDataBinding.executeBindingsOn(this.specialDiscountContent);
    }
}
