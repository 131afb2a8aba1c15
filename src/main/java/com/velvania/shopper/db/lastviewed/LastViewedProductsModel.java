/*
 * Holds one product record (identifiers, title, currencies, image, prices, discount and VAT
 * settings, stock figures, favourite state and two dates) as a mutable value object with a getter
 * and setter for each of its 29 fields. Five String fields, productId, title, targetCurrency,
 * brand and stockUnitId, are kept non-null: both the full constructor and their setters reject
 * null, and the defaults give them empty strings. The no-argument constructor reaches the full
 * constructor through the mask constructor, which swaps in defaults. equals, hashCode and toString
 * all read every field, so any setter call changes their results.
 */
package com.velvania.shopper.db.lastviewed;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Final, so the instanceof test in equals cannot be made asymmetric by a subclass.
 */
public final class LastViewedProductsModel {
    @Override
    public String toString() {
        // Lists all 29 fields in declaration order. Several labels use underscore names such as
        // target_currency and In_stock that differ from the field names. Null fields print as
        // null, so a default object starts with pId=null and shows discount_percent=0.
        return "LastViewedProductsModel(" +
                      "pId=" + pId + ", " +
                      "productId=" + productId + ", " +
                      "title=" + title + ", " +
                      "currency=" + currency + ", " +
                      "target_currency=" + targetCurrency + ", " +
                      "pImage=" + pImage + ", " +
                      "discount_percent=" + discountPercent + ", " +
                      "is_discount_active=" + isDiscountActive + ", " +
                      "is_display_discounted_active=" + isDisplayDiscountedActive + ", " +
                      "price_not_discounted=" + priceNotDiscounted + ", " +
                      "price_sell=" + priceSell + ", " +
                      "display_vat=" + displayVat + ", " +
                      "favoriteExtraAreaShow=" + favoriteExtraAreaShow + ", " +
                      "price_buy=" + priceBuy + ", " +
                      "vat=" + vat + ", " +
                      "In_stock=" + inStock + ", " +
                      "is_display_product=" + isDisplayProduct + ", " +
                      "can_add_cart_in_list=" + canAddCartInList + ", " +
                      "variant_id=" + variantId + ", " +
                      "min_order_count=" + minOrderCount + ", " +
                      "category_name=" + categoryName + ", " +
                      "brand=" + brand + ", " +
                      "favoriteActive=" + favoriteActive + ", " +
                      "has_variant=" + hasVariant + ", " +
                      "stock=" + stock + ", " +
                      "stock_unit_id=" + stockUnitId + ", " +
                      "stock_increment=" + stockIncrement + ", " +
                      "favorite_time=" + favoriteTime + ", " +
                      "createdAt=" + createdAt + ")";
    }

    /**
     * Nullable boxed id that defaults to null; equals treats two nulls as equal.
     */
    private Integer pId;
    /**
     * Must never be null; both the constructor and setProductId enforce this.
     */
    private String productId;
    private String title;
    /**
     * Unlike targetCurrency, this field may be null: neither its constructor argument nor
     * setCurrency is checked.
     */
    private String currency;
    private String targetCurrency;
    private String pImage;
    /**
     * No range check, so any int value is stored as given.
     */
    private int discountPercent;
    /**
     * Kept as a String rather than a boolean, so equals compares the exact text, case included.
     */
    private String isDiscountActive;
    private String isDisplayDiscountedActive;
    /**
     * Prices are doubles. equals compares them with Double.compare, so two NaN values are equal
     * while 0.0 and -0.0 are not.
     */
    private double priceNotDiscounted;
    private double priceSell;
    /**
     * Text field kept apart from the int vat below; nothing here keeps the two in step.
     */
    private String displayVat;
    private boolean favoriteExtraAreaShow;
    private double priceBuy;
    private int vat;
    private boolean inStock;
    private String isDisplayProduct;
    private boolean canAddCartInList;
    private String variantId;
    /**
     * Order quantities and stock figures are doubles, so fractional amounts are allowed.
     */
    private double minOrderCount;
    private String categoryName;
    private String brand;
    private boolean favoriteActive;
    /**
     * String flag stored separately from variantId; nothing here ties the two together.
     */
    private String hasVariant;
    private double stock;
    private String stockUnitId;
    private double stockIncrement;
    /**
     * Both dates may be null and are compared through Date.equals, that is, by their millisecond
     * value.
     */
    private Date favoriteTime;
    private Date createdAt;

