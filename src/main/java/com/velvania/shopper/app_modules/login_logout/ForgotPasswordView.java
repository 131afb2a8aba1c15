/*
 * View callbacks that show an error message for the email or phone field.
 */
package com.velvania.shopper.app_modules.login_logout;

public interface ForgotPasswordView {
   void showEmailError(String message);

   void showPhoneError(String message);
}
