/*
 * Opens MainActivity's account tab through the bottom navigation and finds its menu rows by the
 * text ProfileAdapter shows: the title followed by a space. A row tap is judged by the next
 * started intent, or by which fragment is added. Each locale button is judged by what
 * AppPreferences holds after its dialog's second entry is picked. setUp fixes the language as tr
 * and saves currency and country, and close destroys the activity and writes those values back,
 * because these preferences persist from one test to the next.
 */
package com.velvania.shopper.app_modules.profile;

import static com.velvania.shopper.AccountTestSupport.tapRow;
import static com.velvania.shopper.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.address.AddressListFragment;
import com.velvania.shopper.app_modules.alarm.PriceAlarmListActivity;
import com.velvania.shopper.app_modules.alarm.StockAlarmListActivity;
import com.velvania.shopper.app_modules.app_info.AboutTheAppActivity;
import com.velvania.shopper.app_modules.app_info.ContactUsActivity;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.notification_center.NotificationCenterFragment;
import com.velvania.shopper.app_modules.order.NewGetOrderActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.db.lastviewed.LastViewedProductsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import stubs.backend.Backend;

/** The account tab (ProfileFragment2) of MainActivity: its menu for a guest and a customer, logout, country/language/currency. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragment2Test {
    private Backend backend;
    private Activity activity;
    private View root;
    /**
     * Set by openAccountTab and used by close to pause, stop and destroy the activity, so every
     * test must call openAccountTab or close meets a null controller.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Holds currency, country code and country name as found before the test, in that order, for
     * close to restore.
     */
    private String[] locale;

    @Before
    public void setUp() throws Exception {
        backend = TestUtil.backendWithAppToken();
        // The language stays stored across a run (AppPreferences.clear keeps it); the menu titles follow it.
        AppPreferences.INSTANCE.setLanguage("tr");
        locale = new String[]{AppPreferences.INSTANCE.getCurrency(), AppPreferences.INSTANCE.getCountryCode(),
                AppPreferences.INSTANCE.getCountryName()};
    }

    /**
     * Ends the screen as the system does, so its bus subscriptions don't outlive the test, and puts
     * back the stored locale choices, which outlive a test (AppPreferences.clear keeps them).
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
        AppPreferences.INSTANCE.setLanguage("tr");
        AppPreferences.INSTANCE.setCurrency(locale[0]);
        AppPreferences.INSTANCE.setCountryCode(locale[1]);
        AppPreferences.INSTANCE.setCountryName(locale[2]);
        // The changed flags are cleared as well, so a later test starts with none of them set.
        AppPreferences.INSTANCE.setLanguageChanged(false);
        AppPreferences.INSTANCE.setCurrencyChanged(false);
        AppPreferences.INSTANCE.setCountryChanged(false);
    }

    private void openAccountTab() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.profile);
        root = activity.getWindow().getDecorView();
        TestUtil.awaitUntil(() -> withText(root, row(R.string.about_the_app)) != null);
    }

    /** A menu row's text as ProfileAdapter shows it: the title and a space (then the badge, if any). */
    private String row(int title) {
        return activity.getString(title) + " ";
    }

    /**
     * Gives the class of the activity a row tap started, or null when nothing was started or the
     * intent names no component.
     */
    private Class<?> openedBy(int item) {
        tapRow(root, row(item));
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent() == null ? null : classOf(started);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class name that does not load gives null, so the caller's assert fails on a plain
            // mismatch instead of an exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A guest has no orders or logout rows. About and Contact rows start activities, and the
     * logout button leads to LoginActivity. Notifications opens a fragment, so it is awaited among
     * the added fragments instead of read from the intent queue.
     */
    @Test
    public void guestSeesTheGuestMenuAndEachItemOpensItsScreen() throws Exception {
        openAccountTab();
        assertNull(withText(root, row(R.string.my_orders)));
        assertNull(withText(root, row(R.string.log_out)));

        assertEquals(AboutTheAppActivity.class, openedBy(R.string.about_the_app));
        assertEquals(ContactUsActivity.class, openedBy(R.string.contact_us));
        activity.findViewById(R.id.logout_button).performClick();
        assertEquals(LoginActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));

        tapRow(root, row(R.string.notifications));
        TestUtil.awaitUntil(() -> visible(NotificationCenterFragment.class));
        assertTrue(visible(NotificationCenterFragment.class));
    }

    private boolean visible(Class<?> fragment) {
        // A fragment counts only if it is an instance of the class and is currently added, so one
        // that was already removed is not counted.
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> fragment.isInstance(f) && f.isAdded());
    }

    /**
     * A customer logged in after a fresh process and loaded site settings sees their own name and
     * the customer-only rows. Orders and both alarm lists start activities, while addresses opens
     * a fragment.
     */
    @Test
    public void customerMenuOpensItsScreensAndLogoutIsRefusedWithoutTheStoreCredentials() throws Exception {
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        AccountTestSupport.loginDemoCustomer();
        openAccountTab();
        assertEquals(AppPreferences.INSTANCE.getCustomerName(),
                ((android.widget.TextView) activity.findViewById(R.id.user_name_text_view)).getText().toString());
        assertEquals(NewGetOrderActivity.class, openedBy(R.string.my_orders));
        assertEquals(PriceAlarmListActivity.class, openedBy(R.string.price_alarm_list_title));
        assertEquals(StockAlarmListActivity.class, openedBy(R.string.stock_alarm_list_title));
        tapRow(root, row(R.string.my_addresses));
        TestUtil.awaitUntil(() -> visible(AddressListFragment.class));
        assertTrue(visible(AddressListFragment.class));

        // Logout asks the store login (auth/login) for a fresh guest token with the store's
        // credentials; they stay encoded here, so the call can't be made and the retry dialog shows.
        activity.onBackPressed();
        TestUtil.awaitUntil(() -> withText(root, row(R.string.log_out)) != null);
        tapRow(root, row(R.string.log_out));
        TestUtil.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.dont_logout_tryagain)));
        // Still logged in and still holding a token, so a failed logout leaves the session as it
        // was.
        assertTrue(AppPreferences.INSTANCE.isLoggedIn());
        assertFalse(AppPreferences.INSTANCE.getMobileToken().isEmpty());
    }

    /**
     * The DAO count runs through TestUtil.inBackground, and its checked exception is wrapped
     * unchecked so callers such as the polling lambda need no try block.
     */
    private static int count(AppDataBase db) {
        try {
            return TestUtil.inBackground(() -> db.getLastViewedProductsDao().count());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One last-viewed product and one favourite are stored first, so the language switch can be
     * shown to drop only the former.
     */
    @Test
    public void languageCurrencyAndCountryAreChangedFromTheTabAndTheLastViewedAreDropped() throws Exception {
        AccountTestSupport.loadSiteSettings();
        // Starting from TRY, picking the second currency is a real change, to USD.
        AppPreferences.INSTANCE.setCurrency("TRY");
        AppDataBase db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication());
        LastViewedProductsModel viewed = new LastViewedProductsModel();
        viewed.setProductId("p1");
        TestUtil.inBackground(() -> {
            db.getLastViewedProductsDao().saveLastViewed(viewed);
            // The favourite for product 42 is the one looked up after the language switch to show
            // it survived.
            db.getFavoriteDao().insertAll(new ArrayList<>(Collections.singletonList(new Favorite(null, "42", "7", new Date(5L)))));
            return null;
        });
        openAccountTab();

        activity.findViewById(R.id.language_button).performClick();
        // performItemClick at position 1 picks the dialog's second entry, which sets the language
        // to en.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("en", AppPreferences.INSTANCE.getLanguage());
        // The last-viewed products are dropped for the new language; the favourites stay.
        TestUtil.awaitUntil(() -> count(db) == 0);
        assertEquals(0, count(db));
        assertNotNull(TestUtil.value(db.getFavoriteDao().findByProductId("42")));

        activity.findViewById(R.id.currency_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("USD", AppPreferences.INSTANCE.getCurrency());

        // The country button is enabled 400 ms after the country list arrives.
        TestUtil.awaitUntil(() -> {
            // Each poll advances the main looper by 100 ms, so the delayed enable runs after about
            // four polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return activity.findViewById(R.id.country_button).isEnabled();
        });
        // Read before the pick, so the assert shows the second entry stored a different country.
        String country = AppPreferences.INSTANCE.getCountryCode();
        activity.findViewById(R.id.country_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertNotEquals(country, AppPreferences.INSTANCE.getCountryCode());
    }
}
