package com.velvania.shopper.events

/**
 * Posted by FavoritesAdapter when a row's variant is chosen automatically; FavoritesFragment
 * stores it as that row's variant state. variant_id is the sub-product to add to the cart,
 * isFirstVariant marks the first level as chosen and isEmptySecondVariant a complete selection.
 */
data class SelectedVariantChangedEvent(
    val productId: String?,
    val variant_id: String?,
    val type: String?,
    val type_id: String?,
    val isFirstVariant: Boolean,
    val isEmptySecondVariant: Boolean,
    val position: Int
)
