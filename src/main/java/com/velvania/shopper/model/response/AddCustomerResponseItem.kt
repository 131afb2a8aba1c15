package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.MessageItem

/**
 * Response of the customer registration call. Nothing reads data yet, so its shape is left open.
 */
data class AddCustomerResponseItem(
    val success: Boolean = false,
    var message: List<MessageItem>? = null,
    var data: Any? = null
) : BaseRepositoryStates()
