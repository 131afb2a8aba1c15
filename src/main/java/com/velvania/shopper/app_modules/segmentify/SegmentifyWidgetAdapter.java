/*
 * Shows a section's items as images sized from the page item's ratio and column count, and handles
 * clicks on those images. A click builds the item's type list, falling back to a single entry from
 * its type and type id when the list is empty. It then records a showcase click with the section
 * header and passes the list to the optional parser, along with the session source name and the
 * header text.
 */
package com.velvania.shopper.app_modules.segmentify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics.UserSession;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import com.galnorel.bkmkitap.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SegmentifyWidgetAdapter extends BaseQuickAdapter<SimpleDynamicItem, BaseViewHolder> {
   /**
    * May be null; in that case a click only records analytics.
    */
   private Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser;
   private CommonPageItem pageItem;

   public final CommonPageItem getPageItem() {
      return this.pageItem;
   }

   public final Function3<List<TypeItem>, String, String, Unit> getTypeArrParser() {
      return (Function3)this.typeArrParser;
   }

   @Override
   protected void convert(BaseViewHolder helper, SimpleDynamicItem item) {
      Intrinsics.checkParameterIsNotNull(helper, "helper");
      Intrinsics.checkParameterIsNotNull(item, "item");
      final ImageView imageView = (ImageView)helper.getView(R.id.image);
      // A column count of 0 is treated as a single column
      int column = this.pageItem.getColumn() == 0 ? 1 : this.pageItem.getColumn();
      // Index 0 of the result is used as the width and index 1 as the height.
      int[] widthHeight = Tool.getWidthHeightWithColumn(this.pageItem.getRatio(), column);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHeight[0], widthHeight[1]);
      Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
      imageView.setLayoutParams(layoutParams);
      // requestLayout makes a recycled view pick up the new size.
      imageView.requestLayout();
      ExtensionKt.loadUrl(imageView, ExtensionKt.getLocaleValueWithDefault(item.getImage()));
      imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ArrayList type_arr = item.getType_arr();
            // An item with no type entries gets one TypeItem built from its own type and type id,
            // so the parser always receives at least one entry; the entry is added to the list
            // that getType_arr returned.
            if (type_arr.isEmpty()) {
               String type = item.getType();
               String type_id = item.getType_id();
               type_arr.add(new TypeItem(type, type_id));
            }

            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            Translation<String> header = SegmentifyWidgetAdapter.this.getPageItem().getHeader();
            // A missing header and a missing locale value both end as an empty title.
            String headerTitle = header != null ? ExtensionKt.getLocaleValueWithDefault(header) : null;
            if (headerTitle == null) {
               headerTitle = "";
            }

            String typeId = item.getType_id();
            String type = item.getType();
            // The fixed last argument tags the click as coming from this adapter;
            // SingleBannerAdapter passes a different label.
            tracker.trackClickShowCase(new AnalyticsTracker.ClickShowCaseAnalyticData(headerTitle, typeId, type, "dikey_vitrin"));
            Function3<List<TypeItem>, String, String, Unit> parser = SegmentifyWidgetAdapter.this.getTypeArrParser();
            if (parser != null) {
               String sourceName = UserSession.INSTANCE.getSourceName();
               Translation<String> pageHeader = SegmentifyWidgetAdapter.this.getPageItem().getHeader();
               // The header is read again the same way as for analytics, and is empty when absent.
               String localeValueWithDefault = pageHeader != null ? ExtensionKt.getLocaleValueWithDefault(pageHeader) : null;
               if (localeValueWithDefault == null) {
                  localeValueWithDefault = "";
               }

               // The parser receives the possibly extended type list, the session's source name
               // and the header text.
               parser.invoke(type_arr, sourceName, localeValueWithDefault);
            }

         }
      });
   }

   /**
    * Layout id 0 is passed, so the row layout has to come from somewhere other than this
    * constructor. It takes the page item and the optional parser that convert reads.
    */
   protected SegmentifyWidgetAdapter(CommonPageItem pageItem, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser) {
      // No initial data list is passed.
      super(0, null);
      this.pageItem = pageItem;
      this.typeArrParser = typeArrParser;
   }
}
