/*
 * Builds a fresh LoginActivity for each test after resetting preferences and loading site
 * settings. It then drives the e-mail, phone, Google and Facebook login paths and the
 * forgot-password mode. Outcomes are read in two places: AppPreferences for the saved session, and
 * the stub backend's call list and store for what reached the server. The Google and Facebook
 * sign-in screens cannot run here, so their results are handed to the activity as activity
 * results.
 */
package com.velvania.shopper.app_modules.login_logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.galnorel.bkmkitap.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.analytics.AnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;

/** LoginActivity: e-mail login, its refusals, social login from a sign-in result, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Backend backend;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The order matters: preferences are cleared, then the country code and site settings are
        // set, all before the activity is built, because the screen's options depend on those
        // settings.
        backend = TestUtil.backendWithAppToken();
        AppPreferences.INSTANCE.clear();
        AppPreferences.INSTANCE.setCountryCode("TR"); // chosen at the splash
        AccountTestSupport.loadSiteSettings();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The store offers phone login too, so the screen opens on the phone tab; most tests use e-mail. */
    private void emailTab() {
        // Switches the screen from the phone tab it opens on to e-mail login.
        activity.findViewById(R.id.email_tab_layout).performClick();
    }

    private void type(String email, String password) {
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText(password);
    }

    /**
     * Matches on the end of each recorded call, so only the endpoint path needs to be given.
     */
    private boolean called(String endpoint) {
        return backend.calls().stream().anyMatch(c -> c.endsWith(endpoint));
    }

    @Test
    public void emailLoginSavesTheSession() throws Exception {
        emailTab();
        List<Object> logins = new ArrayList<>();
        // The analytics delegate is replaced by a dynamic proxy that keeps the argument of each
        // onLoggedIn call and returns null for every method. The list is locked because the wait
        // below reads it while the callback may add to it.
        AnalyticsTracker.setDelegate((AnalyticsTracker.AnalyticsDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsTracker.AnalyticsDelegate.class}, (proxy, method, args) -> {
                    synchronized (logins) { if (method.getName().equals("onLoggedIn")) logins.add(args[0]); }
                    return null;
                }));
        type("demo@demo-shop.example", "demo1234");
        activity.findViewById(R.id.login_button).performClick();
        // Two waits are needed, because the session and the analytics event are not shown to
        // arrive together.
        TestUtil.awaitUntil(() -> AppPreferences.INSTANCE.isLoggedIn());
        TestUtil.awaitUntil(() -> { synchronized (logins) { return !logins.isEmpty(); } });
        assertTrue(((AnalyticsTracker.LoginAnalyticData) logins.get(0)).getSuccess());

        assertTrue(called("customer/login"));
        assertEquals("demo@demo-shop.example", AppPreferences.INSTANCE.getEmail());
        // The saved customer id must be the id of the stub customer with this e-mail.
        assertEquals(backend.store().customerByEmail("demo@demo-shop.example").get("id").getAsString(),
                AppPreferences.INSTANCE.getCustomerId());
        assertFalse(AppPreferences.INSTANCE.getMobileToken().isEmpty());
    }

    @Test
    public void theStoresLoginOptionsShowAndAPhoneLoginSavesTheSession() throws Exception {
        // All of the store's login options show on the default screen.
        for (int option : new int[]{R.id.login_type_tabs, R.id.facebook_login_layout, R.id.google_login_layout, R.id.dealer_register_text}) {
            assertEquals(View.VISIBLE, activity.findViewById(option).getVisibility());
        }
        // The phone field shows without switching tabs, because the screen opens on phone login.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_edit_text).getVisibility());
        ((EditText) activity.findViewById(R.id.phone_edit_text)).setText("5550000001");
        ((EditText) activity.findViewById(R.id.password_edit_text)).setText("demo1234");
        activity.findViewById(R.id.login_button).performClick();
        TestUtil.awaitUntil(() -> AppPreferences.INSTANCE.isLoggedIn());

        // The phone login gives the same stub customer as the demo e-mail.
        assertEquals(backend.store().customerByEmail("demo@demo-shop.example").get("id").getAsString(),
                AppPreferences.INSTANCE.getCustomerId());
    }

    @Test
    public void emptyOrInvalidInputIsRefusedAndAWrongPasswordLogsNoOneIn() throws Exception {
        emailTab();
        EditText email = activity.findViewById(R.id.email_edit_text);
        activity.findViewById(R.id.login_button).performClick();
        // An empty form is refused on the e-mail field before anything is sent.
        assertEquals(activity.getString(R.string.error_field_required), String.valueOf(email.getError()));

        // An address without an at sign is refused locally too, so customer/login is still not
        // called.
        type("demo-at-demo-shop", "demo1234");
        activity.findViewById(R.id.login_button).performClick();
        assertEquals(activity.getString(R.string.error_invalid_email), String.valueOf(email.getError()));
        assertFalse(called("customer/login"));

        type("demo@demo-shop.example", "wrong-password");
        activity.findViewById(R.id.login_button).performClick();
        // A wrong password does reach the server, but no session is saved.
        TestUtil.awaitUntil(() -> called("customer/login"));
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void googleSignInResultLogsTheCustomerIn() throws Exception {
        // The sign-in service hands back the account it signed in (request code of LoginActivity's Google sign-in).
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1001\",\"email\":\"ayse@example.com\","
                + "\"displayName\":\"Ayşe Yılmaz\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"g-1001\","
                + "\"grantedScopes\":[\"email\"]}");
        // The account goes back as the result for the request code, under the extra name the
        // sign-in result is read from.
        shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // The test waits on the Google login flag and then checks the rest of the session.
        TestUtil.awaitUntil(() -> AppPreferences.INSTANCE.isGoogleLogin());

        assertTrue(called("customer/googleCheck"));
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
        // The Google id is now stored on the stub customer with that e-mail.
        assertEquals("g-1001", backend.store().customerByEmail("ayse@example.com").get("google_id").getAsString());
        assertFalse(AppPreferences.INSTANCE.getMobileToken().isEmpty());
    }

    @Test
    @Config(shadows = ShadowGraphRequest.class)
    public void facebookSignInWithAHandedInTokenLogsTheCustomerIn() throws Exception {
        // The click starts FacebookActivity for a result, and its login request is read back from
        // the started intent.
        activity.findViewById(R.id.facebook_login_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // Facebook's login activity can't run here: its result is handed back as it would hand it, with the customer's token.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string is taken from stub customer "1", so facebookCheck matches that
        // customer.
        AccessToken token = new AccessToken(backend.store().customer("1").get("facebook_token").getAsString(), "0", "fb-1001",
                List.of("email"), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        // The token result is built by reflection, through createTokenResult with access forced
        // open.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result is routed to the activity as the answer to the intent it started.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));
        TestUtil.awaitUntil(() -> AppPreferences.INSTANCE.isFacebookLogin());

        assertTrue(called("customer/facebookCheck"));
        assertEquals("1", AppPreferences.INSTANCE.getCustomerId());
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
    }

    @Test
    public void forgotPasswordSendsTheResetRequest() throws Exception {
        emailTab();
        // The forgot-password text switches the screen to reset mode, where the same button sends
        // the reset and the password is left empty.
        activity.findViewById(R.id.forgot_password_text).performClick();
        type("demo@demo-shop.example", "");
        activity.findViewById(R.id.login_button).performClick();
        // Waits until the stub store has recorded a reset request.
        TestUtil.awaitUntil(() -> !backend.store().passwordResets().isEmpty());

        assertTrue(called("customer/forgotPassword"));
        assertEquals("demo@demo-shop.example", backend.store().passwordResets().get(0));
    }
}
