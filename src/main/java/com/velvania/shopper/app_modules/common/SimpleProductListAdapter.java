/*
 * Renders product cards with a quick adapter: the view holder sizes each card once when it is
 * created, and convert fills it on every bind. convert reads shop-wide switches from AppSettings
 * and AppConfig to choose the image shape, whether prices include VAT, an optional
 * cash-on-delivery and card price pair, the discount labels and whether the action strip is
 * visible. Prices are stored in adapter fields during each convert and used only within that same
 * call. Clicking a card passes its product to the callback given at construction.
 */
package com.velvania.shopper.app_modules.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppConfig.StoreBrand;
import com.velvania.shopper.AppConfig.StoreConfig;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.binding.ItemSimpleProductListBinding;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleProductListAdapter
        extends BaseQuickAdapter<ProductItem, SimpleProductListAdapter.CustomViewHolder> {

    private boolean compact;
    private int spanCount;
    /**
     * The same list handed to the base adapter; the holder reads its size and getImageRatio reads
     * its first element.
     */
    private ArrayList<ProductItem> items;
    private final Function1<ProductItem, Unit> onItemClick;

    @SuppressWarnings("unchecked")
    public SimpleProductListAdapter(ArrayList<ProductItem> items, Function1<? super ProductItem, Unit> onItemClick, int spanCount, boolean compact) {
        super(R.layout.item_simple_product_list, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
        this.compact = compact;
        this.items = items;
        this.spanCount = spanCount;
        this.onItemClick = (Function1<ProductItem, Unit>) onItemClick;
    }

    /**
     * Uses the first product's image ratio for every card, so all cards share one shape. An empty
     * list or a ratio of exactly 0 gives 1; any other value, even a negative one, is returned as
     * is, e.g. 0.75 stays 0.75.
     */
    private final float getImageRatio() {
        ProductItem productItem = (ProductItem) kotlin.collections.CollectionsKt.firstOrNull(items);
        float f = 1;
        float productRatio = productItem != null ? productItem.getImage_ratio() : 1;
        int i = (productRatio > 0.0f ? 1 : (productRatio == 0.0f ? 0 : -1));
        return i != 0 ? productRatio : f;
    }

    private double sellPrice;
    private double priceNotDiscounted;
    private boolean vipPricing;

    /**
     * Called by the base adapter for each position. Every AppSettings value read here with a null
     * check must be set, or a NullPointerException is thrown mid-bind.
     */
    @Override
    protected void convert(CustomViewHolder baseViewHolder, final ProductItem productItem) {
        float imageRatio = getImageRatio();
        Float minImageRatio = AppSettings.instance.getMinImageRatio();
        if (minImageRatio == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        float fl;
        // The ratio is raised to the configured minimum: 0.5 with a minimum of 0.75 becomes 0.75,
        // while 1.2 stays 1.2.
        if (imageRatio < minImageRatio) {
            Float minImageRatio2 = AppSettings.instance.getMinImageRatio();
            if (minImageRatio2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            fl = minImageRatio2;
        } else {
            fl = getImageRatio();
        }
        ItemSimpleProductListBinding binding = baseViewHolder != null ? baseViewHolder.getBinding() : null;
        ImageView imageView = binding != null ? binding.productImage : null;
        ViewGroup.LayoutParams layoutParams = imageView != null ? imageView.getLayoutParams() : null;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutParams;
        if (lp != null) {
            // With the H prefix ConstraintLayout derives the height from the width; the value is
            // width over height, so 1 / 0.75 = 1.3333334 makes the image 0.75 of its width tall.
            lp.dimensionRatio = "H," + 1 / fl;
        }
        Double creditCardSpecialDiscount = AppSettings.instance.getCreditCardSpecialDiscount();
        if (creditCardSpecialDiscount == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TextView textView = binding != null ? binding.priceText : null;
        // With a card discount the price shows the two styled lines set further down, so it uses
        // the default face instead of the title font.
        if (creditCardSpecialDiscount > 0.0) {
            if (textView != null) {
                textView.setTypeface(Typeface.DEFAULT);
            }
        } else if (textView != null) {
            textView.setTypeface(FontManager.getTitleFont());
        }
        boolean z;
        // VAT is added when the product sets display_vat to "1", or for every product when the
        // store brand is VipBrands; the negation of vipPricing is passed as the third argument to
        // the price formatters below.
        if (!Intrinsics.areEqual(productItem != null ? productItem.getDisplay_vat() : null, "1")) {
            StoreConfig appConfig = AppConfig.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(appConfig, "AppConfig.getInstance()");
            z = appConfig.getBrand() == StoreBrand.VipBrands;
        } else {
            z = true;
        }
        this.vipPricing = z;
        this.sellPrice = vipPricing ? Tool.addVat(productItem != null ? productItem.getPrice_sell() : 0.0d, productItem != null ? productItem.getVat() : 1) : productItem != null ? productItem.getPrice_sell() : 0.0d;
        // The pre-discount price gets VAT added only when the sell price does, so both share one basis.
        this.priceNotDiscounted = vipPricing ? Tool.addVat(productItem != null ? productItem.getPrice_not_discounted() : 0.0d, productItem != null ? productItem.getVat() : 1) : productItem != null ? productItem.getPrice_not_discounted() : 0.0d;
        // An empty currency is passed on when the product has none.
        String targetCurrency = productItem != null ? productItem.getTarget_currency() : null;
        if (targetCurrency == null) {
            targetCurrency = "";
        }
        String discountActive = productItem != null ? productItem.is_discount_active() : null;
        // The discount shows only when is_discount_active is present, not blank and not "0", and
        // is_display_discounted_active is not "0"; a null display flag still counts as shown.
        if (!Intrinsics.areEqual(discountActive, "0") && discountActive != null && !kotlin.text.StringsKt.isBlank(discountActive)
                && !Intrinsics.areEqual(productItem != null ? productItem.is_display_discounted_active() : null, "0")) {
            Boolean hideDiscountPercentView = AppSettings.instance.getHideDiscountPercentView();
            if (hideDiscountPercentView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            textView = binding != null ? binding.discountText : null;
            if (hideDiscountPercentView) {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
                // The percent sign comes first, so a discount of 15 reads %15.
                String discountLabel = "%" + (productItem != null ? Integer.valueOf(productItem.getDiscount_percent()) : null);
                if (textView != null) {
                    textView.setText(discountLabel);
                }
            }
            textView = binding != null ? binding.priceNotDiscounted : null;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                ExtensionKt.setPriceText(textView, this.priceNotDiscounted, targetCurrency, false);
                // strike through the original price
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            textView = binding != null ? binding.discountText : null;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            textView = binding != null ? binding.priceNotDiscounted : null;
            if (textView != null) {
                // INVISIBLE keeps the old-price line's space in the layout, unlike the GONE used
                // for the percent label.
                textView.setVisibility(View.INVISIBLE);
            }
        }
        textView = binding != null ? binding.title : null;
        if (textView != null) {
            textView.setText(productItem != null ? productItem.getTitle() : null);
        }
        Context context2 = this.mContext;
        Intrinsics.checkExpressionValueIsNotNull(context2, "mContext");
        // The cash price text is prepared before the branch because the card-discount markup below
        // needs it.
        String preparePriceText2 = ExtensionKt.preparePriceText(this.sellPrice, targetCurrency, !this.vipPricing, context2);
        textView = binding != null ? binding.priceText : null;
        if (textView != null) {
            textView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        Double creditCardSpecialDiscount2 = AppSettings.instance.getCreditCardSpecialDiscount();
        if (creditCardSpecialDiscount2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A positive card discount replaces the single price with two lines, COD with the plain
        // sell price and CC with the reduced one, and hides the old price even when the product is
        // discounted.
        if (creditCardSpecialDiscount2 > 0.0) {
            if (textView != null) {
                textView.setMaxLines(2);
            }
            TextView notDiscountedView = binding != null ? binding.priceNotDiscounted : null;
            if (notDiscountedView != null) {
                notDiscountedView.setVisibility(View.GONE);
            }
            double d = this.sellPrice;
            Double creditCardSpecialDiscount3 = AppSettings.instance.getCreditCardSpecialDiscount();
            if (creditCardSpecialDiscount3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // price with the credit card discount applied
            double d2 = d - ((creditCardSpecialDiscount3 * d) / ((double) 100));
            Context context = this.mContext;
            Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
            String preparePriceText = ExtensionKt.preparePriceText(d2, targetCurrency, false, context);
            // The flags argument exists from API 24 up; older versions only offer the one-argument
            // call.
            Spanned fromHtml = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml("<p>COD: " + preparePriceText2 + "<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + preparePriceText + "<b></font></p>", Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml("<p>COD: " + preparePriceText2 + "<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + preparePriceText + "<b></font></p>");
            if (textView != null) {
                textView.setText(fromHtml);
            }
        } else if (textView != null) {
            // Without a card discount only the sell price is shown, formatted straight into the
            // view.
            ExtensionKt.setPriceText(textView, this.sellPrice, targetCurrency, !vipPricing);
        }
        LinearLayout linearLayout = binding != null ? binding.actionLayout : null;
        // The action strip is visible when display_product is not "1", prices are not hidden for
        // dealers or logged-out users unless product repetition messages are active, and prices
        // are not hidden for stock or the product is in stock; otherwise it turns INVISIBLE.
        if (!Intrinsics.areEqual(productItem != null ? productItem.is_display_product() : null, "1")
                && (!Intrinsics.areEqual(AppSettings.instance.getForceDealer(), Boolean.TRUE) && !Intrinsics.areEqual(AppSettings.instance.getHidePricesIfNoLogin(), Boolean.TRUE)
                || AppSettings.instance.isActiveMessageProductRepetition())
                && (!Intrinsics.areEqual(AppSettings.instance.getHidePricesIfNoStock(), Boolean.TRUE) || productItem == null || productItem.getIn_stock())) {
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        } else if (linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        }
        // A product without a catalog image URL loads an empty string.
        String catalogImageUrl = productItem != null ? ExtensionKt.getCatalogImageUrl(productItem) : null;
        if (catalogImageUrl == null) {
            catalogImageUrl = "";
        }
        if (imageView != null) {
            ExtensionKt.loadUrl(imageView, catalogImageUrl);
        }
        View view = baseViewHolder != null ? baseViewHolder.itemView : null;
        if (view != null) {
            // Each bind replaces the listener left by the recycled view's previous bind; nothing
            // happens when the product or the callback is null.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (productItem != null) {
                        Function1<ProductItem, Unit> onItemClick = SimpleProductListAdapter.this.onItemClick;
                        if (onItemClick != null) {
                            onItemClick.invoke(productItem);
                        }
                    }
                }
            });
        }
    }

    public final int getSpanCount() {
        return this.spanCount;
    }

    public final boolean isCompact() {
        return this.compact;
    }

    /**
     * An inner class: it reads the adapter's compact flag, span count and item list, but only
     * while a holder is created, so later list changes do not resize existing cards.
     */
    public final class CustomViewHolder extends BaseViewHolder {
        private ItemSimpleProductListBinding binding;

        public CustomViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "v");
            // Binds the generated data binding to the inflated view; every field used below is
            // reached through this possibly null binding.
            this.binding = (ItemSimpleProductListBinding) DataBindingUtil.bind(view);
            TextView textView;
            if (isCompact()) {
                double d;
                // width divisor: the span count, plus an eighth when the list size differs from it
                if (items.size() != getSpanCount()) {
                    d = (double) getSpanCount();
                    double spanCount = (double) getSpanCount();
                    d += spanCount / ((double) 8);
                } else {
                    d = (double) getSpanCount();
                }
                double screenWidthValue = Toolkt.INSTANCE.getScreenWidth();
                // Example: span count 2 with 5 items divides by 2 + 2/8 = 2.25, so a
                // 1080-pixel-wide screen gives 480-pixel cards; with exactly 2 items each card is
                // 540.
                int screenWidth = (int) (screenWidthValue / d);
                ItemSimpleProductListBinding binding = this.binding;
                RelativeLayout relativeLayout;
                ViewGroup.LayoutParams layoutParams = (binding == null || (relativeLayout = binding.cardLayout) == null) ? null : relativeLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = screenWidth;
                }
                if (layoutParams != null) {
                    // -2 is WRAP_CONTENT, so the card's height follows its content.
                    layoutParams.height = -2;
                }
                ItemSimpleProductListBinding binding2 = this.binding;
                if (binding2 != null && (relativeLayout = binding2.cardLayout) != null) {
                    relativeLayout.setLayoutParams(layoutParams);
                }
                ItemSimpleProductListBinding binding3 = this.binding;
                if (binding3 != null && (textView = binding3.title) != null) {
                    // Compact cards also shrink the title to 12 and the price to 10, both in
                    // scaled pixels as setTextSize takes them.
                    textView.setTextSize(12.0f);
                }
                ItemSimpleProductListBinding binding4 = this.binding;
                if (binding4 != null && (textView = binding4.priceText) != null) {
                    textView.setTextSize(10.0f);
                }
            }
            ItemSimpleProductListBinding binding5 = this.binding;
            if (binding5 != null && (textView = binding5.discountText) != null) {
                // Applied in every mode: the discount badge background and the main-colored price
                // text.
                textView.setBackground(ColorsAndBackgrounds.INSTANCE.getCommonDiscountBackground());
            }
            ItemSimpleProductListBinding binding6 = this.binding;
            if (binding6 != null && (textView = binding6.priceText) != null) {
                textView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
            }
        }

        public final ItemSimpleProductListBinding getBinding() {
            return this.binding;
        }
    }
}
