package com.velvania.shopper.app_modules.app_opening

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.NotificationModel2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {

    private val dao = AppDataBase.getDatabase(VelvaniaApplication.getContext()).getNotificationDao()

    /**
     * Returns the database LiveData directly; observers receive updates as the row changes.
     */
    fun loadNotification(notificationId: Int): LiveData<NotificationModel2> {
        return dao.getNotificationById(notificationId)
    }

    /**
     * Writes the notification row back (e.g. marked opened), on a GlobalScope coroutine that is
     * not tied to this ViewModel's lifecycle.
     */
    fun updateNotification(model: NotificationModel2) {
        GlobalScope.launch {
            dao.update(model)
        }
    }
}
