package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.ProductItem

/**
 * One stock or price alarm of the alarm list. recordTime is in seconds; productData is sent when
 * the list is requested with FetchProductData.
 */
data class AlarmItem(
    @SerializedName("AlarmId")
    val alarmId: String? = null,

    @SerializedName("RecordTime")
    val recordTime: Long? = null,

    @SerializedName("RemainingDay")
    val remainingDay: Int? = null,

    @SerializedName("CurrentPrice")
    val currentPrice: Double? = null,

    @SerializedName("AlarmPrice")
    val alarmPrice: Double? = null,

    @SerializedName("Currency")
    val currency: String? = null,

    @SerializedName("ProductData")
    val productData: ProductItem? = null
)
