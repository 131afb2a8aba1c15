/*
 * Holds one favorite entry as a mutable value object: a numeric id, a product id, a variant id and
 * the time it was marked. Equality and the hash code cover all four fields. The id has no setter,
 * so it is fixed at construction, while the other three fields can change. Changing them after the
 * object is placed in a hash-based collection changes its hash code.
 */
package com.velvania.shopper.db.favorite;

import java.util.Date;
import java.util.Objects;

/**
 * This is class contains favorite product ID.
 */
public final class Favorite {
    private Integer pId;

    private String productId;

    private String variantId;

    private Date favoriteTime;

    public Favorite(Integer pId, String productId, String variantId, Date favoriteTime) {
        this.pId = pId;
        this.productId = productId;
        this.variantId = variantId;
        this.favoriteTime = favoriteTime;
    }

    public Favorite() {
        // The no-argument form leaves the id, variant and time null and sets the product id to an
        // empty string rather than null.
        this(null, "", null, null);
    }

    public final Date getFavoriteTime() {
        return this.favoriteTime;
    }

    public final Integer getPId() {
        return this.pId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getVariantId() {
        return this.variantId;
    }

    public final void setFavoriteTime(Date date) {
        this.favoriteTime = date;
    }

    public final void setProductId(String str) {
        this.productId = str;
    }

    public final void setVariantId(String str) {
        this.variantId = str;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Favorite) {
                Favorite favorite = (Favorite) obj;
                // Time is compared with Date.equals, so two entries for the same product differ
                // unless their timestamps match to the millisecond.
                if (Objects.equals(this.pId, favorite.pId) && Objects.equals(this.productId, favorite.productId) && Objects.equals(this.variantId, favorite.variantId) && Objects.equals(this.favoriteTime, favorite.favoriteTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Integer num = this.pId;
        int timeHash = 0;
        // Folds the fields in order with multiplier 31, counting null as 0. For pId 1 and other
        // fields null: 1*31=31, then 961, then 29791, plus 0 gives 29791.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String productId = this.productId;
        int hashCode2 = (hashCode + (productId != null ? productId.hashCode() : 0)) * 31;
        String variantId = this.variantId;
        int hashCode3 = (hashCode2 + (variantId != null ? variantId.hashCode() : 0)) * 31;
        Date date = this.favoriteTime;
        if (date != null) {
            timeHash = date.hashCode();
        }
        return hashCode3 + timeHash;
    }

    public String toString() {
        return "FavoriteModel(pId=" + this.pId + ", productId=" + this.productId + ", variant_id=" + this.variantId + ", favorite_time=" + this.favoriteTime + ")";
    }
}
