/*
 * Gson model whose data key holds a nullable list of products; it also inherits what BaseResponse
 * declares.
 */
package com.velvania.shopper.model.response

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.ProductItem

data class FavoritesResponseItem(
    @SerializedName("data")
    val data: List<ProductItem>?
) : BaseResponse()
