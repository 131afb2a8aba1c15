package com.velvania.shopper.model.response

/**
 * Response of the customer login call; only success and message are read.
 */
class CustomerLoginResponseItem : BaseResponse()
