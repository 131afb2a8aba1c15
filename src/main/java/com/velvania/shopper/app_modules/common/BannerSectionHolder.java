/*
 * Binds one banner section of a page list. It rebuilds the section's raw options as banners, sizes
 * a ViewPager2 from the section's ratio and column count, and hands the pages to a
 * BannerPagerAdapter with a worm-dot indicator. The header title is shown or hidden according to
 * the section settings. bind installs a self-reposting runnable on the adapter's Handler, plus a
 * touch listener that pauses and restarts it, only when three things hold: auto-scroll is enabled,
 * the adapter's current-page marker equals the section position, and no runnable is set yet.
 */
package com.velvania.shopper.app_modules.common;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnorel.bkmkitap.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class BannerSectionHolder extends RecyclerView.ViewHolder {


    private final ViewPager2 viewPager;
    private final WormDotsIndicator indicator;
    private final TextView titleView;

    public BannerSectionHolder(View v) {
        super(v);

         titleView = v.findViewById(R.id.title_basket_viewpager);

        viewPager = v.findViewById(R.id.item_basket_viewpager);
        indicator = v.findViewById(R.id.indicator_item_basket_viewpager);

        // Font, colour and start gravity are set once here. bind only changes the title's
        // direction, visibility and text.
        titleView.setTypeface(FontManager.getTypeface());
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.START);
    }

    /**
     * All views are read from the holder argument cast to BannerSectionHolder, not from this
     * instance, so callers must pass a holder of this type. position indexes baseItems and must be
     * in range.
     */
    public final void bind(ArrayList<CommonPageItem> baseItems, RecyclerView.ViewHolder holder, int position, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback) {

        int columns = baseItems.get(position).getColumn() == 0 ? 1 : baseItems.get(position).getColumn();
        double ratio = baseItems.get(position).getRatio();

        ArrayList<SimpleDynamicItem> r;
        ArrayList<?> mOptions = baseItems.get(position).getOptions();

        // Null or empty options become an empty list, which yields an adapter with 0 pages and a
        // hidden indicator.
        if (mOptions == null || mOptions.isEmpty()) {
            mOptions = new ArrayList<>();
        }

        // Gson round-trips the untyped options through a JSON tree so they come back as
        // SimpleDynamicItem objects, whatever element type the options list held.
        com.google.gson.JsonElement je = new com.google.gson.Gson().toJsonTree(mOptions);

        com.google.gson.JsonArray ja = je.getAsJsonArray();

        Type type = com.google.gson.reflect.TypeToken.getParameterized(ArrayList.class, SimpleDynamicItem.class).getType();
        r = (ArrayList<SimpleDynamicItem>) new com.google.gson.Gson().fromJson(ja, type);

        final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(r, baseItems.get(position), callback);

        final BannerSectionHolder sectionHolder = (BannerSectionHolder) holder;

        if (baseItems.get(position).is_header_visible()) {
            // Text direction is set to right-to-left only when the app is in RTL mode.
            if (AppPreferences.INSTANCE.isRtl()) {
                sectionHolder.titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            sectionHolder.titleView.setVisibility(View.VISIBLE);
            Translation<String> header = baseItems.get(position).getHeader();
            // A missing header shows as no text instead of failing.
            sectionHolder.titleView.setText(header != null ? (String) ExtensionKt.getLocaleValueWithDefault(header) : null);
        } else {
            sectionHolder.titleView.setVisibility(View.GONE);
        }


        // One page holds `columns` banners side by side, so the ratio is scaled by the column
        // count and then sized as a single column. For example, ratio 0.5 with 3 columns gives
        // 1.5.
        double resultRatio = ratio * (double) columns;

        // Both dimensions come from the same call with the same arguments: index 0 is the width
        // and index 1 is the height.
        int width33 = Tool.getWidthHeightWithColumn(resultRatio, 1)[0];


        int height55 = Tool.getWidthHeightWithColumn(resultRatio, 1)[1];

        FrameLayout.LayoutParams viewParams33 = new FrameLayout.LayoutParams(
                width33,
                height55);
        sectionHolder.viewPager.setLayoutParams(viewParams33);

        sectionHolder.viewPager.setAdapter(pagerAdapter);
        // The indicator is attached after the adapter is set, so it reads this section's pages.
        sectionHolder.indicator.setViewPager2(sectionHolder.viewPager);

        RecyclerView.Adapter<?> pageAdapter = sectionHolder.viewPager.getAdapter();
        // Dots appear only when there are two or more pages. With 5 banners in 2 columns there are
        // 3 pages, so the dots show.
        sectionHolder.indicator.setVisibility((pageAdapter != null ? pageAdapter.getItemCount() : 0) > 1 ? View.VISIBLE : View.GONE);

        Integer interval = AppPreferences.INSTANCE.getAutoScrollInterval();
        // A null interval counts as enabled. Only an explicit 0 turns auto-scroll off.
        boolean isAutoScrollEnabled = (interval == null || interval != 0);


        // Each bind builds a new adapter whose runnable starts null, so the scroll chain is set up
        // at most once per adapter.
        if (isAutoScrollEnabled && position == pagerAdapter.getCurrentPage() && pagerAdapter.getAutoScrollRunnable() == null) {
            // Moves to the next page, wrapping to the first, and schedules itself again.
            pagerAdapter.setAutoScrollRunnable(new Runnable() {

                public void run() {
                    int mCurrentPage = sectionHolder.getViewPager().getCurrentItem();
                    RecyclerView.Adapter<?> adapter = sectionHolder.getViewPager().getAdapter();
                    int pageCount = 0;
                    if (adapter != null) {
                        pageCount = adapter.getItemCount();
                    }

                    // Index of the last page. With 3 pages, the runs go 0 to 1, 1 to 2, and 2 back
                    // to 0. With 0 pages, postCount is -1 and the run asks for page 0.
                    int postCount = pageCount - 1;

                    int newCurrentPage = 0;
                    if (mCurrentPage != postCount) {
                        newCurrentPage = mCurrentPage + 1;
                    }

                    sectionHolder.getViewPager().setCurrentItem(newCurrentPage);

                    Handler handler = pagerAdapter.getHandler();

                    if (handler != null) {
                        Integer interval = AppPreferences.INSTANCE.getAutoScrollInterval();
                        if (interval == null) {
                            throw new NullPointerException();
                        }
                        // The interval is in seconds; for example, 5 becomes a 5000 ms delay
                        // before the next run.
                        handler.postDelayed(this, interval * 1000);
                    } else {
                        throw new NullPointerException();
                    }
                }
            });

            Handler handler = pagerAdapter.getHandler();
            if (handler != null) {
                Runnable autoScroller = pagerAdapter.getAutoScrollRunnable();
                if (autoScroller == null) {
                    throw new NullPointerException();
                }
                Integer delay = AppPreferences.INSTANCE.getAutoScrollInterval();
                if (delay == null) {
                    throw new NullPointerException();
                }
                // The first move happens one interval after bind, not right away.
                handler.postDelayed(autoScroller, delay * 1000);
            } else {
                throw new NullPointerException();
            }

            // Pauses auto-scroll while the user drags and resumes it on release.
            sectionHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
                public final boolean onTouch(View view, MotionEvent event) {
                    int en = event.getAction();
                    // Only ACTION_MOVE and ACTION_UP change the schedule. ACTION_DOWN and any
                    // other action leave it as it is.
                    if (en != MotionEvent.ACTION_UP) {
                        if (en == MotionEvent.ACTION_MOVE) {
                            Handler handler = pagerAdapter.getHandler();
                            if (handler == null) {
                                throw new NullPointerException();
                            }

                            Runnable autoScroller = pagerAdapter.getAutoScrollRunnable();
                            if (autoScroller == null) {
                                throw new NullPointerException();
                            }

                            // Removing the pending run keeps the pager from jumping while the
                            // finger moves.
                            handler.removeCallbacks(autoScroller);
                        }
                    } else {
                        Handler handler = pagerAdapter.getHandler();
                        if (handler == null) {
                            throw new NullPointerException();
                        }

                        Runnable autoScroller = pagerAdapter.getAutoScrollRunnable();
                        if (autoScroller == null) {
                            throw new NullPointerException();
                        }

                        Integer interval = AppPreferences.INSTANCE.getAutoScrollInterval();
                        if (interval == null) {
                            throw new NullPointerException();
                        }

                        // Removing before posting leaves a single pending run, so repeated
                        // releases do not stack up extra scrolls.
                        handler.removeCallbacks(autoScroller);
                        handler.postDelayed(autoScroller, interval * 1000);
                    }
                    // Returning false leaves the event unconsumed, so the pager still handles the
                    // swipe itself.
                    return false;
                }
            });
        }
    }

    /**
     * The auto-scroll runnable reads this to get the current page and the adapter.
     */
    public final ViewPager2 getViewPager() {
        return viewPager;
    }
}
