package com.velvania.shopper.model.response

/**
 * Response of the customer update call when only success and message are needed.
 */
class GetCustomerResponseItem : BaseResponse()
