/*
 * Shows product images in a RecyclerView, one data-bound simple_image_view row each. The PlaceType
 * given at construction picks the detail-sized or list-sized URL for every row. A tap reports the
 * row's position to the click listener. updateImages swaps the whole list and redraws it. A null
 * list shows zero rows.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.SimpleImageBinding;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductImageAdapter extends RecyclerView.Adapter<ProductImageAdapter.ImageViewHolder> {

    private List<ProductImageItem> images;
    private final PlaceType placeType;
    private final Function1<Integer, Unit> clickListener;

    public ProductImageAdapter(List<ProductImageItem> images, PlaceType placeType, Function1<? super Integer, Unit> clickListener) {
        this.images = images;
        this.placeType = placeType;
        // Narrowing the wildcard type lets invoke be called with an Integer position, which any
        // listener taking a supertype of Integer still accepts.
        this.clickListener = (Function1<Integer, Unit>) clickListener;
    }

    public final void updateImages(List<ProductImageItem> image_list) {
        this.images = image_list;
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.simple_image_view, parent, false);

        // The cast holds because the simple_image_view layout is bound to SimpleImageBinding.
        SimpleImageBinding baseBinding = (SimpleImageBinding) binding;
        return new ImageViewHolder(baseBinding);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The URL stays "" when the list or the item is null. A null size URL from the item is
        // also replaced by "" below before loading.
        String imageUrl = "";
        ProductImageItem product = images != null ? images.get(position) : null;
        if (product != null) {
            if (this.placeType == PlaceType.Detail) {
                imageUrl = product.getDefaultImageSizeDetail();
            } else {
                imageUrl = product.getDefaultImageSizeList();
            }
        }
        ExtensionKt.loadUrl(holder.getBinding().image, imageUrl == null ? "" : imageUrl);

        // The listener is set again on each bind, so a recycled view reports the position it was
        // last bound to.
        holder.getBinding().image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProductImageAdapter.this.clickListener.invoke(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final SimpleImageBinding binding;

        public ImageViewHolder(SimpleImageBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }

        public final SimpleImageBinding getBinding() {
            return binding;
        }
    }

    public enum PlaceType {
        List,
        Detail
    }
}
