package com.velvania.shopper.model.response

/**
 * Response of the customer login call (customer/login): success, message and the signed-in
 * customer in data[0], shaped as in the social-login check.
 */
class CustomerLoginResponseItem(
    val data: List<CustomerCheckResponseItem.DataBean>? = null
) : BaseResponse()
