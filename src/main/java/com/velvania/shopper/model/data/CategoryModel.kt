/*
 * Holds one category node; children nests more CategoryModel values, so one instance can carry a
 * whole category tree.
 */
package com.velvania.shopper.model.data

import com.velvania.shopper.model.TypeItem

/**
 * Only type_arr defaults to an empty list; children defaults to null.
 */
data class CategoryModel(
    var id: String? = null,
    var parent_id: String? = null,
    var name: String? = null,
    var url: String? = null,
    var image: String? = null,
    var is_root: Boolean = false,
    var is_leaf: Boolean = false,
    var type: String? = null,
    var type_arr: List<TypeItem>? = arrayListOf(),
    var icon_url: String? = null,
    var children: List<CategoryModel>? = null
)
