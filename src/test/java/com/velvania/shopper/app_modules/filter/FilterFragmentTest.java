/*
 * Robolectric tests drive the catalogue's filter screens from the product gallery and check what
 * the gallery lists afterwards. Each test opens the main screen and a gallery through
 * CatalogueTestSupport, waits for the unfiltered list, and opens the filter list with the
 * gallery's filter button. It then taps rows to open the price, brand or category screens, applies
 * them, and presses filter_products_button to send the choices back to the gallery. Loading runs
 * asynchronously, so every check waits on a condition first. The main screen lives in
 * CatalogueTestSupport across calls and is closed after each test.
 */
package com.velvania.shopper.app_modules.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.HashSet;

/** The filter screens: a typed price range and a category applied to the gallery, then cleared. */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    /**
     * Runs after each test so the next test starts from a fresh main screen rather than inheriting
     * this one's fragments.
     */
    @After
    public void closeMain() {
        CatalogueTestSupport.close();
    }

    @Test
    public void priceRangeAndCategoryAreAppliedAndClearKeepsTheCategory() throws Exception {
        // The backend must be prepared before the main screen starts, because the screen loads the
        // catalogue as soon as it opens.
        TestUtil.backendWithAppToken();
        MainActivity main = CatalogueTestSupport.main(R.id.home);
        // The gallery is opened with category=1 and shows five products before any filter. Waiting
        // for those five keeps the later size checks from matching a half-loaded list.
        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("category", "1");
        CatalogueTestSupport.await(() -> CatalogueTestSupport.listed(gallery).size() == 5);

        gallery.requireView().findViewById(R.id.filter_button).performClick();
        FilterFragment filter = CatalogueTestSupport.awaitFragment(main, FilterFragment.class);
        // Tapping "Fiyat" opens the detail screen with the min and max price fields.
        CatalogueTestSupport.tapRow(main, "Fiyat");
        FilterDetailFragment price = CatalogueTestSupport.awaitFragment(main, FilterDetailFragment.class);
        ((EditText) price.requireView().findViewById(R.id.min_price_edittext)).setText("90");
        ((EditText) price.requireView().findViewById(R.id.max_price_edittext)).setText("160");
        price.requireView().findViewById(R.id.apply_button).performClick();
        // Apply closes the price screen. Waiting until it is removed ensures the next row tap
        // lands on the filter list and not on the closing screen.
        CatalogueTestSupport.await(() -> !price.isAdded());

        CatalogueTestSupport.tapRow(main, "Kategori");
        FilterCategoryFragment category = CatalogueTestSupport.awaitFragment(main, FilterCategoryFragment.class);
        CatalogueTestSupport.tapRow(main, "Çocuk Kitapları");
        category.requireView().findViewById(R.id.apply_button).performClick();
        CatalogueTestSupport.await(() -> !category.isAdded());
        // Nothing changes in the gallery until this button sends the collected price range and
        // category.
        filter.requireView().findViewById(R.id.filter_products_button).performClick();

        // The combined filter reduces the five products to one, the only one in both the 90 to 160
        // range and the chosen category.
        CatalogueTestSupport.await(() -> CatalogueTestSupport.listed(gallery).size() == 1);
        assertEquals(List.of("Uçan Balon"), CatalogueTestSupport.listed(gallery));

        gallery.requireView().findViewById(R.id.filter_button).performClick();
        // Reopening replaces the old filter screen. Waiting for the old one to be removed makes
        // awaitFragment return the new instance and not the stale one.
        CatalogueTestSupport.await(() -> !filter.isAdded());
        FilterFragment again = CatalogueTestSupport.awaitFragment(main, FilterFragment.class);
        again.requireView().findViewById(R.id.clear_filter_button).performClick();
        again.requireView().findViewById(R.id.filter_products_button).performClick();

        // After the clear, two products are listed: more than the single filtered one, fewer than
        // the original five.
        CatalogueTestSupport.await(() -> CatalogueTestSupport.listed(gallery).size() == 2);
        // Compared as sets because the test does not fix the order the gallery lists them in.
        assertEquals(Set.of("Uçan Balon", "Minik Ayı Uyuyamıyor"), new HashSet<>(CatalogueTestSupport.listed(gallery)));
    }

    /** The price and category screens that the system restores with a recreated main screen show their filter again. */
    @Test
    public void restoredPriceAndCategoryScreensShowTheirFilter() throws Exception {
        TestUtil.backendWithAppToken();
        // The same flow runs once per row. The row name doubles as the header text expected on the
        // restored screen.
        for (String row : List.of("Fiyat", "Kategori")) {
            MainActivity main = CatalogueTestSupport.main(R.id.home);
            ProductGalleryFragment gallery = CatalogueTestSupport.gallery("category", "1");
            CatalogueTestSupport.await(() -> CatalogueTestSupport.listed(gallery).size() == 5);
            gallery.requireView().findViewById(R.id.filter_button).performClick();
            CatalogueTestSupport.awaitFragment(main, FilterFragment.class);
            CatalogueTestSupport.tapRow(main, row);
            // Rebuilds the main screen as the system would, so the open price or category screen
            // has to restore itself.
            MainActivity recreated = CatalogueTestSupport.recreate();
            CatalogueTestSupport.await(() -> true);
            View header = recreated.findViewById(R.id.header_text_view);
            assertEquals(row, ((android.widget.TextView) header).getText().toString());
            // The min price field is shown only for "Fiyat", so for "Kategori" the expected value
            // is false.
            assertEquals(row.equals("Fiyat"), recreated.findViewById(R.id.min_price_edittext).isShown());
            // Closed inside the loop so the second row starts from a new main screen.
            CatalogueTestSupport.close();
        }
    }

    @Test
    public void chosenBrandsAndTheStockToggleGoIntoTheFilterMap() throws Exception {
        TestUtil.backendWithAppToken();
        MainActivity main = CatalogueTestSupport.main(R.id.home);
        // This gallery is opened with perpage=12 and shows ten products before filtering.
        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("perpage", "12");
        CatalogueTestSupport.await(() -> CatalogueTestSupport.listed(gallery).size() == 10);

        gallery.requireView().findViewById(R.id.filter_button).performClick();
        FilterFragment filter = CatalogueTestSupport.awaitFragment(main, FilterFragment.class);
        CatalogueTestSupport.tapRow(main, "Marka");
        FilterDetailFragment brands = CatalogueTestSupport.awaitFragment(main, FilterDetailFragment.class);
        // Both brand rows are tapped before apply, so the brand filter holds two choices at once.
        CatalogueTestSupport.tapRow(main, "Kestane yayınları");
        CatalogueTestSupport.tapRow(main, "Mavi kalem");
        brands.requireView().findViewById(R.id.apply_button).performClick();
        CatalogueTestSupport.await(() -> !brands.isAdded());
        RecyclerView groups = filter.requireView().findViewById(R.id.recycler_view);
        // The list binds only rows near the visible area. Scrolling to the last group lays out the
        // "Stoktakiler" row so tapRow can find and tap it.
        groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
        CatalogueTestSupport.tapRow(main, "Stoktakiler");
        filter.requireView().findViewById(R.id.filter_products_button).performClick();

        // brand=1-2 and stock=1: both brands' products but the one out of stock.
        CatalogueTestSupport.await(() -> CatalogueTestSupport.listed(gallery).size() < 10);
        List<String> listed = CatalogueTestSupport.listed(gallery);
        assertTrue(listed.toString(), listed.containsAll(List.of("Sessiz Liman", "Uçan Balon", "Renkli Kalem Seti 24'lü")));
        assertFalse(listed.toString(), listed.contains("Kayıp Şehrin Haritası"));
        assertFalse(listed.toString(), listed.contains("İsme Özel Kupa"));
        // The gallery shows its clear control once a filter is active.
        assertEquals(View.VISIBLE, gallery.requireView().findViewById(R.id.filter_clear).getVisibility());
    }
}
