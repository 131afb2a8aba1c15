/*
 * Same table as CreErrorMapping: indexed by ErrorMessage ordinal, with 1 for CRE007 and 0 for
 * every other constant.
 */
package com.velvania.shopper.base;

import com.velvania.shopper.n.d.ErrorMessage;

public final class ErrorCodeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ErrorMessage.values().length];

    static {
        $EnumSwitchMapping$0[ErrorMessage.CRE007.ordinal()] = 1;
    }
}
