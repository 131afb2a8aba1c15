/*
 * Receives Firebase Cloud Messaging pushes, shows them as system notifications and keeps a copy of
 * each in the local database. onMessageReceived sends messages that carry both "pushId" and
 * "message" to the parent EuroFirebaseMessagingService and saves them. It sends all other messages
 * to handleVelvaniaPush, which records analytics and starts sendNotification on a coroutine.
 * sendNotification saves the row first, so the row id can key the PendingIntent, and then builds,
 * styles and posts the notification. The link field carries the data "link" value from
 * handleVelvaniaPush into sendNotification. onNewToken stores each new token in AppPreferences.
 */
package com.galnorel.bkmkitap

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.NotificationAnalyticData
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.NotificationModel2
import com.velvania.shopper.util.LogTags
import com.velvania.shopper.util.Logger
import euromsg.com.euromobileandroid.service.EuroFirebaseMessagingService
import me.leolin.shortcutbadger.ShortcutBadger
import java.util.Calendar
import java.util.Random
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyFirebaseMessagingService : EuroFirebaseMessagingService() {

    private val tag = this::class.java.simpleName

    /**
     * Written only by handleVelvaniaPush and read by sendNotification, which puts it into both the
     * launch intent and the stored row.
     */
    private var link = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if this push message belongs to Euro
        if(remoteMessage.data.containsKey("pushId") && remoteMessage.data.containsKey("message")){
            Logger.d(tag , "euroMessage bildirimi handle ediliyor.")
            // The parent class gets the message first. The coroutine below only saves a database
            // copy.
            super.onMessageReceived(remoteMessage)

            // The returned row id is not used here. saveNotification moves the insert to
            // Dispatchers.IO by itself.
            GlobalScope.launch {
                val title = remoteMessage.data["title"] ?: ""
                val body = remoteMessage.data["message"] ?: ""
                // This local value shadows the link field and is read from the "url" key, while
                // handleVelvaniaPush reads "link".
                val link = remoteMessage.data["url"] ?: ""
                saveNotification(title , body , link)
            }
        } else{
            Logger.d(tag , "Velvania bildirimi handle ediliyor.")
            handleVelvaniaPush(remoteMessage)
        }
    }

    /**
     * Has two independent blocks, one for the data map and one for the notification payload. A
     * message that has data title and body plus a notification payload therefore calls
     * sendNotification twice.
     */
    private fun handleVelvaniaPush(remoteMessage: RemoteMessage) {
        val map: HashMap<String, String> = HashMap()
        map.putAll(remoteMessage.data)
        //bildirimler gerekli alanları içermekte
        if (map.isNotEmpty()){
            //sunucudan gelen url
            link = map["link"] ?: ""
            // Both keys are checked before use, so the fallbacks on the next lines only matter for
            // the image, icon and sound keys.
            if (map.containsKey("body") && map.containsKey("title")) {
                //Analytics Kaydı
                AnalyticsTracker.trackNotification(NotificationAnalyticData(
                    map["title"] ?: "", map["body"] ?: "", link, "bildirim iletildi"
                ))

                Logger.d(tag, "Notification Message Body: " + map["body"])
                // sendNotification suspends for the database insert and may download bitmaps, so
                // it runs in its own coroutine and not in the receive callback.
                GlobalScope.launch {
                    sendNotification(
                        map["body"] ?: "",
                        map["title"] ?: getString(R.string.app_name),
                        map["image_url"] ?: "",
                        map["icon_url"] ?: "",
                        map["sound"] ?: ""
                    )
                }
            }
        }

        if (remoteMessage.from != null){
            Logger.d(tag , "From: ${remoteMessage.from}")
        }

        //sadece body geldi ise -> notification
        remoteMessage.notification?.let {
            val body = it.body ?: ""
            val title = it.title ?: getString(R.string.app_name)

            Logger.d(tag , "Notification Message Body: $body")

            AnalyticsTracker.trackNotification(NotificationAnalyticData(
                title, body, link, "bildirim iletildi"
            ))

            // Image, icon and sound still come from the data map, even though title and body come
            // from the notification payload.
            GlobalScope.launch {
                sendNotification(
                    body,
                    title,
                    remoteMessage.data["image_url"] ?: "",
                    remoteMessage.data["icon_url"] ?: "",
                    remoteMessage.data["sound"] ?: ""
                )
            }
        }
    }

    /**
     * Stores the notification in the local database and returns its id.
     */
    private suspend fun saveNotification(
        title: String ,
        body: String ,
        url: String
    ): Long = withContext(Dispatchers.IO){
        // The row gets a null id (the database assigns it), the current time in milliseconds,
        // title, body and url, and a false flag. The id that insert returns is the result of this
        // method.
        AppDataBase.getDatabase(this@MyFirebaseMessagingService).run {
            return@withContext notificationDao.insert(NotificationModel2(
                null ,
                Calendar.getInstance().timeInMillis ,
                title ,
                body ,
                url ,
                false
            ))
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */

    private suspend fun sendNotification(
        body: String,
        title: String,
        imageUrl: String,
        iconUrl: String,
        sound: String
    ) {
        // Launcher badges are only updated below Android O. The unread count is read on a plain
        // thread, and one is added for the notification being shown: for example, 3 unopened rows
        // give a badge of 4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            thread(start = true) {
                val count = AppDataBase.getDatabase(this@MyFirebaseMessagingService).notificationDao.unopenedNotificationsSync?.size ?: 0
                ShortcutBadger.applyCount(this@MyFirebaseMessagingService, count + 1);
                Logger.d(LogTags.getNotification() ,  "yeni bir bildirim geldi. Okunmamış bildirim sayısı : ${count + 1}")
            }
        }

        // Can be null. The ?. calls then skip the extras, and a PendingIntent is still built with
        // the null intent.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // Uses the field "link", which only the Velvania path sets; it keeps whatever the last Velvania
        // push left behind, or stays "" if none arrived.
        intent?.putExtra("url", link)
        intent?.putExtra("previous_page", UserSession.getPreviousPage())
        intent?.putExtra("notification_body", body)
        intent?.putExtra("notification_title", title)

        // Suspends until the IO insert returns, so notid is ready before the request code is
        // computed.
        val notid = saveNotification(title , body , link)
        Logger.d(tag , "notification id = $notid")
        intent?.putExtra("notification_id", notid)

        // The stored row's id is the request code, so each notification gets its own PendingIntent
        // with its own extras.
        val pendingIntent = PendingIntent.getActivity(this, notid.toInt() /* Request code */, intent,
            PendingIntent.FLAG_ONE_SHOT)

        val channelId = "my_channel"
        val builder = NotificationCompat.Builder(this, channelId)

        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(title)

        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))

        builder.color = ContextCompat.getColor(this , R.color.notification_background)

        builder.setContentText(body)
        val bigText= NotificationCompat.BigTextStyle()
        bigText.bigText(body)
        builder.setStyle(bigText)

        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        // The brand picks a bundled raw sound. Any other brand uses the system default
        // notification sound. The sound parameter of this method is not read.
        val sound_uri: Uri = when{
            AppConfig.getInstance().brand == AppConfig.StoreBrand.MarkaMama -> {
                Uri.parse("android.resource://" + this@MyFirebaseMessagingService.packageName + "/" + R.raw.markamama)
            }
            AppConfig.getInstance().brand == AppConfig.StoreBrand.MarkaStok -> {
                Uri.parse("android.resource://" + this@MyFirebaseMessagingService.packageName + "/" + R.raw.markastok)
            }
            else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }

        builder.setSound(sound_uri)

        if (iconUrl.isNotBlank()) {
            Logger.d(tag , "büyük icon url'i boş değil servisten çekilecek : $iconUrl")
            val largeIcon = com.velvania.shopper.util.Tool.getBitmapFromURL(iconUrl)
            largeIcon?.let { builder.setLargeIcon(it) }
        }

        if (imageUrl.isNotBlank()){
            Logger.d(tag , "image url boş değil , resim görüntülenecek.. $imageUrl")
            val image = com.velvania.shopper.util.Tool.getBitmapFromURL(imageUrl)
            image?.let {
                val styleBigNot = NotificationCompat.BigPictureStyle()
                styleBigNot.bigPicture(image)
                builder.setStyle(styleBigNot)
            }
        }

        // From Android O on, the system takes the sound from the channel, not from the builder, so
        // sound_uri is also set on the channel below.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            val name = getString(R.string.app_name)
            val channelId = "my_channel"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.enableLights(true)
            mChannel.enableVibration(true)

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            mChannel.setSound(sound_uri, audioAttributes)

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(mChannel)
        }

        // A random id means each notification normally gets its own entry instead of replacing the
        // last one.
        notificationManager.notify(Random().nextInt() /* ID of notification */, builder.build())

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d(tag ,"fcmToken : $token")
        // Only stores the token locally; nothing here sends it to a server.
        AppPreferences.fcmToken = token
    }
}
