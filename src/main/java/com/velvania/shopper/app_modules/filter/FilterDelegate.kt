/*
 * Declares the two callbacks of the filter list's host; onFilterProducts gets the request map
 * together with the FilterItem list it was built from.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem

/**
 * The screen that opened the filter list: it closes the filter screens on back and reloads its
 * products with the chosen filter map.
 */
interface FilterDelegate {
    fun onBack()
    fun onFilterProducts(map: HashMap<String, Any>, filterItems: List<FilterItem>)
}
