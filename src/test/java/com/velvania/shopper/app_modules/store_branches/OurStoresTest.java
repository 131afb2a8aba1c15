/*
 * Drives the store finder end to end under Robolectric. The account menu opens it, and the list
 * loads from the backend's branchOffice/getBranchOffices answer. A simulated fix reorders the
 * list, the search box narrows it, and a row leads to the detail screen's dial and map intents.
 * The backend sends every branch with distance 0.0, so once a location is known the distances and
 * the nearest-first order are the app's own work. The nested shadow answers the Play services
 * location call from Robolectric's LocationManager, and its package is listed under
 * instrumentedPackages because Robolectric only shadows classes it instruments.
 */
package com.velvania.shopper.app_modules.store_branches;

import static com.velvania.shopper.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.InfoTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.backend.Backend;

/** Our stores from the account menu: the country's active branches, nearest first, the search filter, a store's call and directions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OurStoresTest.FusedLocation.class, instrumentedPackages = "com.google.android.gms.internal.location")
public class OurStoresTest {

    /**
     * Google Play services are not on the test device: their fused location provider is answered
     * here with the device's last location fix (set through Robolectric's ShadowLocationManager).
     */
    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class FusedLocation {
        /**
         * Answers with the GPS provider's last known fix and ignores the client argument.
         * Robolectric's ShadowLocationManager keeps that fix null until simulateLocation sets one.
         */
        @Implementation
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    @After
    public void tearDown() {
        InfoTestSupport.close();
    }

    /**
     * Returns an empty string while the row at that position is not laid out, because
     * findViewHolderForAdapterPosition gives null then. This lets the waits below poll names
     * without throwing.
     */
    private static String name(RecyclerView rows, int position) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.store_name)).getText().toString();
    }

    @Test
    public void storesOfTheCountryAreListedNearestFirstFilteredAndOpenedForCallAndDirections() throws Exception {
        TestUtil.backendWithAppToken();
        AccountTestSupport.loadSiteSettings();
        // The backend keeps only branches whose countryCode matches the CountryCode in the
        // request's f filter, ignoring case.
        AppPreferences.INSTANCE.setCountryCode("TR");
        // Both location permissions are granted before the screen opens, unlike the second test,
        // which answers the permission request with denials.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity host = InfoTestSupport.accountMenu();
        // The menu row is matched by its label as written, trailing space included.
        CatalogueTestSupport.tapRow(host, "Mağazalarımız ");
        // Robolectric records the started intent without launching it, so the stores screen is
        // built from that intent here.
        Intent stores = shadowOf(host).getNextStartedActivity();

        OurStoresActivity activity = Robolectric.buildActivity(OurStoresActivity.class, stores).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // The wait needs the holder at position 1 as well as the count, so both rows are bound
        // before their names are read.
        TestUtil.awaitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2
                && rows.findViewHolderForAdapterPosition(1) != null);
        // With no fix yet, the rows keep the order the backend sent them in.
        assertEquals("Kadıköy Mağaza", name(rows, 0));
        assertEquals("Çankaya Mağaza", name(rows, 1));

        // The device is in Ankara; Play services answer the connection with its last location.
        Location ankara = new Location(LocationManager.GPS_PROVIDER);
        ankara.setLatitude(39.92);
        ankara.setLongitude(32.85);
        ankara.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(ankara);
        // The connection callback is called by hand with a null Bundle, as Play services would
        // call it on connecting.
        activity.onConnected(null);
        // The result is polled rather than asserted at once, because the reorder need not be done
        // when onConnected returns.
        TestUtil.awaitUntil(() -> "Çankaya Mağaza".equals(name(rows, 0)));
        assertEquals("Çankaya Mağaza", name(rows, 0));
        assertEquals("Kadıköy Mağaza", name(rows, 1));
        TextView distance = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.store_distance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        // The distance is expected with a comma as the decimal separator.
        assertEquals("1,6 km", distance.getText().toString());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("kadıköy", false);
        TestUtil.awaitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Kadıköy Mağaza", name(rows, 0));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        OurStoresDetailActivity store = Robolectric.buildActivity(OurStoresDetailActivity.class, detail).setup().get();
        // The detail screen is searched from its content view for the store's address text.
        assertNotNull(withText(store.findViewById(android.R.id.content), "Moda Cd. 1"));
        store.findViewById(R.id.call_layout).performClick();
        Intent call = shadowOf(store).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no CALL_PHONE permission
        // is involved.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+902120000001", call.getDataString());
        store.findViewById(R.id.open_locatin_button_layout).performClick();
        // Only the part before '?' is compared, so a query added after the coordinates does not
        // affect the check.
        assertEquals("geo:40.987,29.026", shadowOf(store).getNextStartedActivity().getDataString().split("\\?")[0]);
    }

    /**
     * Opens the stores screen directly, without a menu intent, for the given country. It then
     * feeds the screen a permission result in which both location permissions are refused.
     */
    private static OurStoresActivity openDenyingLocation(String countryCode) {
        AppPreferences.INSTANCE.setCountryCode(countryCode);
        OurStoresActivity activity = Robolectric.buildActivity(OurStoresActivity.class).setup().get();
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        return activity;
    }

    @Test
    public void aDeniedLocationStillListsTheStoresUnmeasuredAndACountryWithoutStoresShowsTheEmptyState() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // The test data holds a single branch for DE.
        OurStoresActivity activity = openDenyingLocation("DE");
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        TestUtil.awaitUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Berlin Shop", name(rows, 0));
        // With no location, the distance view is hidden instead of showing the backend's 0.0.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.store_distance).getVisibility());

        OurStoresActivity empty = openDenyingLocation("FR");
        // Backend calls accumulate over the test, so the second getBranchOffices call is the FR
        // screen's own. Waiting for it as well checks the empty state after FR's list was
        // requested.
        TestUtil.awaitUntil(() -> backend.calls().stream().filter(c -> c.endsWith("branchOffice/getBranchOffices")).count() == 2
                && empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_layout).getVisibility());
    }
}
