/*
 * Adds a data block to the shared envelope; cart_total_count is a Double and is null when absent.
 */
package com.velvania.shopper.model.response

/**
 * Response of the cart add, update and remove calls; data holds the new cart item count.
 */
data class AddToCardResponseItem(
    val data: DataBean? = null
) : BaseResponse() {

    data class DataBean(
        val cart_total_count: Double? = null
    )
}
