/*
 * Tables that map each listed enum constant's ordinal to a case number, in the order assigned: 1
 * to 3 for HomeExtraActionType and 1 to 4 for BottomActionButtonType. Any constant not listed maps
 * to 0.
 */
package com.velvania.shopper.app_modules.showcase;

import com.velvania.shopper.model.enum_.BottomActionButtonType;

public final class ButtonSwitchMap {
   public static final int[] $EnumSwitchMapping$0 = new int[ShowcaseFragment.HomeExtraActionType.values().length];
   /**
    * Filled in the static block, after the first table.
    */
   public static final int[] $EnumSwitchMapping$1;

   static {
      $EnumSwitchMapping$0[ShowcaseFragment.HomeExtraActionType.Notifications.ordinal()] = 1;
      $EnumSwitchMapping$0[ShowcaseFragment.HomeExtraActionType.Orders.ordinal()] = 2;
      $EnumSwitchMapping$0[ShowcaseFragment.HomeExtraActionType.Deeplink.ordinal()] = 3;
      $EnumSwitchMapping$1 = new int[BottomActionButtonType.values().length];
      $EnumSwitchMapping$1[BottomActionButtonType.hide.ordinal()] = 1;
      $EnumSwitchMapping$1[BottomActionButtonType.actionOnly.ordinal()] = 2;
      $EnumSwitchMapping$1[BottomActionButtonType.pageUpOnly.ordinal()] = 3;
      $EnumSwitchMapping$1[BottomActionButtonType.pageUpAndActionActive.ordinal()] = 4;
   }
}
