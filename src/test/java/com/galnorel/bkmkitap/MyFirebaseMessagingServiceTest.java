/*
 * Drives the flavour's MyFirebaseMessagingService directly under Robolectric and checks three
 * paths. A push becomes a stored unopened row and a posted notification, whose tap intent goes
 * through SplashActivity to MainActivity and marks the row opened. A push in the second payload
 * shape (pushId, message, url) takes the same route with its own extras. A new token is saved at
 * once and registered in the realtime database after the splash runs. Notifications are read from
 * Robolectric's NotificationManager shadow, and counts come from the notification table.
 */
package com.galnorel.bkmkitap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.app_opening.SplashActivity;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.notification.NotificationModel2;
import com.velvania.shopper.model.FirebaseDeviceNotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Pushes as the flavour's messaging service receives them, and how the launcher opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent tapIntent(Notification notification) {
        // The shadow keeps the Intent the PendingIntent was built from, which is what a tap would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The unread count the main screen shows (HomeViewModel reads the same unopened rows). */
    private static int unread(Context context) {
        try {
            // Runs through TestUtil.inBackground because Room rejects queries on the main thread
            // by default; checked exceptions are rethrown unchecked so that callers, including
            // awaitUntil lambdas, need no try block.
            return TestUtil.inBackground(() -> AppDataBase.getDatabase(context).getNotificationDao().getUnopenedNotificationsSync().size());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pushIsStoredPostedAndOpensItsLink() throws Exception {
        TestUtil.backendWithAppToken();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("title", "Yeni kitaplar").addData("body", "Rafta 3 yeni roman")
                .addData("link", "https://www.demo-shop.example/kitap/roman").build());
        // The second push is sent only after the first is posted, so the two are handled one after
        // the other.
        TestUtil.awaitUntil(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("title", "Masal saati").addData("body", "Rafta 3 yeni masal")
                .addData("link", "https://www.demo-shop.example/kitap/masal").build());

        // The second notification is tapped.
        TestUtil.awaitUntil(() -> shadowOf(notifications()).getAllNotifications().size() == 2);
        // Both rows are still unopened before any tap.
        assertEquals(2, unread(service));
        Notification posted = shadowOf(notifications()).getAllNotifications().stream()
                .filter(n -> "Masal saati".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        Intent tap = tapIntent(posted);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://www.demo-shop.example/kitap/masal", tap.getStringExtra("url"));
        long id = tap.getLongExtra("notification_id", 0);
        // A positive id is the stored row's id, which is used below to look that row up.
        assertTrue(id > 0);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The splash is driven past its progress step before the started Intent is read.
        splash.hideProgress();
        Intent next = StartTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.demo-shop.example/kitap/masal", next.getStringExtra("deep_link"));
        assertEquals("Rafta 3 yeni masal", next.getStringExtra("notification_body"));
        // Marking a row as opened is asynchronous, so the count is polled until the tapped row
        // leaves the unopened list.
        TestUtil.awaitUntil(() -> unread(service) == 1);
        assertEquals(1, unread(service));
        // The row for the tapped push must now be opened; the cast matches the int id the DAO
        // takes.
        NotificationModel2 row = TestUtil.value(AppDataBase.getDatabase(splash).getNotificationDao().getNotificationById((int) id));
        assertTrue(row.getOpened());
    }

    @Test
    public void euroPushIsStoredAndOpenedThroughTheApplication() throws Exception {
        TestUtil.backendWithAppToken();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // This shape carries message and url instead of body and link, yet the stored body is
        // still the message text.
        service.onMessageReceived(new RemoteMessage.Builder("shop@fcm.googleapis.com")
                .addData("pushId", "p-1").addData("title", "Kampanya").addData("message", "Bugün kargo bedava")
                .addData("url", "https://www.demo-shop.example/urun/101").build());

        AppDataBase db = AppDataBase.getDatabase(service);
        TestUtil.awaitUntil(() -> unread(service) == 1);
        List<NotificationModel2> rows = TestUtil.inBackground(() -> db.getNotificationDao().getUnopenedNotificationsSync());
        assertEquals("Bugün kargo bedava", rows.get(0).getBody());
        Intent tap = tapIntent(shadowOf(notifications()).getAllNotifications().get(0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        splash.hideProgress();
        Intent next = StartTestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.demo-shop.example/urun/101", next.getStringExtra("deep_link"));
        assertEquals("euro_message", next.getStringExtra("previous_page"));
    }

    @Test
    public void newTokenIsSavedAndRegisteredWhenDue() throws Exception {
        TestUtil.backendWithAppToken();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("device-token-1");
        // The token is saved as soon as it arrives, before any site settings are loaded.
        assertEquals("device-token-1", AppPreferences.INSTANCE.getFcmToken());

        AccountTestSupport.loadSiteSettings();
        // Registration happens only once the site settings are loaded and the splash has run, so
        // the record under devices_tsm/<token> is awaited.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestUtil.awaitUntil(() -> FirebaseDatabase.getInstance().getReference().child("devices_tsm/device-token-1").getValue() != null);
        Object record = FirebaseDatabase.getInstance().getReference().child("devices_tsm/device-token-1").getValue();
        assertNotNull(record);
        assertEquals("device-token-1", ((FirebaseDeviceNotificationModel) record).getFcmToken());
    }
}
