package com.velvania.shopper.model

import java.io.Serializable

/**
 * One variant level of a product; children hold the second level. Only selected changes on the
 * client. Serializable because it travels inside ProductItem.
 */
data class VariantItem(
    val type: String? = null,
    val type_id: String? = null,
    val variant_id: String? = null,
    val type_image: String? = null,
    val in_stock: Boolean = false,
    val stock: Int = 0,
    val price: Double? = null,
    val price_not_discounted: Double? = null,
    val children: List<VariantItem>? = null,
    var selected: Boolean = false
) : Serializable
