/*
 * Tests the customer's order list, order detail, cancel and return flows in NewGetOrderActivity
 * against the test backend. Each test first places an order through orderPlaced, which also sets
 * the shared backend field. It then edits the order's JSON to set up its case before the activity
 * loads. The helpers open the activity, wait for its adapter to fill and open the first row's
 * OrderDetailFragment. Assertions read the screens, toasts, started intents and the store's
 * recorded state.
 */
package com.velvania.shopper.app_modules.order;

import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.fragment;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.row;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.tapText;
import static com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.favorite.FavOrdersTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.backend.Backend;

/** My orders, order detail, cancel and return against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NewGetOrderActivityTest {

    /**
     * Set by orderPlaced; the tests read the store through it, so orderPlaced must run first in
     * every test.
     */
    private Backend backend;

    /** A logged-in customer with one order of two "Sessiz Liman" and one "Uçan Balon" (checked out in the stand-in). */
    private JsonObject orderPlaced() throws Exception {
        // The two putInCart calls for 101 end up as one detail line, so the order has two lines.
        // The tests add properties to the returned JSON and expect the activity to show them.
        backend = FavOrdersTestSupport.backendWithSettings();
        String customer = FavOrdersTestSupport.logIn();
        FavOrdersTestSupport.putInCart(customer, "101", "");
        FavOrdersTestSupport.putInCart(customer, "101", "");
        FavOrdersTestSupport.putInCart(customer, "104", "");
        return backend.store().checkout(customer, "credit_card");
    }

    private static RecyclerView orders(NewGetOrderActivity activity) {
        return activity.findViewById(R.id.recyclerview_orders);
    }

    /**
     * Counts the rows the adapter holds: 0 before the first load, and 0 when the range has no
     * orders.
     */
    private static int loaded(NewGetOrderActivity activity) {
        return ((BaseQuickAdapter<?, ?>) orders(activity).getAdapter()).getData().size();
    }

    private NewGetOrderActivity openOrders() throws Exception {
        // setup() takes the activity through create, start and resume. The wait needs at least one
        // order in the default range, or it cannot succeed.
        NewGetOrderActivity activity = Robolectric.buildActivity(NewGetOrderActivity.class).setup().get();
        TestUtil.awaitUntil(() -> loaded(activity) > 0);
        return activity;
    }

    private OrderDetailFragment openDetail(NewGetOrderActivity activity) throws Exception {
        // Opens the detail of the first listed order, which with one order placed is the one from
        // orderPlaced.
        row(orders(activity), 0).performClick();
        TestUtil.awaitUntil(() -> fragment(activity, OrderDetailFragment.class) != null);
        return fragment(activity, OrderDetailFragment.class);
    }

    @Test
    public void anOrderFromAnEarlierYearShowsOnlyUnderThatYear() throws Exception {
        JsonObject order = orderPlaced();
        // Calendar.set keeps the current time of day; the store takes seconds, hence the division
        // by 1000.
        Calendar june2016 = Calendar.getInstance();
        june2016.set(2016, Calendar.JUNE, 15);
        backend.store().order(order.get("OrderCode").getAsString()).addProperty("OrderDateTimeStamp", june2016.getTimeInMillis() / 1000);
        NewGetOrderActivity activity = Robolectric.buildActivity(NewGetOrderActivity.class).setup().get();
        Spinner time = activity.findViewById(R.id.spinner_time);
        // An enabled time spinner is the sign that the first load has finished. The empty view
        // must then show no_orders.
        TestUtil.awaitUntil(() -> time.isEnabled());
        assertEquals(0, loaded(activity)); // last 30 days
        assertTrue(texts(((BaseQuickAdapter<?, ?>) orders(activity).getAdapter()).getEmptyView()).contains(text(R.string.no_orders)));

        // (position, false): Robolectric's setSelection(position) also calls the listener itself, a second load at once
        time.setSelection(time.getCount() - 2, false); // 2016
        TestUtil.awaitUntil(() -> loaded(activity) > 0);
        // Only the 2016 range lists the order, and lists it once.
        assertEquals("2016", time.getSelectedItem().toString());
        assertEquals(1, loaded(activity));
    }


    /**
     * Reads strings from the app's resources, so the assertions follow whatever text the resources
     * hold.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aRowOpensTheDetailWithItsProductsAndTheCargoTracking() throws Exception {
        JsonObject order = orderPlaced();
        // Tracking fields on the order make the detail offer tracking. "Aras Kargo" with code
        // TR123 leads to the carrier URL ending in code=TR123.
        order.addProperty("CargoTrackingCode", "TR123");
        order.addProperty("Cargo", "Aras Kargo");
        NewGetOrderActivity activity = openOrders();
        OrderDetailFragment detail = openDetail(activity);

        RecyclerView products = detail.requireView().findViewById(R.id.recyclerview_products);
        // The two units of 101 share one row, so three units give 2 rows.
        assertEquals(2, products.getAdapter().getItemCount());
        assertTrue(texts(row(products, 0)).contains("Sessiz Liman"));
        assertTrue(texts(row(products, 1)).contains("Uçan Balon"));
        assertTrue(texts(detail.requireView()).contains(order.get("OrderCode").getAsString()));
        assertTrue(texts(detail.requireView()).contains(text(R.string.order_code)));

        tapText(detail.requireView(), "Kargo takip");
        // Robolectric records the intent instead of starting it, and the test reads that record.
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, track.getAction());
        assertEquals("https://kargotakip.araskargo.com.tr/mainpage.aspx?code=TR123", track.getDataString());
    }

    @Test
    public void anApprovedOrderIsCancelledAfterConfirming() throws Exception {
        JsonObject order = orderPlaced();
        NewGetOrderActivity activity = openOrders();
        OrderDetailFragment detail = openDetail(activity);

        // The cancel button asks first. Tapping yes in the latest dialog sends the request, and
        // the toast marks the reply.
        tapText(detail.requireView(), text(R.string.cancel_order));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text(R.string.yes));
        TestUtil.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The store records the cancel request as status "1000".
        assertEquals("1000", backend.store().order(order.get("OrderCode").getAsString()).get("OrderStatusId").getAsString());
        assertEquals("Sipariş iptal talebiniz alındı.", ShadowToast.getTextOfLatestToast());
    }

    /** The store allows returns for 14 days (order_deadline_seconds); an order delivered 20 days ago offers none. */
    @Test
    public void aDeliveredOrderPastTheStoresReturnDeadlineOffersNoReturn() throws Exception {
        JsonObject order = orderPlaced();
        backend.store().setOrderStatus(order.get("OrderCode").getAsString(), "6"); // delivered
        // 20 days is 1,728,000 seconds, past the 14-day window of 1,209,600 seconds, so the detail
        // offers no create_return_request button.
        order.addProperty("OrderDateTimeStamp", System.currentTimeMillis() / 1000 - 20 * 24 * 3600);
        OrderDetailFragment detail = openDetail(openOrders());

        assertNull(AccountTestSupport.withText(detail.requireView(), text(R.string.create_return_request)));
    }

    @Test
    public void aReturnNeedsAChosenProductAndSendsItsQuantityAndReason() throws Exception {
        JsonObject order = orderPlaced();
        // Delivered, with the fresh checkout timestamp, so the return window is open and the
        // button shows.
        backend.store().setOrderStatus(order.get("OrderCode").getAsString(), "6"); // delivered
        NewGetOrderActivity activity = openOrders();
        OrderDetailFragment detail = openDetail(activity);
        tapText(detail.requireView(), text(R.string.create_return_request));
        // The return form's list and its adapter arrive after the fragment, so all three are
        // awaited.
        TestUtil.awaitUntil(() -> fragment(activity, OrderReturnFragment.class) != null
                && fragment(activity, OrderReturnFragment.class).requireView().findViewById(R.id.rv_return_products) != null
                && ((RecyclerView) fragment(activity, OrderReturnFragment.class).requireView().findViewById(R.id.rv_return_products)).getAdapter() != null);
        View form = fragment(activity, OrderReturnFragment.class).requireView();
        View start = form.findViewById(R.id.btn_start_return);
        assertFalse(start.isEnabled()); // nothing chosen yet

        RecyclerView lines = form.findViewById(R.id.rv_return_products);
        View line = row(lines, 0); // Sessiz Liman
        CheckBox pick = line.findViewById(R.id.chb_return);
        pick.setChecked(true);
        // Checking one line enables the start button and puts the count in its label. Unchecking
        // the last one disables it and restores go_on.
        assertTrue(start.isEnabled());
        assertEquals("1 ürün için iade başlat", ((TextView) start).getText().toString());
        pick.setChecked(false);
        assertFalse(start.isEnabled());
        assertEquals(text(R.string.go_on), ((TextView) start).getText().toString());
        pick.setChecked(true);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lines.layout(0, 0, 1080, 4000); // the shown quantity and reason spinners report their first entries
        // An always-true condition, so this awaitUntil finishes on its first check, before the
        // click reads the spinners.
        TestUtil.awaitUntil(() -> true);
        start.performClick(); // no reason chosen yet
        TestUtil.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A reason spinner still on its first entry counts as no reason: a toast appears and the
        // store records no return.
        assertEquals("İade nedeni seçin.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().returns().isEmpty());

        ((Spinner) line.findViewById(R.id.s_quantity)).setSelection(1); // 2 of 2
        ((Spinner) line.findViewById(R.id.s_reason)).setSelection(1); // Hasarlı ürün
        ((EditText) line.findViewById(R.id.et_return_note)).setText("Kapak yırtık");
        TestUtil.awaitUntil(() -> true);
        // With two units bought, quantity entry 1 means 2, and reason entry 1 goes out as ReasonId
        // "1".
        start.performClick();
        TestUtil.awaitUntil(() -> !backend.store().returns().isEmpty());

        // Only the checked line is sent. Its ProductId is the first order line's OrderProductId,
        // with the picked count and the note.
        JsonObject sent = backend.store().returns().get(0).getAsJsonArray("Products").get(0).getAsJsonObject();
        assertEquals(1, backend.store().returns().get(0).getAsJsonArray("Products").size());
        assertEquals(order.getAsJsonArray("OrderDetails").get(0).getAsJsonObject().get("OrderProductId").getAsString(),
                sent.get("ProductId").getAsString());
        assertEquals(2, sent.get("Count").getAsInt());
        assertEquals("1", sent.get("ReasonId").getAsString());
        assertEquals("Kapak yırtık", sent.get("Note").getAsString());
    }

    @Test
    public void anArchivedOrderIsListedOnlyUnderTheLongerRanges() throws Exception {
        JsonObject order = orderPlaced();
        // Archive "1" keeps the order out of the 30-day listing although it was placed just now.
        order.addProperty("Archive", "1");
        NewGetOrderActivity activity = Robolectric.buildActivity(NewGetOrderActivity.class).setup().get();
        Spinner time = activity.findViewById(R.id.spinner_time);
        TestUtil.awaitUntil(() -> time.isEnabled());
        assertEquals(0, loaded(activity)); // last 30 days: no archive pass

        time.setSelection(1, false); // last 6 months: orders, then the archive
        TestUtil.awaitUntil(() -> loaded(activity) > 0);
        // The archive pass adds the order once, not twice.
        assertEquals(1, loaded(activity));
    }
}
