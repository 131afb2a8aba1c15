/*
 * An immutable pair of a title and a parent ID, both non-null strings.
 */
package com.velvania.shopper.model.data

data class CategoryMarkerModel(
    val title: String,
    val parentID: String
)
