/*
 * Callbacks LoginPresenter uses to report each login and password-reset outcome; error callbacks
 * may receive an empty string when the request itself failed.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.model.response.ClassicResponseItem;

public interface LoginView {
   void onEmailLoginError(String message);

   void onFacebookLoginError(String message);

   void onFacebookLoginSuccess();

   void onForgotPasswordError(String message);

   void onForgotPasswordSuccess(ClassicResponseItem response);

   void onGoogleLoginError(String message);

   void onGoogleLoginSuccess();

   void onLoginSuccess();
}
