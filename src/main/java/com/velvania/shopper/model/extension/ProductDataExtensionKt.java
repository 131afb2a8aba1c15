package com.velvania.shopper.model.extension;

import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.TimestampConverter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mapping helpers between product, favorite, cart and index models. Each helper fails fast on a
 * null receiver before it builds a new object, and it never changes the source.
 */
public final class ProductDataExtensionKt {

    /**
     * Product type to Favorite type
     */
    public static final Favorite toFavoriteModel(ProductItem $this$toFavoriteModel) {
        Intrinsics.checkParameterIsNotNull($this$toFavoriteModel, "$this$toFavoriteModel");

        // All four fields start unset and the
        // setters below fill three of them.
        Favorite favoriteModel = new Favorite(null, null, null, null);
        favoriteModel.setProductId($this$toFavoriteModel.getId());
        favoriteModel.setVariantId($this$toFavoriteModel.getVariant_id());
        // The favorite time is converted through TimestampConverter, so the stored value is
        // whatever fromTimestamp gives for the product's favorite_time.
        favoriteModel.setFavoriteTime(new TimestampConverter().fromTimestamp($this$toFavoriteModel.getFavorite_time()));
        return favoriteModel;
    }

    /**
     * Favorite type to Product type
     */
    public static final ProductItem toProductItem(Favorite $this$toProductItem) {
        Intrinsics.checkParameterIsNotNull($this$toProductItem, "$this$toProductItem");

        ProductItem productItem = new ProductItem();
        productItem.setId($this$toProductItem.getProductId());
        productItem.setVariant_id($this$toProductItem.getVariantId());
        return productItem;
    }

    /**
     * Get Cart Product to Product Type
     */
    public static final ProductItem toProductItemData(GetCartResponseItem.DataBean.ProductsBean $this$toProductItemData) {
        Intrinsics.checkParameterIsNotNull($this$toProductItemData, "$this$toProductItemData");

        ProductItem productItem = new ProductItem();
        String id = $this$toProductItemData.getId();
        productItem.setId(id == null ? "" : id);
        String title = $this$toProductItemData.getTitle();
        productItem.setTitle(title == null ? "" : title);
        // Both currency and target_currency take the cart's target currency.
        String targetCurrency = $this$toProductItemData.getTarget_currency();
        productItem.setCurrency(targetCurrency == null ? "" : targetCurrency);
        targetCurrency = $this$toProductItemData.getTarget_currency();
        productItem.setTarget_currency(targetCurrency == null ? "" : targetCurrency);
        // A fresh image is set just before it is read back, so the null check below only guards
        // the getter. The small image stays null when the cart line has none.
        productItem.setImage(new ProductImageItem());
        ProductImageItem image = productItem.getImage();
        if (image != null) {
            GetCartResponseItem.DataBean.ProductsBean.ImageBean imageBean = $this$toProductItemData.getImage();
            image.setSmall(imageBean == null ? null : imageBean.getSmall());
        }
        Integer discountPercent = $this$toProductItemData.getDiscount_percent();
        productItem.setDiscount_percent(discountPercent == null ? 0 : discountPercent.intValue());
        // The discount counts as active only above 1 percent. For example, 1 gives "0" and 2 gives
        // "1".
        discountPercent = $this$toProductItemData.getDiscount_percent();
        productItem.set_discount_active(((discountPercent == null ? 0 : discountPercent.intValue()) > 1) ? "1" : "0");
        productItem.set_display_discounted_active($this$toProductItemData.is_display_discounted_active());
        Double priceNotDiscounted = $this$toProductItemData.getPrice_not_discounted();
        productItem.setPrice_not_discounted(priceNotDiscounted == null ? 0.0D : priceNotDiscounted.doubleValue());
        Double priceSell = $this$toProductItemData.getPrice_sell();
        productItem.setPrice_sell(priceSell == null ? 0.0D : priceSell.doubleValue());
        productItem.setDisplay_vat($this$toProductItemData.getDisplay_vat());

        productItem.setFavoriteExtraAreaShow(false);
        // The buy price copies the sell price, not the price before discount.
        priceSell = $this$toProductItemData.getPrice_sell();
        productItem.setPrice_buy(priceSell == null ? 0.0D : priceSell.doubleValue());
        Integer vat = $this$toProductItemData.getVat();
        productItem.setVat(vat == null ? 0 : vat.intValue());
        // Cart lines are always treated as in stock, favorite-active and without variants, and
        // they cannot be added to the cart again from the list.
        productItem.setIn_stock(true);
        productItem.set_display_product("0");
        productItem.setCan_add_cart_in_list(false);
        // String.valueOf turns a null variant id into the text "null" rather than "".
        productItem.setVariant_id(String.valueOf($this$toProductItemData.getVariant_id()));
        Double minOrderCount = $this$toProductItemData.getMin_order_count();
        productItem.setMin_order_count(minOrderCount == null ? 0.0D : minOrderCount.doubleValue());
        productItem.setCategory_name("");
        productItem.setBrand("");
        productItem.setFavoriteActive(true);
        productItem.setHas_variant("0");
        productItem.setStock($this$toProductItemData.getStock());
        productItem.setStock_unit_id($this$toProductItemData.getStock_unit_id());
        Double stockIncrement = $this$toProductItemData.getStock_increment();
        // A default step of 1 means that missing increment data still lets the quantity change by
        // whole units.
        productItem.setStock_increment(stockIncrement == null ? 1.0D : stockIncrement.doubleValue());

        return productItem;
    }

    /**
     * IndexItem OptionsBean type to Product type
     */
    public static final ProductItem toProductItem(IndexItem.OptionsBean $this$toProductItem) {
        Intrinsics.checkParameterIsNotNull($this$toProductItem, "$this$toProductItem");

        ProductItem productItem = new ProductItem();
        productItem.setId($this$toProductItem.getId());
        productItem.setVariant_id($this$toProductItem.getVariant_id());
        return productItem;
    }
}
