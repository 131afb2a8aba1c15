/*
 * Holds a coupon list and its currency on top of BaseResponse; each field may be null.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.CouponModel

data class GetCouponListResponse(
    val data: Data? = null
) : BaseResponse() {

    data class Data(
        val CouponList: List<CouponModel>? = null,
        val Currency: String? = null
    )
}
