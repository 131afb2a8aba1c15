/*
 * Finds the selected category in a filter tree. findSelected checks each child before that child's
 * descendants and returns the first match. FilterChildResolver only applies it to a list.
 */
package com.velvania.shopper.app_modules.filter

import com.velvania.shopper.model.FilterItem.FilterChildItem

/**
 * The first child marked selected ("1"), searched depth first through the nested children, or null.
 */
fun List<FilterChildItem?>.findSelected(): FilterChildItem? {
    for (child in this) {
        if (child?.selected == "1") {
            return child
        }
        val found = child?.children?.findSelected()
        if (found != null) {
            return found
        }
    }
    return null
}

/**
 * Picks the selected category out of a category tree.
 */
object FilterChildResolver {
    fun resolve(list: List<FilterChildItem?>): FilterChildItem? = list.findSelected()
}
