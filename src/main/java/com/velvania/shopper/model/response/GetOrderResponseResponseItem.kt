/*
 * Wraps a nullable list of OrderItem entries in data on top of BaseResponse.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.OrderItem

data class GetOrderResponseResponseItem(
    val data: List<OrderItem>? = null
) : BaseResponse()
