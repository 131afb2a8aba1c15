/*
 * Drives SplashActivity through its start-up under Robolectric and checks where it leads. With a
 * reset backend the store login fails, and a retry dialog keeps coming back until cancel finishes
 * the activity. With an app token, calling onLoadComplete starts the opening steps,
 * StartTestSupport.answerPickers answers each picker and returns the Intent that was started, and
 * the tests check which activity it targets under different backend settings. The AppPreferences
 * and AppSettings singletons carry state from one step to the next, so tests clear the country
 * code before building the splash when they need the country picker to appear.
 */
package com.velvania.shopper.app_modules.app_opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backend.Backend;

/** The launcher screen: the store login, then the opening steps once an app token exists. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void failedStoreLoginOffersRetryWhileVisible() throws Exception {
        // reset() leaves no app token, so the splash has to start with the store login and that
        // login fails.
        Backend.start().reset();
        // setup() runs create, start and resume, so the splash is already visible when the failure
        // is delivered.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Here the store login fails (its credentials stay encoded); the failure comes back on the
        // main looper once the splash is visible, which asks to retry.
        TestUtil.awaitUntil(() -> StartTestSupport.showingDialog() != null);
        Dialog first = StartTestSupport.showingDialog();
        List<String> texts = StartTestSupport.dialogTexts();
        assertTrue(texts.toString(), texts.contains(splash.getString(R.string.unsuccessful)));
        assertTrue(texts.toString(), texts.contains(splash.getString(R.string.check_connection_try_again)));

        // Try again runs the store login again; it fails again and the dialog comes back.
        StartTestSupport.tap(first.getWindow().getDecorView(), splash.getString(R.string.try_again));
        // Try again closes the first dialog before the login is sent again, so the next
        // showingDialog() must be a new instance, which assertNotSame checks.
        assertFalse(first.isShowing());
        TestUtil.awaitUntil(() -> StartTestSupport.showingDialog() != null);
        Dialog second = StartTestSupport.showingDialog();
        assertNotSame(first, second);
        assertTrue(StartTestSupport.dialogTexts().contains(splash.getString(R.string.try_again)));

        StartTestSupport.tap(second.getWindow().getDecorView(), splash.getString(R.string.cancel));
        // Cancel finishes the splash instead of only closing the dialog.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openingStepsLoadSettingsAndRouteToMain() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        StartTestSupport.newProcess();
        // With an empty country code the country picker is shown, and answering it with index 0
        // leads to the "TR" checked below.
        AppPreferences.INSTANCE.setCountryCode("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Called directly so the opening steps start without waiting for the splash's own load to
        // finish.
        splash.onLoadComplete();
        // Index 0 picks the first entry in every picker shown, and the Intent the splash starts at
        // the end is returned.
        Intent next = StartTestSupport.answerPickers(splash, 0);

        assertTrue(backend.calls().toString(), backend.calls().stream().anyMatch(c -> c.contains("mobile/init")));
        assertTrue(AppSettings.INSTANCE.isLoaded());
        // The settings, language list, currency and country all come from the mobile/init
        // response.
        assertEquals(2, AppSettings.INSTANCE.getLanguageList().size());
        assertEquals("TRY", AppPreferences.INSTANCE.getCurrency());
        assertEquals("TR", AppPreferences.INSTANCE.getCountryCode());
        // the country was chosen in this run, so the two served languages are offered next
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d ->
                StartTestSupport.texts(d.getWindow().getDecorView()).contains(splash.getString(R.string.select_language))));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The account tab's language button names the language picked here.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = home.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.profile);
        TestUtil.awaitUntil(() -> main.findViewById(R.id.language_button) != null);
        assertEquals("Türkçe", ((TextView) main.findViewById(R.id.language_button)).getText().toString());
        // The MainActivity is taken down so it cannot outlive this test.
        home.pause().stop().destroy();
    }

    @Test
    public void webAppSettingOpensTheStoresSiteInTheWebApp() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // Set before the splash is built so the settings it loads already hold web_app.
        StartTestSupport.setting(backend, "web_app", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.onLoadComplete();
        Intent next = StartTestSupport.answerPickers(splash, 0);
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        WebAppActivity webApp = Robolectric.buildActivity(WebAppActivity.class, next).setup().get();
        android.webkit.WebView page = webApp.findViewById(R.id.webview);
        // Only the host is compared, so any path or query added to the site's address does not
        // matter.
        assertEquals("demo-shop.example", android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getHost());
    }

    @Test
    public void forcedLoginRoutesToLogin() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        StartTestSupport.setting(backend, "force_login", true);
        // An empty country again makes the pickers run before the route is chosen.
        AppPreferences.INSTANCE.setCountryCode("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.onLoadComplete();
        Intent next = StartTestSupport.answerPickers(splash, 0);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The class_name extra tells LoginActivity where to continue after login, which here is
        // MainActivity.
        assertEquals(MainActivity.class.getName(), next.getStringExtra("class_name"));
    }
}
