package com.velvania.shopper.model.response

/**
 * Response of the app authentication call; the first data entry carries the session token.
 */
data class ResponseItem(
    val data: List<DataBean>? = null
) : BaseResponse() {

    data class DataBean(
        val token: String? = null
    )
}
