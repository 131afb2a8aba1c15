/*
 * Maps the JSON key cart_total_count to an Int, and is Serializable so the whole object can be
 * serialized.
 */
package com.velvania.shopper.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CartRemoveAllData(
    @SerializedName("cart_total_count") val cart_total_count: Int) : Serializable
