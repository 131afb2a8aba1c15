/*
 * Fills each image chip through BaseQuickAdapter's convert, loading the product's list-size image
 * with Glide and setting the title and stock marker; no state is kept besides the list.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.ProductItem;

import java.util.List;

/**
 * Image chips of the detail page's related-variants bar: one other product each, shown by its
 * image and title. Clicks are handled by the caller's item click listener.
 */
public final class ProductDetailShowcaseVariantAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {

    public ProductDetailShowcaseVariantAdapter(List<ProductItem> items) {
        super(R.layout.item_image_variant, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductItem item) {
        ImageView image = helper.getView(R.id.image);
        // A product without an image passes null to Glide; into() still replaces any earlier
        // request on this recycled view.
        String url = item.getImage() != null ? item.getImage().getDefaultImageSizeList() : null;
        Glide.with(image.getContext()).load(url).into(image);
        helper.setText(R.id.image_name, item.getTitle());
        // Set on every bind so a recycled chip never keeps another product's out-of-stock marker;
        // the stock alarm frame is always hidden here.
        helper.getView(R.id.no_stock_image_view).setVisibility(item.getIn_stock() ? View.GONE : View.VISIBLE);
        helper.getView(R.id.stock_alarm_frame_layout).setVisibility(View.GONE);
    }
}
