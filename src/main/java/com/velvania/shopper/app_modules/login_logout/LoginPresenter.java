/*
 * Sends email or phone login, Facebook or Google customer checks, and password reset requests
 * through the shared API service, and reports each outcome to a LoginView. Each request starts
 * from the app's default parameter map, adds its own fields and is enqueued asynchronously, so
 * results arrive later through Retrofit callbacks. A successful login writes the first returned
 * customer into AppPreferences, posts the cart count on the event bus, records analytics and tells
 * the view. An unsuccessful body or a transport failure is logged and turned into an error
 * callback, with a message taken from the response or a fallback.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.analytics2.InsiderAnalytics;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.analytics.AnalyticsTracker.LoginAnalyticData;
import com.velvania.shopper.events.CartCountChangeHolder;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.model.LoginDataItem;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.model.response.ClassicResponseItem;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.model.response.CustomerLoginResponseItem;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

import retrofit2.Response;

public final class LoginPresenter {
   /**
    * Receiver of all outcomes; it is set once in the constructor and read through getView from the
    * callbacks.
    */
   private final LoginView view;
   /**
    * Log tag used by most log calls; some failure logs use the fixed tag error_Login instead.
    */
   private final String tag;

   /**
    * Logs in with whichever of email and phone the LoginDataItem carries. Both go into the
    * request, together with the password and a fixed platform value. Throws if loginData is null.
    */
   public final void login(final LoginDataItem loginData) {
      Intrinsics.checkParameterIsNotNull(loginData, "loginData");
      HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
      params.put("email", loginData.getEmail());
      params.put("phone", loginData.getPhoneWithCountryCode());
      params.put("password", loginData.getPassword());
      params.put("platform", "app_android");
      // getService is called with null here and in every other request of this class.
      ApiClient.INSTANCE.getService(null).login(params).enqueue(new retrofit2.Callback<CustomerLoginResponseItem>() {
         @Override
         public void onResponse(retrofit2.Call<CustomerLoginResponseItem> call, Response<CustomerLoginResponseItem> response) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(response, "response");
            CustomerLoginResponseItem it = response.body();
            // Success needs a body whose success flag is Boolean.TRUE. A null body, which Retrofit
            // returns for non-2xx responses, or a false or null flag goes to the error branch.
            if (Intrinsics.areEqual(it != null ? it.getSuccess() : null, Boolean.TRUE)) {
               List<CustomerCheckResponseItem.DataBean> customers = it.getData();
               CustomerCheckResponseItem.DataBean customer;
               // Only the first customer in data is used. An empty or null list falls back to a
               // fresh DataBean, so the session is still marked logged in and that bean's fields
               // pass through the same defaults below.
               if (customers == null || (customer = CollectionsKt.getOrNull(customers, 0)) == null) {
                  customer = new CustomerCheckResponseItem.DataBean();
               }

               String id = customer.getId();
               // Most string fields are stored as empty strings when null, while name and surname
               // are joined with a space as they are.
               AppPreferences.INSTANCE.setCustomerId(id == null ? "" : id);
               AppPreferences.INSTANCE.setCustomerName(customer.getName() + " " + customer.getSurname());
               String email = customer.getEmail();
               AppPreferences.INSTANCE.setEmail(email == null ? "" : email);
               String gender = customer.getGender();
               AppPreferences.INSTANCE.setGender(gender == null ? "" : gender);
               String mobileToken = customer.getMobile_token();
               AppPreferences.INSTANCE.setMobileToken(mobileToken == null ? "" : mobileToken);
               AppPreferences.INSTANCE.setLoggedIn(true);
               // Approval is true only when the kvkk field equals 1; the approval time is stored
               // as returned, with no default.
               AppPreferences.INSTANCE.setKvkkApproved(customer.getKvkk() == 1);
               AppPreferences.INSTANCE.setKvkkApprovalTime(customer.getKvkk_approval_time());
               Long birthdate = customer.getBirthdate();
               AppPreferences.INSTANCE.setBirthdate(birthdate != null ? birthdate : 0L);
               Boolean smsNotify = customer.getSms_notify();
               AppPreferences.INSTANCE.setSmsNotify(smsNotify != null ? smsNotify : false);
               Boolean mailNotify = customer.getMail_notify();
               AppPreferences.INSTANCE.setMailNotify(mailNotify != null ? mailNotify : false);
               String customerGroupId = customer.getCustomer_group_id();
               AppPreferences.INSTANCE.setCustomerGroupId(customerGroupId == null ? "" : customerGroupId);
               Logger.d(LoginPresenter.access$getTag$p(LoginPresenter.this), "giriş başarılı");
               
               // Posts the server's cart count, or 0.0 when it is missing, so event bus listeners
               // get the logged-in customer's count; the false argument is passed to
               // CartCountChangeData as given.
               Double cartTotalCount = customer.getCart_total_count();
               CartCountChangeData countData = new CartCountChangeData(cartTotalCount != null ? cartTotalCount : 0.0D, false);
               EventBus.post(new CartCountChangeHolder(countData));
               // The login is tracked as Email even when the user signed in by phone, since this
               // method serves both.
               AnalyticsTracker.INSTANCE.trackLogin(new LoginAnalyticData("Email", true));
               // The view is told before the InsiderAnalytics user update, so that update runs
               // after onLoginSuccess returns.
               LoginPresenter.this.getView().onLoginSuccess();
               InsiderAnalytics insiderAnalytics = InsiderAnalytics.instance;
               String phoneWithCountryCode = loginData.getPhoneWithCountryCode();
               Intrinsics.checkExpressionValueIsNotNull(phoneWithCountryCode, "loginData.phoneWithCountryCode");
               String userGender = customer.getGender();
               // InsiderAnalytics gets the phone the user entered, not the one in the customer
               // record, plus the gender or an empty string.
               insiderAnalytics.trackUserUpdated(new InsiderAnalytics.UserAnalyticData(phoneWithCountryCode, userGender != null ? userGender : "", false, false, null, null));
            } else {
               Logger.c(LoginPresenter.access$getTag$p(LoginPresenter.this), new StringBuilder().append("login false : ").append(ExtensionKt.getApiMessage(it != null ? it.getMessage() : null)).toString());
               LoginView loginView = LoginPresenter.this.getView();
               List<MessageItem> message;
               String apiMessage;
               // The view receives the API message when the body has one, and the fixed fallback
               // text otherwise; for example, a null body from an HTTP 500 shows the fallback.
               if (it == null || (message = it.getMessage()) == null || (apiMessage = ExtensionKt.getApiMessage(message)) == null) {
                  apiMessage = "Giriş başarısız";
               }

               loginView.onEmailLoginError(apiMessage);
            }

         }

         // Transport failures such as no connection land here. The view gets an empty message,
         // while only the log carries the exception message.
         @Override
         public void onFailure(retrofit2.Call<CustomerLoginResponseItem> call, Throwable t) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(t, "t");
            LoginPresenter.this.getView().onEmailLoginError("");
            Logger.c("error_Login", "email failure : " + t.getMessage());
         }
      });
   }

   /**
    * Checks a social account using the provider data passed in data, with type selecting the
    * endpoint. Only facebook and google make a request; any other type returns without calling the
    * view.
    */
   public final void socialLogin(JSONArray data, final String type) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      Intrinsics.checkParameterIsNotNull(type, "type");
      final HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
      params.put("data", data);
      retrofit2.Call<CustomerCheckResponseItem> request = null;
      // The two checks are independent ifs, and type can match only one, so request is set at most
      // once.
      if (Intrinsics.areEqual(type, "facebook")) {
         request = ApiClient.INSTANCE.getService(null).checkFacebookCustomer(params);
      }

      if (Intrinsics.areEqual(type, "google")) {
         request = ApiClient.INSTANCE.getService(null).checkGoogleCustomer(params);
      }

      if (request != null) {
         request.enqueue(new retrofit2.Callback<CustomerCheckResponseItem>() {
            @Override
            public void onResponse(retrofit2.Call<CustomerCheckResponseItem> call, Response<CustomerCheckResponseItem> response) {
               Intrinsics.checkParameterIsNotNull(call, "call");
               Intrinsics.checkParameterIsNotNull(response, "response");
               CustomerCheckResponseItem it = response.body();
               String errorMessage = "";
               // Same success test as login: a non-null body with success equal to Boolean.TRUE.
               if (Intrinsics.areEqual(it != null ? it.getSuccess() : null, Boolean.TRUE)) {
                  List<CustomerCheckResponseItem.DataBean> customers = it.getData();
                  CustomerCheckResponseItem.DataBean customer;
                  if (customers == null || (customer = CollectionsKt.getOrNull(customers, 0)) == null) {
                     customer = new CustomerCheckResponseItem.DataBean();
                  }

                  // Mirrors login, except that gender is not stored in preferences here; it is
                  // only sent to InsiderAnalytics below.
                  String id = customer.getId();
                  AppPreferences.INSTANCE.setCustomerId(id == null ? "" : id);
                  AppPreferences.INSTANCE.setCustomerName(customer.getName() + " " + customer.getSurname());
                  String email = customer.getEmail();
                  AppPreferences.INSTANCE.setEmail(email == null ? "" : email);
                  String mobileToken = customer.getMobile_token();
                  AppPreferences.INSTANCE.setMobileToken(mobileToken == null ? "" : mobileToken);
                  AppPreferences.INSTANCE.setLoggedIn(true);
                  Long birthdate = customer.getBirthdate();
                  AppPreferences.INSTANCE.setBirthdate(birthdate != null ? birthdate : 0L);
                  AppPreferences.INSTANCE.setKvkkApproved(customer.getKvkk() == 1);
                  AppPreferences.INSTANCE.setKvkkApprovalTime(customer.getKvkk_approval_time());
                  Boolean smsNotify = customer.getSms_notify();
                  AppPreferences.INSTANCE.setSmsNotify(smsNotify != null ? smsNotify : false);
                  Boolean mailNotify = customer.getMail_notify();
                  AppPreferences.INSTANCE.setMailNotify(mailNotify != null ? mailNotify : false);
                  String customerGroupId = customer.getCustomer_group_id();
                  AppPreferences.INSTANCE.setCustomerGroupId(customerGroupId == null ? "" : customerGroupId);
                  
                  Double cartTotalCount = customer.getCart_total_count();
                  EventBus.post(new CartCountChangeHolder(new CartCountChangeData(cartTotalCount != null ? cartTotalCount : 0.0D, false)));
                  Logger.d(LoginPresenter.access$getTag$p(LoginPresenter.this), "giriş başarılı");
                  // Only the login type is written to the debug log.
                  Logger.d(LoginPresenter.access$getTag$p(LoginPresenter.this), "social login type : " + type);
                  // String switch: each hash case is confirmed by equals, so only the exact
                  // strings google and facebook reach a branch.
                  switch(type.hashCode()) {
                  case -1240244679:
                     if (type.equals("google")) {
                        // The view callback runs before setGoogleLogin, so code inside
                        // onGoogleLoginSuccess still reads the earlier flag value.
                        LoginPresenter.this.getView().onGoogleLoginSuccess();
                        AppPreferences.INSTANCE.setGoogleLogin(true);
                        AnalyticsTracker.INSTANCE.trackLogin(new LoginAnalyticData("Google", true));
                        String mobilePhone = customer.getMobile_phone();
                        String gender = customer.getGender();
                        // Unlike email login, InsiderAnalytics here gets the customer record's
                        // mobile phone, or an empty string when it is null.
                        InsiderAnalytics.instance.trackUserUpdated(new InsiderAnalytics.UserAnalyticData(mobilePhone != null ? mobilePhone : "", gender != null ? gender : "", false, false, null, null));
                     }
                     break;
                  case 497130182:
                     if (type.equals("facebook")) {
                        // Same order as the Google branch: the view first, then the Facebook flag,
                        // analytics and the InsiderAnalytics update.
                        LoginPresenter.this.getView().onFacebookLoginSuccess();
                        AppPreferences.INSTANCE.setFacebookLogin(true);
                        AnalyticsTracker.INSTANCE.trackLogin(new LoginAnalyticData("Facebook", true));
                        String mobilePhone = customer.getMobile_phone();
                        String gender = customer.getGender();
                        InsiderAnalytics.instance.trackUserUpdated(new InsiderAnalytics.UserAnalyticData(mobilePhone != null ? mobilePhone : "", gender != null ? gender : "", false, false, null, null));
                     }
                  }
               } else {
                  StringBuilder builder = new StringBuilder().append("giriş false type : ").append(type).append(" : ");
                  List<MessageItem> message;
                  String apiMessage;
                  // The message is resolved twice: once here for the log, with an empty default,
                  // and again below for the view.
                  if (it == null || (message = it.getMessage()) == null || (apiMessage = ExtensionKt.getApiMessage(message)) == null) {
                     apiMessage = "";
                  }

                  Logger.c("error_Login", builder.append(apiMessage).toString());
                  // Only facebook and google reach this callback, so the else branch is the Google
                  // case.
                  if (Intrinsics.areEqual(type, "facebook")) {
                     LoginView loginView = LoginPresenter.this.getView();
                     if (it != null) {
                        List<MessageItem> itemMessages = it.getMessage();
                        if (itemMessages != null) {
                           String itemApiMessage = ExtensionKt.getApiMessage(itemMessages);
                           if (itemApiMessage != null) {
                              errorMessage = itemApiMessage;
                           }
                        }
                     }

                     // errorMessage stays empty when the body or its messages are missing.
                     loginView.onFacebookLoginError(errorMessage);
                  } else {
                     LoginView loginView = LoginPresenter.this.getView();
                     if (it != null) {
                        List<MessageItem> itemMessages = it.getMessage();
                        if (itemMessages != null) {
                           String itemApiMessage = ExtensionKt.getApiMessage(itemMessages);
                           if (itemApiMessage != null) {
                              errorMessage = itemApiMessage;
                           }
                        }
                     }

                     loginView.onGoogleLoginError(errorMessage);
                  }
               }
            }

            @Override
            public void onFailure(retrofit2.Call<CustomerCheckResponseItem> call, Throwable t) {
               Intrinsics.checkParameterIsNotNull(call, "call");
               Intrinsics.checkParameterIsNotNull(t, "t");
               // A failed transport call is tracked as an unsuccessful login for the matching
               // provider before the view is told.
               Logger.c("error_Login", "giriş failure tip : " + type + " : " + t.getMessage());
               // platform maps the type to a case below: 0 for facebook, 1 for google, and -1 for
               // anything else, which tracks nothing.
               byte platform = -1;
               switch(type.hashCode()) {
               case -1240244679:
                  if (type.equals("google")) {
                     platform = 1;
                  }
                  break;
               case 497130182:
                  if (type.equals("facebook")) {
                     platform = 0;
                  }
               }

               switch(platform) {
               case 0:
                  AnalyticsTracker.INSTANCE.trackLogin(new LoginAnalyticData("Facebook", false));
                  break;
               case 1:
                  AnalyticsTracker.INSTANCE.trackLogin(new LoginAnalyticData("Google", false));
               }

               // Both providers get an empty message on transport failure.
               if (Intrinsics.areEqual(type, "facebook")) {
                  LoginPresenter.this.getView().onFacebookLoginError("");
               } else {
                  LoginPresenter.this.getView().onGoogleLoginError("");
               }

            }
         });
      }

   }

   /**
    * Requests a password reset for the email and phone in loginData. Both must be non-null, or the
    * checks throw before any request is sent.
    */
   public final void requestPasswordReset(LoginDataItem loginData) {
      Intrinsics.checkParameterIsNotNull(loginData, "loginData");
      HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
      String email = loginData.getEmail();
      Intrinsics.checkExpressionValueIsNotNull(email, "loginData.email");
      params.put("email", email);
      String phoneWithCountryCode = loginData.getPhoneWithCountryCode();
      Intrinsics.checkExpressionValueIsNotNull(phoneWithCountryCode, "loginData.phoneWithCountryCode");
      params.put("phone", phoneWithCountryCode);
      ApiClient.INSTANCE.getService(null).forgotPassword(params).enqueue(new retrofit2.Callback<ClassicResponseItem>() {
         @Override
         public void onResponse(retrofit2.Call<ClassicResponseItem> call, Response<ClassicResponseItem> response) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(response, "response");
            ClassicResponseItem item = response.body();
            // Any body with a true success flag counts, and the whole item is handed to the view.
            if (item != null && item.getSuccess()) {
               LoginPresenter.this.getView().onForgotPasswordSuccess(item);
            } else {

               String logTag = LoginPresenter.access$getTag$p(LoginPresenter.this);
               StringBuilder builder = new StringBuilder().append("forgot password false  : ");
               // Both the log and the view fall back to the same fixed text when the body or its
               // messages yield no API message.
               String errorMessage = "Başarısız";
               List<MessageItem> message;
               String apiMessage;
               if (item == null || (message = item.getMessage()) == null || (apiMessage = ExtensionKt.getApiMessage(message)) == null) {
                  apiMessage = "Başarısız";
               }

               Logger.c(logTag, builder.append(apiMessage).toString());
               LoginView loginView = LoginPresenter.this.getView();
               if (item != null) {
                  List<MessageItem> itemMessages = item.getMessage();
                  if (itemMessages != null) {
                     String itemApiMessage = ExtensionKt.getApiMessage(itemMessages);
                     if (itemApiMessage != null) {
                        errorMessage = itemApiMessage;
                     }
                  }
               }

               loginView.onForgotPasswordError(errorMessage);
            }

         }

         @Override
         public void onFailure(retrofit2.Call<ClassicResponseItem> call, Throwable t) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(t, "t");
            // Unlike the response path, a transport failure gives the view an empty message, not
            // the fixed fallback.
            Logger.c(LoginPresenter.access$getTag$p(LoginPresenter.this), "forgot password failure  : " + t.getMessage());
            LoginPresenter.this.getView().onForgotPasswordError("");
         }
      });
   }

   public final LoginView getView() {
      return this.view;
   }

   /**
    * Returns the given presenter's tag; the callbacks use it for their log tags.
    */
   public static final String access$getTag$p(LoginPresenter $this) {
      return $this.tag;
   }

   /**
    * Throws if view is null; the tag is fixed for every instance.
    */
   public LoginPresenter(LoginView view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.view = view;
      this.tag = "LoginPresenter";
   }
}
