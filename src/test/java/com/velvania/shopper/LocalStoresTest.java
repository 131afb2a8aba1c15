/*
 * Checks three of the app's local stores in AppDataBase: notifications, favourites and last-viewed
 * products. Every test starts from db(), which returns the database the app itself opens and first
 * empties all its tables, so rows left by an earlier test cannot change a count. Writes and
 * synchronous reads run inside TestUtil.inBackground. Lookups that return an observable value are
 * read with TestUtil.value.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.favorite.Favorite;
import com.velvania.shopper.db.lastviewed.LastViewedDao;
import com.velvania.shopper.db.lastviewed.LastViewedProductsModel;
import com.velvania.shopper.db.notification.NotificationDao;
import com.velvania.shopper.db.notification.NotificationModel2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** The app's local stores in AppDataBase, as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {

    /**
     * The instance is the app's shared database, not a fresh one per test, so clearAllTables is
     * what isolates the tests; it runs through TestUtil.inBackground like every other write here.
     */
    private AppDataBase db() throws Exception {
        AppDataBase db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication());
        TestUtil.inBackground(() -> { db.clearAllTables(); return null; });
        return db;
    }

    @Test
    public void pushedNotificationIsStoredCountedUnreadAndMarkedOpened() throws Exception {
        NotificationDao dao = db().getNotificationDao();
        TestUtil.inBackground(() -> {
            // Both rows are inserted with a null first argument, so the store assigns the id;
            // insert returns that id, and the test checks it is positive.
            long id = dao.insert(new NotificationModel2(null, 1L, "Kampanya", "Yeni ürünler", "https://demo-shop.example/kampanya", false));
            dao.insert(new NotificationModel2(null, 2L, "Kargo", "Siparişiniz yolda", "", false));
            assertEquals(2, dao.getUnopenedNotificationsSync().size());

            // Whichever unopened row comes first is marked opened and written back; update has to
            // match it by its stored id for the unopened count to drop from 2 to 1.
            NotificationModel2 stored = dao.getUnopenedNotificationsSync().get(0);
            stored.setOpened(true);
            dao.update(stored);

            assertEquals(1, dao.getUnopenedNotificationsSync().size());
            assertTrue(id > 0);
            return null;
        });
    }

    @Test
    public void favouriteIsSavedAndCleared() throws Exception {
        AppDataBase db = db();
        // The favourite for product 42 with variant 7 and time 5 ms is written off the main
        // thread, then read back through the product id.
        TestUtil.inBackground(() -> db.getFavoriteDao().insertAll(new ArrayList<>(Collections.singletonList(new Favorite(null, "42", "7", new Date(5L))))));
        Favorite saved = TestUtil.value(db.getFavoriteDao().findByProductId("42"));
        assertEquals("7", saved.getVariantId());
        assertEquals(5L, saved.getFavoriteTime().getTime());

        // After clearAll, the same lookup yields null rather than an empty record.
        TestUtil.inBackground(() -> { db.getFavoriteDao().clearAll(); return null; });
        assertNull(TestUtil.value(db.getFavoriteDao().findByProductId("42")));
    }

    @Test
    public void lastViewedKeepsTheNewestFifteen() throws Exception {
        LastViewedDao dao = db().getLastViewedProductsDao();
        TestUtil.inBackground(() -> {
            // Seventeen products are saved and the store keeps fifteen: the two oldest, p1 and p2,
            // are gone, so getIdByProductId answers 0 for them, while the newest, p17, keeps a
            // positive id.
            for (int i = 1; i <= 17; i++) {
                LastViewedProductsModel product = new LastViewedProductsModel();
                product.setProductId("p" + i);
                product.setTitle("Kitap " + i);
                dao.saveLastViewed(product);
            }
            assertEquals(15, dao.count());
            assertEquals(0, dao.getIdByProductId("p1"));
            assertEquals(0, dao.getIdByProductId("p2"));
            assertTrue(dao.getIdByProductId("p17") > 0);
            return null;
        });
    }
}
