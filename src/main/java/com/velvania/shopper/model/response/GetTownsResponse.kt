/*
 * Carries a list of TownModel entries in towns, a nullable var, alongside the inherited repository
 * states.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.BaseRepositoryStates
import com.velvania.shopper.model.data.TownModel

data class GetTownsResponse(
    var towns: List<TownModel>? = null
) : BaseRepositoryStates()
