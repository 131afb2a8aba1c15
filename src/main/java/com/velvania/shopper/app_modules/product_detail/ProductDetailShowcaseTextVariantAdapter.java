/*
 * Fills each text chip through BaseQuickAdapter's convert, choosing the label and the out-of-stock
 * marker per product; the adapter holds no state besides its list.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.ProductItem;

import java.util.List;

/**
 * Text chips of the detail page's related-variants bar: one other product each, shown by its
 * first variant value (its title when it has none). Clicks are handled by the caller's item click
 * listener.
 */
public final class ProductDetailShowcaseTextVariantAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {

    public ProductDetailShowcaseTextVariantAdapter(List<ProductItem> items) {
        super(R.layout.item_text_variant, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItem item) {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the title.
        String text = item.getVariant_feature1_selected();
        helper.setText(R.id.text, TextUtils.isEmpty(text) ? item.getTitle() : text);
        // Both visibilities are set on every bind so a recycled chip never keeps another product's
        // stock marker; the stock alarm frame is always hidden in this bar.
        helper.getView(R.id.no_stock_image_view).setVisibility(item.getIn_stock() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.stock_alarm_frame_layout).setVisibility(View.GONE);
    }
}
