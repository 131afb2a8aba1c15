/*
 * Wraps a mutable list of shared page items in a single property named list.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.CommonPageItem

data class BasketPageItemResponse (
    var list: ArrayList<CommonPageItem>
)
