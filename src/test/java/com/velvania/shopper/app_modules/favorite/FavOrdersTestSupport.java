/*
 * Provides shared setup and view helpers for the favourites, orders and alarms tests.
 * backendWithSettings resets the backend and clears the login state before loading site settings.
 * logIn then stores a session and returns the customer id that putInCart expects. The other
 * helpers find fragments, force a RecyclerView layout so rows exist, and search view trees
 * depth-first by text.
 */
package com.velvania.shopper.app_modules.favorite;

import static org.junit.Assert.assertTrue;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.api.ApiClient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.backend.Backend;

/** Test setup for the favourites, orders and alarms tests: site settings and a logged-in customer. */
public final class FavOrdersTestSupport {

    /** Stand-in reset, app token, mobile/init settings through the app's opening presenter. */
    public static Backend backendWithSettings() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // Clearing the login flag, token and customer id keeps an earlier test's session out of
        // settings loading and guest flows.
        AppPreferences.INSTANCE.setLoggedIn(false);
        AppPreferences.INSTANCE.setMobileToken("");
        AppPreferences.INSTANCE.setCustomerId("");
        AccountTestSupport.loadSiteSettings();
        return backend;
    }

    /** customer/login with the seed customer, stored the way login_logout.LoginPresenter stores it. */
    public static String logIn() throws Exception {
        StartTestSupport.logIn();
        // The id is read back from preferences, so it is whatever the login stored.
        return AppPreferences.INSTANCE.getCustomerId();
    }

    /** The row view at this adapter position, laid out if the list has not been laid out yet. */
    public static View row(RecyclerView list, int position) {
        // A list that was never laid out in Robolectric has no view holders, so it is measured and
        // laid out at a fixed 1080 by 4000 pixels. A row placed past 4000 pixels still has no
        // holder, and the return line then throws NullPointerException.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view with this id inside the row at this position. */
    public static void tap(RecyclerView list, int position, int id) {
        // Throws NullPointerException when the row has no view with this id.
        row(list, position).findViewById(id).performClick();
    }

    /** The shown fragment of this type (the activities host several). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type in the manager's list order, whether or not it is
        // visible, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The first list with this id that is shown inside the parent. */
    public static RecyclerView list(View parent, int id) {
        // Returns findViewById's first match with no visibility check. A view with this id that is
        // not a RecyclerView throws ClassCastException.
        return (RecyclerView) parent.findViewById(id);
    }

    /** The texts of all TextViews under the view. */
    public static List<String> texts(View view) {
        // Texts come in pre-order, including empty strings and views that are not visible.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the first view under the root whose text is this one (dialog buttons have no ids). */
    public static void tapText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            // The failure message lists every text under root, to show what was there.
            throw new AssertionError("no view with text " + text + " in " + texts(root));
        }
        v.performClick();
    }

    /**
     * The match is exact and case-sensitive on the whole text, and the first hit in pre-order
     * wins.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts one of the product into the logged-in customer's cart through the app's ApiService. */
    public static void putInCart(String customerId, String productId, String variantId) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("customer_id", customerId);
        item.addProperty("product_id", productId);
        item.addProperty("variant_id", variantId);
        // The count is fixed at one, so two calls for the same product send two separate one-item
        // requests.
        item.addProperty("count", 1);
        item.addProperty("cart_index", -1);
        JsonArray data = new JsonArray();
        data.add(item);
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("data", data);
        params.put("new", true);
        params.put("FetchLocation", true);
        // The call is synchronous and its success flag is asserted, so a refused add fails here. A
        // null body throws NullPointerException.
        assertTrue(ApiClient.INSTANCE.getService(null).addToCart(params).execute().body().getSuccess());
    }
}
