/*
 * Extends BaseResponse with a nullable list of location-based day models.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.data.LocationBasedDayModel

data class SetLocationResponse(
    val data: List<LocationBasedDayModel>? = null
) : BaseResponse()
