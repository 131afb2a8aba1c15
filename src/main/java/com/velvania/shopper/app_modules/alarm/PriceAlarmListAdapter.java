/*
 * Binds each AlarmItem of a price-alarm list into a data-bound row. convert turns the item's
 * remaining days, record time, and current and alarm prices into text. It then decides from app
 * settings and login state whether the prices may be shown, loads the product's small image with
 * Glide, and registers the delete icon for the adapter's child-click callback. A null item falls
 * back to defaults, and each binding view is null-checked before use. The displayVat field is
 * recomputed for every row before the two price strings that read it are built.
 */
package com.velvania.shopper.app_modules.alarm;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.binding.PriceAlarmListItemBinding;
import com.velvania.shopper.model.data.AlarmItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adapter for the price alarm list.
 */
public final class PriceAlarmListAdapter extends BaseQuickAdapter<AlarmItem, PriceAlarmListAdapter.CustomViewHolder> {

    private final String tag = PriceAlarmListAdapter.class.getSimpleName();

    /**
     * Overwritten by every convert call. It only carries the current row's VAT flag from its
     * assignment to the two price strings, so it must be set before they are formatted.
     */
    private boolean displayVat = false;

    public PriceAlarmListAdapter(ArrayList<AlarmItem> items) {
        super(R.layout.item_price_alarm_list, items);
    }

