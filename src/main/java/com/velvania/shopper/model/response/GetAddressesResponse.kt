/*
 * Gson model that maps data to a nullable list of addresses and extends BaseResponse.
 */
package com.velvania.shopper.model.response

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.data.AddressModel

data class GetAddressesResponse(
    @SerializedName("data")
    val data: List<AddressModel>? = null,
) : BaseResponse()
