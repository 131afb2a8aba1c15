/*
 * Binds each ordered product to an item_order_product row: image, combined property text, a price
 * converted into the adapter's currency, and quantity with stock unit. The currency label and
 * exchange rate are fixed at construction and apply to every row, while the number of decimal
 * places is read from AppPreferences each time a row is bound.
 */
package com.velvania.shopper.app_modules.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.binding.OrderProductItemBinding;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class OrderProductsAdapter extends BaseQuickAdapter<OrderDetailItem, OrderProductsAdapter.CustomViewHolder> {
   private final String currency;
   /**
    * Divisor for every row's price; a value of 0 turns each price into Infinity or NaN.
    */
   private final double exchangeRate;

   public OrderProductsAdapter(List<OrderDetailItem> items, String currency, double exchangeRate) {
      super(R.layout.item_order_product, items);
      this.currency = currency;
      this.exchangeRate = exchangeRate;
   }

   @Override
   protected void convert(OrderProductsAdapter.CustomViewHolder helper, OrderDetailItem item) {
      OrderProductItemBinding binding = helper.getBinding();
      if(binding != null) {
         binding.setItem(item);
      }

      if(binding != null) {
         ImageView imageView = binding.productImage;
         if(imageView != null) {
            String imageUrl;
            if(item != null) {
               imageUrl = item.getImageUrl();
               // A missing image URL is loaded as an empty string.
               if(imageUrl == null) {
                  imageUrl = "";
               }
            } else {
               imageUrl = "";
            }

            ExtensionKt.loadUrl(imageView, imageUrl);
         }
      }

      StringBuilder builder = new StringBuilder();
      String property;
      if(item != null) {
         property = item.getProperty1();
      } else {
         property = null;
      }

      // A null property1 is appended as empty text.
      builder = builder.append(property != null ? property : "");
      // The space is added only when property1 is non-empty, so "Red" and "XL" give "Red XL",
      // while a null property1 and "XL" give "XL".
      String separator = "";
      if(item != null) {
         CharSequence firstProperty = item.getProperty1();
         if(firstProperty != null && firstProperty.length() > 0) {
            separator = " ";
         }
      }

      if(item == null) {
         property = null;
      } else {
         property = item.getProperty2();
      }

      String properties = builder.append(separator).append(property != null ? property : "").toString();
      // Blank text hides the view, including whitespace-only values such as property1 " " with a
      // null property2.
      if(StringsKt.isBlank(properties)) {
         if(binding != null) {
            TextView propertiesView = binding.productProperties;
            if(propertiesView != null) {
               propertiesView.setVisibility(View.GONE);
            }
         }
      } else {
         if(binding != null) {
            TextView propertiesView = binding.productProperties;
            if(propertiesView != null) {
               propertiesView.setVisibility(View.VISIBLE);
            }
         }

         if(binding != null) {
            TextView propertiesView = binding.productProperties;
            if(propertiesView != null) {
               propertiesView.setText(properties);
            }
         }
      }

      // A missing selling price or rate stays 0, which makes the displayed price 0.
      double price = 0.0D;
      if(item != null) {
         Double sellingPrice = item.getSellingPrice();
         if(sellingPrice != null) {
            price = sellingPrice;
         }
      }

      double rate = 0.0D;
      if(item != null) {
         Double sellingRate = item.getSellingCurrencyExchangeRate();
         if(sellingRate != null) {
            rate = sellingRate;
         }
      }

      // Converts through the item's own rate into the adapter's rate, e.g. price 10, item rate 30
      // and adapter rate 15 give 20.
      price = price * rate / this.exchangeRate;

      // The Turkish locale groups with "." and uses "," for decimals, so with 2 decimals the
      // pattern "%,.2f" turns 1234.5 into "1.234,50".
      Locale locale = new Locale("tr", "TR");
      StringBuilder pattern = new StringBuilder();
      pattern.append("%,.");
      pattern.append(AppPreferences.INSTANCE.getDecimalCount());
      pattern.append("f");
      String priceText = String.format(locale, pattern.toString(), Arrays.copyOf(new Object[]{Double.valueOf(price)}, 1));
      priceText = priceText + " " + this.currency;
      if(binding != null) {
         TextView priceView = binding.productPrice;
         if(priceView != null) {
            priceView.setText(priceText);
         }
      }

      // StringBuilder appends a null quantity or unit as "null", so a null item shows "null null".
      String quantityText = new StringBuilder().append(item != null ? item.getQuantity() : null).append(" ")
              .append(item != null ? item.getStockUnit() : null).toString();
      if(binding != null) {
         TextView quantityView = binding.productQuantity;
         if(quantityView != null) {
            quantityView.setText(quantityText);
         }
      }
   }

   public final class CustomViewHolder extends BaseViewHolder {

      private final OrderProductItemBinding binding;


      public CustomViewHolder(View v) {
         super(v);
         this.binding = (OrderProductItemBinding)DataBindingUtil.bind(v);
      }

      public final OrderProductItemBinding getBinding() {
         return this.binding;
      }
   }
}
