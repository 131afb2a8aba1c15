/*
 * Identifies a favorited product by its product and sub-product ids, along with its name.
 */
package com.velvania.shopper.model.data

data class FavoriteData(
   val ProductId: String,

    val SubProductId: String,

   val productName: String

) {
    /**
     * productName is left out of this text.
     */
    override fun toString(): String {
        return "ProductId ->  $ProductId   SubProductId -> $SubProductId"

    }
}
