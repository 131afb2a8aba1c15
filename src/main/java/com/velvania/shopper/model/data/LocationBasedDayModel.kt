/*
 * Describes one day's schedule: date, weekday, time, status and its list of operation slots.
 */
package com.velvania.shopper.model.data

data class LocationBasedDayModel(
    val Date: String? = null,
    val DayOfWeek: String? = null,
    val Time: Long? = null,
    val Status: Boolean? = null,
    val Items: List<LocationBasedOperationModel>? = null
)
