/*
 * Holds a title, a list of ProductItem entries and a ready flag, all mutable; the defaults give an
 * empty title, an empty list and false.
 */
package com.velvania.shopper.model.data

import com.velvania.shopper.model.ProductItem

data class ProductDetailShowcaseModel (
    var title: String = "",
    var list: ArrayList<ProductItem> = arrayListOf(),
    var ready: Boolean = false
)
