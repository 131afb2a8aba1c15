/*
 * Writes a device's notification settings to Firebase Realtime Database. The static initializer
 * fetches the default database root reference once, so Firebase must be initialized before the
 * class is first used. registerDevice gathers the push token, customer name and email from
 * AppPreferences, adds a timestamp, the enabled flag and a fixed platform string, and stores the
 * resulting FirebaseDeviceNotificationModel under devices_tsm/<deviceId>.
 */
package com.velvania.shopper.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.model.FirebaseDeviceNotificationModel;
import com.velvania.shopper.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DeviceRegistrar
{
    public static final DeviceRegistrar instance;
    private final static String tag;
    private final static DatabaseReference reference;

    static
    {
        instance = new DeviceRegistrar();
        String simpleName = DeviceRegistrar.class.getSimpleName();
        tag = simpleName;

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        reference = databaseReference;

    }

    private DeviceRegistrar(){}

    /**
     * Does nothing unless device registration is required in AppPreferences; one call does one write.
     */
    public final void registerDevice(boolean enabled, String deviceId)
    {
        if (AppPreferences.INSTANCE.getDeviceRegistrationRequired()) {
            Logger.INSTANCE.d(tag, "registerDevice Bildirim durumu : " + enabled);

            String token = AppPreferences.INSTANCE.getFcmToken();
            Locale locale = Locale.getDefault();
            // The timestamp is formatted as day.month.year hour:minute in the default locale and
            // stored as a plain string rather than a Date.
            String currentDate = new SimpleDateFormat("dd.MM.yyyy hh:mm", locale).format(new Date());
            String name = AppPreferences.INSTANCE.getCustomerName();
            String email = AppPreferences.INSTANCE.getEmail();

            // A missing FCM token is stored as an empty string, so the model never receives null
            // for it.
            if (token == null) { token = ""; }

            FirebaseDeviceNotificationModel firebaseDeviceNotificationModel = new FirebaseDeviceNotificationModel(name, email, token, enabled, "Android", currentDate);
            // setValue replaces whatever is at devices_tsm/<deviceId>, so repeated calls overwrite
            // the earlier record; the write is asynchronous and its result is not awaited.
            reference.child("devices_tsm").child(deviceId).setValue(firebaseDeviceNotificationModel);

        }
    }
}
