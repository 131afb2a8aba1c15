/*
 * Converts product data between the shapes other code needs: a ProductItem to a Favorite and back,
 * a cart product into a display-ready ProductItem, and an IndexItem option into a ProductItem.
 * Each static method takes the value it converts as its only parameter and throws at once if that
 * value is null. Each then returns a newly built object. A round trip through Favorite keeps only
 * the product id and variant id, because the favorite time is not copied back.
 */
package com.velvania.shopper.model.extension;

import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.TimestampConverter;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDataExtensionKt {

    /**
     * Product type to Favorite type
     */
    public static final Favorite toFavoriteModel(ProductItem product) {
        // Fails here when product is null, so every later getter call runs on a real object.
        Intrinsics.checkParameterIsNotNull(product, "$this$toFavoriteModel");

        // All four fields start unset and the
        // setters below fill three of them.
        Favorite favoriteModel = new Favorite(null, null, null, null);
        favoriteModel.setProductId(product.getId());
        favoriteModel.setVariantId(product.getVariant_id());
        // The favorite time passes through TimestampConverter.fromTimestamp to reach the type that
        // Favorite stores.
        favoriteModel.setFavoriteTime(new TimestampConverter().fromTimestamp(product.getFavorite_time()));
        return favoriteModel;
    }

    /**
     * Favorite type to Product type
     */
    public static final ProductItem toProductItem(Favorite favorite) {
        Intrinsics.checkParameterIsNotNull(favorite, "$this$toProductItem");

        // Only id and variant id are copied; every other ProductItem field keeps whatever its
        // no-argument constructor gives it.
        ProductItem productItem = new ProductItem();
        productItem.setId(favorite.getProductId());
        productItem.setVariant_id(favorite.getVariantId());
        return productItem;
    }

    /**
     * Get Cart Product to Product Type
     */
    public static final ProductItem toProductItemData(GetCartResponseItem.DataBean.ProductsBean cartProduct) {
        Intrinsics.checkParameterIsNotNull(cartProduct, "$this$toProductItemData");

        ProductItem productItem = new ProductItem();
        String id = cartProduct.getId();
        // Null text from the cart becomes an empty string, so id, title and both currency fields
        // are never null here.
        productItem.setId(id == null ? "" : id);
        String title = cartProduct.getTitle();
        productItem.setTitle(title == null ? "" : title);
        String targetCurrency = cartProduct.getTarget_currency();
        // The cart's target currency fills both currency and target_currency, so the two always
        // match.
        productItem.setCurrency(targetCurrency == null ? "" : targetCurrency);
        targetCurrency = cartProduct.getTarget_currency();
        productItem.setTarget_currency(targetCurrency == null ? "" : targetCurrency);
        // A new image object replaces the constructor's one and only its small image is filled; a
        // missing cart image leaves small null.
        productItem.setImage(new ProductImageItem());
        ProductImageItem image = productItem.getImage();
        if (image != null) {
            GetCartResponseItem.DataBean.ProductsBean.ImageBean imageBean = cartProduct.getImage();
            image.setSmall(imageBean == null ? null : imageBean.getSmall());
        }
        Integer discountPercent = cartProduct.getDiscount_percent();
        productItem.setDiscount_percent(discountPercent == null ? 0 : discountPercent.intValue());
        discountPercent = cartProduct.getDiscount_percent();
        // Discount is marked active with "1" only when the percent is above 1: null or 0 gives
        // "0", 1 gives "0", 5 gives "1".
        productItem.set_discount_active(((discountPercent == null ? 0 : discountPercent.intValue()) > 1) ? "1" : "0");
        productItem.set_display_discounted_active(cartProduct.is_display_discounted_active());
        Double priceNotDiscounted = cartProduct.getPrice_not_discounted();
        productItem.setPrice_not_discounted(priceNotDiscounted == null ? 0.0D : priceNotDiscounted.doubleValue());
        Double priceSell = cartProduct.getPrice_sell();
        productItem.setPrice_sell(priceSell == null ? 0.0D : priceSell.doubleValue());
        productItem.setDisplay_vat(cartProduct.getDisplay_vat());

        productItem.setFavoriteExtraAreaShow(false);
        priceSell = cartProduct.getPrice_sell();
        // Buy price mirrors the sell price, with the same 0.0 default when it is missing.
        productItem.setPrice_buy(priceSell == null ? 0.0D : priceSell.doubleValue());
        Integer vat = cartProduct.getVat();
        productItem.setVat(vat == null ? 0 : vat.intValue());
        // From here to has_variant the flags are fixed values rather than cart data, apart from
        // the variant id and minimum order count.
        productItem.setIn_stock(true);
        productItem.set_display_product("0");
        productItem.setCan_add_cart_in_list(false);
        // The variant id becomes text through String.valueOf, not through the empty-string default
        // used for the other strings.
        productItem.setVariant_id(String.valueOf(cartProduct.getVariant_id()));
        Double minOrderCount = cartProduct.getMin_order_count();
        productItem.setMin_order_count(minOrderCount == null ? 0.0D : minOrderCount.doubleValue());
        productItem.setCategory_name("");
        productItem.setBrand("");
        productItem.setFavoriteActive(true);
        productItem.setHas_variant("0");
        productItem.setStock(cartProduct.getStock());
        productItem.setStock_unit_id(cartProduct.getStock_unit_id());
        Double stockIncrement = cartProduct.getStock_increment();
        // A missing stock increment defaults to 1.0, unlike the 0.0 default of the other numeric
        // fields.
        productItem.setStock_increment(stockIncrement == null ? 1.0D : stockIncrement.doubleValue());

        return productItem;
    }

    /**
     * IndexItem OptionsBean type to Product type
     */
    public static final ProductItem toProductItem(IndexItem.OptionsBean option) {
        Intrinsics.checkParameterIsNotNull(option, "$this$toProductItem");

        ProductItem productItem = new ProductItem();
        productItem.setId(option.getId());
        productItem.setVariant_id(option.getVariant_id());
        return productItem;
    }
}
