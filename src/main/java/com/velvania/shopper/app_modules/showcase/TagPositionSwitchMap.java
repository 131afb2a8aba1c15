/*
 * Maps the ordinals of the four TagPosition constants to case numbers 1 to 4, with right_top
 * first; any other constant maps to 0.
 */
package com.velvania.shopper.app_modules.showcase;

import com.velvania.shopper.model.enum_.TagPosition;

public final class TagPositionSwitchMap {
   public static final int[] $EnumSwitchMapping$0 = new int[TagPosition.values().length];

   static {
      $EnumSwitchMapping$0[TagPosition.right_top.ordinal()] = 1;
      $EnumSwitchMapping$0[TagPosition.left_top.ordinal()] = 2;
      $EnumSwitchMapping$0[TagPosition.left_bottom.ordinal()] = 3;
      $EnumSwitchMapping$0[TagPosition.right_bottom.ordinal()] = 4;
   }
}
