/*
 * Wraps a nullable list of search items and nests the item model itself.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.enum_.SearchGroupType

class SearchWordResponseItem {
    var data: List<SearchProductModel>? = null

    data class SearchProductModel(
        val id: String = "",
        val image: String = "",
        val title: String = "",
        var type: SearchGroupType = SearchGroupType.USER_SEARCH_HISTORY,
        val url: String = ""
    )
}
