/*
 * Holds test helpers for the product detail screens. The two backend methods start the test
 * backend with an app token, then put AppPreferences into a logged-in or guest state. The list
 * helpers give a RecyclerView a size so its rows are bound before one is clicked.
 */
package com.velvania.shopper.app_modules.product_detail;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.model.response.CustomerLoginResponseItem;

import java.util.HashMap;

import stubs.backend.Backend;

/** Logs the seed customer in the way login_logout.LoginPresenter stores the session; taps list rows. */
public final class DetailTestSupport {

    public static Backend backendWithCustomer() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("email", "demo@demo-shop.example");
        params.put("password", "demo1234");
        params.put("platform", "app_android");
        // The login goes through the app's own API client and runs synchronously through
        // execute(). The first data entry is the seed customer, and its id and mobile token are
        // stored the way a login stores them.
        CustomerLoginResponseItem login = ApiClient.INSTANCE.getService(null).login(params).execute().body();
        CustomerCheckResponseItem.DataBean customer = login.getData().get(0);
        AppPreferences.INSTANCE.setCustomerId(customer.getId());
        AppPreferences.INSTANCE.setMobileToken(customer.getMobile_token());
        AppPreferences.INSTANCE.setLoggedIn(true);
        return backend;
    }

    public static Backend backendAsGuest() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        AppPreferences.INSTANCE.setLoggedIn(false);
        AppPreferences.INSTANCE.setCustomerId("");
        AppPreferences.INSTANCE.setMobileToken("");
        return backend;
    }

    /** Lays the list out and taps its row at position. */
    public static void tapRow(RecyclerView recycler, int position) throws InterruptedException {
        // Waits until the adapter has more than position items, then lays out the list so a view
        // holder exists; findViewHolderForAdapterPosition returns null for a row that is not laid
        // out.
        TestUtil.awaitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > position);
        layOut(recycler);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the main looper's pending work, so the click's effects are complete when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layOut(RecyclerView recycler) {
        // Width is exactly 1080 and height at most 1920. Rows below that are not bound, so tapRow
        // works only for positions that fit on that screen.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, recycler.getMeasuredHeight());
    }
}
