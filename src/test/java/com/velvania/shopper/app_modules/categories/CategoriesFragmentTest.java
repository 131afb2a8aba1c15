/*
 * Opens the categories tab and taps a root, then a child category. It checks that both tree levels
 * were requested and that the leaf's gallery shows exactly its two titles. The backend's recorded
 * calls tie each tap to its category/tree request.
 */
package com.velvania.shopper.app_modules.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.Backend;

/** The categories tab: the root level from category/tree, a sub-level, then the gallery of a category. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesFragmentTest {

    @After
    public void closeMain() {
        CatalogueTestSupport.close();
    }

    @Test
    public void rootsThenASubLevelThenTheGalleryOfALeaf() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        MainActivity main = CatalogueTestSupport.main(R.id.categories);
        CatalogueTestSupport.awaitFragment(main, CategoriesFragment.class);

        CatalogueTestSupport.tapRow(main, "Kitap");
        CatalogueTestSupport.tapRow(main, "Çocuk Kitapları");
        // The call list is also the failure message, so a failure prints every recorded request.
        // containsAll ignores order and any other calls.
        assertTrue(backend.calls().toString(), backend.calls().containsAll(List.of("POST /rest1/category/tree/0", "POST /rest1/category/tree/1")));

        ProductGalleryFragment gallery = CatalogueTestSupport.awaitFragment(main, ProductGalleryFragment.class);
        // awaitTitles waits for two titles, and the set compare ignores their order.
        Set<String> shown = new HashSet<>(CatalogueTestSupport.awaitTitles(gallery, 2));
        assertEquals(Set.of("Uçan Balon", "Minik Ayı Uyuyamıyor"), shown);
    }
}
