package com.velvania.shopper.app_modules.favorite;

import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.row;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.analytics.AnalyticsTracker;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.FavoriteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubs.backend.Backend;

/** Issue 9: the favourites tab of MainActivity against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    private Backend backend;

    /** Puts a product in the customer's favourites through the app's ApiService. */
    private static void favourite(String productId) throws Exception {
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("ProductId", productId);
        params.put("SubProductId", "");
        assertTrue(ApiClient.INSTANCE.getService(null).addToFavoriteList(params).execute().body().getSuccess());
    }

    /**
     * The favourites tab as MainActivity creates it (FavoritesFragment.create()), hosted in a plain
     * activity: MainActivity's onCreate stops here at FirebaseCrashlytics (firebase-sessions is
     * not on the class path).
     */
    private FavoritesFragment openTab() throws Exception {
        long loads = loads();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FavoritesFragment tab = FavoritesFragment.Companion.create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        if (AppPreferences.INSTANCE.isLoggedIn()) {
            // the list's empty view turns visible once the answer is shown (rows or none)
            TestUtil.awaitUntil(() -> loads() > loads
                    && ((FavoritesAdapter) list(tab).getAdapter()).getEmptyView().getVisibility() == View.VISIBLE);
        }
        return tab;
    }

    private long loads() {
        return backend.calls().stream().filter("POST /mobile/getFavoriteList"::equals).count();
    }

    private static RecyclerView list(FavoritesFragment tab) {
        return tab.requireView().findViewById(R.id.recycler_view);
    }

    @Test
    public void addingAFavouriteReachesTheBackendAndIsReportedAsAnAdd() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        List<String> events = new ArrayList<>();
        AnalyticsTracker.INSTANCE.setDelegate((AnalyticsTracker.AnalyticsDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AnalyticsTracker.AnalyticsDelegate.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        String[] added = {null};
        try {
            new AddFavoritePresenter(new FavoriteAddView() {
                public void onAddSuccess(FavoriteData data, String message, ProductItem product) { added[0] = message; }
                public void onAddError(FavoriteData data, String message) { added[0] = "error " + message; }
            }).addFavorite(new FavoriteData("103", "", "Kayıp Şehrin Haritası"));
            TestUtil.awaitUntil(() -> added[0] != null && events.contains("onFavoriteAdded"));
        } finally {
            AnalyticsTracker.INSTANCE.setDelegate(null);
        }

        assertEquals("Ürün favorilerinize eklendi.", added[0]);
        assertEquals(List.of("103"), backend.store().favourites(customer));
        assertEquals(List.of("onFavoriteAdded"), events);
    }

    /** Opens the first sheet from the row of product 201 and picks its first colour, then the second sheet. */
    private Dialog pickColourThenOpenSizes(FavoritesFragment tab) throws Exception {
        tap(list(tab), 0, R.id.add_to_cart_material_button);
        Dialog colours = ShadowDialog.getLatestDialog();
        assertTrue(colours.isShowing());
        row(colours.findViewById(R.id.variant_recycler_view), 0).performClick(); // Lacivert
        TestUtil.awaitUntil(() -> true);
        tap(list(tab), 0, R.id.add_to_cart_material_button);
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes != colours && sizes.isShowing());
        return sizes;
    }

}
