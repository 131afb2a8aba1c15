/*
 * Receives Firebase Cloud Messaging pushes, saves each one as a notification row, shows it as a
 * system notification and stores the latest registration token. onMessageReceived reads the title,
 * body and extras from the data map, the notification payload or both. For each it starts a
 * GlobalScope coroutine that calls sendNotification. sendNotification stores the row through
 * saveNotification, builds a launch intent carrying the row id and extras, picks a brand sound and
 * optional images, and posts the result. The url field is shared state written while receiving and
 * read later while storing and building the intent.
 */
package com.velvania.shopper.push_notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.NotificationModel2
import com.velvania.shopper.util.LogTags
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import java.util.Calendar
import java.util.HashMap
import java.util.Random
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Link of the latest data message. It is reassigned only when the data map is non-empty, so a
     * message without data keeps the previous link. It is read later inside coroutines, so a
     * message arriving in between can change the value an earlier message stores and puts in its
     * intent.
     */
    private var url = ""

    companion object {
        private val TAG = "MyFirebaseMsgService"
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AnalyticsTracker.trackPushNotification(remoteMessage)

        // The launched coroutine reads this copy of the entries rather than remoteMessage itself.
        val data = HashMap<String, String>()
        data.putAll(remoteMessage.data)

        if (data.isNotEmpty()) {
            url = data["link"] ?: ""
            // Both keys must be present, so a data message with only one of them shows nothing
            // from this branch.
            if (data.containsKey("body") && data.containsKey("title")) {
                AnalyticsTracker.trackNotification(
                    AnalyticsTracker.NotificationAnalyticData(
                        data["title"] ?: "",
                        data["body"] ?: "",
                        url,
                        "bildirim iletildi"
                    )
                )
                Logger.d(TAG, "Notification Message Body: " + data["body"])
                // GlobalScope uses the default dispatcher, so the database insert and bitmap
                // fetches in sendNotification run off the main thread and are not tied to this
                // method returning.
                GlobalScope.launch {
                    val image_url = data["image_url"] ?: ""
                    val messageBody = data["body"] ?: ""
                    val title = data["title"] ?: getString(R.string.app_name)
                    val icon_url = data["icon_url"] ?: ""
                    val sound = data["sound"] ?: ""
                    val instanceId = data["instanceId"] ?: ""
                    val productId = data["productId"] ?: ""

                    sendNotification(
                        messageBody,
                        title,
                        image_url,
                        icon_url,
                        sound,
                        instanceId,
                        productId
                    )
                }
            }
        }

        if (remoteMessage.from != null) {
            Logger.d(TAG, "From: " + remoteMessage.from)
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {

            val messageBody = it.body ?: ""
            val title = it.title ?: getString(R.string.app_name)

            Logger.d(TAG, "Notification Message Body: $messageBody")
            AnalyticsTracker.trackNotification(
                AnalyticsTracker.NotificationAnalyticData(
                    title,
                    messageBody,
                    url,
                    "bildirim iletildi"
                )
            )

            GlobalScope.launch {
                // Each absent key becomes an empty string, which sendNotification treats as no
                // picture, the default large icon and an empty intent extra.
                val image_url = remoteMessage.data["image_url"] ?: ""
                val icon_url = remoteMessage.data["icon_url"] ?: ""
                val sound = remoteMessage.data["sound"] ?: ""
                val instanceId = remoteMessage.data["instanceId"] ?: ""
                val productId = remoteMessage.data["productId"] ?: ""
                sendNotification(
                    messageBody,
                    title,
                    image_url,
                    icon_url,
                    sound,
                    instanceId,
                    productId
                )
            }
        }

    }

    /**
     * On the IO dispatcher, builds a row with a null id, the current time in milliseconds, the
     * title, the body, the current url field and false, then inserts it. It returns the DAO's
     * insert result, which sendNotification uses as the notification id.
     */
    suspend fun saveNotification(title: String, messageBody: String): Long {
        return withContext(Dispatchers.IO) {
            val notification = Calendar.getInstance().run {
                NotificationModel2(
                    null,
                    timeInMillis,
                    title,
                    messageBody,
                    url,
                    false
                )
            }
            val notificationId = AppDataBase.getDatabase(this@MyFirebaseMessagingService).notificationDao.insert(notification)
            return@withContext notificationId
        }
    }

    private suspend fun sendNotification(
        messageBody: String,
        title: String,
        image_url: String,
        icon_url: String,
        sound: String,
        instanceId: String,
        productId: String
    ) {

        // Below API 26 the unread count is the number of unopened stored rows plus one, computed on a plain
        // thread; the row for this message may or may not be inserted yet when it is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            thread {
                val notificationCount = (AppDataBase.getDatabase(this@MyFirebaseMessagingService)
                        .notificationDao.unopenedNotificationsSync?.size ?: 0) + 1
                // For example, 3 unopened rows already stored give a badge of 4.
                me.leolin.shortcutbadger.ShortcutBadger.applyCount(
                        this@MyFirebaseMessagingService,
                        notificationCount
                    )
                Logger.d(
                    LogTags.getNotification(),
                    "yeni bir bildirim geldi. Okunmamış bildirim sayısı : $notificationCount"
                )
            }
        }
        
        // The result can be null. Each putExtra below is then skipped by the safe call.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.putExtra("url", url)
        intent?.putExtra("previous_page", UserSession.previousPage())
        intent?.putExtra("notification_body", messageBody)
        intent?.putExtra("notification_title", title)
        intent?.putExtra("instanceId", instanceId)
        intent?.putExtra("productId", productId)

        // This must finish before the PendingIntent is built, because the returned id becomes both
        // the request code and the notification_id extra. For example, row id 42 gives request
        // code 42. toInt keeps only the low 32 bits of larger ids.
        val notiId = saveNotification(title, messageBody)
        Logger.d(TAG, "notification id = $notiId")
        intent?.putExtra("notification_id", notiId)

        // Request code is the stored row id, so each message gets its own PendingIntent carrying
        // its own extras; with FLAG_ONE_SHOT it can also be sent only once.
        val pendingIntent = PendingIntent.getActivity(
            this, notiId.toInt() /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT
        )

        // The channel id matches channelId further down. The launcher mipmap large icon and the
        // BigTextStyle with the full body are defaults that the later steps may replace.
        val builder = NotificationCompat.Builder(this, "my_channel").apply {
            setSmallIcon(R.drawable.ic_notification)
            setContentTitle(title)
            setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            setColor(ContextCompat.getColor(this@MyFirebaseMessagingService, R.color.notification_background))
            setContentText(messageBody)

            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(messageBody)

            setStyle(bigTextStyle)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }

        val defaultSoundUri = when {
            AppConfig.getInstance().brand == AppConfig.StoreBrand.MarkaMama -> {
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.markamama)
            }
            AppConfig.getInstance().brand == AppConfig.StoreBrand.MarkaStok -> {
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.for_markastok)
            }
            AppConfig.getInstance().brand == AppConfig.StoreBrand.ShoppingShop -> {
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.sayoga)
            }
            AppConfig.getInstance().brand == AppConfig.StoreBrand.ModaSelvim -> {
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.some_alert)
            }
            else -> {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
        }
        // The builder's sound takes effect below API 26. From API 26 on, the channel's sound is
        // used instead.
        builder.setSound(defaultSoundUri)

        // The launcher icon is replaced only when Tool.getBitmapFromURL returns a bitmap. A null
        // result keeps the default.
        if(icon_url.isNotBlank()) {
            Logger.d(TAG, "büyük icon url'i boş değil servisten çekilecek : $icon_url")
            Tool.getBitmapFromURL(icon_url)?.let {
                builder.setLargeIcon(it)
            }
        }

        if(image_url.isNotBlank()) { // image_url boş değil
            Logger.d(TAG, "image url boş değil , resim görüntülenecek.. $image_url")
            val bitmap = Tool.getBitmapFromURL(image_url)
            if(bitmap != null) {
                // This replaces the BigTextStyle set earlier, so the expanded view shows the
                // picture instead of the full text.
                val s = NotificationCompat.BigPictureStyle()
                s.bigPicture(bitmap)
                builder.setStyle(s)
            }
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "my_channel"

        // The channel is requested on every message. Android keeps the sound and importance of an
        // existing channel, so the sound chosen when "my_channel" is first created stays in effect
        // for later messages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )

            val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setSound(defaultSoundUri, audioAttributes)

            notificationManager.createNotificationChannel(channel)
        }

        // A random id posts each notification separately instead of replacing the previous one.
        // Only two equal random values would overwrite each other.
        notificationManager.notify(Random().nextInt(), builder.build())
    }

    /**
     * Only the latest token is kept, in AppPreferences. This method does not send it anywhere.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Logger.d(TAG, "fcmToken : " + token)
        AppPreferences.fcmToken = token
    }
}
