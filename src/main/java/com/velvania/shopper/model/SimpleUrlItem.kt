package com.velvania.shopper.model

/**
 * Body of a raw URL request; url is the address to continue with, null when absent.
 */
data class SimpleUrlItem(
    val url: String? = null
)
