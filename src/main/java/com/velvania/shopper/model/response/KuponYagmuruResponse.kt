/*
 * Carries coupon code strings plus an enabled flag, stored as text.
 */
package com.velvania.shopper.model.response

import java.util.ArrayList

data class KuponYagmuruResponse(
    val couponCodes: ArrayList<String>,
    val enabled: String = "0"
)
