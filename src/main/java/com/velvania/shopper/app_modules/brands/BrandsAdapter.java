/*
 * Binds each category item to a brand-list row. The shared font is applied to the name view on
 * every bind. Only when the item has both a name and an image does it load the image, with its
 * URL's Turkish characters encoded, and set the name text. Otherwise the row's image and text are
 * left as they were.
 */
package com.velvania.shopper.app_modules.brands;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.custom_views.FontManager;
import com.velvania.shopper.model.data.CategoryModel;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BrandsAdapter extends BaseQuickAdapter<CategoryModel, BaseViewHolder> {
    public BrandsAdapter(ArrayList<CategoryModel> items) {
        // Passes the row layout and the backing list to the base adapter, which creates the
        // holders and calls convert for each position.
        super(R.layout.item_brands_list, items);

        Intrinsics.checkNotNullParameter(items, "items");
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryModel model) {
        String url;
        // Both view lookups tolerate a null holder, and every later step checks its view for null
        // before touching it.
        ImageView imageView = holder != null ? (ImageView) holder.getView(R.id.image_view): null;
        TextView name = holder != null ? (TextView) holder.getView(R.id.name): null;

        if (name != null) {
            name.setTypeface(FontManager.getTypeface());
        }
        // Requires both a name and an image, so an item missing either gets neither its picture
        // nor its text set.
        if ((model != null ? model.getName() : null) != null && model.getImage() != null) {
            String image = model.getImage();
            if (image == null) {
                image = "";
            }
            // The encoded URL, not the raw image string, is what the image loader receives.
            url = Tool.encodeTurkishCharactersInUrl(image);
            if (imageView != null) {
                Intrinsics.checkNotNullExpressionValue(url, "url");
                ExtensionKt.loadUrl(imageView, url);
            }
            if (name != null) {
                name.setText(model.getName());
            }
        }
    }
}
