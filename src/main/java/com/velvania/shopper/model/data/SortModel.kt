/*
 * Holds a sort option whose id and name are fixed, while selected can change after construction.
 */
package com.velvania.shopper.model.data

data class SortModel (
    val id: String,
    val name: String,
    var selected: Boolean
)
