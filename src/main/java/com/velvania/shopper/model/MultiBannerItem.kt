/*
 * Holds one banner's image and url with appName, host, wsName and wsPassword.
 */
package com.velvania.shopper.model

data class MultiBannerItem(
    val appName: String,
    val host: String,
    val wsName: String,
    val wsPassword: String,
    val image: String,
    val url: String
)
