/*
 * Exactly one value applies at a time, so showing both controls takes pageUpAndActionActive rather
 * than two flags.
 */
package com.velvania.shopper.model.enum_

/**
 * What the floating button of the home page offers: nothing, the configured action, a jump to
 * the top, or both.
 */
enum class BottomActionButtonType {
    hide,
    actionOnly,
    pageUpOnly,
    pageUpAndActionActive
}
