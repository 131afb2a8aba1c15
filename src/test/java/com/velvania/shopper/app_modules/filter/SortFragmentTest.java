/*
 * Checks that an order chosen on the gallery's sort screen reloads the list in that order. It
 * records the first title in the starting order, picks the ascending-price row, and waits until
 * the first two titles are the cheapest ones.
 */
package com.velvania.shopper.app_modules.filter;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

/** The sort screen of the gallery: the chosen order reloads the list in that order. */
@RunWith(RobolectricTestRunner.class)
public class SortFragmentTest {

    /**
     * Closes the main screen after each test, even a failed one, so the next test starts without
     * it.
     */
    @After
    public void closeMain() {
        CatalogueTestSupport.close();
    }

    @Test
    public void theChosenOrderReloadsTheGallery() throws Exception {
        TestUtil.backendWithAppToken();
        MainActivity main = CatalogueTestSupport.main(R.id.home);
        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("category", "1");
        // At least two titles are needed, since the sorted check reads the first two.
        CatalogueTestSupport.await(() -> CatalogueTestSupport.titles(gallery).size() >= 2);
        assertEquals("Sessiz Liman", CatalogueTestSupport.titles(gallery).get(0));

        gallery.requireView().findViewById(R.id.sort_button).performClick();
        CatalogueTestSupport.awaitFragment(main, SortFragment.class);
        CatalogueTestSupport.tapRow(main, "Fiyat artan");

        // The wait also checks the first title, because the old list already has two rows and a
        // size check alone would pass before the reload.
        CatalogueTestSupport.await(() -> CatalogueTestSupport.titles(gallery).size() >= 2
                && CatalogueTestSupport.titles(gallery).get(0).equals("Minik Ayı Uyuyamıyor"));
        assertEquals(List.of("Minik Ayı Uyuyamıyor", "Uçan Balon"), CatalogueTestSupport.titles(gallery).subList(0, 2));
        // The sort bar stays visible after a choice.
        assertEquals(View.VISIBLE, gallery.requireView().findViewById(R.id.sort_layout).getVisibility());
    }
}
