/*
 * Nested data classes hold a cart price, a summary that wraps one customer, and a list of
 * campaigns, where each campaign may carry one benefit.
 */
package com.velvania.shopper.model.data

data class HopiDataModel(
    val cartPrice: Double,
    val summary: Summary,
    val campaigns: List<Campaign>
) {
    data class Summary (
        val status: Int,
        val otherCampaign: Int,
        val customer: Customer
    )

    /**
     * Every field has a default, so Customer() with no arguments is valid.
     */
    data class Customer(
        val birdId: String = "",
        val coinBalance: Double = 0.0,
        val signedIn: Long = 0L,
        val koiCode: String = ""
    )

    /**
     * Dates, counts and flags are kept as raw strings, so callers must parse them. The var checked
     * still counts in equals and hashCode, so changing it breaks lookups while the campaign sits
     * in a hash-based collection.
     */
    data class Campaign(
        val id: String = "",
        val code: String = "",
        val name: String = "",
        val description: String = "",
        val start_date: String = "",
        val finish_date: String = "",
        val weekdays: String = "",
        val hours: String = "",
        val count: String = "",
        val maxCount: String = "",
        val cargoFree: String = "",
        val status: String = "",
        val groupNo: String = "",
        val listNo: String = "",
        val ownerID: String = "",
        val createdByID: String = "",
        val _appropriate: Boolean = false,
        val _benefit: Benefit? = null,
        var checked: Boolean = false
    )

    /**
     * No field has a default, so each value must be given.
     */
    data class Benefit(
        val id: String,
        val campaign_id: String,
        val campaign_code: String,
        val type: String,
        val promotion_value: String,
        val promotion_max_value: String
    )
}
