/*
 * Gson model for a reply holding a success flag, a nested count object and a list of messages.
 */
package com.velvania.shopper.model.response

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.MessageItem

data class CartRemoveAllResponse (
    @SerializedName("success"   ) val success: Boolean?      = false,
    @SerializedName("data"      ) val data: Data?              = null,
    @SerializedName("message"   ) var message: List<MessageItem>? = null
){
    /**
     * Nested type for the data object, which carries only cart_total_count.
     */
    data class Data(
        @SerializedName("cart_total_count") val cart_total_count: Int
    )
}
