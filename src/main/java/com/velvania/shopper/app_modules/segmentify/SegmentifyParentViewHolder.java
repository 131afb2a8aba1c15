/*
 * Binds one page section into a row holder. It takes the section at the given position, then sets
 * or hides its header title. It fills the row's inner vertical list with a
 * ProductDetailShowcaseParentAdapter built from the section's options. A missing click listener is
 * replaced by the no-op listener, so the inner adapter always gets one. The inner list's layout
 * manager and adapter are attached in a block run through runOnUiThread with the application
 * context.
 */
package com.velvania.shopper.app_modules.segmentify;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.app_modules.product_detail.ProductDetailShowcaseParentAdapter;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.util.ExtensionKt;

import com.galnorel.bkmkitap.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AsyncKt;

public final class SegmentifyParentViewHolder extends RecyclerView.ViewHolder {
   private final TextView titleView;
   private final RecyclerView recyclerView;

   /**
    * The holder argument is the one bound, not this instance; it must be a
    * SegmentifyParentViewHolder or the cast below throws ClassCastException.
    */
   public final void bindSection(ArrayList<CommonPageItem> baseItems, RecyclerView.ViewHolder holder, int position, Function1<? super ProductItem, Unit> productClickListener) {
      Intrinsics.checkParameterIsNotNull(baseItems, "baseItems");
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      // Null options become an empty list, so the inner list shows no rows instead of failing.
      ArrayList options = ((CommonPageItem)baseItems.get(position)).getOptions();
      if (options == null) {
         options = new ArrayList();
      }

      Function1 listener;
      if (productClickListener == null) {
         listener = NoOpProductClickListener.INSTANCE;
      } else {
         listener = productClickListener;
      }

      // A new adapter is built on every bind, so a recycled holder never keeps the previous
      // section's products.
      final ProductDetailShowcaseParentAdapter adapter = new ProductDetailShowcaseParentAdapter(options, listener);
      final SegmentifyParentViewHolder parentHolder = (SegmentifyParentViewHolder)holder;
      if (!((CommonPageItem)baseItems.get(position)).is_header_visible()) {
         // A hidden header takes no space.
         parentHolder.titleView.setVisibility(View.GONE);
      } else {
         if (AppPreferences.INSTANCE.isRtl()) {
            // Set only when the app config is right-to-left.
            parentHolder.titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
         }

         // Visible is set again here because a recycled holder may have been hidden
         // by an earlier bind.
         parentHolder.titleView.setVisibility(View.VISIBLE);
         TextView title = parentHolder.titleView;
         Translation<String> header = ((CommonPageItem)baseItems.get(position)).getHeader();
         String headerText = null;
         if (header != null) {
            // A null header leaves headerText null, and setText(null) shows an empty title.
            headerText = (String)ExtensionKt.getLocaleValueWithDefault(header);
         }

         title.setText(headerText);
      }

      Context context = VelvaniaApplication.getContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "VelvaniaApplication.getContext()");
      // The list setup is wrapped in runOnUiThread, so the RecyclerView is only touched on the
      // main thread.
      AsyncKt.runOnUiThread(context, new Function1<Context, Unit>() {
         @Override
         public Unit invoke(Context receiver) {
            Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
            // Orientation 1 is vertical, and false keeps the normal item order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(receiver, 1, false);
            // With nested scrolling off, the inner list takes no part in the outer list's scroll.
            parentHolder.getRecyclerView().setNestedScrollingEnabled(false);
            parentHolder.getRecyclerView().setHasFixedSize(true);
            parentHolder.getRecyclerView().setLayoutManager(linearLayoutManager);
            parentHolder.getRecyclerView().setAdapter(adapter);
            return Unit.INSTANCE;
         }
      });
   }

   public final RecyclerView getRecyclerView() {
      return this.recyclerView;
   }

   /**
    * Looks up the title and inner list views once and styles the title; the inflated layout must
    * contain views with ids title and recyclerview of these types.
    */
   public SegmentifyParentViewHolder(View v) {
      super(v);
      Intrinsics.checkParameterIsNotNull(v, "v");
      View view = v.findViewById(R.id.title);
      Intrinsics.checkExpressionValueIsNotNull(view, "v.findViewById(R.id.title)");
      this.titleView = (TextView)view;
      view = v.findViewById(R.id.recyclerview);
      Intrinsics.checkExpressionValueIsNotNull(view, "v.findViewById(R.id.recyclerview)");
      this.recyclerView = (RecyclerView)view;
      this.titleView.setTypeface(FontManager.getTypeface());
      this.titleView.setTextColor(Color.BLACK);
      // START follows the layout direction.
      this.titleView.setGravity(Gravity.START);
   }
}
