/*
 * Carries a message's type, code, text lines and the fields it flags.
 */
package com.velvania.shopper.model

data class MessageItem(
    val type: Int?,
    val code: String?,
    val text: List<String>?,
    val errorField: List<String>?
)
