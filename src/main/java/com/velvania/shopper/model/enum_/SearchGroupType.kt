/*
 * Each suggestion has exactly one group, so a history entry is never also a product, category,
 * brand or combine entry.
 */
package com.velvania.shopper.model.enum_

/**
 * Group a search suggestion belongs to; USER_SEARCH_HISTORY marks the user's own earlier
 * searches.
 */
enum class SearchGroupType {
    USER_SEARCH_HISTORY,
    PRODUCT,
    CATEGORY,
    BRAND,
    COMBINE
}
