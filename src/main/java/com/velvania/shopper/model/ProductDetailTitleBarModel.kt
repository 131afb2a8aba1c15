/*
 * Holds one title bar entry whose fields all default to null, so callers may pass any subset.
 */
package com.velvania.shopper.model

data class ProductDetailTitleBarModel(
    val body: Translation<String>? = null,
    val displayKey: String? = null,
    val requestKey: String? = null,
    val requestValue: String? = null,
    val clickable: Boolean? = null,
    val groupId: String? = null,

    )
