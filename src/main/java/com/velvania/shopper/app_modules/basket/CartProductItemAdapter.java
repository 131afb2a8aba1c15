/*
 * Binds one shopping-cart row per product. It shows VAT-inclusive prices, a quantity stepper
 * limited by stock, the campaign name, a gift-package checkbox and dialogs for gift and order
 * notes. The constructor reads the cart-wide settings once, and convert applies them on every
 * bind. Cart data is never changed here. Quantity steps, note edits, gift toggles, removal, row
 * taps and personalization taps go to listener fields that the host sets through the setters. The
 * displayed count text only changes when the row is bound again.
 */
package com.velvania.shopper.app_modules.basket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public final class CartProductItemAdapter
        extends BaseQuickAdapter<GetCartResponseItem.DataBean.ProductsBean, BaseViewHolder> {
    /**
     * Read once in the constructor, where a null setting counts as false. Together they decide
     * which note controls every row shows.
     */
    private boolean is_gift_note_active, is_order_note_active;
    /**
     * Overwritten on each convert call, so they only hold the values of the row most recently
     * bound.
     */
    private double sellPriceVat, notDiscountedPriceVat;
    /**
     * Shows at most two fraction digits and no trailing zeros, so 5.0 prints as "5" and 2.456 as
     * "2.46". It formats the numbers in the stock and minimum-count warnings.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#.##");
    /**
     * Kept for the gift package cost, which is read again on every bind.
     */
    private final GetCartResponseItem.DataBean settings;
    /**
     * Listener fields stay null until the host sets them. Click handlers read them at click time,
     * so a listener set after a row was bound still receives that row's events.
     */
    private  ItemActionListener removeListener;
    private ItemActionListener itemClickListener;
    private CountChangeListener countListener;
    private QuantityClickListener quantityListener;
    private PersonalizationClickListener personalizationListener;


    private  GiftNoteListener giftNoteListener;

    /**
     * Used for both row removal and row taps, each through its own field.
     */
    public interface ItemActionListener {
        void onItemAction(GetCartResponseItem.DataBean.ProductsBean item);
    }

    /**
     * Receives the new absolute quantity after one step and rounding, not the size of the change.
     */
    public interface CountChangeListener {
        void onCountChanged(GetCartResponseItem.DataBean.ProductsBean item, double count);
    }

    /**
     * Always receives the full set of gift-package flag, gift note and order note. Each caller
     * passes the current item values for the parts it does not edit, so one callback serves the
     * checkbox and both note dialogs.
     */
    public interface GiftNoteListener {
        void onGiftNoteSubmit(GetCartResponseItem.DataBean.ProductsBean item, boolean gift_package_active, String gift_notes, String order_notes);
    }
    public interface QuantityClickListener {
        void onQuantityClick(GetCartResponseItem.DataBean.ProductsBean item);
    }
   public interface PersonalizationClickListener {
        void onPersonalizationClick(GetCartResponseItem.DataBean.ProductsBean item);
    }
    public interface ViewCallback {

    }


    /**
     * The items list becomes the adapter's data with the item_mycart_list row layout. settings
     * must not be null because it is dereferenced at once.
     */
    public CartProductItemAdapter(
            ArrayList<GetCartResponseItem.DataBean.ProductsBean> items,
            GetCartResponseItem.DataBean settings) {
        super(R.layout.item_mycart_list, items);

        this.settings = settings;

        boolean giftNoteActive;
        // A null Boolean from the settings is treated as false, as is the order-note flag below.
        if (settings.is_gift_note_active() != null ? settings.is_gift_note_active() : false) {
            giftNoteActive = true;
        } else {
            giftNoteActive = false;
        }
        is_gift_note_active = giftNoteActive;

        boolean orderNoteActive;
        if (settings.is_order_note_active() != null ?
                settings.is_order_note_active() : false) {
            orderNoteActive = true;
        } else {
            orderNoteActive = false;
        }
        is_order_note_active = orderNoteActive;

    }

    /**
     * Views are looked up in the row on each bind. The listener fields are re-read inside every
     * click handler rather than captured here.
     */
    @Override
    protected  void convert(
            final BaseViewHolder helper,
            final GetCartResponseItem.DataBean.ProductsBean item) {

        LinearLayout countContainer;
        TextView addGiftNoteTextView, addOrderNoteTextView, countTextView;
        TextView titleTextView, priceNotDiscountedTextView, priceSellTextView,
                couponTextView, variantNameTextView, totalProduct;
        ImageView imageView;
        final CheckBox giftCheckBox;

        Button minusButton, plusButton;
        ImageView removeImageView;

        CardView cartItemCardContainer;

        titleTextView = helper.getView(R.id.title);

        priceNotDiscountedTextView = helper.getView(R.id.price_not_discounted);
        priceSellTextView = helper.getView(R.id.price_sell);
        imageView = helper.getView(R.id.image);
        variantNameTextView = helper.getView(R.id.variant_name);
        totalProduct = helper.getView(R.id.total_product);
        removeImageView = helper.getView(R.id.remove_button);
        cartItemCardContainer = helper.getView(R.id.cart_item);
        couponTextView = helper.getView(R.id.coupon_name_text);
        giftCheckBox = helper.getView(R.id.checkbox_gift);
        addGiftNoteTextView = helper.getView(R.id.add_gift_note);

        addOrderNoteTextView = helper.getView(R.id.add_order_note);
        TextView personalizationTextView = helper.getView(R.id.persoanlization_text_view);
        minusButton = helper.getView(R.id.minus_button);
        plusButton = helper.getView(R.id.plus_button);
        countTextView = helper.getView(R.id.count_text_view);
        countContainer = helper.getView(R.id.count_container);


        TextView itemDescription = helper.getView(R.id.item_description_text_view);


        // BaseViewHolder.setGone shows a view for true and sets it GONE for false. With both
        // features off, the whole gift-and-note section and line2 are hidden and only line is
        // shown.
        if (!is_gift_note_active && !is_order_note_active) {
            helper.setGone(R.id.gift_and_note_layout, false);
            helper.setGone(R.id.line2, false);
            helper.setGone(R.id.line, true);
        }
        else {
            helper.setGone(R.id.line, false);
            helper.setGone(R.id.line2, true);

            // With exactly one feature on, the section stays visible and only the controls of the
            // inactive feature are hidden.
            if (!is_gift_note_active) {
                helper.setGone(R.id.checkbox_gift, false);
                helper.setGone(R.id.add_gift_note, false);
            }

            if (!is_order_note_active) {
                helper.setGone(R.id.add_order_note, false);
            }

        }

        // The description is an app-wide localized value, the same on every row. A missing
        // variables object, a missing entry, or an empty localized value each hide the view.
        if (AppSettings.INSTANCE.getAppVariables() != null) {
            if (AppSettings.INSTANCE.getAppVariables().getCart_item_description() != null) {
                String description = ExtensionKt.getLocaleValue(
                        AppSettings.INSTANCE
                                .getAppVariables()
                                .getCart_item_description());

                if (description != null && !description.isEmpty()) {
                    itemDescription.setTypeface(FontManager.getSecondaryTypeface());
                    itemDescription.setVisibility(View.VISIBLE);
                    itemDescription.setText(description);

                } else {
                    itemDescription.setVisibility(View.GONE);
                }
            } else {
                itemDescription.setVisibility(View.GONE);
            }
        } else {
            itemDescription.setVisibility(View.GONE);
        }

        // The label is a fixed string resource, not the personalization content itself. It only
        // signals that the item has some.
        if (item.getPersonalization() != null && !item.getPersonalization().isEmpty()) {
            personalizationTextView.setTypeface(FontManager.getSecondaryTypeface());
            personalizationTextView.setVisibility(View.VISIBLE);
            personalizationTextView.setText(mContext.getResources().getString(R.string.personalization));
        } else {
            personalizationTextView.setVisibility(View.GONE);
        }

        priceSellTextView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        personalizationTextView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());


        // An existing note turns the link into its "update" wording in the main color. The dialog
        // later copies this label as its title.
        if (item.getGift_notes() != null && !item.getGift_notes().isEmpty()) {
            addGiftNoteTextView.setText(mContext.getString(R.string.update_gift_note));
            addGiftNoteTextView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        }

        if (item.getOrder_notes() != null && !item.getOrder_notes().isEmpty()) {
            addOrderNoteTextView.setText(mContext.getString(R.string.update_order_note));
            addOrderNoteTextView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        }

        titleTextView.setTypeface(FontManager.getPrimaryTypeface());
        variantNameTextView.setTypeface(FontManager.getSecondaryTypeface());
        priceNotDiscountedTextView.setTypeface(FontManager.getSecondaryTypeface());
        priceSellTextView.setTypeface(FontManager.getPrimaryTypeface());
        couponTextView.setTypeface(FontManager.getPrimaryTypeface());
        addGiftNoteTextView.setTypeface(FontManager.getPrimaryTypeface());
        addOrderNoteTextView.setTypeface(FontManager.getPrimaryTypeface());
        personalizationTextView.setTypeface(FontManager.getPrimaryTypeface());
        totalProduct.setTypeface(FontManager.getPrimaryTypeface());
        countTextView.setTypeface(FontManager.getSecondaryTypeface());

        boolean isDisplayDiscountActive;
        double sellPrice = item.getPrice_sell();
        int vat = item.getVat();
        // Both prices pass through Tool.addVat with the item's own VAT rate, so every displayed
        // price includes VAT.
        sellPriceVat = Tool.addVat(sellPrice, vat);
        notDiscountedPriceVat = Tool.addVat(item.getPrice_not_discounted(), item.getVat());
        // A flag of "0" means the discount display is off.
        isDisplayDiscountActive = Objects.equals(item.is_display_discounted_active(), "0");

        // The struck-through old price is shown only when the flag is non-empty and not "0", the
        // undiscounted price is not zero, and the two VAT prices differ. For example, with flag
        // "1", sell 80 and undiscounted 100, both get VAT, they differ, and the old price appears
        // struck through. INVISIBLE keeps its space in the layout.
        if (isDisplayDiscountActive ||
                item.is_display_discounted_active() == null ||
                item.is_display_discounted_active().isEmpty() ||
                item.getPrice_not_discounted() == 0.0 ||
                sellPriceVat == notDiscountedPriceVat) {
            priceNotDiscountedTextView.setVisibility(View.INVISIBLE);
        } else {
            priceNotDiscountedTextView.setVisibility(View.VISIBLE);
            ExtensionKt.setPriceText(priceNotDiscountedTextView, notDiscountedPriceVat, item.getTarget_currency() != null ? item.getTarget_currency() : "", false);
            priceNotDiscountedTextView.setPaintFlags(priceNotDiscountedTextView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        }
        titleTextView.setText(item.getTitle());
        ExtensionKt.setPriceText(priceSellTextView, sellPriceVat, item.getTarget_currency() != null ? item.getTarget_currency() : "", false);

        // The stock is converted through its string form into a double, which the stepper compares
        // and the warning formats.
        double stockValue = Double.parseDouble(String.valueOf(item.getStock()));
        String stockText = "";

        // The unit is appended to the count text with a leading space, but only when the basket
        // stock-unit setting is on.
        String stockUnit = " " + item.getStock_unit();
        if (AppSettings.INSTANCE.getShowBasketStockUnit()) {
            stockText = stockUnit;
        }

        // A one-element array lets the anonymous handlers change the count. It lives as long as
        // this binding, so repeated clicks step from the last reported value even before the row
        // is rebound.
        final double counts[] = {item.getCount()};

        // Starts from the item's own minimum. An entry in the app-wide list with the same stock
        // unit id replaces it. The loop does not stop at a match, so the last matching entry wins.
        double min_order_count = item.getMin_order_count();
        if (AppSettings.INSTANCE.getProductMinOrderCounts() != null) {
            for (int i = 0; i < AppSettings.INSTANCE.getProductMinOrderCounts().size(); i++) {
                if (Objects.equals(AppSettings.INSTANCE.getProductMinOrderCounts().get(i)
                        .getStock_unit_id(), item.getStock_unit_id())) {

                    min_order_count = AppSettings.INSTANCE.getProductMinOrderCounts()
                            .get(i).getMin_order_count();

                }
            }
        }

        final double minOrderCount = min_order_count;
        final double stock_increment = item.getStock_increment();

        // With no stock the stepper is hidden and no click handlers are attached. A recycled view
        // keeps handlers from its earlier binding.
        if (stockValue > 0) {

            countContainer.setVisibility(View.VISIBLE);
            countTextView.setText(ExtensionKt.productDecimalFormat(item.getCount()) + " "+ stockText);


            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The check uses the count before the step. With stock 10, step 1 and count 3,
                    // the count becomes 4 and 4 is reported. Once the count is not below stock, a
                    // warning shows the stock through priceFormat instead.
                    if (counts[0] < stockValue) {
                        counts[0] += stock_increment;
                        // Rounded to two decimals before reporting, which matches the precision
                        // priceFormat displays.
                        counts[0] = ExtensionKt.toFixed(counts[0], 2);

                        CountChangeListener listener = getCountListener();
                        if (listener != null) {
                            listener.onCountChanged(item, counts[0]);
                        }

                    } else {
                        Context context = plusButton.getContext();
                        Toasty.warning(context, (CharSequence) context.getString(R.string.physical_stock,
                                new Object[]{getPriceFormat(CartProductItemAdapter.this).format(stockValue)}), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Lowering needs the count to be above zero and above the minimum. With
                    // minimum 2, step 1 and count 3, it reports 2. At 2 the warning shows the
                    // current count.
                    if (counts[0] > (double) 0 && counts[0] > minOrderCount) {
                        counts[0] -= stock_increment;
                        counts[0] = ExtensionKt.toFixed(counts[0], 2);

                        CountChangeListener listener = getCountListener();
                        if (listener != null) {
                            listener.onCountChanged(item, counts[0]);
                        }

                    } else {
                        // Takes plusButton's context, which belongs to the same row and so the
                        // same context.
                        Context context = plusButton.getContext();
                        Toasty.warning(context, (CharSequence) context.getString(R.string.min_order_count,
                                new Object[]{getPriceFormat(CartProductItemAdapter.this).format((double) counts[0])}), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            countTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    QuantityClickListener listener = getQuantityListener();
                    // Tapping the count text passes the item to the quantity listener.
                    listener.onQuantityClick(item);
                }
            });

        } else {
            countContainer.setVisibility(View.GONE);
        }

        // The line total only appears when the count is above the minimum order count, so at
        // exactly the minimum it is INVISIBLE. A null price_total shows as 0.
        if (counts[0] > minOrderCount) {
            totalProduct.setVisibility(View.VISIBLE);
            double totalPrice;
            if (item.getPrice_total() != null) {
                double price_total = item.getPrice_total();
                totalPrice = price_total;
            } else {
                totalPrice = 0.0D;
            }

            ExtensionKt.setPriceText(totalProduct, totalPrice, item.getTarget_currency() != null ? item.getTarget_currency() : "", false);
            // Uses the View text-direction constants, where 4 is RTL and 3 is LTR, following the
            // stored RTL preference.
            totalProduct.setTextDirection(AppPreferences.INSTANCE.isRtl() ? 4 : 3);
        } else {
            totalProduct.setVisibility(View.INVISIBLE);
        }

        // A non-null variant name shows when non-empty and is hidden when empty.
        if (item.getVariant_name() != null) {
            if (!item.getVariant_name().isEmpty()) {
                variantNameTextView.setVisibility(View.VISIBLE);
                variantNameTextView.setText(item.getVariant_name());
            } else {
                variantNameTextView.setVisibility(View.GONE);
            }
        }

        if (item.getImage() != null && item.getImage().getSmall() != null) {
            String variantImageUrl = item.getImage().getSmall();
            // The small image URL goes through Tool.encodeTurkishCharactersInUrl before it is
            // loaded.
            String image_url = Tool.encodeTurkishCharactersInUrl(variantImageUrl);
            ExtensionKt.loadUrl(imageView,image_url);
        }

        // Hidden for a null name, an empty name, or a single space.
        if (item.getCampaign_name() != null && !item.getCampaign_name().isEmpty() && !Objects.equals(item.getCampaign_name(), " ")) {
            couponTextView.setVisibility(View.VISIBLE);
            couponTextView.setText(item.getCampaign_name());
        } else {
            couponTextView.setVisibility(View.GONE);
        }
        final String gift_package_cost_value;
        // The cost is a string in the cart settings. It is parsed with Double.valueOf, which
        // throws NumberFormatException on non-numeric text, and it is added in parentheses only
        // when above zero. For example, "5" appends " ( " plus the formatted price plus " )",
        // while "0" appends nothing.
        if (settings.getGift_package_cost() != null && !settings.getGift_package_cost().isEmpty() && !Objects.equals(settings.getGift_package_cost(), " ")) {
            double gift_package_cost1 = Double.valueOf(settings.getGift_package_cost());
            if (gift_package_cost1 > 0.0D) {
                gift_package_cost_value = " ( " + ExtensionKt.preparePriceText(gift_package_cost1, item.getTarget_currency() != null ? item.getTarget_currency() : "", false, giftCheckBox.getContext()) + " )";

            } else {
                gift_package_cost_value = "";
            }
        } else {
            gift_package_cost_value = "";
        }

        String checkBoxText = giftCheckBox.getContext().getString(R.string.want_gift_package) + gift_package_cost_value;

        // Unlike the total, this does not follow the RTL preference.
        giftCheckBox.setTextDirection(View.TEXT_DIRECTION_LTR);
        giftCheckBox.setText(checkBoxText);


        // The checkbox shows the item's stored state. A click reports the new checked state
        // together with the item's unchanged notes.
        giftCheckBox.setChecked(item.is_gift_package_active());
            giftCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    GiftNoteListener listener = getGiftNoteListener();
                    if (listener != null) {

                        listener.onGiftNoteSubmit(item, giftCheckBox.isChecked(),
                                item.getGift_notes(), item.getOrder_notes());
                    }
                }
            });


        // The gift-note dialog reuses coupon_dialog_layout. Its title copies the link label, so it
        // reads add or update. The delete button is relabelled as cancel, and the field is
        // prefilled with the current note.
        addGiftNoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context mContext = addGiftNoteTextView.getContext();
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.coupon_dialog_layout);

                final TextView title = dialog.findViewById(R.id.title);
                final EditText editText = dialog.findViewById(R.id.edit);
                Button okButton = dialog.findViewById(R.id.button_ok);
                Button cancelButton = dialog.findViewById(R.id.button_delete);
                title.setText(addGiftNoteTextView.getText().toString());
                cancelButton.setText(addGiftNoteTextView.getContext().getString(R.string.cancel));
                editText.setText(item.getGift_notes());
                dialog.show();

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submits only when the trimmed input differs from the stored note, and
                        // the dialog closes either way. Input " Hi " against the stored "Hi" sends
                        // nothing. Empty input against a null note differs, so "" is sent.
                        if (!Objects.equals(editText.getText().toString().trim(), item.getGift_notes())) {

                            GiftNoteListener listener = getGiftNoteListener();
                            if (listener != null) {

                                listener.onGiftNoteSubmit(item, item.is_gift_package_active(), editText.getText().toString().trim(),
                                        item.getOrder_notes());
                            }
                        }
                        dialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new GiftDialogDismissListener(dialog));
            }
        });

        // Same dialog flow for the order note. It is reported through the same GiftNoteListener,
        // with the gift flag and gift note left as stored.
        addOrderNoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context mContext = addOrderNoteTextView.getContext();

                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.coupon_dialog_layout);

                final TextView title = dialog.findViewById(R.id.title);
                final EditText editText = dialog.findViewById(R.id.edit);
                Button okButton = dialog.findViewById(R.id.button_ok);
                Button cancelButton = dialog.findViewById(R.id.button_delete);
                title.setText(addOrderNoteTextView.getText().toString());
                cancelButton.setText(addOrderNoteTextView.getContext().getString(R.string.cancel));
                editText.setText(item.getOrder_notes());
                dialog.show();

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same trimmed comparison as the gift note, so unchanged text
                        // sends nothing.
                        if (!Objects.equals(editText.getText().toString().trim(), item.getOrder_notes())) {

                            GiftNoteListener listener = getGiftNoteListener();
                            if (listener != null) {
                                listener.onGiftNoteSubmit(item, item.is_gift_package_active(), item.getGift_notes(), editText.getText().toString().trim());
                            }
                        }
                        dialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new OrderDialogDismissListener(dialog));
            }
        });

        // Removal is only forwarded. The row stays until the host changes the data and the list is
        // rebound.
        removeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ItemActionListener listener = getRemoveListener();
                if (listener != null) {
                    listener.onItemAction(item);
                }

            }
        });
        // A tap anywhere on the card goes to the item-click listener, which is a separate field
        // from removal even though both use the same interface.
        cartItemCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ItemActionListener listener = getItemClickListener();
                if (listener != null) {

                    listener.onItemAction(item);
                }
            }
        });
        personalizationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                PersonalizationClickListener listener = getPersonalizationListener();
                if (listener != null) {
                    listener.onPersonalizationClick(item);
                }
            }
        });
    }

    /**
     * Static accessor that lets the anonymous click handlers reach the shared formatter through
     * the adapter instance.
     */
    public static final DecimalFormat getPriceFormat(CartProductItemAdapter adapter) {
        return adapter.priceFormat;
    }

    /**
     * Plain getters and setters for the listener fields. Setting null turns off the matching
     * events for the handlers that check for null.
     */
    public final ItemActionListener getItemClickListener() {
        return this.itemClickListener;
    }

    public final void setItemClickListener(ItemActionListener listener) {
        this.itemClickListener = listener;
    }

    public final ItemActionListener getRemoveListener() {
        return this.removeListener;
    }

    public final void setRemoveListener(ItemActionListener listener) {
        this.removeListener = listener;
    }

    public final CountChangeListener getCountListener() {
        return this.countListener;
    }

    public final void setCountListener(CountChangeListener listener) {
        this.countListener = listener;
    }

    public final GiftNoteListener getGiftNoteListener() {
        return this.giftNoteListener;
    }

    public final void setGiftNoteListener(GiftNoteListener listener) {
        this.giftNoteListener = listener;
    }

    public final QuantityClickListener getQuantityListener() {
        return this.quantityListener;
    }

    public final void setQuantityListener(QuantityClickListener listener) {
        this.quantityListener = listener;
    }

    public final PersonalizationClickListener getPersonalizationListener() {
        return this.personalizationListener;
    }

    public final void setPersonalizationListener(PersonalizationClickListener listener) {
        this.personalizationListener = listener;
    }

    public final void setViewCallback(ViewCallback callback) {
    }
}
