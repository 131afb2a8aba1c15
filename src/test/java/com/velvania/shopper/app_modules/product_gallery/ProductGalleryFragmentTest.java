/*
 * Exercises ProductGalleryFragment inside MainActivity against a local backend whose recorded
 * calls and store state are read back after each interaction. CatalogueTestSupport opens a gallery
 * from a key and value, waits for conditions, and finds rows by their titles. The tests cover
 * paging by scroll, the grid toggle and its image, and cart and favourite buttons on a row. They
 * also cover prices from site settings, a guest's refused favourite, the empty state, tags, the
 * recommendation header, and a reload when a delivery area event is posted.
 */
package com.velvania.shopper.app_modules.product_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnorel.bkmkitap.R;
import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.showcase.HomeTestSupport;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.events.TextTripleHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubs.backend.Backend;

/** The product gallery: product/find pages on scroll, grid/list (the toggle's image), empty result, prices, cart and favourite from a row. */
@RunWith(RobolectricTestRunner.class)
public class ProductGalleryFragmentTest {

    /**
     * JUnit runs this after every test, even one stopped early by a failed assert, so
     * CatalogueTestSupport.close is never skipped.
     */
    @After
    public void closeMain() {
        CatalogueTestSupport.close();
    }

    /**
     * With four per page, ten products arrive as 4, then 8 after one scroll, then 10 after a
     * second, where the last page holds only 2. Counting product/find calls before and after a
     * third scroll shows no further page is asked for once all ten are listed.
     */
    @Test
    public void pagesOnScrollTogglesTheGridAndAddsToCartAndFavouritesFromARow() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        StartTestSupport.logIn();
        // The stub store keys carts and favourites by this customer id, so it is read once logged
        // in and used for the lookups below.
        String customer = AppPreferences.INSTANCE.getCustomerId();
        MainActivity main = CatalogueTestSupport.main(R.id.home);
        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("perpage", "4");
        RecyclerView list = CatalogueTestSupport.galleryList(gallery);
        CatalogueTestSupport.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        // Scrolling 5000 pixels goes well past the rows on screen, so the list reaches its end,
        // and the growing item count shows the next page was loaded.
        list.scrollBy(0, 5000);
        CatalogueTestSupport.await(() -> list.getAdapter().getItemCount() == 8);
        list.scrollBy(0, 5000);
        CatalogueTestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        // All ten listed: scrolling further asks for no more pages.
        long finds = backend.calls().stream().filter(c -> c.endsWith("/product/find")).count();
        list.scrollBy(0, 5000);
        // An always-true condition only gives the scroll's pending work its chance to run, so any
        // page request it would cause is counted below.
        CatalogueTestSupport.await(() -> true);
        assertEquals(finds, backend.calls().stream().filter(c -> c.endsWith("/product/find")).count());

        // The search bar and the back button show their images; the toggle starts with the one for two columns.
        for (int id : new int[] {R.id.back, R.id.search_icon, R.id.search_end_icon, R.id.voice_search_button, R.id.barcode_search_button}) {
            assertNotNull(((ImageView) gallery.requireView().findViewById(id)).getDrawable());
        }
        assertNotNull(((MaterialButton) gallery.requireView().findViewById(R.id.back_button)).getIcon());
        ImageView toggle = gallery.requireView().findViewById(R.id.grid_toggle);
        // getCreatedFromResId tells which drawable resource the image was loaded from: ic_grid1
        // with two columns, and ic_grid2 after one click leaves a single column.
        assertEquals(R.drawable.ic_grid1, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        toggle.performClick();
        CatalogueTestSupport.await(() -> true);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.ic_grid2, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // Back at the top so the Sessiz Liman row is laid out and can be found by its title.
        list.scrollToPosition(0);
        CatalogueTestSupport.await(() -> !CatalogueTestSupport.titles(gallery).isEmpty()
                && CatalogueTestSupport.titles(gallery).contains("Sessiz Liman"));
        View row = CatalogueTestSupport.row(gallery, "Sessiz Liman");
        row.findViewById(R.id.add_to_cart_text_view).performClick();
        CatalogueTestSupport.await(() -> backend.store().cart(customer).lines.size() == 1);
        // The single cart line must carry product id 101, the product behind the tapped row.
        assertEquals("101", backend.store().cart(customer).lines.get(0).get("product_id").getAsString());

        row.findViewById(R.id.favorite).performClick();
        CatalogueTestSupport.await(() -> backend.store().favourites(customer).contains("101"));
        // List.of compares the whole list, so exactly that one favourite was stored and nothing
        // else.
        assertEquals(List.of("101"), backend.store().favourites(customer));
    }

