/*
 * Shows product detail filter items in rows of item_product_detail_filter through data binding.
 * Each CustomViewHolder creates its binding once from the row view. convert only hands the current
 * item to that binding and leaves the layout's expressions to fill the views.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.ProductDetailFilterBinding;
import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

public final class ProductDetailFilterAdapter extends BaseQuickAdapter<ProductDetailFilterItem, ProductDetailFilterAdapter.CustomViewHolder> {

    public ProductDetailFilterAdapter(List<ProductDetailFilterItem> data) {
        super(R.layout.item_product_detail_filter, data);
    }

    public final class CustomViewHolder extends BaseViewHolder {

        private final ProductDetailFilterBinding binding;

        public final ProductDetailFilterBinding getBinding() {
            return binding;
        }

        public CustomViewHolder(View view) {
            super(view);
            // The binding is made once per holder, so rebinding to a new item costs only the
            // setFilterItem call.
            binding = (ProductDetailFilterBinding) DataBindingUtil.bind(view);
        }
    }

    @Override
    protected void convert(CustomViewHolder helper, ProductDetailFilterItem item) {
        // A null holder or binding is skipped quietly, so such a row keeps what it last showed.
        if (helper != null) {
            ProductDetailFilterBinding binding = helper.getBinding();
            if (binding != null) {
                binding.setFilterItem(item);
            }
        }
    }
}
