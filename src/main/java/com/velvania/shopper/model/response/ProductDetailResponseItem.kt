package com.velvania.shopper.model.response

import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailFilterItem

/**
 * Response of the product detail call; only the first product and the first filter group are
 * used.
 */
data class ProductDetailResponseItem(
    val data: List<ProductItem>? = null,
    val extra: List<List<ProductDetailFilterItem>>? = null
) : BaseResponse()
