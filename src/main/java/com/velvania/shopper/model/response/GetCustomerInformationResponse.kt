package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.CustomerModel

/**
 * Response of the customer read and update calls; the first data entry is the customer.
 */
data class GetCustomerInformationResponse(
    val data: List<CustomerModel>? = null
) : BaseResponse()
