package com.velvania.shopper.model.response

/**
 * Response of the link resolving call; each entry names a target type and its id.
 */
data class MobileLinkResponseItem(
    val data: List<DataBean>? = null
) : BaseResponse() {

    data class DataBean(
        val type: String? = null,
        val type_id: String? = null
    )
}
