/*
 * Stand-in for EuroMessage (euromsg.com.euromobileandroid.service.EuroFirebaseMessagingService),
 * which no registry here serves. onMessageReceived shows a EuroMessage push (data keys "title",
 * "message", "url") as a notification; tapping it opens the app's launch activity with the push
 * as the Serializable "message" extra (model.Message). onNewToken does nothing more than
 * FirebaseMessagingService does.
 */
package euromsg.com.euromobileandroid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import euromsg.com.euromobileandroid.model.Message;

public class EuroFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "euro_message";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Message message = new Message(data.get("title"), data.get("message"), data.get("url"));
        int notificationId = (int) System.currentTimeMillis();

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = null;
        if (intent != null) {
            intent.putExtra("message", message);
            contentIntent = PendingIntent.getActivity(this, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "EuroMessage",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getMessage())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(notificationId, builder.build());
    }
}
