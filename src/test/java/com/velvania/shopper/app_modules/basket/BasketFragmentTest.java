/*
 * Drives the basket tab end to end: each test seeds a cart for the logged-in customer through
 * BasketTestSupport.customerWithCart, opens the tab with openBasket, acts on the rows, dialogs and
 * sheets, and then checks both the screen and the Backend's recorded calls and store. Polling with
 * TestUtil.awaitUntil bridges the gap between a click and the network round trip that redraws the
 * basket. BasketTestSupport.callsTo counts requests per endpoint, so the expected counts assume
 * each test starts from a backend without earlier calls. The closeMainScreens hook ends every main
 * screen a test opened, because one left alive would keep reacting to later tests.
 */
package com.velvania.shopper.app_modules.basket;

import static com.velvania.shopper.app_modules.basket.BasketTestSupport.basket;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.callsTo;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.clickText;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.customerWithCart;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.layOut;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.line;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.openBasket;
import static com.velvania.shopper.app_modules.basket.BasketTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.app_modules.coupon_game.CouponGameActivity;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.purchase.BuyWebviewActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.model.data.KuponYagmuru;

import com.velvania.shopper.app_modules.showcase.HomeTestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.Backend;

/** The basket tab of MainActivity for the logged-in seed customer, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BasketFragmentTest {

    /**
     * Casts the view with the id to TextView, so a missing id gives a NullPointerException and a
     * view of another type a ClassCastException rather than a failed assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Null until the basket fragment has created its view, which is why the guest test waits for
     * basket(a).getView() before reading anything.
     */
    private static View root(MainActivity a) {
        return basket(a).getView();
    }

    /**
     * The id that logIn or customerWithCart stored; the backend's store keys carts, favourites and
     * the removeAll path by it.
     */
    private static String customer() {
        return AppPreferences.INSTANCE.getCustomerId();
    }

    /**
     * Runs after every test, passed or failed, so a later test never shares the process with an
     * earlier main screen.
     */
    @After
    public void closeMainScreens() {
        StartTestSupport.closeMains();
    }

    @Test
    public void showsCartRowsWithTheirTotals() throws Exception {
        // The arguments are product id and quantity pairs, here two of 101 and one of 102.
        customerWithCart("101", 2, "102", 1);
        MainActivity a = openBasket();

        assertEquals(2, views(root(a), R.id.cart_item).size());
        assertNotNull(AccountTestSupport.withText(views(root(a), R.id.cart_item).get(0), "Sessiz Liman"));
        assertNotNull(AccountTestSupport.withText(views(root(a), R.id.cart_item).get(1), "Rüzgârın Kızı"));
        // The expected totals fit 101 at 150,00 and 102 at 180,00: 2 × 150 + 180 = 480,00, plus
        // 29,90 shipping gives 509,90.
        assertEquals("480,00 TRY", text(a, R.id.price_cart));
        assertEquals("29,90 TRY", text(a, R.id.cargo_price));
        assertEquals("509,90 TRY", text(a, R.id.price_general));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_linear).getVisibility());
    }

    /** The store turns Segmentify on: the basket adds its row of the viewed products that are not in the cart. */
    @Test
    public void segmentifysRowShowsTheViewedProductsNotInTheCart() throws Exception {
        customerWithCart("101", 1);
        // The map is read live, so clearing it drops products viewed by earlier tests, which would
        // otherwise add rows of their own.
        java.util.Map<?, ?> viewed = HomeTestSupport.viewedProducts();
        viewed.clear();
        // Opening the product screen for 103 is what records it as viewed; the test waits for the
        // key to appear before opening the basket.
        Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "103", "")).setup();
        TestUtil.awaitUntil(() -> viewed.containsKey("103"));
        MainActivity a = openBasket();
        // layOut runs inside the poll so the recommendation row, added after the cart loads, is
        // measured and its texts become findable.
        TestUtil.awaitUntil(() -> { layOut(); return AccountTestSupport.withText(root(a), "Kayıp Şehrin Haritası") != null; });
        assertNotNull(AccountTestSupport.withText(root(a), "Kayıp Şehrin Haritası"));
    }

    @Test
    public void aGuestIsAskedToLogInFirst() throws Exception {
        // Sets up a backend that issues an app token but no customer login, so the basket opens as
        // a guest.
        TestUtil.backendWithAppToken();
        // StartTestSupport.main resets the process-wide state first, so a login left by an earlier
        // test does not count here.
        MainActivity a = StartTestSupport.main(null);
        ((BottomNavigationView) a.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.basket);
        TestUtil.awaitUntil(() -> basket(a) != null && basket(a).getView() != null);

        assertEquals(a.getString(R.string.login_to_continue), text(a, R.id.need_login_or_empty_text_view));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_linear).getVisibility());
        a.findViewById(R.id.login_button).performClick();
        // getNextStartedActivity consumes the intent, so a second call in this test would return
        // whatever was started after it.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepperChangesTheQuantityAndTotalsAndBadgeFollow() throws Exception {
        customerWithCart("101", 1);
        MainActivity a = openBasket();
        // Kept to detect the moment the plus tap's round trip has redrawn the totals.
        String before = text(a, R.id.price_general);

        views(root(a), R.id.plus_button).get(0).performClick();
        TestUtil.awaitUntil(() -> !text(a, R.id.price_general).equals(before));

        // line(0) reads the cart line from the backend store, so this checks the server's
        // quantity, not only the row's label.
        assertEquals(2.0, line(0).get("count").getAsDouble(), 0);
        // One line of 101 raised to two: 2 × 150,00 = 300,00, plus 29,90 shipping gives 329,90.
        assertEquals("329,90 TRY", text(a, R.id.price_general));
        BottomNavigationView nav = a.findViewById(R.id.bottom_navigation_view);
        // The bottom bar badge shows the number of items in the cart, here two after the step.
        assertEquals(2, nav.getOrCreateBadge(R.id.basket).getNumber());
    }

    @Test
    public void minimumOrderAndFreeShippingNotesFollowTheTotal() throws Exception {
        customerWithCart("105", 1);
        MainActivity a = openBasket();
        // One of product 105 is below the minimum order, so the buy button does not take taps.
        assertFalse(a.findViewById(R.id.buy_button).isClickable());
        assertEquals("29,90 TRY", text(a, R.id.cargo_price));
        // The free shipping note stays hidden at this total and appears only after the quantity
        // rises.
        assertEquals(View.GONE, a.findViewById(R.id.free_shipping_limit_linear_layout).getVisibility());
        views(root(a), R.id.plus_button).get(0).performClick();
        // The totals fit 105 at 85,00: two cost 170,00, and 170 + 580 = 750 is the total the note
        // counts towards.
        TestUtil.awaitUntil(() -> a.findViewById(R.id.free_shipping_limit_linear_layout).getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.buy_button).isClickable());
        // The expected string keeps the spacing exactly as the note's markup produces it, double
        // spaces included.
        assertEquals("Kargonun bedava olması için  580  TRY  daha ekleyin.", note(a));

        // the quantity typed in the row's dialog
        views(root(a), R.id.count_text_view).get(0).performClick();
        // The count label opens an AlertDialog whose edit_text takes the new quantity; the
        // positive button sends it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("9");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nine of 105 cost 9 × 85,00 = 765,00, which passes 750, so shipping becomes free and the
        // general total equals the item total.
        TestUtil.awaitUntil(() -> a.getString(R.string.free_shipping).equals(text(a, R.id.cargo_price)));

        assertEquals(9.0, line(0).get("count").getAsDouble(), 0);
        assertEquals(a.getString(R.string.free_shipping), text(a, R.id.cargo_price));
        assertEquals("765,00 TRY", text(a, R.id.price_general));
        assertTrue(a.findViewById(R.id.buy_button).isClickable());
        assertEquals("Kargo bedava!", note(a));
    }

    /**
     * The note is HTML loaded into a WebView, so its text is read from the last
     * loadDataWithBaseURL call rather than from a TextView.
     */
    private static String note(MainActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.free_shipping_limit_web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void removeOrMoveToFavouritesThroughTheSuggestionSheet() throws Exception {
        // Three single lines, 101, 102 and 104; each removal below takes the first remaining row.
        Backend backend = customerWithCart("101", 1, "102", 1, "104", 1);
        MainActivity a = openBasket();

        // The row's remove button opens a suggestion sheet instead of removing at once.
        views(root(a), R.id.remove_button).get(0).performClick();
        TestUtil.awaitUntil(() -> sheet(a) != null);
        assertEquals(a.getString(R.string.remove_from_cart), ((TextView) sheet(a).findViewById(R.id.remove_button)).getText().toString());
        sheet(a).findViewById(R.id.remove_button).performClick();
        // Both the call count and the redrawn list are awaited, since the rows change only after
        // the server answers.
        TestUtil.awaitUntil(() -> callsTo("cart/removeItems") == 1 && views(root(a), R.id.cart_item).size() == 2);
        assertEquals(2, views(root(a), R.id.cart_item).size());

        views(root(a), R.id.remove_button).get(0).performClick();
        TestUtil.awaitUntil(() -> sheet(a) != null);
        // Moving to favourites also goes through cart/removeItems, so the count reaches 2, and
        // saves 102 on the server.
        sheet(a).findViewById(R.id.favorite_button).performClick();
        TestUtil.awaitUntil(() -> callsTo("cart/removeItems") == 2 && views(root(a), R.id.cart_item).size() == 1);
        assertEquals(List.of("102"), backend.store().favourites(customer()));
        assertEquals("104", line(0).get("product_id").getAsString());
        // The favourite is also written to the local Room database, which may happen after the
        // server call, so the test polls for the row.
        AppDataBase db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication());
        Favorite[] saved = {null};
        TestUtil.awaitUntil(() -> {
            try {
                // TestUtil.value unwraps the DAO's result; the interrupt is rethrown as an
                // AssertionError because the supplier cannot throw checked exceptions.
                return (saved[0] = TestUtil.value(db.getFavoriteDao().findByProductId("102"))) != null;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(saved[0]);
    }

    /**
     * Returns null until the sheet is added under its tag, which lets the tests poll for it after
     * tapping remove.
     */
    private static View sheet(MainActivity a) {
        DeleteBasketItemSuggestionFragment f = (DeleteBasketItemSuggestionFragment) a.getSupportFragmentManager()
                .findFragmentByTag("DeleteBasketItemSuggestionFragment");
        return f == null || !f.isAdded() ? null : f.getView();
    }

    @Test
    public void emptyingTheCartShowsTheEmptyState() throws Exception {
        Backend backend = customerWithCart("101", 1, "102", 1);
        MainActivity a = openBasket();

        // Emptying asks for confirmation first; clickText taps the yes button in the latest
        // dialog's view tree.
        a.findViewById(R.id.empty_cart).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.yes));
        TestUtil.awaitUntil(() -> a.findViewById(R.id.empty_cart_linear_layout).getVisibility() == View.VISIBLE);

        // Emptying uses a single removeAll call with the customer id in its path rather than one
        // removal per line.
        assertEquals(1, callsTo("cart/removeAll/" + customer()));
        assertTrue(backend.store().cart(customer()).lines.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_cart_linear_layout).getVisibility());
        assertNotNull(AccountTestSupport.withText(a.findViewById(R.id.empty_cart_linear_layout), a.getString(R.string.cart_is_empty)));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_linear).getVisibility());
    }

    @Test
    public void couponDialogRefusesAnEmptyOrWrongCodeAndAppliesAndRemovesOne() throws Exception {
        Backend backend = customerWithCart("101", 3);
        MainActivity a = openBasket();

        DiscountCouponDialogFragment dialog = BasketTestSupport.openCouponDialog(a);
        assertEquals(a.getString(R.string.apply), ((TextView) dialog.getView().findViewById(R.id.tv_apply)).getText().toString());
        assertEquals(a.getString(R.string.cancel), ((TextView) dialog.getView().findViewById(R.id.tv_cancel)).getText().toString());
        // An empty field is refused in the app with a toast, before any request is sent.
        dialog.getView().findViewById(R.id.tv_apply).performClick();
        TestUtil.awaitUntil(() -> true);
        assertEquals(a.getString(R.string.coupon_code_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, callsTo("cart/setCouponCode"));

        ((EditText) dialog.getView().findViewById(R.id.et_discount_coupon)).setText("YANLIS");
        dialog.getView().findViewById(R.id.tv_apply).performClick();
        // The wrong code is sent, and the toast shows the message the server answers with.
        TestUtil.awaitUntil(() -> "Kupon kodu geçersiz.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Kupon kodu geçersiz.", ShadowToast.getTextOfLatestToast());

        dialog = BasketTestSupport.openCouponDialog(a);
        ((EditText) dialog.getView().findViewById(R.id.et_discount_coupon)).setText(" KITAP10 ");
        dialog.getView().findViewById(R.id.tv_apply).performClick();
        TestUtil.awaitUntil(() -> a.findViewById(R.id.coupon_layout).getVisibility() == View.VISIBLE);
        assertEquals("KITAP10", backend.store().cart(customer()).coupon);
        // Three of 101 cost 450,00, and the discount shown is 45,00, a tenth of it.
        assertEquals("45,00 TRY", text(a, R.id.coupon_text));

        dialog = BasketTestSupport.openCouponDialog(a);
        // With a coupon applied, the dialog's cancel button removes it, and the server stores an
        // empty code.
        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        TestUtil.awaitUntil(() -> a.findViewById(R.id.coupon_layout).getVisibility() == View.GONE);
        assertEquals("", backend.store().cart(customer()).coupon);
        assertEquals(3, callsTo("cart/setCouponCode"));
    }

    /** A coupon dialog that the system restores with a recreated main screen has lost its basket and closes. */
    @Test
    public void aRestoredCouponDialogCloses() throws Exception {
        customerWithCart("101", 3);
        BasketTestSupport.openCouponDialog(openBasket());
        // recreateMain rebuilds the last opened main screen through its ActivityController, as the
        // system does on a configuration change.
        MainActivity a = StartTestSupport.recreateMain();
        // Lets the restored fragments run their setup, during which the coupon dialog finds no
        // basket and dismisses itself.
        layOut();
        assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("DiscountCouponDialogFragment"));
    }

    @Test
    public void choosingACampaignShowsItsDiscount() throws Exception {
        Backend backend = customerWithCart("101", 5);
        MainActivity a = openBasket();

        ((View) views(root(a), R.id.checkbox).get(0).getParent()).performClick();
        TestUtil.awaitUntil(() -> a.findViewById(R.id.campaign_layout).getVisibility() == View.VISIBLE);

        assertEquals(1, callsTo("cart/selectCampaign"));
        // The store maps the campaign group to the chosen campaign id, both "1" here.
        assertEquals("1", backend.store().cart(customer()).campaigns.get("1"));
        // Five of 101 cost 750,00, and the discount shown, 37,50, is a twentieth of it.
        assertEquals("37,50 TRY", text(a, R.id.campaign_discount));
    }

    @Test
    public void giftAndOrderNotesAreSavedOnTheLine() throws Exception {
        customerWithCart("101", 1);
        MainActivity a = openBasket();

        // Each note link opens its own dialog with an edit field and an ok button.
        views(root(a), R.id.add_gift_note).get(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText("İyi ki doğdun");
        dialog.findViewById(R.id.button_ok).performClick();
        // the row shows the saved note once the cart is read again
        TestUtil.awaitUntil(() -> a.getString(R.string.update_gift_note).contentEquals(
                ((TextView) views(root(a), R.id.add_gift_note).get(0)).getText()));

        views(root(a), R.id.add_order_note).get(0).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        ((EditText) order.findViewById(R.id.edit)).setText("Kapıya bırakın");
        order.findViewById(R.id.button_ok).performClick();
        // The order note is awaited on the server line, since nothing on the row is checked for
        // it.
        TestUtil.awaitUntil(() -> "Kapıya bırakın".equals(line(0).get("order_notes").getAsString()));

        assertEquals("İyi ki doğdun", line(0).get("gift_notes").getAsString());
        assertEquals("Kapıya bırakın", line(0).get("order_notes").getAsString());
    }

    @Test
    public void buyButtonOpensThePaymentPageAndThePaidOrderIsReadAndTracked() throws Exception {
        Backend backend = customerWithCart("101", 3);
        MainActivity a = openBasket();

        a.findViewById(R.id.buy_button).performClick();
        // peekNextStartedActivity leaves the intent queued so getNextStartedActivity can still
        // take it below.
        TestUtil.awaitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyWebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, callsTo("mobile/getLoginRedirect"));
        String url = started.getStringExtra("url");
        // The redirect puts the customer's mobile token in the query, which the page uses to
        // identify the customer.
        assertTrue(url, url.startsWith("https://demo-shop.example/payment?MobileToken="));

        BuyWebviewActivity buy = Robolectric.buildActivity(BuyWebviewActivity.class, started).setup().get();
        WebView webView = buy.findViewById(R.id.webView);
        // The payment screen loads exactly the url passed in the intent's extra.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        List<String> events = new ArrayList<>();
        // The current delegate is kept so the finally block can put it back for later tests.
        AnalyticsTracker.AnalyticsDelegate before = AnalyticsTracker.INSTANCE.getDelegate();
        // A dynamic proxy records the name of every delegate method called and returns null, so
        // the test can see onPurchased without a real tracker.
        AnalyticsTracker.INSTANCE.setDelegate((AnalyticsTracker.AnalyticsDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnalyticsTracker.AnalyticsDelegate.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        try {
            // The customer pays on the page; the page's script hands the order code to the app's bridge.
            String page = BasketTestSupport.post(url);
            // The regex takes the single-quoted argument of the page's sendOrderNumber call;
            // code.group(1) is that order code.
            Matcher code = Pattern.compile("sendOrderNumber\\('([^']+)'\\)").matcher(page);
            assertTrue(page, code.find());
            // The bridge object is the one the payment screen registered under the name the page's
            // script calls.
            Object bridge = shadowOf(webView).getJavascriptInterface("mobileApp");
            Method send = bridge.getClass().getMethod("sendOrderNumber", String.class);
            // setAccessible lets the call go through even when the bridge class itself is not
            // public.
            send.setAccessible(true);
            send.invoke(bridge, code.group(1));
            TestUtil.awaitUntil(() -> events.contains("onPurchased"));

            // After the order code arrives, the app reads the customer's orders from the server
            // before reporting the purchase.
            assertTrue(backend.calls().stream().anyMatch(c -> c.contains("mobile/getOrders")));
            assertEquals(code.group(1), backend.store().orders().get(0).get("OrderCode").getAsString());
            assertTrue(events.toString(), events.contains("onPurchased"));
        } finally {
            AnalyticsTracker.INSTANCE.setDelegate(before);
        }
    }

    @Test
    public void aCartRowOrARecentlyViewedProductOpensTheProduct() throws Exception {
        customerWithCart("102", 1);
        // the customer looked at product 103 before
        Intent viewed = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "103", "test");
        Robolectric.buildActivity(ProductDetailActivity.class, viewed).setup();
        AppDataBase db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication());
        TestUtil.awaitUntil(() -> {
            try {
                // The DAO is queried off the main thread through TestUtil.inBackground, and an id
                // above zero means the row was written.
                return TestUtil.inBackground(() -> db.getLastViewedProductsDao().getIdByProductId("103")) > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        MainActivity a = openBasket();

        // A tap on the cart row opens the product screen with the row's product id as the
        // product_id extra.
        views(root(a), R.id.cart_item).get(0).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("102", started.getStringExtra("product_id"));

        // The recently viewed row is filled after the cart, so the test waits for its title before
        // tapping.
        TestUtil.awaitUntil(() -> AccountTestSupport.withText(root(a), "Kayıp Şehrin Haritası") != null);
        AccountTestSupport.tapRow(root(a), "Kayıp Şehrin Haritası");
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("product_id"));
    }

    @Test
    public void personalizationTextAndImageAreUploadedAndSaved() throws Exception {
        // Product 302 carries personalization fields; the upload path below contains its id.
        Backend backend = customerWithCart("302", 1);
        // The permission is granted before the basket opens so the image picker starts without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity a = openBasket();

        views(root(a), R.id.persoanlization_text_view).get(0).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet builds its fields after it opens, so the test waits for the first EditText.
        TestUtil.awaitUntil(() -> BasketTestSupport.first(sheet, EditText.class) != null);
        BasketTestSupport.first(sheet, EditText.class).setText("Ayşe");
        clickText(sheet, a.getString(R.string.pick_image));

        // A small temporary file with a .png name is enough, since the test checks only that an
        // upload happened and where it went.
        File png = File.createTempFile("photo", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The pick image button starts the picker for a result; receiveResult answers it with the
        // file's uri.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload is done when the store holds one file and the sheet shows a path under the
        // product's folder.
        TestUtil.awaitUntil(() -> backend.store().uploads().size() == 1 && withTextContaining(sheet, "/uploads/personalization/302/"));
        sheet.findViewById(R.id.save_personalization).performClick();
        TestUtil.awaitUntil(() -> line(0).get("personalization").toString().contains("/uploads/"));

        // The saved personalization is compared as JSON text, so both the typed name and the
        // uploaded path must appear in it.
        String saved = line(0).get("personalization").toString();
        assertTrue(saved, saved.contains("Ayşe") && saved.contains("/uploads/personalization/302/"));
    }

    /**
     * Idles the main looper first so posted updates to the sheet are drawn before its texts are
     * searched.
     */
    private static boolean withTextContaining(View sheet, String part) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (View v : BasketTestSupport.all(sheet)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hopiSignInChoosesThenRemovesACampaign() throws Exception {
        Backend backend = customerWithCart("101", 5);
        MainActivity a = openBasket();
        // Registers a Connect activity for the partner's package so the package manager can
        // resolve the sign-in intent.
        ComponentName hopiApp = new ComponentName("io.hopi.android.customer", "io.hopi.android.customer.Connect");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(hopiApp);
        // The filter makes that activity answer ACTION_VIEW intents with the partner's URI scheme,
        // which the sign-in link uses.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("hopi");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(hopiApp, filter);

        assertNotNull(AccountTestSupport.withText(a.findViewById(R.id.hopi_signin_layout), a.getString(R.string.hopi_sign_in)));
        a.findViewById(R.id.hopi_signin_layout).performClick();
        // The sign-in layout starts the partner activity for a result; its data uri carries the
        // partner's scheme.
        Intent connect = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("hopi", connect.getData().getScheme());
        // The access token extra in the result is what the app sends to the sign-in endpoint.
        shadowOf(a).receiveResult(connect, Activity.RESULT_OK, new Intent().putExtra("hopiConnectAccessToken", "hopi-token"));
        // After sign-in the partner's campaigns appear as checkboxes; both they and the single
        // sign-in call are awaited.
        TestUtil.awaitUntil(() -> !views(a.getWindow().getDecorView(), R.id.checkbox).isEmpty() && callsTo("hopi/signin") == 1);
        layOut();
        // The first checkbox under the partner fragment chooses a campaign, and its ok button
        // confirms it.
        View box = views(a.findViewById(R.id.fragment), R.id.checkbox).get(0);
        box.performClick();
        clickText(a.findViewById(R.id.fragment), a.getString(R.string.ok));
        TestUtil.awaitUntil(() -> a.findViewById(R.id.hopi_change_or_remove_layout).getVisibility() == View.VISIBLE);

        assertFalse(backend.store().cart(customer()).hopiCampaign.isEmpty());
        assertFalse(text(a, R.id.hopi_campaign_name).isEmpty());

        // Removing calls the remove endpoint once and clears the cart's partner campaign on the
        // server.
        a.findViewById(R.id.hopi_remove_campaign).performClick();
        TestUtil.awaitUntil(() -> callsTo("hopi/removeCampaign") == 1 && backend.store().cart(customer()).hopiCampaign.isEmpty());
        assertTrue(backend.store().cart(customer()).hopiCampaign.isEmpty());
    }

    @Test
    public void couponRainCodeIsAppliedToTheCart() throws Exception {
        Backend backend = customerWithCart("101", 1);
        // Setting a KuponYagmuru before opening is what makes the basket show the coupon game's
        // row.
        AppSettings.INSTANCE.setKuponYagmuru(new KuponYagmuru());
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow has no accelerometer by default; one is added so the game finds a default
        // sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity a = openBasket();

        ((View) views(root(a), R.id.text_kupon_yagmuru).get(0).getParent()).performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(CouponGameActivity.class.getName(), game.getComponent().getClassName());
        CouponGameActivity play = Robolectric.buildActivity(CouponGameActivity.class, game).setup().get();
        assertEquals(play.getString(R.string.shake_to_win_coupon), text(play, R.id.text_shake));
        SensorManager playSensors = (SensorManager) play.getSystemService(Context.SENSOR_SERVICE);
        // A reading of 30 on each axis is sent to the game's listeners as a shake.
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(playSensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{30f, 30f, 30f}).build();
        shadowOf(playSensors).sendSensorEventToListeners(shake);
        // The shake fetches the coupon and stores its code in AppSettings' KuponYagmuru, which the
        // apply button then uses.
        assertEquals("KITAP10", AppSettings.INSTANCE.getKuponYagmuru().getCouponCode());
        play.findViewById(R.id.button_apply).performClick();
        TestUtil.awaitUntil(() -> a.findViewById(R.id.coupon_layout).getVisibility() == View.VISIBLE);

        assertEquals("KITAP10", backend.store().cart(customer()).coupon);
        assertEquals(View.VISIBLE, a.findViewById(R.id.coupon_layout).getVisibility());
        // The row's bar spans the coupon's day from the game on.
        ProgressBar day = ((View) views(root(a), R.id.text_kupon_yagmuru).get(0).getParent()).findViewById(R.id.progress_bar);
        // The bar's maximum is one day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, and
        // under a minute has passed since the game.
        assertEquals(86_400_000, day.getMax());
        assertTrue(day.getProgress() < 60_000);
    }
}
