/*
 * Robolectric tests open the product detail page through its newIntent and check what it shows and
 * what it sends to the backend. The Backend returned by DetailTestSupport records each call and
 * keeps favourites, alarms and carts per customer, so tests can assert side effects after a tap.
 * Some tests first start a new process and load the site settings, so store-wide options such as
 * tags, counters and showcases apply to the page. Pages that the detail page starts through
 * intents are built from the captured intent, and fragments it shows are looked up by tag after
 * the main looper is idled.
 */
package com.velvania.shopper.app_modules.product_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.product_comment.ProductSendCommentActivity;
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFeaturesActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.events.CartCountChangeHolder;
import com.velvania.shopper.events.EventBus;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.backend.Backend;

/** The product detail page as the app opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /**
     * Holds only the controller from the latest open call. The recreate test uses it to rebuild
     * the page it just opened.
     */
    private ActivityController<ProductDetailActivity> controller;

    /**
     * Returns once the image pager has at least one page, which is taken as the sign that the
     * product has loaded. Every test calls it before reading the page's views.
     */
    private ProductDetailActivity open(String productId) throws InterruptedException {
        Intent intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), productId, "test");
        controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        ProductDetailActivity activity = controller.get();
        ViewPager2 images = activity.findViewById(R.id.view_pager);
        TestUtil.awaitUntil(() -> images.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Both indexes are zero-based row positions: colour in the first feature list, size in the
     * second. For example, choose(activity, 0, 1) picks the first colour and the second size.
     */
    private static void choose(ProductDetailActivity activity, int colour, int size) throws InterruptedException {
        DetailTestSupport.tapRow(activity.findViewById(R.id.feature1_recyclerview), colour);
        DetailTestSupport.tapRow(activity.findViewById(R.id.feature2_recyclerview), size);
    }

    @Test
    public void favouriteIsAddedAndRemovedAndTheProductSharedUnderTheStoresTags() throws Exception {
        // The customer backend lets favourite taps reach the server. Favourites are then read back
        // under customer "1".
        Backend backend = DetailTestSupport.backendWithCustomer();
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        ProductDetailActivity activity = open("101");
        // The store's s1 tag (the product's s1 flag) shows over the images; the new tag does not (added long ago).
        assertTrue(activity.findViewById(R.id.detail_s1_tag).isShown());
        assertEquals("Çok satan", ((TextView) activity.findViewById(R.id.detail_s1_tag)).getText().toString());
        assertFalse(activity.findViewById(R.id.detail_new_tag).isShown());
        assertTrue(activity.findViewById(R.id.special_discount_in_the_cart_linear_layout).isShown());
        // The special price bar renders through a web view. The check looks for the amount as the
        // whole text of an element in the loaded HTML.
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.special_discount_in_the_cart_web_view)).getLastLoadDataWithBaseURL().data.contains(">135<"));
        ImageView shareIcon = activity.findViewById(R.id.detail_share_image);
        // The share icon's image loads asynchronously, so the test waits for it before the share
        // tap later on.
        TestUtil.awaitUntil(() -> shareIcon.getDrawable() != null);

        activity.findViewById(R.id.detail_favorite_image).performClick();
        // Favourite requests complete asynchronously. Waiting on the product's flag makes the
        // backend check run after the add, and after the removal on the second tap.
        TestUtil.awaitUntil(() -> activity.currentProduct().getFavoriteActive());
        assertEquals(List.of("101"), backend.store().favourites("1"));
        activity.findViewById(R.id.detail_favorite_image).performClick();
        TestUtil.awaitUntil(() -> !activity.currentProduct().getFavoriteActive());
        assertTrue(backend.store().favourites("1").isEmpty());

        activity.findViewById(R.id.detail_share_image).performClick();
        // Sharing starts a chooser, and the actual send intent travels inside its EXTRA_INTENT
        // extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sessiz Liman"));

        activity.findViewById(R.id.add_comment_button).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSendCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment page receives the product's id, name and category as string extras.
        assertEquals(List.of("101", "Sessiz Liman", "Roman"), List.of(comment.getStringExtra("product_id"), comment.getStringExtra("product_name"), comment.getStringExtra("product_category")));
    }

    /** The deal product 102 has no rate, so no special price bar; its counter runs only while the store's show_opportunity_counter is on. */
    @Test
    public void aDealCountsDownOnlyWhereTheStoreShowsCounters() throws Exception {
        DetailTestSupport.backendWithCustomer();
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        ProductDetailActivity activity = open("102");
        assertFalse(activity.findViewById(R.id.special_discount_in_the_cart_linear_layout).isShown());
        assertTrue(activity.findViewById(R.id.opportunity_counter_layout).isShown());
        assertFalse(((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.opportunity_counter_layout)).getChildAt(0)).getText().toString().isEmpty());

        // The setting is global and is read when a page opens, so the test opens 102 again to see
        // it take effect.
        com.velvania.shopper.AppSettings.INSTANCE.setShowOpportunityCounter(false);
        assertFalse(open("102").findViewById(R.id.opportunity_counter_parent_layout).isShown());
    }

    @Test
    public void guestIsSentToLoginForAFavourite() throws Exception {
        Backend backend = DetailTestSupport.backendAsGuest();
        ProductDetailActivity activity = open("101");
        // A guest is sent to login instead, and the call log shows no addToFavoriteList request
        // was made.
        activity.findViewById(R.id.detail_favorite_image).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.calls().stream().noneMatch(c -> c.contains("addToFavoriteList")));
    }

    @Test
    public void priceAlarmIsSetFromTheDetailPage() throws Exception {
        Backend backend = DetailTestSupport.backendWithCustomer();
        ProductDetailActivity activity = open("202");
        // Prices are formatted with a comma decimal separator and the currency code after the
        // amount.
        assertEquals("384,00 TRY", ((TextView) activity.findViewById(R.id.detail_price_text)).getText().toString());
        assertEquals("480,00 TRY", ((TextView) activity.findViewById(R.id.detail_old_price_text)).getText().toString());
        activity.findViewById(R.id.first_row).performClick();
        // Idling the main looper commits the fragment transaction, so findFragmentByTag can find
        // the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = activity.getSupportFragmentManager().findFragmentByTag("AddPriceAlarmFragment").getView();
        assertTrue(((TextView) form.findViewById(R.id.current_price_edit)).getText().toString().startsWith("384,00"));

        ((TextView) form.findViewById(R.id.alarm_price_edit)).setText("120");
        ((TextView) form.findViewById(R.id.alarm_day_edit)).setText("10");
        // Going back from the form submits it. The alarm appears in the store once that
        // asynchronous request completes.
        form.findViewById(R.id.back_button).performClick();
        TestUtil.awaitUntil(() -> !backend.store().alarms().isEmpty());

        JsonObject alarm = backend.store().alarms().get(0);
        assertEquals("Price", alarm.get("alarmType").getAsString());
        // The 120 typed into the form arrives as alarmPrice 120.0, and the delta of 0 requires an
        // exact match.
        assertEquals(120.0, alarm.get("alarmPrice").getAsDouble(), 0);
        assertEquals("202", alarm.get("productId").getAsString());
    }

    /** The alarm form that the system restores with a recreated page sets the alarm too. */
    @Test
    public void priceAlarmIsSetFromARecreatedDetailPage() throws Exception {
        Backend backend = DetailTestSupport.backendWithCustomer();
        open("202").findViewById(R.id.first_row).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate destroys the page and builds a new one. The form is taken from the new page's
        // fragment manager to show the restored fragment still submits.
        View form = controller.recreate().get().getSupportFragmentManager().findFragmentByTag("AddPriceAlarmFragment").getView();

        ((TextView) form.findViewById(R.id.alarm_price_edit)).setText("120");
        ((TextView) form.findViewById(R.id.alarm_day_edit)).setText("10");
        form.findViewById(R.id.back_button).performClick();
        TestUtil.awaitUntil(() -> !backend.store().alarms().isEmpty());
        assertEquals("202", backend.store().alarms().get(0).get("productId").getAsString());
    }

    /** The store's detail showcase: a row of the products whose ids the product's additional_field_1 holds, at their pages' prices. */
    @Test
    public void theSimilarProductsRowListsTheProductsTheStoreNames() throws Exception {
        DetailTestSupport.backendWithCustomer();
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        ProductDetailActivity activity = open("201");
        String title = activity.getString(R.string.similar_products);
        // A showcase row can exist before its products arrive, so the wait requires both the
        // similar-products title and the ready flag.
        TestUtil.awaitUntil(() -> activity.showcaseItems().stream().anyMatch(row -> title.equals(row.getTitle()) && row.getReady()));

        ProductDetailShowcaseModel similar = activity.showcaseItems().stream().filter(row -> title.equals(row.getTitle())).findFirst().get();
        // The row lists the products in the order given: 202, then 203.
        assertEquals(List.of("202", "203"), similar.getList().stream().map(ProductItem::getId).collect(Collectors.toList()));
        RecyclerView rows = activity.findViewById(R.id.showcase_recycler_view);
        // Without layout the list has no view holders, and findViewHolderForAdapterPosition would
        // return null.
        DetailTestSupport.layOut(rows);
        RecyclerView row = rows.findViewHolderForAdapterPosition(activity.showcaseItems().indexOf(similar)).itemView.findViewById(R.id.recycler_view);
        // The first cell is product 202, so its texts are compared below with the price and old
        // price that 202's own page shows.
        List<String> cell = CatalogueTestSupport.texts(row.getChildAt(0));
        ProductDetailActivity page = open("202");
        List<String> prices = List.of(((TextView) page.findViewById(R.id.detail_price_text)).getText().toString(),
                ((TextView) page.findViewById(R.id.detail_old_price_text)).getText().toString());
        assertTrue(cell + " " + prices, cell.containsAll(prices));
    }

    @Test
    public void galleryFeaturesAndFilterScreensOpenFromTheDetailPage() throws Exception {
        DetailTestSupport.backendWithCustomer();
        AccountTestSupport.loadSiteSettings();
        ProductDetailActivity activity = open("101");

        ViewPager2 images = activity.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) images.getChildAt(0);
        // Tapping the first image opens the photo gallery fragment, which lists both of the
        // product's images.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View gallery = activity.getSupportFragmentManager().findFragmentByTag("ProductPhotoGalleryFragment").getView();
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        activity.findViewById(R.id.detail_description_button).performClick();
        Intent features = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records started intents, so the features page is built here from the
        // captured intent.
        SlidableFeaturesActivity pager = Robolectric.buildActivity(SlidableFeaturesActivity.class, features).setup().get();
        ViewPager2 featurePages = pager.findViewById(R.id.view_pager);
        assertEquals(4, featurePages.getAdapter().getItemCount());
        assertEquals(0, featurePages.getCurrentItem());
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, so
        // "f0" is the first page, the description.
        View description = pager.getSupportFragmentManager().findFragmentByTag("f0").getView();
        // The description goes into the store's description template.
        assertEquals("<div style='font-family:sans-serif'>Bir liman kasabasında geçen sakin bir roman.</div>",
                shadowOf((android.webkit.WebView) description.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        activity.findViewById(R.id.detail_features_row).performClick();
        Intent filters = shadowOf(activity).getNextStartedActivity();
        ProductDetailFilterActivity filterScreen = Robolectric.buildActivity(ProductDetailFilterActivity.class, filters).setup().get();
        // The filter page built from the features row lists three rows.
        assertEquals(3, ((RecyclerView) filterScreen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aVariantMustBeChosenAndThePickedQuantityReachesTheCart() throws Exception {
        Backend backend = DetailTestSupport.backendWithCustomer();
        ProductDetailActivity variants = open("201");
        variants.findViewById(R.id.add_to_cart).performClick();
        // Product 201 has variants. Adding it without choosing one shows a toast, and no addToCart
        // call reaches the backend.
        assertEquals(variants.getString(R.string.detail_select_variant), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(backend.calls().stream().noneMatch(c -> c.contains("cart/addToCart")));

        ProductDetailActivity activity = open("203");
        // The recommendation row (the Segmentify stand-in answers with the products viewed before) shows its products.
        RecyclerView rows = activity.findViewById(R.id.showcase_recycler_view);
        String similar = activity.getString(R.string.similar_products);
        TestUtil.awaitUntil(() -> activity.showcaseItems().stream().anyMatch(row -> !similar.equals(row.getTitle())));
        // The first row not titled as similar products is the recommendation row, and its index
        // locates its view holder.
        int recommended = activity.showcaseItems().indexOf(activity.showcaseItems().stream().filter(row -> !similar.equals(row.getTitle())).findFirst().get());
        DetailTestSupport.layOut(rows);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(recommended).itemView.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.select_product_quantity_customization_container).getVisibility());
        for (int id : new int[] {R.id.product_quantity_arrow_image_view, R.id.select_size_arrow, R.id.first_icon, R.id.see_all_comments_image_view, R.id.product_reviews_product_image_view}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        activity.findViewById(R.id.select_product_quantity_linear_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(AccountTestSupport.withText(dialog.getWindow().getDecorView(), activity.getString(R.string.cancel)));
        RecyclerView quantities = dialog.findViewById(R.id.select_product_quantity_recyclerview);
        // Product 203 offers 30 quantities. Position 2 is the third row, so the cart line's count
        // is 3.
        assertEquals(30, quantities.getAdapter().getItemCount());
        DetailTestSupport.tapRow(quantities, 2);
        activity.findViewById(R.id.add_to_cart).performClick();
        TestUtil.awaitUntil(() -> !backend.store().cart("1").lines.isEmpty());
        assertEquals(3.0, backend.store().cart("1").lines.get(0).get("count").getAsDouble(), 0);
    }

    @Test
    public void anOutOfStockVariantOffersTheStockAlarmInsteadOfTheCart() throws Exception {
        Backend backend = DetailTestSupport.backendWithCustomer();
        ProductDetailActivity activity = open("201");
        // The first colour with the second size is out of stock. The add button then files a stock
        // alarm for sub-product 2012 instead of adding to the cart.
        choose(activity, 0, 1);
        assertEquals(activity.getString(R.string.out_stock), ((TextView) activity.findViewById(R.id.detail_stock_text)).getText().toString());

        activity.findViewById(R.id.add_to_cart).performClick();
        TestUtil.awaitUntil(() -> !backend.store().alarms().isEmpty());
        JsonObject alarm = backend.store().alarms().get(0);
        assertEquals("Stock", alarm.get("alarmType").getAsString());
        assertEquals("2012", alarm.get("subProductId").getAsString());
        assertTrue(backend.store().cart("1").lines.isEmpty());
    }

    @Test
    public void theChosenVariantsStockSetsTheStockTextAndTheQuantities() throws Exception {
        DetailTestSupport.backendWithCustomer();
        ProductDetailActivity activity = open("201");
        TextView stock = activity.findViewById(R.id.detail_stock_text);

        choose(activity, 0, 0);
        assertEquals(activity.getString(R.string.in_stock), stock.getText().toString());
        activity.findViewById(R.id.select_product_quantity_linear_layout).performClick();
        RecyclerView quantities = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.select_product_quantity_recyclerview);
        // With the first colour and first size, the quantity list has 12 rows.
        assertEquals(12, quantities.getAdapter().getItemCount());
        // Cancel must close the dialog before the next choice is made.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        choose(activity, 1, 1);
        assertEquals(activity.getString(R.string.in_stock), stock.getText().toString());
        // The list from the first dialog is reused: after the second variant is chosen, its
        // adapter reports 3 rows instead of 12.
        assertEquals(3, quantities.getAdapter().getItemCount());
    }
}
