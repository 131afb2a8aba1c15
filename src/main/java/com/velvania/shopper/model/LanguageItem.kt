/*
 * Describes one language, with is_default marking the default one.
 */
package com.velvania.shopper.model

data class LanguageItem(
        val id: String,
        var name: String,
        val is_default: Boolean
)
