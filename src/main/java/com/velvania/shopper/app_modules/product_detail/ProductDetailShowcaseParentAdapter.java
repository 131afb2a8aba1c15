/*
 * Lists product detail showcases, each row a titled section with its own horizontal list of
 * products. convert picks one of three looks from the item. When not ready it shows a progress bar
 * in place of the list. When ready with products it builds a fresh inner adapter and layout
 * manager and sizes the row to full width, and when ready but empty it collapses the row to zero
 * size. The openProduct callback goes to every inner adapter, so a tap in any section reaches the
 * same handler.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;
import com.velvania.shopper.util.Logger;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductDetailShowcaseParentAdapter extends BaseQuickAdapter<ProductDetailShowcaseModel, BaseViewHolder> {

    /**
     * A shared click handler, passed unchanged into each ProductDetailShowcaseProductAdapter.
     */
    private final Function1<ProductItem, Unit> openProduct;

    private final String tag;

    public ProductDetailShowcaseParentAdapter(
            ArrayList<ProductDetailShowcaseModel> items, Function1<? super ProductItem, Unit> openProduct) {
        super(R.layout.item_product_detail_showcase_parent, items);
        // The wildcard type is cast away so the function can be stored and handed to the inner
        // adapters as it is.
        this.openProduct = (Function1<ProductItem, Unit>) openProduct;
        tag = ProductDetailShowcaseParentAdapter.class.getSimpleName();
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductDetailShowcaseModel item) {
        // Every view lookup tolerates a null holder, and each use below checks its view for null.
        LinearLayout container = helper != null ? helper.getView(R.id.container) : null;
        TextView titleTextView = helper != null ? helper.getView(R.id.title_text_view) : null;
        RecyclerView recyclerView = helper != null ? helper.getView(R.id.recycler_view) : null;
        ProgressBar progressBar = helper != null ? helper.getView(R.id.progress_bar) : null;
        if (titleTextView != null) {
            titleTextView.setTypeface(FontManager.getSectionTitleTypeface());
        }
        if (titleTextView != null) {
            String str;
            // A missing item or title shows an empty title rather than the previous row's text.
            if (item == null || (str = item.getTitle()) == null) {
                str = "";
            }
            titleTextView.setText(str);
        }
        if (item != null && item.getReady()) {
            if (!item.getList().isEmpty()) {
                // Full width with wrap height undoes any zero-size collapse left on this recycled
                // row by an earlier bind.
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (container != null) {
                    container.setLayoutParams(containerParams);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A new adapter and layout manager are built on every bind, replacing those from
                // the previous item.
                ProductDetailShowcaseProductAdapter productAdapter = new ProductDetailShowcaseProductAdapter(item.getList(), this.openProduct);
                LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView != null ? recyclerView.getContext() : null, LinearLayoutManager.HORIZONTAL,false);
                if (recyclerView != null) {
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(productAdapter);
                }
                Logger.d(tag, "İç recyclervew : " + recyclerView);
                return;
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
            Logger.d(tag, "Ürün liste boş olduğu için gizlenecek.");
            // A zero-by-zero size hides the whole section but keeps its place in the outer list.
            // The adapter is cleared first so no stale products stay attached.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, 0);
            if (container != null) {
                container.setLayoutParams(containerParams);
            }
            return;
        }
        // When the item is not ready, the old inner list is dropped and the spinner shown. The
        // container size is left as the last bind set it.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner adapter and layout manager are released when a row is recycled; convert sets both
     * again when it is bound next. A row that only left the window keeps them, since it may come
     * back without a new bind.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        // A row whose layout has no recycler_view has nothing to release, hence the null checks.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        if ((recyclerView != null ? recyclerView.getAdapter() : null) != null) {
            recyclerView.setAdapter(null);
        }
        if ((recyclerView != null ? recyclerView.getLayoutManager() : null) != null) {
            recyclerView.setLayoutManager(null);
        }
    }
}
