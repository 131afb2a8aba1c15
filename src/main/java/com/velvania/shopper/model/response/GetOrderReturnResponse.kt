/*
 * Models an order-return reply: data carries the customer, the order, its products and a list of
 * selectable reasons, with every field nullable and defaulting to null.
 */
package com.velvania.shopper.model.response

data class GetOrderReturnResponse(
    val data: Data? = null
) : BaseResponse() {

    data class Data(
        val CustomerId: String? = null,
        val Description: String? = null,
        val Email: String? = null,
        val FirstName: String? = null,
        val LastName: String? = null,
        val OrderId: String? = null,
        val OrderNumber: String? = null,
        val Products: List<Product>? = null,
        val ReasonList: List<Reason>? = null
    )

    /**
     * A return reason; IsActive and IsStatic are kept as strings, not booleans.
     */
    data class Reason(
        val Id: String? = null,
        val IsActive: String? = null,
        val IsStatic: String? = null,
        val Name: String? = null
    )

    /**
     * Per-product return state; Count is a string, while ReturnableProductCount and ReturnCount
     * are nullable Ints.
     */
    data class Product(
        val Count: String? = null,
        val Note: String? = null,
        val ProductId: String? = null,
        val ProductName: String? = null,
        val Reason: String? = null,
        val ReasonId: String? = null,
        val ReturnProductId: String? = null,
        val IsReturnable: Boolean? = null,
        val ReturnableProductCount: Int? = null,
        val ReturnStatus: String? = null,
        val ReturnCount: Int? = null
    )
}
