/*
 * Carries a list of DistrictModel entries in data, a nullable var, alongside the inherited
 * repository states.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.data.DistrictModel

data class GetDistrictsResponse(
    var data: List<DistrictModel>? = null
) : BaseRepositoryStates()
