/*
 * Drives the categories tab down to a gallery of three products, then backs up to the root level.
 * It then opens the brands row and a brand, and checks that the brand's gallery is a new fragment
 * listing exactly five titles. Each step waits through CatalogueTestSupport.
 */
package com.velvania.shopper.app_modules.brands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.categories.CategoriesFragment;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The brands row of the categories tab lists the brands a gallery offered; a brand opens its gallery. */
@RunWith(RobolectricTestRunner.class)
public class BrandsFragmentTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void closeMain() {
        CatalogueTestSupport.close();
    }

    @Test
    public void brandsRowListsTheBrandsAndABrandOpensItsGallery() throws Exception {
        // Resets the backend before the activity starts. The returned backend is not needed in
        // this test.
        TestUtil.backendWithAppToken();
        MainActivity main = CatalogueTestSupport.main(R.id.categories);
        CatalogueTestSupport.awaitFragment(main, CategoriesFragment.class);
        CatalogueTestSupport.tapRow(main, "Kitap");
        CatalogueTestSupport.tapRow(main, "Roman");
        ProductGalleryFragment roman = CatalogueTestSupport.awaitFragment(main, ProductGalleryFragment.class);
        assertEquals(3, CatalogueTestSupport.awaitListed(roman, 3).size());

        // Back to the gallery's category level, then up to the roots, where the brands row shows.
        main.onBackPressed();
        // This wait separates the two back presses, so the second press acts on the category level
        // rather than on the gallery.
        CatalogueTestSupport.await(() -> !roman.isVisible());
        main.onBackPressed();
        CatalogueTestSupport.tapRow(main, main.getString(R.string.catalogue_brands));
        CatalogueTestSupport.awaitFragment(main, BrandsFragment.class);

        CatalogueTestSupport.tapRow(main, "Kestane Yayınları");
        // Both conditions must hold: the old gallery is emptied and hidden. This lets the lookup
        // below find the brand's gallery, which assertNotSame then confirms.
        CatalogueTestSupport.await(() -> CatalogueTestSupport.titles(roman).isEmpty() && !roman.isVisible());
        ProductGalleryFragment brand = CatalogueTestSupport.awaitFragment(main, ProductGalleryFragment.class);
        assertNotSame(roman, brand);
        CatalogueTestSupport.await(() -> !CatalogueTestSupport.titles(brand).isEmpty());
        // Comparing as sets ignores row order and repeats, but still fails if any other title
        // shows.
        assertEquals(Set.of("Sessiz Liman", "Rüzgârın Kızı", "Kayıp Şehrin Haritası", "Uçan Balon", "Minik Ayı Uyuyamıyor"),
                new HashSet<>(CatalogueTestSupport.listed(brand)));
    }
}
