/*
 * Declares one callback; the list it receives may contain null entries.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem.FilterChildItem

/**
 * Receives the category tree with its new selection from the category filter screen.
 */
interface FilterResultListener {
    fun onFilterResult(items: List<FilterChildItem?>)
}
