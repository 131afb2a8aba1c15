/*
 * Groups search suggestions into four lists that share one item model, plus a message; every field
 * defaults to null.
 */
package com.velvania.shopper.model.response

data class SearchSuggestionGroupsResponse(
    var products: List<SearchWordResponseItem.SearchProductModel>? = null,
    var categories: List<SearchWordResponseItem.SearchProductModel>? = null,
    var brands: List<SearchWordResponseItem.SearchProductModel>? = null,
    var combines: List<SearchWordResponseItem.SearchProductModel>? = null,
    var msg: String? = null
)
