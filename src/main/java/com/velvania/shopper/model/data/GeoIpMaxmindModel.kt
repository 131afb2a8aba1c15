/*
 * Holds a success flag and optional nested country data from a geo IP response.
 */
package com.velvania.shopper.model.data

data class GeoIpMaxmindModel(
    val success: Boolean,
    val data: Data?
) {

    /**
     * Data and Country define no toString, so they print as default object text.
     */
    override fun toString(): String {
        return "GeoIpMaxmindModel(success=$success, data=$data)"
    }

    class Data(
        val country: Country?
    )

    class Country(
        val iso_code: String?
    )


}
