/*
 * Wraps one mutable string value, which has no default and so must always be passed in.
 */
package com.velvania.shopper.model.data

data class SiteSettingModel (
    var value: String
)
