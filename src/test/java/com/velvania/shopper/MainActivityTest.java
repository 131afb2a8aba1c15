/*
 * Drives MainActivity under Robolectric against the test Backend. It covers tab switching with a
 * back stack per tab, the basket badge and licence overlay from mobile/index, the connectivity
 * banner, and login, logout and forced logout arriving as events. It also covers the update and
 * rating checks at start. Screens are opened through StartTestSupport, which resets process-wide
 * state and records every MainActivity so closeMains can destroy it after each test. Taps are
 * followed by idling the main looper, and results produced off the main thread are awaited with
 * TestUtil.awaitUntil before any assertion.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.app_modules.basket.BasketFragment;
import com.velvania.shopper.app_modules.categories.CategoriesFragment;
import com.velvania.shopper.app_modules.favorite.FavoritesFragment;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.profile.ProfileFragment2;
import com.velvania.shopper.app_modules.showcase.ShowcaseFragment;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.events.CartCountChangeHolder;
import com.velvania.shopper.events.EnabledCountHolder;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.FragmentHolder;
import com.velvania.shopper.model.data.CartCountChangeData;
import com.velvania.shopper.util.ReviewHelper;
import com.velvania.shopper.util.Share;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubs.backend.Backend;

/** The main screen: its tabs and their back stacks, the cart badge, the licence overlay, the banner, session events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs after every test so that no MainActivity opened here is still subscribed to EventBus
     * when the next test posts events.
     */
    @After
    public void closeMains() {
        StartTestSupport.closeMains();
    }

    /**
     * Clicks a bottom-navigation item by its menu id and then drains the main looper, so the
     * fragment change the selection starts has run before the caller checks which fragment is
     * shown.
     */
    private static void tap(MainActivity main, int itemId) {
        main.findViewById(R.id.bottom_navigation_view).findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills in and submits a new LoginActivity. Callers then wait for its effects in MainActivity,
     * such as favourites arriving in the database, rather than relying on this call returning.
     */
    private static void logInOnTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.email_tab_layout).performClick(); // the store offers phone login too
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("demo@demo-shop.example");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
    }

    /**
     * Counts the recorded backend calls whose URL ends in the favourite-list endpoint; the logout
     * test uses it to prove each login triggers exactly one sync.
     */
    private static long favouriteListCalls(Backend backend) {
        return backend.calls().stream().filter(c -> c.endsWith("mobile/getFavoriteList")).count();
    }

    /**
     * startToMain goes through the splash and its pickers, so the home tab opens on
     * ShowcaseFragment.
     */
    @Test
    public void fiveTabsKeepTheirOwnBackStacksAndBackWalksThem() throws Exception {
        TestUtil.backendWithAppToken();
        MainActivity main = StartTestSupport.startToMain(new Intent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        assertEquals(5, nav.getMenu().size());
        assertTrue(StartTestSupport.shown(main) instanceof ShowcaseFragment);

        // a screen opened inside the categories tab (as the app's fragments open one: a FragmentHolder)
        tap(main, R.id.categories);
        assertTrue(StartTestSupport.shown(main) instanceof CategoriesFragment);
        // A plain Fragment is posted in a FragmentHolder, the way screens inside a tab are opened.
        // Visiting the four other tabs and coming back must show that same instance, which shows
        // the categories tab kept its own stack.
        Fragment pushed = new Fragment();
        EventBus.post(new FragmentHolder(pushed));
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) == pushed);
        tap(main, R.id.favorites);
        assertTrue(StartTestSupport.shown(main) instanceof FavoritesFragment);
        tap(main, R.id.basket);
        assertTrue(StartTestSupport.shown(main) instanceof BasketFragment);
        tap(main, R.id.profile);
        assertTrue(StartTestSupport.shown(main) instanceof ProfileFragment2);
        tap(main, R.id.categories);
        assertSame(pushed, StartTestSupport.shown(main));

        // back: first inside the tab, then through the tabs visited, last the question to quit
        main.onBackPressed();
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof CategoriesFragment);
        assertTrue(StartTestSupport.shown(main) instanceof CategoriesFragment);
        // With the tab's own stack empty, the second back leaves categories for the tab visited
        // before it, profile, and the navigation selection follows.
        main.onBackPressed();
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof ProfileFragment2);
        assertEquals(R.id.profile, nav.getSelectedItemId());
        // The expected result shows that tab history keeps each tab once, in order of its last
        // visit. Reselecting categories moved it to the end, so after profile the three backs land
        // on basket, favourites and then home.
        for (int i = 0; i < 3; i++) {
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StartTestSupport.shown(main) instanceof ShowcaseFragment);
        // On the home tab with no history left, no dialog is up yet. Only the next back asks
        // whether to quit, and asking does not finish the activity.
        assertNull(StartTestSupport.showingDialog());
        main.onBackPressed();
        assertTrue(StartTestSupport.dialogTexts().toString(), StartTestSupport.dialogTexts().contains(main.getString(R.string.sure_quit_app)));
        assertFalse(main.isFinishing());
    }

    @Test
    public void cartBadgeLicenceOverlayAndConnectivityBanner() throws Exception {
        // A cart line with count 3 is placed in the backend's cart for the logged-in customer
        // before the screen opens, so the first mobile/index answer reports 3.
        Backend backend = TestUtil.backendWithAppToken();
        StartTestSupport.logIn();
        JsonObject line = new JsonObject();
        line.addProperty("product_id", "101");
        line.addProperty("variant_id", "");
        line.addProperty("count", 3);
        backend.store().cart(AppPreferences.INSTANCE.getCustomerId()).lines.add(line);
        // The basket id is kept so the test can later check that emptying the cart replaced it.
        String basketId = AppPreferences.INSTANCE.getBasketId();

        // main() skips the splash and opens MainActivity directly, after resetting state as for a
        // fresh process.
        MainActivity main = StartTestSupport.main(new Intent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        View licence = main.findViewById(R.id.license_layout);
        // the home tab's mobile/index answers the cart count and app_license false
        TestUtil.awaitUntil(() -> licence.getVisibility() == View.VISIBLE && nav.getBadge(R.id.basket) != null);
        assertEquals(View.VISIBLE, licence.getVisibility());
        BadgeDrawable badge = nav.getBadge(R.id.basket);
        assertTrue(badge.isVisible());
        assertEquals(3, badge.getNumber());
        // a logged-in start subscribes the customer's gender topic
        assertTrue(FirebaseMessaging.getInstance().getTopics().toString(), FirebaseMessaging.getInstance().getTopics().contains("gender_Kad_n"));

        // the network goes away: the banner says so
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network is set to a disconnected Wi-Fi, and every registered
        // NetworkCallback is invoked directly with onLost, so the activity's own listener runs as
        // it would on a real network loss.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(cm.getActiveNetwork());
        }
        // The banner text is found by walking the visible TextViews of the whole window.
        TestUtil.awaitUntil(() -> StartTestSupport.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.check_connection)));
        assertTrue(StartTestSupport.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.check_connection)));

        // the cart emptied (as the basket's page reports it): no badge, a new basket id
        EventBus.post(new CartCountChangeHolder(new CartCountChangeData(0.0, false)));
        // A count of 0.0 hides the badge, and the activity is expected to have stored a new basket
        // id in AppPreferences.
        TestUtil.awaitUntil(() -> !badge.isVisible());
        assertFalse(badge.isVisible());
        assertNotEquals(basketId, AppPreferences.INSTANCE.getBasketId());
    }

    @Test
    public void loginLogoutAndForcedLogoutAreEachHandledOnceAsWhatTheyAre() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // the seed customer has a favourite on the store
        StartTestSupport.logIn();
        // Product 101 is added to the customer's favourites on the backend through the API client,
        // using the session logIn just stored.
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("ProductId", "101");
        ApiClient.INSTANCE.getService(null).addToFavoriteList(params).execute();
        // All preferences are then wiped except the app token, and the stored gender topic is
        // removed. MainActivity therefore starts logged out, and the later login has to sync both
        // favourites and topic from scratch.
        String appToken = AppPreferences.INSTANCE.getToken();
        AppPreferences.INSTANCE.clear();
        AppPreferences.INSTANCE.setToken(appToken);
        Share.remove("gender_topic");

        MainActivity main = StartTestSupport.startToMain(new Intent());
        AppDataBase db = AppDataBase.getDatabase(main);

        // login: the login screen reports it, the main screen syncs the favourites and the topics
        logInOnTheLoginScreen();
        // Favourites arriving in the table mark the end of the login sync; exactly one
        // favourite-list call must have been made and no activity restarted.
        TestUtil.awaitUntil(() -> favourites(db) > 0);
        assertEquals(1, favouriteListCalls(backend));
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
        assertNull(StartTestSupport.nextStarted(main));
        assertTrue(FirebaseMessaging.getInstance().getTopics().toString(), FirebaseMessaging.getInstance().getTopics().contains("gender_Kad_n"));
        assertEquals("101", TestUtil.value(db.getFavoriteDao().getAll()).get(0).getProductId());

        // logout: the account tab's logout is the store login again (its credentials stay encoded),
        // so its success is posted here as ProfileFragment2 posts it. Said once, favourites and the
        // gender topic dropped, no restart
        EventBus.post(new EnabledCountHolder(false, 0));
        TestUtil.awaitUntil(() -> StartTestSupport.dialogTexts().contains(main.getString(R.string.successful_logout)));
        assertTrue(StartTestSupport.dialogTexts().toString(), StartTestSupport.dialogTexts().contains(main.getString(R.string.successful_logout)));
        // The dialog, the emptied favourites table and the dropped topic each follow
        // asynchronously, so each is awaited or checked after the previous one.
        TestUtil.awaitUntil(() -> favourites(db) == 0);
        assertEquals(0, favourites(db));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("gender_Kad_n"));
        assertNull(StartTestSupport.nextStarted(main));
        // The success dialog is dismissed so later showingDialog checks do not find it still open.
        StartTestSupport.showingDialog().dismiss();

        // forced logout: the session ends on the store (MOB002 on the next call); the main screen
        // clears it and starts again
        logInOnTheLoginScreen();
        // Waiting for a second favourite-list call confirms the second login was handled once and
        // the session is live again.
        TestUtil.awaitUntil(() -> favouriteListCalls(backend) == 2 && favourites(db) > 0);
        // The backend expires the current mobile token. Opening the basket tab then makes a call
        // the store refuses, which the activity has to handle as a forced logout.
        backend.store().expireMobileToken(AppPreferences.INSTANCE.getMobileToken());
        tap(main, R.id.basket);
        Intent[] restart = {null};
        // The one-element array lets the lambda hand the started intent out, since a lambda cannot
        // assign a local variable.
        TestUtil.awaitUntil(() -> (restart[0] = StartTestSupport.nextStarted(main)) != null);
        assertEquals(MainActivity.class.getName(), restart[0].getComponent().getClassName());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
        // The forced logout leaves the user logged out with an empty mobile token and a toast. The
        // second nextStarted returning null shows only one restart was requested.
        assertEquals("", AppPreferences.INSTANCE.getMobileToken());
        assertEquals(main.getString(R.string.login_to_continue), ShadowToast.getTextOfLatestToast());
        assertNull(StartTestSupport.nextStarted(main));
    }

    @Test
    public void updateCheckAndRatingPromptEndQuietlyWithNoStoreReachable() throws Exception {
        TestUtil.backendWithAppToken();
        // the tenth start of the app asks for a rating
        Share.put("pref_app_opened_x_times", 9);
        MainActivity main = StartTestSupport.main(new Intent());

        // the market check runs in the background until it fails
        for (int i = 0; i < 1500 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().equals("anko-async") && t.getState() == Thread.State.RUNNABLE); i++) {
            // The loop above polls up to 1500 times, 10 ms apart, about 15 s in all, while any
            // thread named anko-async is still running. It idles the main looper on every pass so
            // results posted back can run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle delivers whatever the background thread posted as it finished.
        shadowOf(Looper.getMainLooper()).idle();
        // the rating flow was asked for (its counter starts again) and ended without a dialog
        assertNotNull(ReviewHelper.manager);
        // The counter reset to 0 shows the rating flow was requested. No dialog is left showing,
        // the activity is still open and the tabs still respond.
        assertEquals(0, Share.getInt("pref_app_opened_x_times", 0));
        assertNull(StartTestSupport.dialogTexts().toString(), StartTestSupport.showingDialog());
        assertFalse(main.isFinishing());
        tap(main, R.id.categories);
        assertTrue(StartTestSupport.shown(main) instanceof CategoriesFragment);
    }

    /**
     * Returns the size of the favourites table. An InterruptedException from TestUtil.value is
     * rethrown unchecked so this helper can be called inside awaitUntil lambdas.
     */
    private static int favourites(AppDataBase db) {
        try {
            return TestUtil.value(db.getFavoriteDao().getAll()).size();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