    @Override
    protected void convert(CustomViewHolder holder, final AlarmItem item) {

        Logger.INSTANCE.d(tag, "alert item record_time : " + (item != null ? item.getRecordTime() : null) + " time_now : " + Calendar.getInstance().getTimeInMillis());

        // A missing item or remaining-day value counts as 1. Only values above 1 pick the plural
        // string, so 3 gives "3 " plus alarm_days, while 1, 0 or a negative count use alarm_day.
        int daysN_ = item != null && item.getRemainingDay() != null ? item.getRemainingDay() : 1;
        String daysText = daysN_ + " " + this.mContext.getString(daysN_ > 1 ? R.string.alarm_days : R.string.alarm_day);

        // record time is in seconds
        String dateText = Toolkt.INSTANCE.getSdf().format((item != null && item.getRecordTime() != null ? item.getRecordTime() : 0) * 1000);

        if (holder != null && holder.getBinding()!= null && holder.getBinding().daysText!=null) {
            holder.getBinding().daysText.setText(daysText);
        }

        if (holder != null && holder.getBinding()!= null && holder.getBinding().dateText!=null) {
            holder.getBinding().dateText.setText(dateText);
        }

        // True only when display_vat is present and toBooleanVelvaNia accepts it. When false, both
        // price strings below end with a space and the vat string.
        displayVat = item != null && item.getProductData() != null && item.getProductData().getDisplay_vat() != null &&
                ExtensionKt.toBooleanVelvaNia(item.getProductData().getDisplay_vat());

        if (holder != null && holder.getBinding()!= null) {
            holder.getBinding().setAlarmItem(item);
        }

        // Null prices become 0.0, so the row shows a formatted zero instead of failing.
        double currentPrice = item!=null&&item.getCurrentPrice()!=null ? item.getCurrentPrice() :0.0;
        double alarmPrice = item!=null&&item.getAlarmPrice()!=null ? item.getAlarmPrice() :0.0;

        // The Turkish locale groups thousands with dots and uses a comma for decimals, with the
        // decimal count taken from preferences. With 2 decimals, 1234.5 becomes "1.234,50",
        // followed by a space, the currency and, unless displayVat is set, the vat suffix.
        String currentPriceText = (String.format(new Locale("tr", "TR"), "%,."+ AppPreferences.INSTANCE.getDecimalCount()+"f",currentPrice) + " " + (item==null?null:item.getCurrency()) + (displayVat ?"": (" "+mContext.getString(R.string.vat)))).toString();
        String alarmPriceText = (String.format(new Locale("tr", "TR"), "%,."+ AppPreferences.INSTANCE.getDecimalCount()+"f",alarmPrice) + " " + (item==null?null:item.getCurrency()) + (displayVat ?"": (" "+mContext.getString(R.string.vat)))).toString();

        if (holder != null) {
            if (holder.getBinding()!=null) {
                if (holder.getBinding().currentPriceText!=null) {
                    holder.getBinding().currentPriceText.setText(currentPriceText);
                }
            }
        }

        if (holder != null) {
            if (holder.getBinding()!=null) {
                if (holder.getBinding().alarmPriceText!=null) {
                    holder.getBinding().alarmPriceText.setText(alarmPriceText);
                }
            }
        }

        // Prices are shown only if all three conditions hold. First, the product is not flagged
        // "1" as a display product. Second, either neither forceDealer nor hidePricesIfNoLogin is
        // on, or the user is logged in. Third, hidePricesIfNoStock is off, the product data is
        // missing, or the product is in stock. Settings that are null count as off because they
        // are compared with Boolean.TRUE.
        if (!"1".equals(item != null && item.getProductData() != null ? item.getProductData().is_display_product() : null)
                && ((!Boolean.TRUE.equals(AppSettings.INSTANCE.getForceDealer()) && !Boolean.TRUE.equals(AppSettings.INSTANCE.getHidePricesIfNoLogin())) || AppPreferences.INSTANCE.isLoggedIn())
                && (!Boolean.TRUE.equals(AppSettings.INSTANCE.getHidePricesIfNoStock()) || item == null || item.getProductData() == null || item.getProductData().getIn_stock())) {

            if (holder != null) {
                if (holder.getBinding()!=null) {
                    if (holder.getBinding().currentPriceText!=null) {
                        holder.getBinding().currentPriceText.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (holder != null) {
                if (holder.getBinding()!=null) {
                    if (holder.getBinding().alarmPriceText!=null) {
                        holder.getBinding().alarmPriceText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // GONE rather than INVISIBLE, so hidden price rows take no layout space.
            if (holder != null) {
                if (holder.getBinding()!=null) {
                    if (holder.getBinding().currentPriceText!=null) {
                        holder.getBinding().currentPriceText.setVisibility(View.GONE);
                    }
                }
            }

            if (holder != null) {
                if (holder.getBinding()!=null) {
                    if (holder.getBinding().alarmPriceText!=null) {
                        holder.getBinding().alarmPriceText.setVisibility(View.GONE);
                    }
                }
            }
        }

        // If any link from product data down to the small image is missing, an empty string is
        // passed through the URL encoder and on to Glide.
        final String updatedUrl_product_image = Tool.encodeTurkishCharactersInUrl((item!=null&&item.getProductData()!=null&&item.getProductData().getImage()!=null&&item.getProductData().getImage().getSmall()!=null ? item.getProductData().getImage().getSmall() :""));

        if (holder != null) {
            if (holder.getBinding()!=null) {
                if (holder.getBinding().productImage!=null) {
                    ImageView iv = holder.getBinding().productImage;
                    if (iv!=null) {
                        // Glide ties the request to the view's context and replaces any earlier
                        // load into the same recycled view.
                        Glide.with(iv.getContext()).load(updatedUrl_product_image).apply(new RequestOptions().fitCenter()).into(iv);
                    }
                }
            }
        }

        // Registering the delete icon's id sends its taps to the adapter's child-click listener
        // instead of the row's item click.
        if ( holder!=null && holder.getBinding()!=null && holder.getBinding().deleteImage!=null) {
            holder.addOnClickListener(holder.getBinding().deleteImage.getId());
        }
    }

    /**
     * Holds the row's data-binding object, bound once when the holder is created and reused as
     * rows recycle.
     */
    public final class CustomViewHolder extends BaseViewHolder {

        private final PriceAlarmListItemBinding binding;

        public CustomViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            if (binding != null && binding.currentPriceText != null) {
                // The current-price color is applied once here from the app main color, so convert
                // never reapplies it on rebinding.
                binding.currentPriceText.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
            }
        }

        public final PriceAlarmListItemBinding getBinding() {
            return binding;
        }
    }
}
