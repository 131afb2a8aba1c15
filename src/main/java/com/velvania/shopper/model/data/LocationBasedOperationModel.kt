/*
 * One time slot with id, service number, start and end, and status; only IsSelected can change.
 */
package com.velvania.shopper.model.data

data class LocationBasedOperationModel(
    val Id: Int? = null,
    val ServiceNo: Int? = null,
    val TimeStart: String? = null,
    val TimeEnd: String? = null,
    val Status: Boolean? = null,
    var IsSelected: Boolean? = null
)
