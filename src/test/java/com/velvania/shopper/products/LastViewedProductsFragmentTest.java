/*
 * Checks that opening a product's detail page records it in the local last-viewed table, and that
 * the account tab's list then shows it. A logged-in customer opens the gallery of category 12,
 * taps a product, and the detail activity is built from the recorded intent. The test polls the
 * table's count until the row is written and stops the detail screen. It then switches the bottom
 * navigation to the profile tab and opens the last viewed products row.
 */
package com.velvania.shopper.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.lastviewed.LastViewedDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A product opened from the gallery is listed under the account tab's last viewed products. */
@RunWith(RobolectricTestRunner.class)
public class LastViewedProductsFragmentTest {
    /**
     * Kept in a field so the after-method can shut the detail screen down even when an assertion
     * fails midway. It stays null if the test fails before building it.
     */
    private ActivityController<ProductDetailActivity> detail;

    @After
    public void close() {
        if (detail != null) detail.pause().stop().destroy();
        CatalogueTestSupport.close();
    }

    @Test
    public void aProductOpenedFromTheGalleryIsListedAsLastViewed() throws Exception {
        TestUtil.backendWithAppToken();
        StartTestSupport.logIn();
        MainActivity main = CatalogueTestSupport.main(R.id.home);
        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("category", "12");
        // Two product titles must be showing before a product can be tapped.
        CatalogueTestSupport.awaitTitles(gallery, 2);

        CatalogueTestSupport.tapProduct(gallery, "Uçan Balon");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        detail = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup();
        LastViewedDao saved = AppDataBase.getDatabase(main).getLastViewedProductsDao();
        // Polls until the table holds exactly one row. Any exception from the read is rethrown as
        // an AssertionError, so the wait fails at once.
        CatalogueTestSupport.await(() -> {
            try {
                return TestUtil.inBackground(saved::count) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The detail screen is paused and stopped, as on leaving it, before the main screen is
        // used again.
        detail.pause().stop();

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.profile);
        CatalogueTestSupport.tapRow(main, main.getString(R.string.last_viewed_products_title));
        LastViewedProductsFragment lastViewed = CatalogueTestSupport.awaitFragment(main, LastViewedProductsFragment.class);
        CatalogueTestSupport.await(() -> CatalogueTestSupport.findText(lastViewed.requireView(), "Uçan Balon") != null);
        assertNotNull(CatalogueTestSupport.findText(lastViewed.requireView(), "Uçan Balon"));
    }
}
