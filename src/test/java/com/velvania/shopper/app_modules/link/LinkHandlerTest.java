/*
 * Opens MainActivity with the extras each entry point hands it, then checks which fragment it
 * shows or which activity it starts. The first test follows a product link, a category link
 * through the launcher and the barcode and in-app message paths, some of them resolved at the
 * stub's mobile/link. The second test checks that shortcut links open their screens without any
 * call to mobile/link. StartTestSupport keeps every activity it opened, and the after hook closes
 * them all.
 */
package com.velvania.shopper.app_modules.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.app_opening.SplashActivity;
import com.velvania.shopper.app_modules.basket.BasketFragment;
import com.velvania.shopper.app_modules.order.NewGetOrderActivity;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.app_modules.product_search.SearchProductFragment;
import com.velvania.shopper.webview.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.backend.Backend;

/**
 * Links reaching the main screen from a deep link, a tapped notification, the barcode scanner and an
 * in-app message open what the store resolves them to (mobile/link).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkHandlerTest {

    @After
    public void closeMains() {
        StartTestSupport.closeMains();
    }

    /**
     * Starts MainActivity with one string extra. The extra's name, such as "deep_link" or
     * "barcode", picks which path the activity follows.
     */
    private static MainActivity open(String extra, String value) throws Exception {
        return StartTestSupport.main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(extra, value));
    }

    @Test
    public void linksFromEverywhereOpenTheirScreens() throws Exception {
        TestUtil.backendWithAppToken();

        // deep link to a product: its detail page
        MainActivity product = open("deep_link", "https://www.demo-shop.example/urun/101");
        // A one-element array lets the lambda keep the intent it found. The wait repeats until an
        // activity start is recorded.
        Intent[] detail = {null};
        TestUtil.awaitUntil(() -> (detail[0] = StartTestSupport.nextStarted(product)) != null);
        assertEquals(ProductDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        // The product id is taken from the last segment of the link's path.
        assertEquals("101", detail[0].getStringExtra("product_id"));

        // a tapped notification (the launcher with its extras) to a category: its product list
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("url", "https://www.demo-shop.example/kitap/roman")
                .putExtra("notification_title", "Yeni kitaplar").putExtra("notification_body", "Rafta 3 yeni roman");
        // Goes through SplashActivity to the main screen, as a tap on a notification would.
        MainActivity category = StartTestSupport.startToMain(tapped);
        TestUtil.awaitUntil(() -> StartTestSupport.shown(category) instanceof ProductGalleryFragment);
        Fragment gallery = StartTestSupport.shown(category);
        assertTrue(String.valueOf(gallery), gallery instanceof ProductGalleryFragment);
        // The link's path holds no number, so the category id "11" can only come from the store's
        // answer for the link.
        assertEquals("11", ((Map<?, ?>) gallery.getArguments().getSerializable("multi_type")).get("category"));

        // a barcode from the scanner: the gallery of that barcode
        MainActivity barcode = open("barcode", "9786050000101");
        // The barcode gallery is read straight after opening, with no wait.
        Fragment barcodeGallery = StartTestSupport.shown(barcode);
        assertTrue(String.valueOf(barcodeGallery), barcodeGallery instanceof ProductGalleryFragment);
        assertEquals("barcode", barcodeGallery.getArguments().getString("action_type"));
        assertEquals("9786050000101", barcodeGallery.getArguments().getString("action_id"));

        // an in-app message's button to a page of the store: the page in the app's web view
        barcode.messageClicked(new InAppMessage() { }, new Action("https://www.demo-shop.example/hakkimizda"));
        TestUtil.awaitUntil(() -> StartTestSupport.shown(barcode) instanceof WebViewFragment);
        Fragment web = StartTestSupport.shown(barcode);
        assertTrue(String.valueOf(web), web instanceof WebViewFragment);
        assertEquals("https://www.demo-shop.example/hakkimizda", web.getArguments().getString("url"));
    }

    @Test
    public void shortcutLinksOpenTheBasketTheOrdersOrTheSearchWithoutTheStore() throws Exception {
        // The backend is kept so its recorded calls can be checked at the end.
        Backend backend = TestUtil.backendWithAppToken();

        MainActivity basket = open("deep_link", "https://www.demo-shop.example/shortcut/basket");
        TestUtil.awaitUntil(() -> StartTestSupport.shown(basket) instanceof BasketFragment);
        // The basket link also selects the basket item in the bottom navigation.
        assertEquals(R.id.basket, ((BottomNavigationView) basket.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());

        MainActivity orders = open("deep_link", "https://www.demo-shop.example/shortcut/orders");
        // The orders link starts its activity at once, since the next started intent is read with
        // no wait.
        assertEquals(NewGetOrderActivity.class.getName(), StartTestSupport.nextStarted(orders).getComponent().getClassName());

        MainActivity search = open("deep_link", "https://www.demo-shop.example/shortcut/search");
        // Runs the main looper's pending work so the search fragment's transaction is committed
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentByTag("SearchProductFragment") instanceof SearchProductFragment);

        // None of the three shortcut links reached mobile/link. The full call list goes into the
        // failure message.
        assertFalse(backend.calls().toString(), backend.calls().stream().anyMatch(c -> c.endsWith("mobile/link")));
    }
}
