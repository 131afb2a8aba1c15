/*
 * Pairs a product id with a time value for Firebase storage.
 */
package com.velvania.shopper.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FirebaseProductModel(
    val productId: String? = "",
    val time: Long? = 0
)