    /** With the store's settings, a row shows its price with VAT (120 + 20 %) and its cart button; a product shown without price shows neither. */
    @Test
    public void aRowShowsItsPriceAndCartButtonAndAProductShownWithoutPriceShowsNeither() throws Exception {
        TestUtil.backendWithAppToken();
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        CatalogueTestSupport.main(R.id.home);
        ProductGalleryFragment gifts = CatalogueTestSupport.gallery("category", "3");
        CatalogueTestSupport.awaitTitles(gifts, 2);
        View mug = CatalogueTestSupport.row(gifts, "İsme Özel Kupa");
        // 120 plus 20 % VAT is 144, shown with a decimal comma and the currency code after it.
        assertEquals("144,00 TRY", ((TextView) mug.findViewById(R.id.price_sell)).getText().toString());
        assertTrue(mug.findViewById(R.id.add_to_cart_text_view).isShown());
        View shirt = CatalogueTestSupport.row(gifts, "Kitap Ayracı Tişört");
        // isShown is false when the view or any of its ancestors is hidden, so the hidden
        // container counts as not shown whatever text it holds.
        assertFalse(shirt.findViewById(R.id.price_container).isShown());
        assertFalse(shirt.findViewById(R.id.add_to_cart_text_view).isShown());
    }

    /**
     * With no log-in, a favourite tap must end in the login toast and send no addToFavoriteList
     * request. A search with no products must show the empty layout and disable the grid toggle.
     */
    @Test
    public void aGuestIsAskedToLogInForAFavouriteAndAnEmptyResultShowsTheEmptyState() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        MainActivity main = CatalogueTestSupport.main(R.id.home);
        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("category", "12");
        CatalogueTestSupport.awaitTitles(gallery, 2);
        CatalogueTestSupport.row(gallery, "Uçan Balon").findViewById(R.id.favorite).performClick();
        CatalogueTestSupport.await(() -> CatalogueTestSupport.toastShown(main.getString(R.string.must_login_to_this_feature)));
        assertTrue(CatalogueTestSupport.toastShown(main.getString(R.string.must_login_to_this_feature)));
        // The message of this assert is the full call list, so a failure shows which requests were
        // made.
        assertFalse(backend.calls().toString(), backend.calls().stream().anyMatch(c -> c.contains("addToFavoriteList")));

