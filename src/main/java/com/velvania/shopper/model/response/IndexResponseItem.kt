package com.velvania.shopper.model.response

import com.velvania.shopper.model.IndexItem

/**
 * Response of the home page call: the widget list plus cart count, license state and story
 * settings.
 */
data class IndexResponseItem(
    val data: DataBean? = null
) : BaseResponse() {

    /**
     * app_license false means the license has expired; the app then shows its license notice.
     */
    data class DataBean(
        val app_license: Boolean = false,
        val cart_total_count: Int? = null,
        val slider_index: Int? = null,
        val slider_duration: Int? = null,
        val list: List<IndexItem>? = null
    )
}
