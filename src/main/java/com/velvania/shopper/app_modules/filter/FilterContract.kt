/*
 * Declares one callback; the list it gets may hold null entries.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem.FilterChildItem

/**
 * Receives the children of one filter group once the detail screen confirms them.
 */
interface FilterContract {
    fun onFilterItemsChanged(items: List<FilterChildItem?>)
}
