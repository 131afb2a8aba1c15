/*
 * Passes the product id, classification map, title and URL unchanged to the fragment's
 * userSearched. This lets the fragment serve as a four-argument callback.
 */
package com.velvania.shopper.app_modules.product_gallery

import java.util.HashMap

internal class UserSearchedForwarder(private val fragment: ProductGalleryFragment) :
    (String, HashMap<String, Any>?, String?, String?) -> Unit {
    override fun invoke(
        prodId: String, classification: HashMap<String, Any>?, title: String?, url: String?
    ) {
        fragment.userSearched(prodId, classification, title, url)
    }
}
