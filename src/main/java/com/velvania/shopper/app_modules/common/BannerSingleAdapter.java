/*
 * Binds showcase banner items into rows sized from the page settings' column count and ratio. In
 * VERTICAL mode only the image view is resized, and otherwise the whole item view is. Each image
 * is loaded from its localized value. A click builds the item's type list, falling back to one
 * TypeItem built from type and type_id. It then sends a showcase click event to analytics and
 * finally calls the optional listener with the types, the session id and the localized header.
 */
package com.velvania.shopper.app_modules.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics.UserSession;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerSingleAdapter extends BaseQuickAdapter<SimpleDynamicItem, BaseViewHolder> {
    /**
     * Decides which view receives the computed size and which analytics label a click reports.
     */
    @Nullable
    private final Orientation orientation;
    @Nullable
    private final CommonPageItem settings;
    /**
     * Optional click callback; when null, clicks are still tracked but nothing else happens.
     */
    @Nullable
    private Function3<? super List<TypeItem>, ? super String, ? super String, Unit> onItemClickListener;

    public BannerSingleAdapter(@NotNull ArrayList<SimpleDynamicItem> items, @NotNull CommonPageItem settings,
                               @NotNull Orientation orientation) {
        super(R.layout.item_showcase_single_banner, items);
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(orientation, "orientation");

        this.settings = settings;
        this.orientation = orientation;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull final SimpleDynamicItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        int colomn = settings.getColumn();
        // A column count of 0 is replaced by 1, so the size helper always receives at least one
        // column.
        if (colomn == 0) {
            colomn = 1;
        }

        // Index 0 is used as the width and index 1 as the height of the new layout params.
        int[] widthHeiht = Tool.getWidthHeightWithColumn(settings.getRatio(), colomn);
        ImageView imageView = helper.getView(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHeiht[0], widthHeiht[1]);
        if (orientation == Orientation.VERTICAL) {
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            imageView.setLayoutParams(layoutParams);
        } else {
            View itemView = helper.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
            itemView.setLayoutParams(layoutParams);
        }

        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        ExtensionKt.loadUrl(imageView, ExtensionKt.getLocaleValueWithDefault(item.getImage()));
        // A new listener is attached on every bind, capturing the item bound this time.
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                ArrayList typeArr = item.getType_arr();
                // This is the same list object as the item's type_arr, so the fallback entry is
                // added to the item itself. The first click on an item with an empty list adds one
                // TypeItem, and later clicks find it non-empty and add nothing more.
                final ArrayList types = typeArr;
                if (typeArr.isEmpty()) {
                    types.add(new TypeItem(item.getType(), item.getType_id()));
                }

                // VERTICAL reports "yatay_vitrin" and HORIZONTAL reports "dikey_vitrin".
                String gaLabel = orientation == Orientation.VERTICAL ? "yatay_vitrin" : "dikey_vitrin";
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                Translation<String> header = settings.getHeader();
                String showcaseName = header != null ?
                        ExtensionKt.getLocaleValueWithDefault(header): null;
                // A missing header or localized value becomes an empty showcase name.
                if (showcaseName == null) {
                    showcaseName = "";
                }

                tracker.trackClickShowCase(new AnalyticsTracker.ClickShowCaseAnalyticData(showcaseName,
                        item.getType_id(), item.getType(), gaLabel));
                // Tracking happens before this check, so the analytics event fires whether or not
                // a listener is set.
                Function3 listener = getTypeArrClickListener();
                if (listener != null) {
                    String id = UserSession.INSTANCE.getSessionId();
                    Translation<String> listenerHeader = settings.getHeader();
                    String gaName = listenerHeader != null ?
                            ExtensionKt.getLocaleValueWithDefault(listenerHeader): null;
                    if (gaName == null) {
                        gaName = "";
                    }

                    // The listener receives the type list, the current session id and the header
                    // text, with a null header sent as an empty string.
                    Unit unit = (Unit)listener.invoke(types, id, gaName);
                }

            }
        });
    }

    @Nullable
    public final Orientation getOrientation() {
        return this.orientation;
    }

    @Nullable
    public final CommonPageItem getSettings() {
        return this.settings;
    }

    @Nullable
    public final Function3<List<TypeItem>, String, String, Unit> getTypeArrClickListener() {
        // Narrows the stored wildcard-typed function to the exact parameter types through an
        // unchecked cast.
        return (Function3<List<TypeItem>, String, String, Unit>) (Function3) onItemClickListener;
    }

    public final void setOnItemClickListener(@Nullable Function3<? super List<TypeItem>, ? super String, ? super String, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public enum Orientation{
        VERTICAL, HORIZONTAL;
    }
}
