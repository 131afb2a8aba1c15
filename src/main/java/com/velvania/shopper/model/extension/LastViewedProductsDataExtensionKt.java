/*
 * Builds a fresh last-viewed record from a product by copying its price, discount, stock, variant,
 * favourite and display fields one by one, then stamping it with the current time.
 */
package com.velvania.shopper.model.extension;

import com.velvania.shopper.db.lastviewed.LastViewedProductsModel;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.TimestampConverter;

import java.util.Calendar;

public final class LastViewedProductsDataExtensionKt {

    public static final LastViewedProductsModel toLastViewedProductsModel(ProductItem product) {

        // Every call returns a new model; the product is only read.
        LastViewedProductsModel model = new LastViewedProductsModel();
        model.setProductId(product.getId());
        model.setTitle(product.getTitle());
        model.setCurrency(product.getCurrency());
        model.setTargetCurrency(product.getTarget_currency());
        ProductImageItem image = product.getImage();
        // Only the small image is kept; a product without an image leaves the image field null
        // instead of throwing.
        model.setPImage(image != null ? image.getSmall() : null);
        model.setDiscountPercent(product.getDiscount_percent());
        model.setIsDiscountActive(product.is_discount_active());
        model.setIsDisplayDiscountedActive(product.is_display_discounted_active());
        model.setPriceNotDiscounted(product.getPrice_not_discounted());
        model.setPriceSell(product.getPrice_sell());
        model.setDisplayVat(product.getDisplay_vat());
        model.setFavoriteExtraAreaShow(product.getFavoriteExtraAreaShow());
        model.setPriceBuy(product.getPrice_buy());
        model.setVat(product.getVat());
        model.setInStock(product.getIn_stock());
        model.setIsDisplayProduct(product.is_display_product());
        model.setCanAddCartInList(product.getCan_add_cart_in_list());
        model.setVariantId(product.getVariant_id());
        model.setMinOrderCount(product.getMin_order_count());
        model.setCategoryName(product.getCategory_name());
        model.setBrand(product.getBrand());
        model.setFavoriteActive(product.getFavoriteActive());
        model.setHasVariant(product.getHas_variant());
        model.setStock(product.getStock());
        model.setStockUnitId(product.getStock_unit_id());
        model.setStockIncrement(product.getStock_increment());
        // The favourite time goes through TimestampConverter.fromTimestamp rather than being
        // copied as is, so the model receives the converter's result type.
        model.setFavoriteTime(new TimestampConverter().fromTimestamp(product.getFavorite_time()));
        // createdAt is the time of this conversion, not a value taken from the product, so
        // converting the same product again gives a newer or equal timestamp.
        Calendar instance = Calendar.getInstance();
        model.setCreatedAt(instance.getTime());
        return model;
    }
}
