/*
 * Describes one device's name, email, FCM token and notification consent for Firebase; platform
 * defaults to "Android".
 */
package com.velvania.shopper.model

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FirebaseDeviceNotificationModel constructor(
    val name: String,
    val email: String,
    val fcmToken: String,
    val allowedNotification: Boolean,
    val platform: String = "Android",
    val lastLaunchDate: String
)
