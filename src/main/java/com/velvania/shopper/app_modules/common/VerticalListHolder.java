/*
 * Binds one list section. It rebuilds the section's options as banners, fills a vertical
 * BannerSingleAdapter, and lays it out in a grid with the section's column count. The header is
 * shown or hidden according to the section settings. Attaching the grid manager and the adapter is
 * wrapped in GridSetupAction and passed to Anko's runOnUiThread with the application context, so
 * the RecyclerView is configured on the main thread.
 */
package com.velvania.shopper.app_modules.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;

import com.galnorel.bkmkitap.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class VerticalListHolder extends RecyclerView.ViewHolder {


    private final RecyclerView recyclerView;
    private final TextView titleView;

    public VerticalListHolder(View v) {
        super(v);

      titleView = v.findViewById(R.id.title);
      recyclerView = v.findViewById(R.id.recyclerview);

        // Font, colour and gravity are set once per holder. bind only changes the title's
        // direction, visibility and text.
        titleView.setTypeface(FontManager.getTypeface());
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.START);
    }

    /**
     * Views are read from the holder argument cast to VerticalListHolder, and position must index
     * baseItems.
     */
    public final void bind(ArrayList<CommonPageItem> baseItems, RecyclerView.ViewHolder holder, int position, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback) {


        // A column count of 0 becomes 1, because GridLayoutManager needs at least one span.
        int columns = baseItems.get(position).getColumn() == 0 ? 1 : baseItems.get(position).getColumn();

        ArrayList<SimpleDynamicItem> r;
        ArrayList<?> mOptions = baseItems.get(position).getOptions();

        if (mOptions == null || mOptions.isEmpty()) {
            mOptions = new ArrayList<>();
        }

        // This is the same Gson round trip as in the banner section. Null or empty options give an
        // adapter with no items.
        com.google.gson.JsonElement je = new com.google.gson.Gson().toJsonTree(mOptions);

        com.google.gson.JsonArray ja = je.getAsJsonArray();

        Type type = com.google.gson.reflect.TypeToken.getParameterized(ArrayList.class, SimpleDynamicItem.class).getType();
        r = (ArrayList<SimpleDynamicItem>) new com.google.gson.Gson().fromJson(ja, type);


        final BannerSingleAdapter adapter = new BannerSingleAdapter(r, baseItems.get(position), BannerSingleAdapter.Orientation.VERTICAL);


        VerticalListHolder listHolder = (VerticalListHolder) holder;

        if (baseItems.get(position).is_header_visible()) {
            if (AppPreferences.INSTANCE.isRtl()) {
                listHolder.titleView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            listHolder.titleView.setVisibility(View.VISIBLE);
            Translation<String> header = baseItems.get(position).getHeader();
            listHolder.titleView.setText(header != null ? (String) ExtensionKt.getLocaleValueWithDefault(header) : null);
        } else {
            listHolder.titleView.setVisibility(View.GONE);
        }

        // The caller's callback is handed to the adapter before the adapter is attached to the
        // list.
        adapter.setOnItemClickListener(callback);

        Context applicationContext = VelvaniaApplication.getContext();
        GridSetupAction block = new GridSetupAction(columns, listHolder, adapter);

        // The block receives the context as its argument and configures the list on the main
        // thread.
        org.jetbrains.anko.AsyncKt.runOnUiThread(applicationContext, block);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }


    // Attaches a grid of `columns` columns and the adapter to the list.
    final class GridSetupAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final int columns;
        final VerticalListHolder listHolder;
        final BannerSingleAdapter adapter;

        /**
         * Anko passes the context as the single argument, and the cast assumes it is a Context.
         */
        public Object invoke(Object receiver) {
            configureGrid((Context) receiver);
            return Unit.INSTANCE;
        }

        /**
         * Each item takes one span. For example, 7 items in 3 columns fill 3 rows, with one item
         * in the last row.
         */
        public final void configureGrid(Context context) {

            GridLayoutManager grid = new GridLayoutManager(context, columns);
            listHolder.getRecyclerView().setHasFixedSize(true);
            listHolder.getRecyclerView().setLayoutManager(grid);
            listHolder.getRecyclerView().setAdapter(adapter);
        }

        GridSetupAction(int columns, VerticalListHolder listHolder, BannerSingleAdapter adapter) {
            // An arity of 1 matches the one-argument invoke.
            super(1);
            this.columns = columns;
            this.listHolder = listHolder;
            this.adapter = adapter;
        }
    }
}
