/*
 * Carries a return request for one order: a description, a reason id and per-product entries, each
 * with its own count, note and reason id.
 */
package com.velvania.shopper.model.data

data class OrderReturnModel(
    val OrderId: String? = null,
    val ReturnDescription: String? = null,
    val ReasonId: String? = null,
    val Products: List<OrderReturnProductModel>? = null
) {
    data class OrderReturnProductModel(
        val ProductId: String? = null,
        val Count: Int? = null,
        val Note: String? = null,
        val ReasonId: String? = null
    )
}
