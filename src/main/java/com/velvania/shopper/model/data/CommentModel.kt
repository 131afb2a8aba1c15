package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName

/**
 * One product comment. isNameDisplayed "1" lets the customer name be shown; date is in
 * milliseconds since the epoch.
 */
data class CommentModel(
    @SerializedName("Title")
    val title: String? = null,

    @SerializedName("Comment")
    val comment: String? = null,

    @SerializedName("Rate")
    val rate: Float? = null,

    @SerializedName("IsNameDisplayed")
    val isNameDisplayed: String? = null,

    @SerializedName("CustomerName")
    val customerName: String? = null,

    @SerializedName("Date")
    val date: Long? = null
)
