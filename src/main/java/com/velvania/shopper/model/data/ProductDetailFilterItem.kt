/*
 * Pairs a filter entry's id with its name as an immutable value; equality compares both fields.
 */
package com.velvania.shopper.model.data

data class ProductDetailFilterItem (
    val id: String,
    val name: String
)
