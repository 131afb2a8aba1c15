/*
 * Logs the user out by sending the saved token to the authLogin endpoint and, on a successful
 * reply, storing the token the server returns, blanking email and password, signing out of
 * Facebook and Google when those logins were used, clearing preferences and passing the server
 * message to the view. The call is queued with Retrofit's enqueue, so results arrive only in the
 * callback. Each outcome reaches the ForgotPasswordView given to the constructor: success through
 * showEmailError, and an unsuccessful reply or a failed call through showPhoneError.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.facebook.login.LoginManager;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.response.ResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutPresenter {

    private final ForgotPasswordView view;
    private final String tag = "UserLogoutRepository";


    public LogoutPresenter(ForgotPasswordView view){
        this.view = view;
    }

    public final void logout(){
         HashMap<String, Object> map = new HashMap<>();
         // The request body holds a single "pass" entry with the current token from AppConfig, and
         // the store key goes as its own argument.
         map.put("pass", AppConfig.getInstance().getToken());
         ApiClient.INSTANCE.getService(null).authLogin(AppConfig.getInstance().getStoreKey(), map).enqueue(new Callback<ResponseItem>() {

             @Override
             public void onResponse(Call<ResponseItem> call, Response<ResponseItem> response) {
                 ResponseItem body = response.body();
                 // A reply counts as successful only if it has a body and its success flag is
                 // true; a null body or a false flag goes to the else branch.
                 if(body != null && body.getSuccess()){
                     List<ResponseItem.DataBean> data = body.getData();
                     ResponseItem.DataBean firstItem;
                     String token;
                     // The token falls back to an empty string when data is null, the list is
                     // empty (getOrNull gives null for index 0) or the first item has no token;
                     // for example, data = [] stores "".
                     if (data == null || (firstItem = CollectionsKt.getOrNull(data, 0)) == null || (token = firstItem.getToken()) == null) {
                         token = "";
                     }
                     AppPreferences.INSTANCE.setToken(token);
                     AppPreferences.INSTANCE.setEmail("");
                     AppPreferences.INSTANCE.setUserPassword("");

                     // Sign out of the social accounts that were used to log in
                     if (AppPreferences.INSTANCE.isFacebookLogin()) {
                         LoginManager.getInstance().logOut();
                     }

                     // Google sign-out needs both the stored flag and a non-null shared client
                     // from LoginActivity; otherwise it is skipped.
                     if (AppPreferences.INSTANCE.isGoogleLogin() && LoginActivity.Companion.getSharedGoogleApiClient() != null) {
                         com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(LoginActivity.Companion.getSharedGoogleApiClient());
                     }

                     // Both login-type flags are read above, before this clear() call.
                     AppPreferences.INSTANCE.clear();
                     Logger.d(tag, "LogoutService " );
                     ResponseItem latestBody = response.body();
                     List<MessageItem> messages;
                     String apiMessage;
                     // The message is read from the body again, and the fixed fallback text is
                     // used when the body, its message list or the extracted message is null.
                     if (latestBody == null || (messages = latestBody.getMessage()) == null
                             || (apiMessage = ExtensionKt.getApiMessage(messages)) == null) {
                         apiMessage = "başarılı";
                     }
                     view.showEmailError(apiMessage);
                 }else{
                     ResponseItem failedBody = response.body();
                     Logger.c(tag, "Logout service false : "+ ExtensionKt.getApiMessage(failedBody != null ? failedBody.getMessage() : null));
                     String apiMessage = null;
                     ResponseItem messageBody = response.body();
                     if (messageBody != null) {
                         List<MessageItem> messages = messageBody.getMessage();
                         if (messages != null) {
                             apiMessage = ExtensionKt.getApiMessage(messages);
                         }
                     }
                     // When no message could be read, apiMessage stays null and the concatenation
                     // shows "LogoutService false null".
                     view.showPhoneError("LogoutService false "+ apiMessage);
                 }
             }

             @Override
             public void onFailure(Call<ResponseItem> call, Throwable t) {
                 // Retrofit calls onFailure when the request could not be made or its response
                 // could not be processed, so no body is available here.
                 Logger.c(tag, "kullanıcı çıkış failure : "+ t.getMessage());
                 view.showPhoneError("onFailure "+ t.getMessage());
             }


         });
    }

    public final ForgotPasswordView getView(){
        return view;
    }
}
