/*
 * Static table indexed by a login screen type's ordinal. signin, phone and forgot_password get 1,
 * 2 and 3, and any other constant stays 0.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.model.LoginDataItem;

// Maps each login screen type to its switch index
public final class LoginScreenTypeMap {
   public static final int[] $EnumSwitchMapping$0 = new int[LoginDataItem.loginScreenType.values().length];

   static {
      $EnumSwitchMapping$0[LoginDataItem.loginScreenType.signin.ordinal()] = 1;
      $EnumSwitchMapping$0[LoginDataItem.loginScreenType.phone.ordinal()] = 2;
      $EnumSwitchMapping$0[LoginDataItem.loginScreenType.forgot_password.ordinal()] = 3;
   }
}
