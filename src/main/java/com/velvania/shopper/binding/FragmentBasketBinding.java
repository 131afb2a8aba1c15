/*
 * Maps the basket screen's layout into 43 public view fields and nothing else: the root and 42
 * id-bearing views are looked up once in the constructor, and BasketFragment then reads and
 * changes those views itself. There are no variables and no observed fields, so the data-binding
 * machinery only runs a pass that clears one flag. Adding or renaming a view means keeping three
 * places in step: the slot number in sViewsWithIds, the field, and the cast in the constructor.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;

/**
 * Binds fragment_basket.xml for BasketFragment, which uses this class itself: toolbar, cart list
 * and widgets, price rows, Hopi rows, login prompt, checkout web view and bottom bar. The layout
 * has no binding expressions, so a pass only clears the flags.
 */
public class FragmentBasketBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets a slot from 1 to 42, and the constructor reads bindings[n] by the same
        // numbers; slot 0 is the root, which mapBindings fills without an id entry.
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.empty_cart, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.empty_cart_linear_layout, 5);
        sViewsWithIds.put(R.id.empty_cart_image_view, 6);
        sViewsWithIds.put(R.id.free_shipping_limit_linear_layout, 7);
        // Slot 8 is a WebView of its own, separate from web_view in slot 37 and its container at
        // 36.
        sViewsWithIds.put(R.id.free_shipping_limit_web_view, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        // Three RecyclerViews occupy slots 9, 10 and 35; this class sets no adapter or layout
        // manager on any of them.
        sViewsWithIds.put(R.id.recycler_view_widget1, 10);
        // Slots 11 to 20 are the hopi_ views: five LinearLayouts (11, 12, 13, 17, 19) and five
        // TextViews.
        sViewsWithIds.put(R.id.hopi_layout, 11);
        sViewsWithIds.put(R.id.hopi_signin_layout, 12);
        sViewsWithIds.put(R.id.hopi_change_or_remove_layout, 13);
        sViewsWithIds.put(R.id.hopi_campaign_name, 14);
        sViewsWithIds.put(R.id.hopi_change_campaign, 15);
        sViewsWithIds.put(R.id.hopi_remove_campaign, 16);
        sViewsWithIds.put(R.id.hopi_coin_amount_layout, 17);
        sViewsWithIds.put(R.id.hopi_coin_amount, 18);
        sViewsWithIds.put(R.id.hopi_coin_benefit_total_layout, 19);
        sViewsWithIds.put(R.id.hopi_coin_benefit_total, 20);
        // Slots 21 to 31 are price views: price_cart at 21 alone, then five pairs of a
        // LinearLayout at an even slot followed by a TextView.
        sViewsWithIds.put(R.id.price_cart, 21);
        sViewsWithIds.put(R.id.cargo_layout, 22);
        sViewsWithIds.put(R.id.cargo_price, 23);
        sViewsWithIds.put(R.id.coupon_layout, 24);
        sViewsWithIds.put(R.id.coupon_text, 25);
        sViewsWithIds.put(R.id.campaign_layout, 26);
        sViewsWithIds.put(R.id.campaign_discount, 27);
        sViewsWithIds.put(R.id.personalization_layout, 28);
        sViewsWithIds.put(R.id.price_personalization, 29);
        sViewsWithIds.put(R.id.gift_price_layout, 30);
        sViewsWithIds.put(R.id.price_gift_package, 31);
        sViewsWithIds.put(R.id.need_login_or_empty_container, 32);
        sViewsWithIds.put(R.id.need_login_or_empty_text_view, 33);
        sViewsWithIds.put(R.id.login_button, 34);
        sViewsWithIds.put(R.id.recycler_view_widget2, 35);
        sViewsWithIds.put(R.id.web_view_container, 36);
        sViewsWithIds.put(R.id.web_view, 37);
        sViewsWithIds.put(R.id.frame_layout, 38);
        sViewsWithIds.put(R.id.progress_bar, 39);
        sViewsWithIds.put(R.id.bottom_linear, 40);
        sViewsWithIds.put(R.id.price_general, 41);
        sViewsWithIds.put(R.id.buy_button, 42);
    }

    /**
     * The root, from slot 0; the fields below are in alphabetical order, not slot order, so look
     * up each slot in sViewsWithIds.
     */
    @NonNull
    public final FrameLayout basketRootLayout;

    @NonNull
    public final LinearLayout bottomLinear;

    @NonNull
    public final Button buyButton;

    @NonNull
    public final TextView campaignDiscount;

    @NonNull
    public final LinearLayout campaignLayout;

    @NonNull
    public final LinearLayout cargoLayout;

    @NonNull
    public final TextView cargoPrice;

    @NonNull
    public final LinearLayout couponLayout;

    @NonNull
    public final TextView couponText;

    @NonNull
    public final TextView emptyCart;

    @NonNull
    public final ImageView emptyCartImageView;

    @NonNull
    public final LinearLayout emptyCartLinearLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout freeShippingLimitLinearLayout;

    @NonNull
    public final WebView freeShippingLimitWebView;

    @NonNull
    public final LinearLayout giftPriceLayout;

    @NonNull
    public final TextView hopiCampaignName;

    @NonNull
    public final TextView hopiChangeCampaign;

    @NonNull
    public final LinearLayout hopiChangeOrRemoveLayout;

    @NonNull
    public final TextView hopiCoinAmount;

    @NonNull
    public final LinearLayout hopiCoinAmountLayout;

    @NonNull
    public final TextView hopiCoinBenefitTotal;

    @NonNull
    public final LinearLayout hopiCoinBenefitTotalLayout;

    @NonNull
    public final LinearLayout hopiLayout;

    @NonNull
    public final TextView hopiRemoveCampaign;

    @NonNull
    public final LinearLayout hopiSigninLayout;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final LinearLayout needLoginOrEmptyContainer;

    @NonNull
    public final TextView needLoginOrEmptyTextView;

    @NonNull
    public final LinearLayout personalizationLayout;

    @NonNull
    public final TextView priceCart;

    @NonNull
    public final TextView priceGeneral;

    @NonNull
    public final TextView priceGiftPackage;

    @NonNull
    public final TextView pricePersonalization;

    /**
     * Slot 39; nothing in this class shows or hides it, since no binding expression touches it.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerViewWidget1;

    @NonNull
    public final RecyclerView recyclerViewWidget2;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Slot 37, beside webViewContainer at 36; this class applies no settings to it.
     */
    @NonNull
    public final WebView webView;

    @NonNull
    public final FrameLayout webViewContainer;

    /**
     * Single bit 0x1; the -1 start is replaced by invalidateAll in the constructor, and
     * hasPendingBindings stays true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentBasketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 slots: the root at 0 and the 42 ids of sViewsWithIds at 1 to 42.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private FragmentBasketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable is ever registered, so onFieldChange has nothing to
        // receive.
        super(bindingComponent, root, 0);
        // Each cast must match the view type declared in the layout for that id; a mismatch fails
        // here with ClassCastException during construction.
        this.basketRootLayout = (android.widget.FrameLayout) bindings[0];
        this.bottomLinear = (android.widget.LinearLayout) bindings[40];
        this.buyButton = (android.widget.Button) bindings[42];
        this.campaignDiscount = (android.widget.TextView) bindings[27];
        this.campaignLayout = (android.widget.LinearLayout) bindings[26];
        this.cargoLayout = (android.widget.LinearLayout) bindings[22];
        this.cargoPrice = (android.widget.TextView) bindings[23];
        this.couponLayout = (android.widget.LinearLayout) bindings[24];
        this.couponText = (android.widget.TextView) bindings[25];
        this.emptyCart = (android.widget.TextView) bindings[3];
        this.emptyCartImageView = (android.widget.ImageView) bindings[6];
        this.emptyCartLinearLayout = (android.widget.LinearLayout) bindings[5];
        this.frameLayout = (android.widget.FrameLayout) bindings[38];
        this.freeShippingLimitLinearLayout = (android.widget.LinearLayout) bindings[7];
        this.freeShippingLimitWebView = (android.webkit.WebView) bindings[8];
        this.giftPriceLayout = (android.widget.LinearLayout) bindings[30];
        this.hopiCampaignName = (android.widget.TextView) bindings[14];
        this.hopiChangeCampaign = (android.widget.TextView) bindings[15];
        this.hopiChangeOrRemoveLayout = (android.widget.LinearLayout) bindings[13];
        this.hopiCoinAmount = (android.widget.TextView) bindings[18];
        this.hopiCoinAmountLayout = (android.widget.LinearLayout) bindings[17];
        this.hopiCoinBenefitTotal = (android.widget.TextView) bindings[20];
        this.hopiCoinBenefitTotalLayout = (android.widget.LinearLayout) bindings[19];
        this.hopiLayout = (android.widget.LinearLayout) bindings[11];
        this.hopiRemoveCampaign = (android.widget.TextView) bindings[16];
        this.hopiSigninLayout = (android.widget.LinearLayout) bindings[12];
        this.loginButton = (android.widget.Button) bindings[34];
        this.main = (android.widget.LinearLayout) bindings[4];
        this.needLoginOrEmptyContainer = (android.widget.LinearLayout) bindings[32];
        this.needLoginOrEmptyTextView = (android.widget.TextView) bindings[33];
        this.personalizationLayout = (android.widget.LinearLayout) bindings[28];
        this.priceCart = (android.widget.TextView) bindings[21];
        this.priceGeneral = (android.widget.TextView) bindings[41];
        this.priceGiftPackage = (android.widget.TextView) bindings[31];
        this.pricePersonalization = (android.widget.TextView) bindings[29];
        this.progressBar = (android.widget.ProgressBar) bindings[39];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.recyclerViewWidget1 = (androidx.recyclerview.widget.RecyclerView) bindings[10];
        this.recyclerViewWidget2 = (androidx.recyclerview.widget.RecyclerView) bindings[35];
        this.toolbarLayout = (android.widget.RelativeLayout) bindings[1];
        this.toolbarTitle = (android.widget.TextView) bindings[2];
        this.webView = (android.webkit.WebView) bindings[37];
        this.webViewContainer = (android.widget.FrameLayout) bindings[36];
        // Only the root's tag is cleared; all other views were found by id rather than by tag.
        this.basketRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag; requestRebind then schedules the pass that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, yet every id is reported as set and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing is observed, so no change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on the flag; clearing it under the lock is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
