/*
 * Binds AlarmItem rows of a stock-alarm list. convert shows the remaining days and record time,
 * and computes a sell price from the product data, adding VAT when the product's display flag asks
 * for it. It shows or hides that price under the same settings and login rules as the price-alarm
 * list. It also loads the small product image, registers the delete icon for child clicks and
 * shows the variant name. The sellPrice and vatIncluded fields are scratch state rewritten for
 * each row.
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
import com.velvania.shopper.binding.AlarmItemBinding;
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
 * Adapter for the stock alarm list.
 */
public final class StockAlarmListAdapter extends BaseQuickAdapter<AlarmItem, StockAlarmListAdapter.CustomViewHolder> {

    private final String tag = StockAlarmListAdapter.class.getSimpleName();

    /**
     * Valid only within one convert call. It is overwritten for every row before the title text is
     * built from it.
     */
    private double sellPrice = 0.0;

    private boolean vatIncluded = false;

    public StockAlarmListAdapter(ArrayList<AlarmItem> items) {
        super(R.layout.item_stock_alarm_list, items);
    }

    @Override
    protected void convert(CustomViewHolder holder, final AlarmItem item) {

        Logger.INSTANCE.d(tag, "alert item record_time : " + (item!=null ? item.getRecordTime() : null) + " time_now : " + Calendar.getInstance().getTimeInMillis());

        // A null item or remaining day defaults to 1. Only values above 1 use alarm_days, so 2
        // gives "2 " plus alarm_days.
        int daysN_ = (item!=null&&item.getRemainingDay()!=null ? item.getRemainingDay() : 1);
        String daysText = daysN_ + " " + this.mContext.getString(daysN_ > 1 ? R.string.alarm_days : R.string.alarm_day);

        // record time is in seconds
        String dateText = Toolkt.INSTANCE.getSdf().format(((item!=null&&item.getRecordTime()!=null ? item.getRecordTime() : 0) * 1000));

        // This layout puts the days text in descriptionText and the date in timeText.
        if (holder != null && holder.getBinding()!= null && holder.getBinding().descriptionText != null) {
            holder.getBinding().descriptionText.setText(daysText);
        }

        if (holder != null && holder.getBinding()!= null  && holder.getBinding().timeText != null) {
            holder.getBinding().timeText.setText(dateText);
        }

        vatIncluded = item!=null && item.getProductData()!=null && item.getProductData().getDisplay_vat()!=null && ExtensionKt.toBooleanVelvaNia(item.getProductData().getDisplay_vat());

        if (holder != null && holder.getBinding()!= null) {
            holder.getBinding().setAlarmItem(item);
        }

        // With vatIncluded, Tool.addVat combines price_sell with the product's vat value;
        // otherwise price_sell is used unchanged. Missing product data gives a price of 0.0 and a
        // vat of 0, so the title reads a formatted zero.
        sellPrice = (vatIncluded ? Tool.addVat((item!=null&&item.getProductData()!=null?item.getProductData().getPrice_sell():0.0), (item!=null&&item.getProductData()!=null?item.getProductData().getVat():0)) :
                (item!=null&&item.getProductData()!=null?item.getProductData().getPrice_sell():0.0));

        // Formatted in the Turkish locale with the preferred decimal count, so 1500 with 2
        // decimals reads "1.500,00". The product's target currency follows and, when vatIncluded
        // is false, a space and the vat string.
        String titleText = String.format(new Locale("tr", "TR"), "%,."+AppPreferences.INSTANCE.getDecimalCount()+"f",sellPrice) + " " + (item!=null&&item.getProductData()!=null?item.getProductData().getTarget_currency():null) + (vatIncluded ?"": (" "+mContext.getString(R.string.vat)));

        if (holder != null && holder.getBinding()!= null && holder.getBinding().titleText != null) {
            holder.getBinding().titleText.setText(titleText);
        }

        // This is the same three-part rule as the price-alarm list: not a display product, prices
        // allowed for the login state, and stock permitting. Null settings count as off.
        if (!"1".equals(item != null && item.getProductData() != null ? item.getProductData().is_display_product() : null)
                && ((!Boolean.TRUE.equals(AppSettings.INSTANCE.getForceDealer()) && !Boolean.TRUE.equals(AppSettings.INSTANCE.getHidePricesIfNoLogin())) || AppPreferences.INSTANCE.isLoggedIn())
                && (!Boolean.TRUE.equals(AppSettings.INSTANCE.getHidePricesIfNoStock()) || item == null || item.getProductData() == null || item.getProductData().getIn_stock())) {
            if (holder != null && holder.getBinding()!= null && holder.getBinding().titleText != null) {
                holder.getBinding().titleText.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder != null && holder.getBinding()!= null && holder.getBinding().titleText != null) {
                holder.getBinding().titleText.setVisibility(View.GONE);
            }
        }

        // An empty string is used when any part of the path to the small image is missing.
        final String updatedUrl_product_image = Tool.encodeTurkishCharactersInUrl(item!=null&&item.getProductData()!=null&&item.getProductData().getImage()!=null&&item.getProductData().getImage().getSmall()!=null ? item.getProductData().getImage().getSmall() :"");

        if (holder != null && holder.getBinding()!= null && holder.getBinding().rightIcon!=null) {
            ImageView iv = holder.getBinding().rightIcon;
            if(iv!=null){
                Glide.with(iv.getContext()).load(updatedUrl_product_image).apply(new RequestOptions().fitCenter()).into(iv);
            }
        }
        // Delete icon taps (leftIcon, id delete_alarm) are sent to the adapter's child click listener.
        if (holder != null && holder.getBinding()!= null && holder.getBinding().leftIcon != null)
            holder.addOnClickListener(holder.getBinding().leftIcon.getId());

        // Setting the variant name, or an empty string, overwrites any text a recycled row still
        // shows from a previous item.
        String actionText = item!=null&&item.getProductData()!=null&&item.getProductData().getVariant_name()!=null ? item.getProductData().getVariant_name():"";
        if (holder != null && holder.getBinding()!= null && holder.getBinding().actionText != null)
            holder.getBinding().actionText.setText(actionText);
    }


    public final class CustomViewHolder extends BaseViewHolder {

        private AlarmItemBinding binding;

        public CustomViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            if (binding != null && binding.titleText != null) {
               // The title color is applied once at holder creation from the app main color, so
               // rows keep it across rebinding.
               binding.titleText.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
            }
        }

        public final AlarmItemBinding getBinding() {
            return binding;
        }
    }
}
