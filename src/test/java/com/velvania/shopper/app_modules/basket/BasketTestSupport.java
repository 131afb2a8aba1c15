/*
 * Builds basket-tab fixtures for tests. customerWithCart resets the test backend, logs the seed
 * customer in and posts addToCart calls, and keeps the backend in the static field that callsTo
 * and line read later. openBasket then starts MainActivity and waits for the cart to load. The
 * other helpers walk view trees depth-first, tap views by their text, idle the main looper, open
 * the coupon dialog and post to payment URLs. customerWithCart must run before any helper that
 * reads backend, because those helpers dereference the static field.
 */
package com.velvania.shopper.app_modules.basket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.app_modules.Account2TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.Backend;

/** A logged-in seed customer with items in the stand-in's cart, and MainActivity's basket tab opened. */
final class BasketTestSupport {
    /**
     * Only customerWithCart sets this, and every helper shares it. It keeps the previous test's
     * backend until the next call replaces it.
     */
    static Backend backend;

    /**
     * Logs the seed customer in (customer/login, the session kept as LoginPresenter keeps it), loads
     * the site settings as the splash does and puts {productId, count} pairs in the cart.
     */
    static Backend customerWithCart(Object... productsAndCounts) throws Exception {
        // The order matters: backend reset, then fresh process state, then site settings, then
        // login. That way the addToCart calls below carry the logged-in customer's id and default
        // params.
        backend = TestUtil.backendWithAppToken();
        StartTestSupport.newProcess();
        AccountTestSupport.loadSiteSettings();
        StartTestSupport.logIn();
        // Arguments are read as pairs, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last product. For example, ("101", 2, "104", 1) makes two addToCart calls with one
        // line each.
        for (int i = 0; i < productsAndCounts.length; i += 2) {
            // Each pair gets a fresh default-params map with a one-element data array, so each
            // product goes in a separate request.
            HashMap<String, Object> map = AppConfig2.INSTANCE.getDefaultParams();
            JSONObject line = new JSONObject();
            line.put("customer_id", AppPreferences.INSTANCE.getCustomerId());
            line.put("product_id", productsAndCounts[i]);
            line.put("count", productsAndCounts[i + 1]);
            map.put("data", new JSONArray().put(line));
            // execute() is synchronous, so every line is in the cart before this method returns.
            // The response is not inspected.
            ApiClient.INSTANCE.getService(null).addToCart(map).execute();
        }
        return backend;
    }

    /** Starts the main screen and taps its basket tab; returns once the cart is shown. */
    static MainActivity openBasket() throws Exception {
        // The count is taken before opening so that the wait below needs a new cart/getCart
        // request, not one made earlier in the test.
        long loads = callsTo("cart/getCart");
        MainActivity main = StartTestSupport.open(null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.basket);
        // The wait needs three things: a fresh cart request, the basket fragment as the shown one,
        // and an adapter on its list.
        TestUtil.awaitUntil(() -> callsTo("cart/getCart") > loads && basket(main) != null
                && ((RecyclerView) basket(main).getView().findViewById(R.id.recycler_view)).getAdapter() != null);
        layOut();
        return main;
    }

    /** Lets the frames run so lists lay out their rows. */
    static void layOut() {
        // Advances the Robolectric main looper by half a second of simulated time. This runs
        // posted frames and any delayed tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static BasketFragment basket(MainActivity main) {
        Fragment shown = StartTestSupport.shown(main);
        // Returns null instead of throwing while another tab is shown, which lets openBasket poll
        // on it.
        return shown instanceof BasketFragment ? (BasketFragment) shown : null;
    }

    /** Every view with this id under root, in layout order. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // The walk is pre-order, so a matching parent comes before its matching children.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(views(g.getChildAt(i), id));
            }
        }
        return out;
    }

    /** The calls the stand-in received whose path ends with this route. */
    static long callsTo(String route) {
        // Matching is by suffix, so "cart/getCart" counts the call whatever method prefix and path
        // the backend records before it.
        return backend.calls().stream().filter(c -> c.endsWith(route)).count();
    }

    /** Clicks the first view under root showing this text. */
    static void clickText(View root, String text) {
        View v = Account2TestSupport.withText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
        // Idling runs the work the click posted before the caller checks any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The customer's cart line at this position in the stand-in. */
    static JsonObject line(int i) {
        // Index i follows the order of the backend's cart lines. An index past the end throws
        // IndexOutOfBoundsException.
        return backend.store().cart(AppPreferences.INSTANCE.getCustomerId()).lines.get(i);
    }

    /** Taps the discount coupon row and returns the dialog it opens. */
    static DiscountCouponDialogFragment openCouponDialog(MainActivity a) throws Exception {
        // Takes the first tv_header in the basket's layout and clicks its parent row.
        View row = views(basket(a).getView(), R.id.tv_header).get(0);
        ((View) row.getParent()).performClick();
        // The dialog is awaited both by tag and by having a view, since it is added asynchronously
        // and its view is created later.
        TestUtil.awaitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("DiscountCouponDialogFragment") != null
                && a.getSupportFragmentManager().findFragmentByTag("DiscountCouponDialogFragment").getView() != null);
        return (DiscountCouponDialogFragment) a.getSupportFragmentManager().findFragmentByTag("DiscountCouponDialogFragment");
    }

    /** Submits the payment page's form, as the customer's tap on its pay button does. */
    static String post(String url) throws Exception {
        // Sends an empty body with no media type through a new OkHttpClient, not the app's
        // ApiClient.
        Request request = new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build();
        // try-with-resources closes the response after body().string() has read the whole page.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Every view under root, in layout order. */
    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        // Unlike views, this always includes the root itself, whatever its id.
        out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(all(g.getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view of the type in pre-order, or null when none matches.
     */
    static <T extends View> T first(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }
}
