/*
 * Turns on location-based shipping both as the stub's site setting and as the flag in
 * AppPreferences, with no area or time saved. It then follows the two ways the app sends a
 * customer to SelectDeliveryAreaFragment: the home's first row and a refused add-to-cart. The
 * after hook closes the main screens and resets the flag, guest state, area and time, because
 * later tests share the same preferences.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.product_detail.DetailTestSupport;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.showcase.HomeTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** With location-based shipping, the home's delivery row and a CRE007 answer lead to the delivery area screen. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryPromptTest {

    @After
    public void closeMainScreens() {
        HomeTestSupport.closeMainScreens();
        // The app's store of settings lives on through the test run: later tests start without the area and the flag.
        AppPreferences.INSTANCE.setActiveLocationBasedShipping(false);
        AppPreferences.INSTANCE.setGuest(false);
        AppPreferences.INSTANCE.clearDeliveryLocation();
        AppPreferences.INSTANCE.clearDeliveryTime();
    }

    /** The store ships by location: its site setting, and the flag the opening steps keep from it (the splash is not run here). */
    private static void locationBasedShipping(Backend backend) throws Exception {
        StartTestSupport.setting(backend, "location_based_shipping", true);
        AppPreferences.INSTANCE.setActiveLocationBasedShipping(true);
        AppPreferences.INSTANCE.clearDeliveryLocation();
        AppPreferences.INSTANCE.clearDeliveryTime();
    }

    /**
     * Works like DeliveryAreaTest's choose, with the search inlined. A one-element array lets the
     * lambda keep the position, and if the text is listed twice the last match is used.
     */
    private static void choose(Spinner spinner, String text) throws InterruptedException {
        int[] at = {-1};
        TestUtil.awaitUntil(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) at[0] = i;
            }
            return at[0] >= 0;
        });
        spinner.setSelection(at[0], false);
        // The condition already holds. This only lets pending main-thread work run, so the
        // selection listener fires before the next spinner is read.
        TestUtil.awaitUntil(() -> true);
    }

    @Test
    public void homesDeliveryRowOpensTheAreaScreenAndThenShowsTheChosenArea() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        locationBasedShipping(backend);

        MainActivity main = HomeTestSupport.main();
        View row = HomeTestSupport.rowView(main, 0);
        // With no area saved, the home's first row shows the prompt to choose one.
        assertTrue(HomeTestSupport.texts(row).contains(main.getString(R.string.click_for_delivery_area_selection)));
        // Opening the home already calls mobile/setLocation once, before any area is chosen.
        assertEquals(1, HomeTestSupport.count(backend, "mobile/setLocation"));

        row.findViewById(R.id.card_view_location).performClick();
        SelectDeliveryAreaFragment area = CatalogueTestSupport.awaitFragment(main, SelectDeliveryAreaFragment.class);
        View v = area.requireView();
        choose(v.findViewById(R.id.select_city_spinner), "İstanbul");
        choose(v.findViewById(R.id.select_town_spinner), "Kadıköy");
        choose(v.findViewById(R.id.select_district_spinner), "Moda");
        v.findViewById(R.id.submit_button).performClick();

        // The home hears of the new area and loads its showcase again; the area's delivery times follow.
        TestUtil.awaitUntil(() -> HomeTestSupport.count(backend, "mobile/index") == 2);
        // The delivery time screen opens by itself once the area is saved.
        CatalogueTestSupport.awaitFragment(main, SelectDeliveryTimeFragment.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waits until the home list has more than one row again after the reload, before its first
        // row is read.
        TestUtil.awaitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(HomeTestSupport.texts(HomeTestSupport.rowView(main, 0)).contains("İstanbul, Kadıköy, Moda"));
        // The second mobile/setLocation call is the one carrying the chosen area.
        assertEquals(2, HomeTestSupport.count(backend, "mobile/setLocation"));
    }

    @Test
    public void addingToTheCartBeforeAnAreaIsChosenOpensTheAreaScreen() throws Exception {
        // A backend with a logged-in customer, whose cart is read below under id "1".
        Backend backend = DetailTestSupport.backendWithCustomer();
        locationBasedShipping(backend);
        Intent intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "101", "test");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waits for the add button, which only appears once the product has loaded.
        TestUtil.awaitUntil(() -> detail.findViewById(R.id.add_to_cart) != null);

        detail.findViewById(R.id.add_to_cart).performClick();
        CatalogueTestSupport.awaitFragment(detail, SelectDeliveryAreaFragment.class);
        // The add reached the server once, yet the cart stays empty. The area screen opened on
        // that refusal.
        assertEquals(1, HomeTestSupport.count(backend, "cart/addToCart"));
        assertTrue(backend.store().cart("1").lines.isEmpty());
    }
}
