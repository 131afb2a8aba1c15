/*
 * Carries one coupon as read from JSON by Gson, each PascalCase key mapped through @SerializedName
 * to a camelCase property; it only holds values and computes nothing.
 */
package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key absent from the JSON stays null; dates
 * and usage counts stay strings, while isTimeOver and isUsed arrive as integers, not booleans.
 */
data class CouponModel(
    @SerializedName("Code")
    val code: String? = null,

    @SerializedName("Description")
    val description: String? = null,

    @SerializedName("CategoryId")
    val categoryId: String? = null,

    @SerializedName("BrandId")
    val brandId: String? = null,

    @SerializedName("ProductId")
    val productId: String? = null,

    @SerializedName("PercentType")
    val percentType: String? = null,

    @SerializedName("PercentValue")
    val percentValue: Double? = null,

    @SerializedName("PriceMinLimit")
    val priceMinLimit: Double? = null,

    @SerializedName("UsageCount")
    val usageCount: String? = null,

    @SerializedName("MaxUsageCount")
    val maxUsageCount: String? = null,

    @SerializedName("LastUsageDate")
    val lastUsageDate: String? = null,

    @SerializedName("StartDate")
    val startDate: String? = null,

    @SerializedName("FinishDate")
    val finishDate: String? = null,

    @SerializedName("IsTimeOver")
    val isTimeOver: Int? = null,

    @SerializedName("ApplicationArea")
    val applicationArea: String? = null,

    @SerializedName("IsUsed")
    val isUsed: Int? = null
)
