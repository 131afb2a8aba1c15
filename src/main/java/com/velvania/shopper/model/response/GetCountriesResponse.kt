/*
 * Carries a list of CountryModel entries in countries, a nullable var, alongside the inherited
 * repository states.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.data.CountryModel

data class GetCountriesResponse(
    var countries: List<CountryModel>? = null
) : BaseRepositoryStates()
