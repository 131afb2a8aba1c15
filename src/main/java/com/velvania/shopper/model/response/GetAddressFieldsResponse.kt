/*
 * Has no SerializedName tags, so Gson matches JSON keys to the property names success, data and
 * message.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.data.AddressFieldModel

data class GetAddressFieldsResponse(
    val success: Boolean? = null,
    val data: List<AddressFieldModel>? = null,
    val message: List<MessageItem>? = null
)
