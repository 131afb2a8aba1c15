/*
 * Plain currency record; rate is held as a String, not a number.
 */
package com.velvania.shopper.model

data class CurrencyItem(
    val id:String,
    val name:String,
    val rate:String,
    val is_default:Boolean
)
