/*
 * Fills order rows through data binding, then sets the product-summary views from the number of
 * order details: a more-products layout, a second product image and a "+N" count. convert first
 * counts the details, then sets each view's visibility, and then loads the second image or writes
 * the count text. CustomViewHolder binds the row view once, so convert can reach the views through
 * its binding.
 */
package com.velvania.shopper.app_modules.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.binding.OrderItemBinding;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class NewGetOrderAdapter extends BaseQuickAdapter<OrderItem, NewGetOrderAdapter.CustomViewHolder> {

   public NewGetOrderAdapter(ArrayList<OrderItem> items) {
      super(com.galnorel.bkmkitap.R.layout.item_new_get_order, items);
   }

   @Override
   protected void convert(NewGetOrderAdapter.CustomViewHolder helper, OrderItem item) {
      OrderItemBinding binding = helper.getBinding();
      if(binding != null) {
         binding.setItem(item);
      }

      int detailCount;
      ArrayList<OrderDetailItem> orderDetails;
      // A null item or a null detail list counts as zero products.
      if(item != null && (orderDetails = item.getOrderDetails()) != null) {
         detailCount = orderDetails.size();
      } else {
         detailCount = 0;
      }

      if(binding != null) {
         LinearLayout layout = binding.moreProductsLayout;
         if(layout != null) {
            byte visibility;
            // The extra-products area appears for two or more products.
            if(detailCount > 1) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            layout.setVisibility(visibility);
         }
      }

      if(binding != null) {
         TextView countView = binding.moreProductsCount;
         if(countView != null) {
            byte visibility;
            if(detailCount > 2) {
               visibility = View.VISIBLE;
            } else {
               visibility = View.GONE;
            }

            countView.setVisibility(visibility);
         }
      }

      // The second product's image is shown only for orders with exactly two products
      byte imageVisibility = 0;
      if(binding != null) {
         ImageView secondImage = binding.secondProductImage;
         if(secondImage != null) {
            if(detailCount != 2) {
               imageVisibility = View.GONE;
            }

            secondImage.setVisibility(imageVisibility);
         }
      }

      if(detailCount == 2 && binding != null) {
         ImageView secondImage = binding.secondProductImage;
         if(secondImage != null) {
            ArrayList<OrderDetailItem> details;
            OrderDetailItem secondDetail;
            String imageUrl;
            // Any missing link from the item to the second detail's image URL loads an empty URL
            // instead.
            if(item == null || (details = item.getOrderDetails()) == null
                    || (secondDetail = CollectionsKt.getOrNull(details, 1)) == null || (imageUrl = secondDetail.getImageUrl()) == null) {
               imageUrl = "";
            }

            ExtensionKt.loadCircleUrl(secondImage, imageUrl);
         }
      }

      if(detailCount > 2) {
         // The count shows every product but one, e.g. 4 details give "+3".
         String moreText = "+" + (detailCount - 1);
         if(binding != null) {
            TextView countView = binding.moreProductsCount;
            if(countView != null) {
               countView.setText(moreText);
            }
         }
      }

   }

   public final class CustomViewHolder extends BaseViewHolder {

      private final OrderItemBinding binding;


      public CustomViewHolder(View v) {
         super(v);
         // The binding may be null, which is why convert checks it before each use.
         this.binding = (OrderItemBinding)DataBindingUtil.bind(v);
      }

      public final OrderItemBinding getBinding() {
         return this.binding;
      }
   }
}