        ProductGalleryFragment none = CatalogueTestSupport.gallery("search", "zzyyxx");
        View empty = none.requireView().findViewById(R.id.empty_layout);
        // Waits on the layout's visibility rather than on titles, because an empty result never
        // has rows to wait for.
        CatalogueTestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(empty.isShown());
        assertFalse(none.requireView().findViewById(R.id.grid_toggle).isEnabled());
    }

    /** The store's settings from mobile/init: tags on the rows, the recommendation row above them (once, also after a new search), and a reload for a new delivery area. */
    @Test
    public void aCategoryGalleryShowsTheStoresTagsAndRecommendationRowAndReloadsForANewDeliveryArea() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        CatalogueTestSupport.main(R.id.home);
        java.util.Map<?, ?> viewed = HomeTestSupport.viewedProducts();
        // Opening product 103 in its detail screen records it among the viewed products, and the
        // await holds the gallery back until that record is stored.
        Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "103", "")).setup();
        CatalogueTestSupport.await(() -> viewed.containsKey("103"));

        ProductGalleryFragment gallery = CatalogueTestSupport.gallery("category", "11");
        RecyclerView list = CatalogueTestSupport.galleryList(gallery);
        // The row comes in above the rows already shown, so the list is taken back to its top.
        CatalogueTestSupport.await(() -> {
            list.scrollToPosition(0);
            // A header count of 1 means the adapter holds one header outside its product items;
            // once scrolled to the top, child 0 is that header.
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() == 1
                    && AccountTestSupport.withText(list.getChildAt(0), "Kayıp Şehrin Haritası") != null;
        });
        assertTrue(AccountTestSupport.withText(list.getChildAt(0), "Kayıp Şehrin Haritası") != null);

        View liman = CatalogueTestSupport.row(gallery, "Sessiz Liman");
        assertTrue(AccountTestSupport.withText(liman, "Çok satan") != null);
        // Tags differ per product: Sessiz Liman carries Çok satan but not Yeni.
        assertTrue(AccountTestSupport.withText(liman, "Yeni") == null);
        // Its 10% rate (numeric1) shows the special price bar: 150 less 10%.
        assertTrue(liman.findViewById(R.id.special_discount_in_the_cart_container).isShown());
        // The bar is a WebView, so the price is looked for in the HTML it last loaded, as text
        // between two tags.
        assertTrue(shadowOf((android.webkit.WebView) liman.findViewById(R.id.special_discount_in_the_cart)).getLastLoadDataWithBaseURL().data.contains(">135<"));
        // Rüzgârın Kızı is the second product, after the recommendation row.
        CatalogueTestSupport.await(() -> {
            // The scroll is repeated inside the poll because rows can arrive after an earlier
            // scroll has already run.
            list.scrollToPosition(2);
            return CatalogueTestSupport.titles(gallery).contains("Rüzgârın Kızı");
        });
        View deal = CatalogueTestSupport.row(gallery, "Rüzgârın Kızı");
        // The in-stock label is a string resource, so it is looked up through the row's own
        // context to match the language the row was drawn in.
        for (String tag : List.of("Yeni", "İmzalı", "Fırsat", deal.getContext().getString(R.string.in_stock))) {
            assertTrue(tag, AccountTestSupport.withText(deal, tag) != null);
        }
        // Unlike Sessiz Liman, this row has no special price bar.
        assertFalse(deal.findViewById(R.id.special_discount_in_the_cart_container).isShown());

        // As SelectDeliveryAreaFragment posts once a new area is saved.
        long finds = backend.calls().stream().filter(c -> c.endsWith("/product/find")).count();
        // Posting a TextTripleHolder on the bus stands for a saved area, and the gallery answers
        // with a new product/find call, seen as the count rising.
        EventBus.post(new TextTripleHolder("İstanbul", "Kadıköy", "Moda"));
        CatalogueTestSupport.await(() -> backend.calls().stream().filter(c -> c.endsWith("/product/find")).count() > finds);
        assertTrue(backend.calls().stream().filter(c -> c.endsWith("/product/find")).count() > finds);

        // A new search from the gallery's toolbar shows the recommendation row once.
        gallery.requireView().findViewById(R.id.search).performClick();
        CatalogueTestSupport.await(() -> gallery.requireActivity().findViewById(R.id.search_edit_text) != null);
        EditText query = gallery.requireActivity().findViewById(R.id.search_edit_text);
        query.setText("kalem");
        // IME_ACTION_SEARCH is what the keyboard's search key sends, so this submits the typed
        // query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CatalogueTestSupport.await(() -> CatalogueTestSupport.titles(gallery).contains("Dolma Kalem"));
        // Idling the main looper for a second runs any delayed posts from the new search before
        // the top row is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CatalogueTestSupport.await(() -> {
            list.scrollToPosition(0);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        // The top item view holding a single child means the header was not stacked a second time
        // by the new search.
        assertEquals(1, ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildCount());
    }
}
