package com.velvania.shopper.app_modules.order;

import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.fragment;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.row;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.tapText;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.backend.Backend;

/** Issue 12: my orders, order detail, cancel and return against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NewGetOrderActivityTest {

    private Backend backend;

    /** A logged-in customer with one order of "Sessiz Liman" (checked out in the stand-in). */
    private JsonObject orderPlaced() throws Exception {
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        FavOrdersTestSupport.putInCart(customer, "101", "");
        FavOrdersTestSupport.putInCart(customer, "104", "");
        return backend.store().checkout(customer, "credit_card");
    }

    private static RecyclerView orders(NewGetOrderActivity activity) {
        return activity.findViewById(R.id.recyclerview_orders);
    }

    private static int loaded(NewGetOrderActivity activity) {
        return ((BaseQuickAdapter<?, ?>) orders(activity).getAdapter()).getData().size();
    }

    private NewGetOrderActivity openOrders() throws Exception {
        NewGetOrderActivity activity = Robolectric.buildActivity(NewGetOrderActivity.class).setup().get();
        TestUtil.awaitUntil(() -> loaded(activity) > 0);
        return activity;
    }

    private OrderDetailFragment openDetail(NewGetOrderActivity activity) throws Exception {
        row(orders(activity), 0).performClick();
        TestUtil.awaitUntil(() -> fragment(activity, OrderDetailFragment.class) != null);
        return fragment(activity, OrderDetailFragment.class);
    }

    @Test
    public void anOrderFromAnEarlierYearShowsOnlyUnderThatYear() throws Exception {
        JsonObject order = orderPlaced();
        Calendar june2016 = Calendar.getInstance();
        june2016.set(2016, Calendar.JUNE, 15);
        backend.store().order(order.get("OrderCode").getAsString()).addProperty("OrderDateTimeStamp", june2016.getTimeInMillis() / 1000);
        NewGetOrderActivity activity = Robolectric.buildActivity(NewGetOrderActivity.class).setup().get();
        Spinner time = activity.findViewById(R.id.spinner_time);
        TestUtil.awaitUntil(() -> time.isEnabled());
        assertEquals(0, loaded(activity)); // last 30 days

        time.setSelection(time.getCount() - 2); // 2016
        TestUtil.awaitUntil(() -> loaded(activity) > 0);
        assertEquals("2016", time.getSelectedItem().toString());
        assertEquals(1, loaded(activity));
    }

}
