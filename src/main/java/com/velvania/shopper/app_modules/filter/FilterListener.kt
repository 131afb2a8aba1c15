/*
 * Declares a single callback carrying the chosen sort order's id.
 */
package com.velvania.shopper.app_modules.filter

/**
 * The screen that opened the sort list: it reloads its products in the chosen order.
 */
interface FilterListener {
    fun onSortChanged(sortId: String)
}
