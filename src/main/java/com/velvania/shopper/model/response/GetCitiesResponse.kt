/*
 * Carries a list of CityModel entries in cities, a nullable var, alongside the inherited
 * repository states.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.data.CityModel

data class GetCitiesResponse(
    var cities: List<CityModel>? = null
) : BaseRepositoryStates()
