/*
 * Gson reads the branch list and maps success onto isSuccess; @Transient keeps distance out of the
 * JSON, so it is 0.0 until set on each branch, and it must be set before sorting.
 */
package com.velvania.shopper.model

import com.google.gson.annotations.SerializedName

/**
 * Branch office list. The success flag is read as isSuccess, so this does not extend BaseResponse.
 */
data class OurStoresItem(
    @SerializedName("success")
    val isSuccess: Boolean? = null,
    val data: List<DataBean>? = null
) {
    /**
     * One branch. distance is filled on the client and orders the list, nearest first.
     */
    data class DataBean(
        val branchOfficeName: String? = null,
        val neighbourhood: String? = null,
        val district: String? = null,
        val city: String? = null,
        val country: String? = null,
        val address: String? = null,
        val tel1: String? = null,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        @Transient
        var distance: Double = 0.0
    ) : Comparable<DataBean> {
        /**
         * Orders by ascending distance, so a branch at 0.8 comes before one at 2.5; equal
         * distances compare as 0 and keep their order under sorted().
         */
        override fun compareTo(other: DataBean): Int = distance.compareTo(other.distance)
    }
}
