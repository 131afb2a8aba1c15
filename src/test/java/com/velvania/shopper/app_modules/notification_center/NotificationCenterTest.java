/*
 * Drives the notification centre through MainActivity's account menu. Notifications are seeded
 * straight into the app database, and the menu row is tapped by its label. The test then waits on
 * the centre fragment, the database and the backend's recorded calls. The label carries the unread
 * count, so its text before and after a visit shows whether opening the centre marked the
 * notifications as read.
 */
package com.velvania.shopper.app_modules.notification_center;

import static com.velvania.shopper.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.CatalogueTestSupport;
import com.velvania.shopper.app_modules.InfoTestSupport;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.notification.NotificationDao;
import com.velvania.shopper.db.notification.NotificationModel2;
import com.velvania.shopper.webview.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** The notification centre from the account menu: stored notifications, the unread badge, a notification's link. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    /**
     * Runs after every test, failed ones included, so InfoTestSupport.close is never skipped.
     */
    @After
    public void tearDown() {
        InfoTestSupport.close();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Climbs parent by parent until the next parent is the RecyclerView. The view must sit
        // inside one, or the walk passes the window root and the cast to View fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void storedNotificationsAreListedMarkedOpenedAndTheBadgeClearsThenALinkOpens() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        NotificationDao dao = AppDataBase.getDatabase(RuntimeEnvironment.getApplication()).getNotificationDao();
        // Both rows are stored with the last constructor argument false, and only the first has a
        // link; the menu then reads "Bildirimler (2)". The second timestamp is 100,000,000 ms,
        // about 28 hours, after the first.
        TestUtil.inBackground(() -> {
            dao.insert(new NotificationModel2(null, 1_700_000_000_000L, "Kampanya", "Yeni ürünler geldi", "https://www.demo-shop.example/kampanya", false));
            dao.insert(new NotificationModel2(null, 1_700_100_000_000L, "Kargo", "Siparişiniz yolda", "", false));
            return null;
        });

        MainActivity host = InfoTestSupport.accountMenu();
        CatalogueTestSupport.tapRow(host, "Bildirimler (2)");
        NotificationCenterFragment centre = CatalogueTestSupport.awaitFragment(host, NotificationCenterFragment.class);
        // Waits for the list to load, then checks both rows' texts and that the Kampanya row shows
        // its opened marker.
        TestUtil.awaitUntil(() -> withText(centre.getView(), "Kargo") != null);
        assertNotNull(withText(centre.getView(), "Siparişiniz yolda"));
        assertEquals(View.VISIBLE, row(withText(centre.getView(), "Kampanya")).findViewById(R.id.image_opened).getVisibility());
        // The database is marked opened later than the list shows it, so the DAO is polled. The
        // checked exception from inBackground is rethrown unchecked to fit the condition lambda.
        TestUtil.awaitUntil(() -> {
            try {
                return TestUtil.inBackground(dao::getUnopenedNotificationsSync).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(TestUtil.inBackground(dao::getUnopenedNotificationsSync).isEmpty());

        // Tapping the linked notification must call the backend's mobile/link endpoint and open a
        // WebViewFragment on the stored URL.
        CatalogueTestSupport.tapRow(host, "Kampanya");
        WebViewFragment page = CatalogueTestSupport.awaitFragment(host, WebViewFragment.class);
        assertTrue(backend.calls().stream().anyMatch(c -> c.endsWith("mobile/link")));
        WebView webView = (WebView) AccountTestSupport.find(page.getView(), v -> v instanceof WebView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("demo-shop.example/kampanya"));

        // The first back press leaves the web page and the second leaves the centre. The menu row,
        // shown again, no longer carries a count.
        host.onBackPressed();
        host.onBackPressed();
        TestUtil.awaitUntil(() -> withText(host.getWindow().getDecorView(), "Bildirimler ") != null);
        assertNull(withText(host.getWindow().getDecorView(), "Bildirimler (2)"));
    }

    @Test
    public void withoutNotificationsTheCentreSaysSoAndTheMenuShowsNoCount() throws Exception {
        // Nothing is seeded, so the menu label has no count and the centre shows its empty text.
        TestUtil.backendWithAppToken();
        MainActivity host = InfoTestSupport.accountMenu();
        CatalogueTestSupport.tapRow(host, "Bildirimler ");
        NotificationCenterFragment centre = CatalogueTestSupport.awaitFragment(host, NotificationCenterFragment.class);
        TestUtil.awaitUntil(() -> withText(centre.getView(), "Bildiriminiz yok") != null);
        assertNotNull(withText(centre.getView(), "Bildiriminiz yok"));
    }
}
