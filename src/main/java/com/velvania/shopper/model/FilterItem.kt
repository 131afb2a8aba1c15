/*
 * Models a filter group whose options form a tree through children; both classes are Serializable,
 * so a whole group, nested options included, can be serialized.
 */
package com.velvania.shopper.model

import java.io.Serializable

data class FilterItem(
        var id: String? = null,
        var name: String? = null,
        var select_single: Int? = null,
        var list: ArrayList<FilterChildItem>? = null
) : Serializable {
    /**
     * Every property has a default, so on the JVM an option can also be built with no arguments.
     */
    data class FilterChildItem(
            var id: String? = null,
            var name: String? = null,
            var selected: String? = null,
            var count: Int? = null,
            var children: ArrayList<FilterChildItem>? = null,
            val isUserManuelFilter: Boolean = false
    ) : Serializable
}
