package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.CustomerFieldModel

/**
 * Form field definitions for the customer screens; the repository copies data into its own
 * instance.
 */
data class CustomerFieldsResponse(
    val success: Boolean = false,
    val message: List<MessageItem>? = null,
    var data: List<CustomerFieldModel>? = null
) : BaseRepositoryStates()
