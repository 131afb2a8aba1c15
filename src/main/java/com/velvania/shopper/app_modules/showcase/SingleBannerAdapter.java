/*
 * Shows one page of banners as fixed-size images in a horizontal list, each row sized from the
 * height ratio and the column count. A banner click builds its type list, using the banner's type
 * and type id when the list is missing or empty. It then records a showcase click under the
 * banner's name and passes the list, the session source name and that name to the required parser.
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
import com.velvania.shopper.util.Tool;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SingleBannerAdapter extends RecyclerView.Adapter<SingleBannerAdapter.SingleBannerViewHolder> {
   /**
    * The banners of this page; their order gives the adapter positions.
    */
   private List<IndexItem.OptionsBean> items;
   private final double bannerHeightRatio;
   private final int column;
   private final Function3<List<TypeItem>, String, String, Unit> typeArrParser;

   @Override
   public SingleBannerAdapter.SingleBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_single_banner, parent, false);
      // Every row gets the same size, with index 0 of the helper's result as the width and index 1
      // as the height.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Tool.getWidthHeightWithColumn(this.bannerHeightRatio, this.column)[0], Tool.getWidthHeightWithColumn(this.bannerHeightRatio, this.column)[1]);
      Intrinsics.checkExpressionValueIsNotNull(v, "v");
      v.setLayoutParams(lp);
      return new SingleBannerViewHolder(v);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public final Function3<List<TypeItem>, String, String, Unit> getTypeArrParser() {
      return this.typeArrParser;
   }

   public SingleBannerAdapter(List<IndexItem.OptionsBean> items, double bannerHeightRatio, int column, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser) {
      super();
      Intrinsics.checkParameterIsNotNull(items, "items");
      Intrinsics.checkParameterIsNotNull(typeArrParser, "typeArrParser");
      this.bannerHeightRatio = bannerHeightRatio;
      this.column = column;
      this.typeArrParser = (Function3)typeArrParser;
      this.items = new ArrayList<>();
      this.items = items;
   }

   @Override
   public void onBindViewHolder(SingleBannerAdapter.SingleBannerViewHolder holder, final int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // The image is loaded from the banner's image value as given, without the locale lookup that
      // SegmentifyWidgetAdapter uses.
      ExtensionKt.loadUrl(holder.getImageView(), this.items.get(position).getImage());
      holder.getImageView().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The listener reads the banner at the position captured when the row was bound.
            ArrayList list = SingleBannerAdapter.this.items.get(position).getType_arr();
            // A missing type list is treated like an empty one.
            if (list == null) {
               list = new ArrayList();
            }

            // With no entries, the banner's own type and type id become the single entry, so the
            // parser always gets at least one.
            if (list.isEmpty()) {
               list.add(new TypeItem(SingleBannerAdapter.this.items.get(position).getType(), SingleBannerAdapter.this.items.get(position).getType_id()));
            }

            // Analytics uses the banner name as the title, and the fixed label marks the click as
            // coming from this adapter.
            AnalyticsTracker.INSTANCE.trackClickShowCase(new AnalyticsTracker.ClickShowCaseAnalyticData(SingleBannerAdapter.this.items.get(position).getName(), SingleBannerAdapter.this.items.get(position).getType_id(), SingleBannerAdapter.this.items.get(position).getType(), "yatay_vitrin"));
            // The constructor check makes the parser non-null, so it is always called.
            SingleBannerAdapter.this.getTypeArrParser().invoke(list, UserSession.INSTANCE.getSourceName(), SingleBannerAdapter.this.items.get(position).getName());
         }
      });
   }

   /**
    * A non-static inner holder that keeps only the image view found by the id image.
    */
   public final class SingleBannerViewHolder extends RecyclerView.ViewHolder {
      private ImageView imageView;

      public final ImageView getImageView() {
         return this.imageView;
      }

      public SingleBannerViewHolder(final View v) {
         super(v);
         Intrinsics.checkParameterIsNotNull(v, "v");
         View view = v.findViewById(R.id.image);
         Intrinsics.checkExpressionValueIsNotNull(view, "v.findViewById(R.id.image)");
         this.imageView = (ImageView)view;
      }
   }
}
