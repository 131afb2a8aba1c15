/*
 * Carries a changed cart count as a Double, plus whether a go-to-cart dialog should show, which
 * defaults to true.
 */
package com.velvania.shopper.model.data

data class CartCountChangeData(
        val count: Double,
        val showGoCartDialog: Boolean = true
) {
    override fun toString(): String {
        return "count -> $count" +
                "showGoCartDiaolog -> $showGoCartDialog"
    }

}
