package com.velvania.shopper.model.response

import com.velvania.shopper.model.ProductItem

/**
 * Response of the favorite add and delete calls; data is the product concerned.
 */
data class FavoriteAddOrDeleteResponseItem(
    val data: ProductItem? = null
) : BaseResponse()
