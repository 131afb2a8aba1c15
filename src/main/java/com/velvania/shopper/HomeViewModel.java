/*
 * Holds state for a home screen as LiveData: login status, title, subtitle and button texts, a
 * count, a total, and the unopened notifications from the app database. The constructor opens the
 * database through the application context and takes the DAO's LiveData once, so observers of
 * getItems follow that single query for the model's life. logout builds a LogoutPresenter around
 * whatever listener setLoginListener last stored.
 */
package com.velvania.shopper;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvania.shopper.app_modules.login_logout.ForgotPasswordView;
import com.velvania.shopper.app_modules.login_logout.LogoutPresenter;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.db.notification.NotificationDao;
import com.velvania.shopper.db.notification.NotificationModel2;

import java.util.List;

public final class HomeViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loginStatus;
    private final MutableLiveData<String> titleText;
    private final MutableLiveData<String> subtitleText;
    private final MutableLiveData<String> buttonText;
    private ForgotPasswordView loginListener;
    private final MutableLiveData<Integer> count;
    private final MutableLiveData<Double> total;

    /**
     * Getters hand out the mutable holders themselves, so any caller can post new values, not only
     * observe them.
     */
    public final MutableLiveData<Integer> getCount() {
        return count;
    }

    public final MutableLiveData<Double> getTotal() {
        return total;
    }

    public final MutableLiveData<String> getButtonText() {
        return buttonText;
    }

    public final MutableLiveData<String> getSubtitleText() {
        return subtitleText;
    }

    public final MutableLiveData<String> getTitleText() {
        return titleText;
    }

    public final MutableLiveData<Boolean> getLoginStatus() {
        return loginStatus;
    }

    private final int sessionCode;
    private final NotificationDao dao;

    public final int getSessionCode() {
        return sessionCode;
    }

    public final LiveData<List<NotificationModel2>> getItems() {
        return items;
    }

    private final LiveData<List<NotificationModel2>> items;

    /**
     * Does nothing when no listener has been set; with a listener it logs out through a
     * LogoutPresenter that reports to that listener.
     */
    public final void logout(){
        // Reads the field once so that the null check and the presenter receive the same
        // reference.
        ForgotPasswordView listener = loginListener;
        if (listener != null) {
            new LogoutPresenter(listener).logout();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes logout do nothing again.
     */
    public final void setLoginListener(ForgotPasswordView listener) {
        loginListener = listener;
    }

    public HomeViewModel() {
        String simpleName = HomeViewModel.class.getSimpleName();
        loginStatus = new MutableLiveData<>();
        titleText = new MutableLiveData<>();
        subtitleText = new MutableLiveData<>();
        buttonText = new MutableLiveData<>();
        count = new MutableLiveData<>();
        total = new MutableLiveData<>();
        // postValue delivers on the main thread later, so right after construction getValue can
        // still return null; the other holders start with no value at all.
        total.postValue(0.0);
        sessionCode = 88972;
        AppDataBase.Companion companion = AppDataBase.Companion;
        // Requires the application context to be available when the model is created, because the
        // database is opened here.
        Context context = VelvaniaApplication.getContext();
        AppDataBase database = companion.getDatabase(context);
        dao = database.getNotificationDao();
        items = dao.getUnopenedNotifications();
    }
}
