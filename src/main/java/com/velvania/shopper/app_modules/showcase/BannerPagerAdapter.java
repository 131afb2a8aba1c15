/*
 * Splits a flat banner list into pages of column banners each. Every page is a row holding a
 * horizontal RecyclerView whose SingleBannerAdapter shows that page's chunk. The page count is
 * fixed at construction from the list size, so later changes to the list do not change
 * getItemCount.
 */
package com.velvania.shopper.app_modules.showcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.binding.BannerPagerBinding;
import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.model.TypeItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class BannerPagerAdapter extends RecyclerView.Adapter<BannerPagerAdapter.BannerPagerViewHolder> {
   private final List<IndexItem.OptionsBean> bannerList;
   /**
    * The number of banners per page, also passed on to size each banner; it must be non-zero,
    * since the page count divides by it.
    */
   private final int column;
   private final double ratio;
   private final Function3<List<TypeItem>, String, String, Unit> typeArrParser;
   private final int pageCount;

   // Banners shown on the given page: up to `column` items starting at pageNumber * column
   private final List<IndexItem.OptionsBean> getBannerChunk(int pageNumber) {
      ArrayList<IndexItem.OptionsBean> newList = new ArrayList<>();

      // For 7 banners and column 3, page 2 tries indices 6, 7 and 8 and keeps only 6, so the last
      // page can be shorter.
      for(int i = 0; i < this.column; ++i) {
         if (this.column * pageNumber + i < this.bannerList.size()) {
            newList.add(this.bannerList.get(this.column * pageNumber + i));
         }
      }

      return newList;
   }

   @Override
   public void onBindViewHolder(BannerPagerAdapter.BannerPagerViewHolder holder, int position) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      RecyclerView recyclerView = holder.getBinding().recyclerviewItemViewpager;
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "holder.mBinding.recyclerviewItemViewpager");
      recyclerView.setHasFixedSize(true);
      View itemView = holder.itemView;
      Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
      Context context = itemView.getContext();
      // Orientation 0 lays the page's banners side by side.
      recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
      // The layout manager and inner adapter are recreated on every bind, so a recycled page row
      // shows only its new chunk.
      List<IndexItem.OptionsBean> chunk = this.getBannerChunk(position);
      double ratio = this.ratio;
      int column = this.column;
      Function3<List<TypeItem>, String, String, Unit> parser = this.typeArrParser;
      // Each page's adapter gets the same ratio, column and parser.
      recyclerView.setAdapter(new SingleBannerAdapter(chunk, ratio, column, parser));
   }

   @Override
   public BannerPagerAdapter.BannerPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      BannerPagerBinding binding = BannerPagerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkExpressionValueIsNotNull(binding, "ItemViewpagerRecyclervie\u2026      false\n            )");
      return new BannerPagerAdapter.BannerPagerViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      // With 7 banners and column 3 this is 7 / 3 + 1 = 3; with 6 banners it is 2.
      return this.pageCount;
   }

   public BannerPagerAdapter(List<IndexItem.OptionsBean> banner_list, int column, double ratio, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser) {
      super();
      // Both the list and the parser must be non-null; a null throws at once.
      Intrinsics.checkParameterIsNotNull(banner_list, "banner_list");
      Intrinsics.checkParameterIsNotNull(typeArrParser, "typeArrParser");
      this.bannerList = banner_list;
      this.column = column;
      this.ratio = ratio;
      this.typeArrParser = (Function3)typeArrParser;
      // Number of pages, rounded up so a partly filled last page is included
      this.pageCount = banner_list.size() % this.column == 0 ? this.bannerList.size() / this.column : this.bannerList.size() / this.column + 1;
   }

   /**
    * Holds the inflated page binding so that onBindViewHolder can reach its recyclerview.
    */
   public static final class BannerPagerViewHolder extends RecyclerView.ViewHolder {
      private final BannerPagerBinding binding;

      public final BannerPagerBinding getBinding() {
         return this.binding;
      }

      public BannerPagerViewHolder(BannerPagerBinding mBinding) {
         super(mBinding.getRoot());
         Intrinsics.checkParameterIsNotNull(mBinding, "mBinding");
         this.binding = mBinding;
      }
   }
}
