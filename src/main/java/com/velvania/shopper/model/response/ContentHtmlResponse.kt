/*
 * data may be null, but a data block present without content yields "" rather than null.
 */
package com.velvania.shopper.model.response

/**
 * Response of the content call; content is the HTML of the page.
 */
data class ContentHtmlResponse(
    val data: Data? = null
) : BaseResponse() {

    data class Data(
        val content: String = ""
    )
}
