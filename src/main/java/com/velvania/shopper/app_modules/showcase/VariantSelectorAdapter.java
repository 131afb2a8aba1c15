/*
 * Sizes every banner cell to the fixed width and height given at construction and loads its image.
 * On a tap, it builds the type list, reports the click to AnalyticsTracker, then passes the list
 * with the session's source name and the banner name to typeArrParser.
 */
package com.velvania.shopper.app_modules.showcase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics.UserSession;
import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Banners of a vertical showcase grid, each sized by the given width and height. A click reports
 * the banner to analytics and passes its type list on.
 */
public final class VariantSelectorAdapter extends RecyclerView.Adapter<VariantSelectorAdapter.ViewHolder> {
   private final List<IndexItem.OptionsBean> items;
   /**
    * Index 0 is the width and index 1 the height, both applied unchanged to every cell; the array
    * must hold at least two values.
    */
   private final int[] widthHeight;
   /**
    * Receives the type list, the current source name and the banner name, in that order.
    */
   private final Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser;

   public VariantSelectorAdapter(List<IndexItem.OptionsBean> items, int[] widthHeight, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser) {
      this.items = items;
      this.widthHeight = widthHeight;
      this.typeArrParser = typeArrParser;
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_single_banner, parent, false);
      // Every cell gets the same size, so the grid stays uniform whatever the image sizes.
      v.setLayoutParams(new RelativeLayout.LayoutParams(widthHeight[0], widthHeight[1]));
      return new ViewHolder(v);
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      IndexItem.OptionsBean item = items.get(position);
      ExtensionKt.loadUrl(holder.imageView, item.getImage());
      holder.imageView.setOnClickListener(v -> {
         ArrayList<TypeItem> list = item.getType_arr();
         if (list == null) {
            list = new ArrayList<>();
         }
         // With no type list, the item's own type and type_id become a single entry.
         if (list.isEmpty()) {
            // For example, type "category" with type_id "12" and no type list gives a one-entry
            // list [TypeItem(category, 12)], so the caller always gets at least one entry.
            list.add(new TypeItem(item.getType(), item.getType_id()));
         }
         // Analytics is reported before the callback runs, using the banner's name, type, type id
         // and the fixed section label.
         AnalyticsTracker.INSTANCE.trackClickShowCase(new AnalyticsTracker.ClickShowCaseAnalyticData(item.getName(), item.getType_id(), item.getType(), "dikey_vitrin"));
         // The source name is read from UserSession at tap time, not when the row was bound.
         typeArrParser.invoke(list, UserSession.INSTANCE.getSourceName(), item.getName());
      });
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      final ImageView imageView;

      ViewHolder(View v) {
         super(v);
         imageView = v.findViewById(R.id.image);
      }
   }
}
