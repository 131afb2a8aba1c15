/*
 * Runs the home tab of MainActivity under Robolectric against the in-process Backend. Each test
 * starts the main screen through HomeTestSupport, and the @After method closes every screen that
 * was started. Tests check what the showcase list shows, how many mobile/index calls reached the
 * backend, and which fragment or activity intent a tap produces. Activities the app starts are
 * read back with StartTestSupport.nextStarted and, where a test goes on in them, built with
 * Robolectric from that intent. The private helpers tap a slider banner, match titles that may
 * carry a prefix, and run the refresh listener directly.
 */
package com.velvania.shopper.app_modules.showcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.product_gallery.BarcodeScannerActivity;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.app_modules.product_search.SearchProductFragment;
import com.velvania.shopper.webview.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.backend.Backend;

/** The home tab of the main screen: the showcase from mobile/index, the cart badge, the licence overlay, refresh and retry. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseFragmentTest {

    @After
    public void closeMainScreens() {
        // Destroys every main screen the test started so its subscriptions don't carry into the
        // next test.
        HomeTestSupport.closeMainScreens();
    }

    @Test
    public void homeShowsTheWidgetsTheCartCountAndTheLicenceOverlayAndRefreshReloads() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        StartTestSupport.logIn();
        // The cart is filled before the main screen starts, so the badge must show the count from
        // the first load.
        HomeTestSupport.addToCart("101", 2);

        MainActivity main = HomeTestSupport.main();
        RecyclerView list = main.findViewById(R.id.recycler_view);

        // A single index call shows that starting the screen loaded the showcase once.
        assertEquals(1, HomeTestSupport.count(backend, "mobile/index"));
        List<String> shown = HomeTestSupport.shownRows(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Kategoriler", "Kitap", "Kırtasiye", "Yeni gelenler")));
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        // One cart line of two pieces gives a badge of 2, so the badge counts pieces.
        assertEquals(2, nav.getBadge(R.id.basket).getNumber());
        // mobile/index answers app_license false: the overlay covers the screen, the list is still there.
        assertEquals(View.VISIBLE, main.findViewById(R.id.license_layout).getVisibility());

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        // The listener call below doesn't start the spinner, so it is turned on here as a pull
        // would; the wait then passes only once the fragment turns it off after reloading.
        refresh.setRefreshing(true);
        pull(refresh);
        TestUtil.awaitUntil(() -> !refresh.isRefreshing());
        assertEquals(2, HomeTestSupport.count(backend, "mobile/index"));
        assertTrue(HomeTestSupport.shownRows(main).contains("Kategoriler"));
        // After the reload the adapter holds exactly one item per widget, so the first load's rows
        // weren't kept alongside the new ones.
        assertEquals(HomeTestSupport.indexWidgets(), list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedShowcaseOffersRetryWhichLoadsItAgain() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // The good token is kept aside; with the replaced token the first mobile/index load fails
        // and the error dialog appears.
        String token = AppPreferences.INSTANCE.getToken();
        AppPreferences.INSTANCE.setToken("expired");
        MainActivity main = HomeTestSupport.startMain().get();
        TestUtil.awaitUntil(() -> StartTestSupport.showingDialog() != null);
        List<String> texts = StartTestSupport.dialogTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of(main.getString(R.string.unsuccessful),
                main.getString(R.string.something_went_wrong_try_again), main.getString(R.string.try_again))));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The failed load leaves the showcase list empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // Restored before Try again is tapped, so the second request succeeds.
        AppPreferences.INSTANCE.setToken(token);
        StartTestSupport.tap(StartTestSupport.showingDialog().getWindow().getDecorView(), main.getString(R.string.try_again));
        TestUtil.awaitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(null, StartTestSupport.showingDialog());
        // Two index calls: the failed one at start and the retry.
        assertEquals(2, HomeTestSupport.count(backend, "mobile/index"));
        assertTrue(HomeTestSupport.shownRows(main).contains("Kategoriler"));
    }

    @Test
    public void bannerCategoryAndProductTapsOpenTheGalleryTheDetailTheContentPageOrTheBrowser() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        MainActivity main = HomeTestSupport.main();

        tapBanner(main, 0);
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof ProductGalleryFragment);
        // The first banner opens the gallery with a multi_type map holding category 11.
        assertEquals("{category=11}", StartTestSupport.shown(main).getArguments().getSerializable("multi_type").toString());
        main.onBackPressed();
        // Back returns to the home; layOut lets the list lay out again before the next row
        // look-up.
        HomeTestSupport.layOut();

        // The first item of row 2 is a category; tapping its image opens that category's gallery.
        View category = HomeTestSupport.row(main, 2).getChildAt(0).findViewById(R.id.image);
        category.performClick();
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof ProductGalleryFragment);
        assertEquals("{category=1}", StartTestSupport.shown(main).getArguments().getSerializable("multi_type").toString());
        main.onBackPressed();
        HomeTestSupport.layOut();

        HomeTestSupport.row(main, 3).getChildAt(0).performClick();
        Intent detail = StartTestSupport.nextStarted(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first item of row 3 opens ProductDetailActivity with a non-empty product_id.
        assertFalse(detail.getStringExtra("product_id").isEmpty());

        tapBanner(main, 3);
        detail = StartTestSupport.nextStarted(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("product_id"));

        tapBanner(main, 4);
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof WebViewFragment);
        // Banner 4 opens its page in a WebViewFragment after a POST to mobile/link.
        assertTrue(backend.calls().contains("POST /rest1/mobile/link"));
        main.onBackPressed();
        HomeTestSupport.layOut();

        tapBanner(main, 5);
        // A one-element array lets the lambda keep the intent it polled, because locals used in a
        // lambda must be effectively final.
        Intent[] browser = {null};
        TestUtil.awaitUntil(() -> (browser[0] = StartTestSupport.nextStarted(main)) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        // Banner 5 goes to the browser as an ACTION_VIEW intent for its link's host.
        assertEquals("yayinevi.example", browser[0].getData().getHost());
    }

    /**
     * The recommendation rows (BkmApplication asks the Segmentify stand-in, which answers from the
     * products viewed in this process): none before any product was viewed, then a row with its
     * title and the viewed product at its price after the home is refreshed.
     */
    @Test
    public void recommendationRowsShowWhatSegmentifyAnswersAndNothingWhenItAnswersNothing() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        AccountTestSupport.loadSiteSettings(); // the store shows the catalog on the home
        MainActivity main = HomeTestSupport.main();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The widget count from a direct index call is the baseline: before any product view, the
        // list equals it, so it has no recommendation row.
        int widgets = HomeTestSupport.indexWidgets();
        assertEquals(widgets, list.getAdapter().getItemCount());

        tapBanner(main, 3);
        // Building ProductDetailActivity from the started intent loads product 101 and reports it
        // as viewed; both are awaited below.
        Robolectric.buildActivity(ProductDetailActivity.class, StartTestSupport.nextStarted(main)).setup();
        java.util.Map<?, ?> viewed = HomeTestSupport.viewedProducts();
        // The map is SegmentifyManager's own, so polling it sees the view once the app reports it
        // from its background thread.
        TestUtil.awaitUntil(() -> HomeTestSupport.count(backend, "product/find/101") > 0 && !viewed.isEmpty());

        pull(main.findViewById(R.id.swipe_refresh_layout));
        // The recommendation row comes after the widgets, so the list grows to widgets + 1 and the
        // new row sits at index widgets.
        TestUtil.awaitUntil(() -> list.getAdapter().getItemCount() == widgets + 1);
        assertEquals(widgets + 1, list.getAdapter().getItemCount());
        List<String> row = HomeTestSupport.texts(HomeTestSupport.rowView(main, widgets));
        assertTrue(row.toString(), shows(row, "Sessiz Liman") && row.contains("Son gezdiğiniz ürünler") && shows(row, "150,00 TRY"));
    }

    /** The home's barcode button opens the search screen, whose barcode button opens the scanner; a typed barcode comes back to the main screen as its gallery. */
    @Test
    public void theSearchBarsBarcodeButtonLeadsThroughTheScannerToTheBarcodesGallery() throws Exception {
        TestUtil.backendWithAppToken();
        ActivityController<MainActivity> home = HomeTestSupport.startMain();
        MainActivity main = home.get();

        // The home's barcode button first opens SearchProductFragment, found below as the shown
        // fragment of that class.
        main.findViewById(R.id.barcode_search_button).performClick();
        TestUtil.awaitUntil(() -> HomeTestSupport.shown(main, SearchProductFragment.class) != null);
        HomeTestSupport.shown(main, SearchProductFragment.class).requireView().findViewById(R.id.search_barcode_button).performClick();
        Intent scan = StartTestSupport.nextStarted(main);
        assertEquals(BarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());

        BarcodeScannerActivity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, scan).setup().get();
        StartTestSupport.nextStarted(scanner); // the camera permission request
        ((EditText) scanner.findViewById(R.id.barcode_edittext)).setText("9786050000101");
        // Submitting the typed barcode makes the scanner start an intent for MainActivity, which
        // is taken as its next started intent.
        scanner.findViewById(R.id.manuel_barcode_button).performClick();
        // MainActivity is singleTask: the running one receives the intent.
        home.newIntent(StartTestSupport.nextStarted(scanner));
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof ProductGalleryFragment);
        // The gallery receives the typed barcode as action_id with action_type barcode.
        assertEquals("barcode", StartTestSupport.shown(main).getArguments().getString("action_type"));
        assertEquals("9786050000101", StartTestSupport.shown(main).getArguments().getString("action_id"));
        View gallery = StartTestSupport.shown(main).requireView();
        // Each poll lays out first, as the gallery's list only binds its items after frames run.
        TestUtil.awaitUntil(() -> { HomeTestSupport.layOut(); return shows(HomeTestSupport.texts(gallery), "Sessiz Liman"); });
        assertTrue(HomeTestSupport.texts(gallery).toString(), shows(HomeTestSupport.texts(gallery), "Sessiz Liman"));
    }

    /** Taps the banner at index on the home's banner slider (one banner a page). */
    private static void tapBanner(MainActivity main, int index) {
        ViewPager2 pager = HomeTestSupport.rowView(main, 0).findViewById(R.id.view_pager);
        // ViewPager2's first child is its own RecyclerView, which holds one page view per adapter
        // position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The slider also moves by itself (slider_duration), so the page is brought back until it shows.
        for (int i = 0; i < 10 && (pager.getCurrentItem() != index || pages.findViewHolderForAdapterPosition(index) == null); i++) {
            pager.setCurrentItem(index, false);
            HomeTestSupport.layOut();
        }
        // Each page holds its own list, and the image of that list's first item is the tap target.
        RecyclerView page = pages.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.recyclerview_item_viewpager);
        page.getChildAt(0).findViewById(R.id.image).performClick();
    }

    /** Whether a text shows the title (the site settings may put the brand before it). */
    private static boolean shows(List<String> texts, String title) {
        // A substring match, so a text with a brand before "Sessiz Liman" still counts as showing
        // it.
        return texts.stream().anyMatch(t -> t.contains(title));
    }

    /** What a pull runs: the listener the fragment gave the SwipeRefreshLayout. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, read by reflection; calling
        // onRefresh runs the fragment's reload without a touch gesture but doesn't turn on the
        // spinner.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }
}
