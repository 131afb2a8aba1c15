/*
 * Lookup table indexed by ErrorMessage ordinal: CRE007 holds 1, and every other constant keeps the
 * default 0.
 */
package com.velvania.shopper.base;

import com.velvania.shopper.n.d.ErrorMessage;

public final class CreErrorMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorMessage.values().length];

    static {
        $EnumSwitchMapping$0[ErrorMessage.CRE007.ordinal()] = 1;
    }
}
