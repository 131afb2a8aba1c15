/*
 * Checks the price and stock alarm list activities against the Backend. Each test resets the
 * Backend with site settings, logs a customer in through FavOrdersTestSupport, sets two alarms
 * through the ApiService, and opens the list activity. deleteFirstThenOpenTheOther taps the first
 * row's delete control and waits for exactly one delete call and one remaining row. It then checks
 * that both the list and the Backend's store keep the other alarm. Each test finally taps the
 * remaining row and checks that it starts ProductDetailActivity with that product's id.
 */
package com.velvania.shopper.app_modules.alarm;

import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.row;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.tap;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport;
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity;
import com.velvania.shopper.model.data.AlarmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import stubs.backend.Backend;

/** The price and stock alarm lists of the account menu against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /**
     * Set at the start of each test; calls reads it.
     */
    private Backend backend;

    /** Sets an alarm through the app's ApiService, as the detail page and the favourites sheet do. */
    private static void alarm(String type, String productId, String variantId) throws Exception {
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("ProductId", productId);
        params.put("SubProductId", variantId);
        params.put("AlarmType", type);
        params.put("AlarmDay", 30);
        params.put("AlarmPrice", 1.0);
        params.put("StockLimit", 1);
        assertTrue(ApiClient.INSTANCE.getService(null).addAlarm(params).execute().body().getSuccess());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    private static int shown(Activity activity) {
        // getData counts every item the adapter holds, not only the laid-out rows.
        return ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().size();
    }

    private static String alarmId(Activity activity, int position) {
        return ((AlarmItem) ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getItem(position)).getAlarmId();
    }

    private long calls(String call) {
        // Exact equality with the Backend's recorded call, such as "POST
        // /rest1/mobile/deleteAlarm/" followed by the id, unlike the substring match of
        // Account2TestSupport.callsTo.
        return backend.calls().stream().filter(call::equals).count();
    }

    /** Deletes the first row's alarm, then opens the product of the row left; returns the deleted id. */
    private String deleteFirstThenOpenTheOther(Activity activity) throws Exception {
        // Both ids are read before the tap, because the delete moves the kept alarm to position 0.
        String deleted = alarmId(activity, 0);
        String kept = alarmId(activity, 1);
        tap(list(activity), 0, R.id.delete_alarm);
        // Waits for both the request and the adapter dropping the row, since either can land
        // first.
        TestUtil.awaitUntil(() -> calls("POST /rest1/mobile/deleteAlarm/" + deleted) == 1 && shown(activity) == 1);
        assertEquals(1, calls("POST /rest1/mobile/deleteAlarm/" + deleted));
        assertEquals(1, shown(activity));
        assertEquals(kept, alarmId(activity, 0));
        assertEquals(1, backend.store().alarms().size());
        assertEquals(kept, backend.store().alarms().get(0).get("alarmId").getAsString());
        return deleted;
    }

    @Test
    public void priceAlarmsAreListedDeletedAndOpenTheirProduct() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        FavOrdersTestSupport.logIn();
        alarm("Price", "101", "");
        alarm("Price", "104", "");
        PriceAlarmListActivity activity = Robolectric.buildActivity(PriceAlarmListActivity.class).setup().get();
        TestUtil.awaitUntil(() -> shown(activity) == 2);
        assertEquals(2, shown(activity));
        row(list(activity), 1);
        assertTrue(texts(list(activity)).containsAll(List.of("Sessiz Liman", "Uçan Balon")));

        deleteFirstThenOpenTheOther(activity);
        // The product id is read before the tap, to compare it with the intent's extra.
        String product = ((AlarmItem) ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getItem(0)).getProductData().getId();
        row(list(activity), 0).performClick();
        // Returns the next intent recorded for a started activity and consumes it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(product, open.getStringExtra("product_id"));
    }

    @Test
    public void stockAlarmsAreListedDeletedAndOpenTheirProduct() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        FavOrdersTestSupport.logIn();
        alarm("Stock", "103", "");
        // The second alarm carries a variant id and the first does not, so the list holds both
        // kinds.
        alarm("Stock", "201", "2012");
        StockAlarmListActivity activity = Robolectric.buildActivity(StockAlarmListActivity.class).setup().get();
        TestUtil.awaitUntil(() -> shown(activity) == 2);
        assertEquals(2, shown(activity));
        row(list(activity), 1);
        assertTrue(texts(list(activity)).containsAll(List.of("Kayıp Şehrin Haritası", "Noktalı Defter")));

        deleteFirstThenOpenTheOther(activity);
        String product = ((AlarmItem) ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getItem(0)).getProductData().getId();
        row(list(activity), 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(product, open.getStringExtra("product_id"));
    }
}
