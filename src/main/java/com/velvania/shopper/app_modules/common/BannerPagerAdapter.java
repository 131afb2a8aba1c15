/*
 * Splits a flat list of banners into pages of `columns` banners each and serves one page per item
 * to a paging host such as ViewPager2. Each bound page gets a horizontal inner list backed by a
 * fresh BannerSingleAdapter, which receives the click callback given here. The adapter also holds
 * state that a section holder drives from outside: a Handler, a current-page marker starting at
 * -1, and an auto-scroll Runnable that stays null until the setter is called.
 */
package com.velvania.shopper.app_modules.common;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.BannerPagerBinding;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.TypeItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class BannerPagerAdapter extends RecyclerView.Adapter<BannerPagerAdapter.BindingViewHolder> {


    public static final class BindingViewHolder extends RecyclerView.ViewHolder {

        private final BannerPagerBinding binding;

        public BindingViewHolder(BannerPagerBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }

        public final BannerPagerBinding getBinding() {
            return binding;
        }
    }

    /**
     * Fixed at construction, so later changes to the list's size do not change the number of
     * pages.
     */
    private final int pageCount;
    private final List<SimpleDynamicItem> items;
    private final CommonPageItem settings;
    private final Function3<List<TypeItem>, String, String, Unit> callback;
    private Runnable autoScrollRunnable;
    private Handler handler;
    private int currentPage;
    private final int columns;

    public BannerPagerAdapter(List<SimpleDynamicItem> bannerList, CommonPageItem settings, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback) {

      items = bannerList;
        this.settings = settings;
        this.callback = (Function3<List<TypeItem>, String, String, Unit>) callback;
        // The no-argument Handler binds to the looper of the thread that builds the adapter, so
        // anything posted to it runs on that thread.
        handler = new Handler();
        currentPage = -1;
       // A column count of 0 becomes 1, which keeps the page math below from dividing by zero.
       columns = settings.getColumn() == 0 ? 1 : settings.getColumn();
        // One page per `columns` banners, rounded up.
        pageCount = (items.size() % columns == 0) ? items.size() / columns : items.size() / columns + 1;
    }

    // Banners shown on the given page.
    private final ArrayList<SimpleDynamicItem> getPageItems(int currentPage) {
        ArrayList<SimpleDynamicItem> pageItems = new ArrayList<SimpleDynamicItem>();
        for (int i = 0; i < columns; i++) {
            // Page p covers indices columns*p up to columns*p+columns-1, and indices past the end
            // are skipped. With 5 banners in 2 columns, page 2 holds only index 4.
            if (columns * currentPage + i < items.size()) {
                pageItems.add(items.get(columns * currentPage + i));
            }
        }
        return pageItems;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final Handler getHandler() {
        return handler;
    }

    @Override
    public int getItemCount() {
        return this.pageCount;
    }

    public final Runnable getAutoScrollRunnable() {
        return autoScrollRunnable;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        RecyclerView mRecyclerView = holder.getBinding().recyclerviewItemViewpager;
        ArrayList<SimpleDynamicItem> pageItems = getPageItems(position);
        CommonPageItem commonPageItem = settings;
        // A new inner adapter is built on every bind, so a recycled page never keeps banners from
        // the position it showed before.
        BannerSingleAdapter adapter = new BannerSingleAdapter(pageItems, commonPageItem, BannerSingleAdapter.Orientation.HORIZONTAL);
        adapter.setOnItemClickListener(callback);
        mRecyclerView.setHasFixedSize(true);
        Context context = holder.itemView.getContext();
        // A page's banners sit side by side.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_viewpager_recyclerview, parent, false);
        // The cast requires the inflated layout to generate a BannerPagerBinding. Any other
        // binding class fails here with a ClassCastException.
        BannerPagerBinding bannerPagerBinding = (BannerPagerBinding) binding;
        return new BindingViewHolder(bannerPagerBinding);
    }

    public final void setAutoScrollRunnable(Runnable runnable) {
        autoScrollRunnable = runnable;
    }

}
