/*
 * Holds a width and a height as integers, compared by value.
 */
package com.velvania.shopper.model

data class WidthHeight(val width: Int, val height: Int)
