/*
 * Tests the favourites tab against the test backend. Favourites are seeded through ApiService, and
 * the tab is hosted in a plain AppCompatActivity. The tests check the guest prompt, the listing,
 * removal, search and the two variant sheets that lead to the cart or to a stock alarm. Each test
 * sets backend through backendWithSettings before openTab and loads read it. Adding is checked
 * through AddFavoritePresenter with a proxy analytics delegate that records event names. Removal
 * is followed through the event bus, the backend store and the local database table.
 */
package com.velvania.shopper.app_modules.favorite;

import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.row;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.LabeledFlagHolder;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.backend.Backend;

/** The favourites tab of MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    /**
     * Each test assigns this first. loads() dereferences it, so openTab must not run before it is
     * set.
     */
    private Backend backend;

    /** Puts a product in the customer's favourites through the app's ApiService. */
    private static void favourite(String productId) throws Exception {
        // Sends the default params with a product id and an empty sub-product id. The call is
        // synchronous, so the favourite exists before the tab opens.
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("ProductId", productId);
        params.put("SubProductId", "");
        assertTrue(ApiClient.INSTANCE.getService(null).addToFavoriteList(params).execute().body().getSuccess());
    }

    /**
     * The favourites tab as MainActivity creates it (FavoritesFragment.create()), hosted in a plain
     * activity: MainActivity's onCreate stops here at FirebaseCrashlytics (firebase-sessions is
     * not on the class path).
     */
    private FavoritesFragment openTab() throws Exception {
        // Counting before the tab opens lets the wait require the list request made by this tab.
        long loads = loads();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoritesFragment tab = FavoritesFragment.Companion.create();
        // commitNow attaches the fragment synchronously, so its view exists once this line
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Only a logged-in customer's tab is waited on. A guest's tab is returned straight away.
        if (AppPreferences.INSTANCE.isLoggedIn()) {
            // the list's empty view turns visible once the answer is shown (rows or none)
            TestUtil.awaitUntil(() -> loads() > loads
                    && ((FavoritesAdapter) list(tab).getAdapter()).getEmptyView().getVisibility() == View.VISIBLE);
        }
        return tab;
    }

    private long loads() {
        // Counts exact matches of the method and path, not suffixes.
        return backend.calls().stream().filter("POST /rest1/mobile/getFavoriteList"::equals).count();
    }

    private static RecyclerView list(FavoritesFragment tab) {
        return tab.requireView().findViewById(R.id.recycler_view);
    }

    @Test
    public void addingAFavouriteReachesTheBackendAndIsReportedAsAnAdd() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        List<String> events = new ArrayList<>();
        // A dynamic proxy implements every delegate method by recording the method's name and
        // returning null. Only names are captured, in call order.
        AnalyticsTracker.INSTANCE.setDelegate((AnalyticsTracker.AnalyticsDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnalyticsTracker.AnalyticsDelegate.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        String[] added = {null};
        try {
            // The anonymous view writes its outcome into added. An error gets an "error" prefix,
            // so it still ends the wait but fails the equality check below.
            new AddFavoritePresenter(new FavoriteAddView() {
                public void onAddSuccess(FavoriteData data, String message, ProductItem product) { added[0] = message; }
                public void onAddError(FavoriteData data, String message) { added[0] = "error " + message; }
            }).addFavorite(new FavoriteData("103", "", "Kayıp Şehrin Haritası"));
            TestUtil.awaitUntil(() -> added[0] != null && events.contains("onFavoriteAdded"));
        } finally {
            // The delegate is reset in finally, so a failed wait does not leave the proxy
            // installed.
            AnalyticsTracker.INSTANCE.setDelegate(null);
        }

        assertEquals("Ürün favorilerinize eklendi.", added[0]);
        assertEquals(List.of("103"), backend.store().favourites(customer));
        // Exactly one event shows that the add was reported once and that nothing else was
        // reported.
        assertEquals(List.of("onFavoriteAdded"), events);
    }

    /** Product ids in the app's local favourites table. */
    private static List<String> localFavourites() throws Exception {
        List<String> ids = new ArrayList<>();
        // TestUtil.value reads the result of getAll(). Ids keep the order the DAO returns them in.
        for (Favorite f : TestUtil.value(AppDataBase.getDatabase(RuntimeEnvironment.getApplication()).getFavoriteDao().getAll())) {
            ids.add(f.getProductId());
        }
        return ids;
    }

    @Test
    public void aGuestIsAskedToLogInAndACustomerSeesTheFavouritesWithoutDealDates() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        FavoritesFragment guestTab = openTab();
        assertEquals(View.VISIBLE, guestTab.requireView().findViewById(R.id.need_login_container).getVisibility());
        // The prompt container must hold exactly these two texts, in layout order.
        assertEquals(List.of(guestTab.getString(R.string.login_to_continue), guestTab.getString(R.string.button_name_sign_in)),
                FavOrdersTestSupport.texts(guestTab.requireView().findViewById(R.id.need_login_container)));
        assertEquals(View.GONE, list(guestTab).getVisibility());
        guestTab.requireView().findViewById(R.id.login_button).performClick();
        // Robolectric records the started intent, so the login screen's class is checked without
        // launching it.
        assertEquals(LoginActivity.class.getName(), shadowOf(guestTab.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        FavOrdersTestSupport.logIn();
        favourite("101");
        favourite("201");
        FavoritesFragment tab = openTab(); // neither product has a deal end date
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.need_login_container).getVisibility());
        // Rows are matched to titles by position, so these checks depend on the order in which the
        // list shows them.
        assertEquals(2, list(tab).getAdapter().getItemCount());
        assertTrue(FavOrdersTestSupport.texts(row(list(tab), 0)).contains("Noktalı Defter"));
        assertTrue(FavOrdersTestSupport.texts(row(list(tab), 1)).contains("Sessiz Liman"));
    }

    @Test
    public void removingAFavouriteUpdatesTheBackendTheLocalStoreAndTheList() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        favourite("101");
        favourite("104");
        FavoritesFragment tab = openTab();
        // Polls up to 100 times at 20 ms, about two seconds, because openTab's wait covers the
        // list and not the local table.
        for (int i = 0; i < 100 && localFavourites().size() != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, localFavourites().size());
        List<String> flags = new ArrayList<>();
        // The subscription is made before the tap so the flag posted on removal is not missed. It
        // is disposed in finally.
        Disposable events = EventBus.observeEvent(LabeledFlagHolder.class)
                .subscribe(e -> flags.add(e.getLabel() + "=" + e.getEnabled()));
        try {
            tap(list(tab), 0, R.id.delete_favorite); // Uçan Balon, the newest
            // The flag strings are built as label=enabled, so "104=false" is product 104 turned
            // off.
            TestUtil.awaitUntil(() -> flags.contains("104=false"));
        } finally {
            events.dispose();
        }

        // The backend store, the adapter and the local table are each checked on their own after
        // the removal.
        assertEquals(List.of("101"), backend.store().favourites(customer));
        assertEquals(1, list(tab).getAdapter().getItemCount());
        assertTrue(FavOrdersTestSupport.texts(row(list(tab), 0)).contains("Sessiz Liman"));
        for (int i = 0; i < 100 && localFavourites().size() != 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("101"), localFavourites());
    }

    @Test
    public void aVariantPickedInTheSheetsGoesToTheCart() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        favourite("201");
        FavoritesFragment tab = openTab();
        Dialog sizes = pickColourThenOpenSizes(tab);
        row(sizes.findViewById(R.id.select_recyclerview), 0).performClick(); // A5
        // The condition is always true, so this returns at awaitUntil's first check.
        TestUtil.awaitUntil(() -> true);
        // A second tap on the row's button, with colour and size now chosen, is what sends the add
        // to the cart.
        tap(list(tab), 0, R.id.add_to_cart_material_button);
        TestUtil.awaitUntil(() -> !backend.store().cart(customer).lines.isEmpty());

        JsonObject line = backend.store().cart(customer).lines.get(0);
        assertEquals("201", line.get("product_id").getAsString());
        // The size picked in the sheet decides the variant id stored on the cart line.
        assertEquals("2011", line.get("variant_id").getAsString());
    }

    @Test
    public void anOutOfStockVariantGetsAStockAlarmFromTheSheet() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        favourite("201");
        FavoritesFragment tab = openTab();
        Dialog sizes = pickColourThenOpenSizes(tab);
        row(sizes.findViewById(R.id.select_recyclerview), 1).performClick(); // A4, sold out
        TestUtil.awaitUntil(() -> true);
        View alarm = sizes.findViewById(R.id.stock_alarm_button);
        // Proves that the alarm button appears for the sold-out size picked above.
        assertEquals(View.VISIBLE, alarm.getVisibility());
        alarm.performClick();
        TestUtil.awaitUntil(() -> !backend.store().alarms().isEmpty());

        // Exactly one alarm must exist. The call list is the failure message, so a repeated
        // request shows which calls were made.
        assertEquals(backend.calls().toString(), 1, backend.store().alarms().size());
        JsonObject set = backend.store().alarms().get(0);
        assertEquals(customer, set.get("customerId").getAsString());
        assertEquals("Stock", set.get("alarmType").getAsString());
        assertEquals("201", set.get("productId").getAsString());
        assertEquals("2012", set.get("subProductId").getAsString());
        // Cancel is found by the text shown in the sheet's window, and the sheet must then close.
        com.velvania.shopper.AccountTestSupport.withText(sizes.getWindow().getDecorView(), tab.getString(R.string.cancel)).performClick();
        assertFalse(sizes.isShowing());
    }

    @Test
    public void searchingFiltersTheFavouritesByTitleAndAnEmptyQueryBringsThemBack() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        FavOrdersTestSupport.logIn();
        favourite("101");
        favourite("104");
        FavoritesFragment tab = openTab();
        androidx.appcompat.widget.SearchView search = tab.requireView().findViewById(R.id.product_item_search_view);

        // setQuery with submit false only changes the text. The upper-case query must still match
        // the mixed-case title, so filtering is checked as case-insensitive.
        search.setQuery("BALON", false);
        TestUtil.awaitUntil(() -> list(tab).getAdapter().getItemCount() == 1);
        assertEquals(1, list(tab).getAdapter().getItemCount());
        assertTrue(FavOrdersTestSupport.texts(row(list(tab), 0)).contains("Uçan Balon"));
        // Clearing the query must bring both rows back.
        search.setQuery("", false);
        TestUtil.awaitUntil(() -> list(tab).getAdapter().getItemCount() == 2);
        assertEquals(2, list(tab).getAdapter().getItemCount());
    }

    /** Opens the first sheet from the row of product 201 and picks its first colour, then the second sheet. */
    private Dialog pickColourThenOpenSizes(FavoritesFragment tab) throws Exception {
        // The first tap opens the colour sheet, and ShadowDialog.getLatestDialog returns the
        // dialog shown most recently.
        tap(list(tab), 0, R.id.add_to_cart_material_button);
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        row(colours.findViewById(R.id.variant_recycler_view), 0).performClick(); // Lacivert
        TestUtil.awaitUntil(() -> true);
        // Tapping the same button after a colour is picked opens the size sheet. It is asserted
        // below to be a different dialog from the colour sheet.
        tap(list(tab), 0, R.id.add_to_cart_material_button);
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes != colours && sizes.isShowing());
        return sizes;
    }

}