    public final Integer getPId() {
        return this.pId;
    }

    /**
     * Accepts null, because pId has no non-null check.
     */
    public final void setPId(Integer pId) {
        this.pId = pId;
    }

    public final String getProductId() {
        return this.productId;
    }

    /**
     * setTitle, setTargetCurrency, setBrand and setStockUnitId use the same guard.
     */
    public final void setProductId(String productId) {
        // Throws before the assignment, so on null the field keeps its old value.
        Intrinsics.checkNotNullParameter(productId, "<set-?>");
        this.productId = productId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final void setCurrency(String currency) {
        // No null guard here, so setCurrency(null) is allowed.
        this.currency = currency;
    }

    public final String getTargetCurrency() {
        return this.targetCurrency;
    }

    public final void setTargetCurrency(String targetCurrency) {
        Intrinsics.checkNotNullParameter(targetCurrency, "<set-?>");
        this.targetCurrency = targetCurrency;
    }

    public final String getPImage() {
        return this.pImage;
    }

    public final void setPImage(String pImage) {
        this.pImage = pImage;
    }

    public final int getDiscountPercent() {
        return this.discountPercent;
    }

    public final void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public final String getIsDiscountActive() {
        return this.isDiscountActive;
    }

    public final void setIsDiscountActive(String isDiscountActive) {
        this.isDiscountActive = isDiscountActive;
    }

    public final String getIsDisplayDiscountedActive() {
        return this.isDisplayDiscountedActive;
    }

    public final void setIsDisplayDiscountedActive(String isDisplayDiscountedActive) {
        this.isDisplayDiscountedActive = isDisplayDiscountedActive;
    }

    public final double getPriceNotDiscounted() {
        return this.priceNotDiscounted;
    }

    public final void setPriceNotDiscounted(double priceNotDiscounted) {
        this.priceNotDiscounted = priceNotDiscounted;
    }

    public final double getPriceSell() {
        return this.priceSell;
    }

    public final void setPriceSell(double priceSell) {
        this.priceSell = priceSell;
    }

    public final String getDisplayVat() {
        return this.displayVat;
    }

    public final void setDisplayVat(String displayVat) {
        this.displayVat = displayVat;
    }

    public final boolean getFavoriteExtraAreaShow() {
        return this.favoriteExtraAreaShow;
    }

    public final void setFavoriteExtraAreaShow(boolean favoriteExtraAreaShow) {
        this.favoriteExtraAreaShow = favoriteExtraAreaShow;
    }

    public final double getPriceBuy() {
        return this.priceBuy;
    }

    public final void setPriceBuy(double priceBuy) {
        this.priceBuy = priceBuy;
    }

    public final int getVat() {
        return this.vat;
    }

    public final void setVat(int vat) {
        this.vat = vat;
    }

    /**
     * Stored independently of stock: setStock does not update this flag, and this setter does not
     * update stock.
     */
    public final boolean getInStock() {
        return this.inStock;
    }

    public final void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public final String getIsDisplayProduct() {
        return this.isDisplayProduct;
    }

    public final void setIsDisplayProduct(String isDisplayProduct) {
        this.isDisplayProduct = isDisplayProduct;
    }

    public final boolean getCanAddCartInList() {
        return this.canAddCartInList;
    }

    public final void setCanAddCartInList(boolean canAddCartInList) {
        this.canAddCartInList = canAddCartInList;
    }

    public final String getVariantId() {
        return this.variantId;
    }

    public final void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public final double getMinOrderCount() {
        return this.minOrderCount;
    }

    public final void setMinOrderCount(double minOrderCount) {
        this.minOrderCount = minOrderCount;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final void setBrand(String brand) {
        Intrinsics.checkNotNullParameter(brand, "<set-?>");
        this.brand = brand;
    }

    public final boolean getFavoriteActive() {
        return this.favoriteActive;
    }

    public final void setFavoriteActive(boolean favoriteActive) {
        this.favoriteActive = favoriteActive;
    }

    public final String getHasVariant() {
        return this.hasVariant;
    }

    public final void setHasVariant(String hasVariant) {
        this.hasVariant = hasVariant;
    }

    public final double getStock() {
        return this.stock;
    }

    public final void setStock(double stock) {
        this.stock = stock;
    }

    public final String getStockUnitId() {
        return this.stockUnitId;
    }

    public final void setStockUnitId(String stockUnitId) {
        // Same non-null rule as the stock_unit_id check in the constructor.
        Intrinsics.checkNotNullParameter(stockUnitId, "<set-?>");
        this.stockUnitId = stockUnitId;
    }

    public final double getStockIncrement() {
        return this.stockIncrement;
    }

    public final void setStockIncrement(double stockIncrement) {
        this.stockIncrement = stockIncrement;
    }

    public final Date getFavoriteTime() {
        return this.favoriteTime;
    }

    /**
     * Keeps the given Date reference itself, so later changes to that Date object show through
     * this model and its equals and hashCode.
     */
    public final void setFavoriteTime(Date favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public final Date getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Takes every field in declaration order. It runs the five null checks before any assignment,
     * in the order productId, title, target_currency, brand, stock_unit_id. With several nulls,
     * the first one in that order fails and no field is set.
     */
    public LastViewedProductsModel(Integer pId, String productId, String title, String currency, String targetCurrency, String pImage, int discountPercent, String isDiscountActive, String isDisplayDiscountedActive, double priceNotDiscounted, double priceSell, String displayVat, boolean favoriteExtraAreaShow, double priceBuy, int vat, boolean inStock, String isDisplayProduct, boolean canAddCartInList, String variantId, double minOrderCount, String categoryName, String brand, boolean favoriteActive, String hasVariant, double stock, String stockUnitId, double stockIncrement, Date favoriteTime, Date createdAt) {
        super();
        // The second argument is the name shown in the exception. Two of these names use the
        // underscore forms target_currency and stock_unit_id instead of the parameter names.
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(targetCurrency, "target_currency");
        Intrinsics.checkNotNullParameter(brand, "brand");
        Intrinsics.checkNotNullParameter(stockUnitId, "stock_unit_id");
        this.pId = pId;
        this.productId = productId;
        this.title = title;
        this.currency = currency;
        this.targetCurrency = targetCurrency;
        this.pImage = pImage;
        this.discountPercent = discountPercent;
        this.isDiscountActive = isDiscountActive;
        this.isDisplayDiscountedActive = isDisplayDiscountedActive;
        this.priceNotDiscounted = priceNotDiscounted;
        this.priceSell = priceSell;
        this.displayVat = displayVat;
        this.favoriteExtraAreaShow = favoriteExtraAreaShow;
        this.priceBuy = priceBuy;
        this.vat = vat;
        this.inStock = inStock;
        this.isDisplayProduct = isDisplayProduct;
        this.canAddCartInList = canAddCartInList;
        this.variantId = variantId;
        this.minOrderCount = minOrderCount;
        this.categoryName = categoryName;
        this.brand = brand;
        this.favoriteActive = favoriteActive;
        this.hasVariant = hasVariant;
        this.stock = stock;
        this.stockUnitId = stockUnitId;
        this.stockIncrement = stockIncrement;
        this.favoriteTime = favoriteTime;
        this.createdAt = createdAt;
    }

    /**
     * Builds an all-default record. 536870911 is 2^29 − 1, which sets one bit for each of the 29
     * fields, so every null, 0, 0.0 and false passed here is replaced by the mask constructor.
     */
    public LastViewedProductsModel() {
        // The five non-null String fields come out as empty strings, so the null checks in the
        // full constructor pass.
        this((Integer) null, (String) null, (String) null, (String) null, (String) null, (String) null, 0, (String) null, (String) null, 0.0D, 0.0D, (String) null, false, 0.0D, 0, false, (String) null, false, (String) null, 0.0D, (String) null, (String) null, false, (String) null, 0.0D, (String) null, 0.0D, (Date) null, (Date) null, 536870911, (DefaultConstructorMarker) null);
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default value.
    public LastViewedProductsModel(Integer pId, String productId, String title, String currency, String targetCurrency, String pImage, int discountPercent, String isDiscountActive, String isDisplayDiscountedActive, double priceNotDiscounted, double priceSell, String displayVat, boolean favoriteExtraAreaShow, double priceBuy, int vat, boolean inStock, String isDisplayProduct, boolean canAddCartInList, String variantId, double minOrderCount, String categoryName, String brand, boolean favoriteActive, String hasVariant, double stock, String stockUnitId, double stockIncrement, Date favoriteTime, Date createdAt, int mask, DefaultConstructorMarker marker) {
        // Bit value 2^n belongs to the n-th parameter, counting from zero. For example, mask 6 = 2
        // + 4 replaces productId and title with empty strings and keeps every other argument.
        // Defaults are null for nullable references, an empty string for the five required
        // Strings, and 0, 0.0 or false for primitives. The marker argument only gives this
        // constructor its own signature and is never read.
        this((mask & 1) != 0 ? null : pId,
                (mask & 2) != 0 ? "" : productId,
                (mask & 4) != 0 ? "" : title,
                (mask & 8) != 0 ? null : currency,
                (mask & 16) != 0 ? "" : targetCurrency,
                (mask & 32) != 0 ? null : pImage,
                (mask & 64) != 0 ? 0 : discountPercent,
                (mask & 128) != 0 ? null : isDiscountActive,
                (mask & 256) != 0 ? null : isDisplayDiscountedActive,
                (mask & 512) != 0 ? 0.0D : priceNotDiscounted,
                (mask & 1024) != 0 ? 0.0D : priceSell,
                (mask & 2048) != 0 ? null : displayVat,
                (mask & 4096) != 0 ? false : favoriteExtraAreaShow,
                (mask & 8192) != 0 ? 0.0D : priceBuy,
                (mask & 16384) != 0 ? 0 : vat,
                (mask & 32768) != 0 ? false : inStock,
                (mask & 65536) != 0 ? null : isDisplayProduct,
                (mask & 131072) != 0 ? false : canAddCartInList,
                (mask & 262144) != 0 ? null : variantId,
                (mask & 524288) != 0 ? 0.0D : minOrderCount,
                (mask & 1048576) != 0 ? null : categoryName,
                (mask & 2097152) != 0 ? "" : brand,
                (mask & 4194304) != 0 ? false : favoriteActive,
                (mask & 8388608) != 0 ? null : hasVariant,
                (mask & 16777216) != 0 ? 0.0D : stock,
                (mask & 33554432) != 0 ? "" : stockUnitId,
                (mask & 67108864) != 0 ? 0.0D : stockIncrement,
                (mask & 134217728) != 0 ? null : favoriteTime,
                (mask & 268435456) != 0 ? null : createdAt);
    }

    /**
     * Folds the fields in declaration order as result = result * 31 + fieldHash, wrapping silently
     * on int overflow. It reads the same fields as equals, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        // A null pId contributes 0. With pId 2 the start is 2, and after productId the value is 2
        // * 31 + productId.hashCode(), which is 62 plus that hash.
        int result = pId==null ? 0 : pId.hashCode();
        result = result * 31 + (productId != null ? productId.hashCode() : 0);
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (currency != null ? currency.hashCode() : 0);
        result = result * 31 + (targetCurrency != null ? targetCurrency.hashCode() : 0);
        result = result * 31 + (pImage != null ? pImage.hashCode() : 0);
        // int fields are added as they are, without hashing.
        result = result * 31 + discountPercent;
        result = result * 31 + (isDiscountActive != null ? isDiscountActive.hashCode() : 0);
        result = result * 31 + (isDisplayDiscountedActive != null ? isDisplayDiscountedActive.hashCode() : 0);
        // Double.hashCode agrees with the Double.compare test in equals, including for NaN and
        // -0.0.
        result = result * 31 + Double.hashCode(priceNotDiscounted);
        result = result * 31 + Double.hashCode(priceSell);
        result = result * 31 + (displayVat != null ? displayVat.hashCode() : 0);
        // Booleans add 1 for true and 0 for false.
        result = result * 31 + (favoriteExtraAreaShow ? 1 : 0);
        result = result * 31 + Double.hashCode(priceBuy);
        result = result * 31 + vat;
        result = result * 31 + (inStock ? 1 : 0);
        result = result * 31 + (isDisplayProduct != null ? isDisplayProduct.hashCode() : 0);
        result = result * 31 + (canAddCartInList ? 1 : 0);
        result = result * 31 + (variantId != null ? variantId.hashCode() : 0);
        result = result * 31 + Double.hashCode(minOrderCount);
        result = result * 31 + (categoryName != null ? categoryName.hashCode() : 0);
        result = result * 31 + (brand != null ? brand.hashCode() : 0);
        result = result * 31 + (favoriteActive ? 1 : 0);
        result = result * 31 + (hasVariant != null ? hasVariant.hashCode() : 0);
        result = result * 31 + Double.hashCode(stock);
        result = result * 31 + (stockUnitId != null ? stockUnitId.hashCode() : 0);
        result = result * 31 + Double.hashCode(stockIncrement);
        // Date hashes come from the millisecond value, so two Dates for the same instant hash
        // alike.
        result = result * 31 + (favoriteTime != null ? favoriteTime.hashCode() : 0);
        result = result * 31 + (createdAt != null ? createdAt.hashCode() : 0);
        // Every field is mutable, so a model changed while stored in a HashSet or used as a
        // HashMap key can no longer be found there.
        return result;
    }

    /**
     * Returns true for the same reference and false for null or any other type. Otherwise it
     * compares all 29 fields, stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LastViewedProductsModel) {
                LastViewedProductsModel obj = (LastViewedProductsModel) other;
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals. ints
                // and booleans use ==, and doubles use Double.compare == 0.
                return Intrinsics.areEqual(pId, obj.pId)
                        && Intrinsics.areEqual(productId, obj.productId)
                        && Intrinsics.areEqual(title, obj.title)
                        && Intrinsics.areEqual(currency, obj.currency)
                        && Intrinsics.areEqual(targetCurrency, obj.targetCurrency)
                        && Intrinsics.areEqual(pImage, obj.pImage)
                        && discountPercent == obj.discountPercent
                        && Intrinsics.areEqual(isDiscountActive, obj.isDiscountActive)
                        && Intrinsics.areEqual(isDisplayDiscountedActive, obj.isDisplayDiscountedActive)
                        && Double.compare(priceNotDiscounted, obj.priceNotDiscounted) == 0
                        && Double.compare(priceSell, obj.priceSell) == 0
                        && Intrinsics.areEqual(displayVat, obj.displayVat)
                        && favoriteExtraAreaShow == obj.favoriteExtraAreaShow
                        && Double.compare(priceBuy, obj.priceBuy) == 0
                        && vat == obj.vat
                        && inStock == obj.inStock
                        && Intrinsics.areEqual(isDisplayProduct, obj.isDisplayProduct)
                        && canAddCartInList == obj.canAddCartInList
                        && Intrinsics.areEqual(variantId, obj.variantId)
                        && Double.compare(minOrderCount, obj.minOrderCount) == 0
                        && Intrinsics.areEqual(categoryName, obj.categoryName)
                        && Intrinsics.areEqual(brand, obj.brand)
                        && favoriteActive == obj.favoriteActive
                        && Intrinsics.areEqual(hasVariant, obj.hasVariant)
                        && Double.compare(stock, obj.stock) == 0
                        && Intrinsics.areEqual(stockUnitId, obj.stockUnitId)
                        && Double.compare(stockIncrement, obj.stockIncrement) == 0
                        && Intrinsics.areEqual(favoriteTime, obj.favoriteTime)
                        && Intrinsics.areEqual(createdAt, obj.createdAt);
            }

            // Reached for null, because null instanceof is false, and for objects of any other
            // class.
            return false;
        } else {
            // Skips the field comparison when both sides are the same instance.
            return true;
        }
    }
}
