/*
 * Declares notification storage operations: insert, delete and update of single NotificationModel2
 * rows, three observable LiveData queries, and one blocking query for unopened notifications.
 */
package com.velvania.shopper.db.notification;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface NotificationDao {

    long insert(NotificationModel2 notification);

    LiveData<List<NotificationModel2>> getAllNotifications();

    LiveData<List<NotificationModel2>> getUnopenedNotifications();

    List<NotificationModel2> getUnopenedNotificationsSync();

    LiveData<NotificationModel2> getNotificationById(int notificationId);

    void delete(NotificationModel2 notification);

    void update(NotificationModel2 notification);

}
