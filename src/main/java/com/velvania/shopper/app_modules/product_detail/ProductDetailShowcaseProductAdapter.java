/*
 * Binds one showcase product into the ProductPriceBinding layout each time BaseQuickAdapter calls
 * convert: it loads the image, sets the title and both prices, then wires the tap to the
 * openProduct callback passed to the constructor. Price visibility is set on every bind, because
 * row views are recycled and would otherwise keep another product's state. The adapter keeps no
 * state besides the callback and the item list it hands to its base class.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.graphics.Paint;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnorel.bkmkitap.R;
import com.velvania.shopper.binding.ProductPriceBinding;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One product cell of a detail page showcase row: image, title, price and, for a discounted
 * product, the old price struck through (with VAT added when display_vat is "1", as on the detail
 * page). A tap hands the product to openProduct.
 */
public final class ProductDetailShowcaseProductAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {

    /**
     * Called with the bound item on every row tap; the adapter never checks it for null.
     */
    private final Function1<ProductItem, Unit> openProduct;

    public ProductDetailShowcaseProductAdapter(List<ProductItem> items, Function1<ProductItem, Unit> openProduct) {
        super(R.layout.item_product_detail_showcase_product, items);
        this.openProduct = openProduct;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductItem item) {
        ProductPriceBinding binding = DataBindingUtil.bind(helper.itemView);
        // A view without a binding or a null item skips the whole bind, so none of the views below
        // are touched for that row.
        if (binding == null || item == null) {
            return;
        }
        String image = item.getImage() != null ? item.getImage().getDefaultImageSizeList() : null;
        Glide.with(binding.photo.getContext()).load(image).into(binding.photo);
        // The title goes into btnCompare; the list button is hidden in every cell of this adapter.
        binding.btnCompare.setText(item.getTitle());
        binding.productListButton.setVisibility(View.GONE);
        // VAT is applied to both prices under the same rule, so the comparison below is always
        // like for like.
        boolean vatAdded = "1".equals(item.getDisplay_vat());
        double price = vatAdded ? Tool.addVat(item.getPrice_sell(), item.getVat()) : item.getPrice_sell();
        double notDiscounted = vatAdded ? Tool.addVat(item.getPrice_not_discounted(), item.getVat()) : item.getPrice_not_discounted();
        binding.priceSell.setText(ExtensionKt.preparePriceText(price, item.getTarget_currency(), false, binding.priceSell.getContext()));
        // The old price shows only when strictly above the shown one; equal prices such as 100 and
        // 100 hide it. Both branches set visibility, so a recycled cell never keeps a previous
        // product's old price.
        if (notDiscounted > price) {
            binding.priceDiscount.setVisibility(View.VISIBLE);
            // OR-ing in the strike-through flag keeps the paint flags the view already has.
            binding.priceDiscount.setPaintFlags(binding.priceDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.priceDiscount.setText(ExtensionKt.preparePriceText(notDiscounted, item.getTarget_currency(), false, binding.priceDiscount.getContext()));
        } else {
            binding.priceDiscount.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled view always hands over the product
        // it now shows.
        helper.itemView.setOnClickListener(v -> openProduct.invoke(item));
    }
}
