/*
 * Stand-in for EuroMessage (euromsg.com.euromobileandroid.EuroMobileManager), which no registry
 * here serves. No EuroMessage server is reachable: the user's profile (e-mail, user id, e-mail
 * permit, other properties) is kept in memory, and sync() takes a copy of it as the last synced
 * profile. Pushes are shown by service.EuroFirebaseMessagingService.
 */
package euromsg.com.euromobileandroid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import euromsg.com.euromobileandroid.enums.EmailPermit;

public final class EuroMobileManager {

    private static EuroMobileManager instance;

    private final String appAlias;
    private final Map<String, String> profile = new HashMap<>();
    private Map<String, String> syncedProfile = new HashMap<>();
    private boolean registeredToFcm;

    private EuroMobileManager(String appAlias) {
        this.appAlias = appAlias;
    }

    public static synchronized EuroMobileManager init(String appAlias, Context context) {
        if (instance == null) {
            instance = new EuroMobileManager(appAlias);
        }
        return instance;
    }

    /** Marks this app as taking EuroMessage pushes through FCM. */
    public synchronized void registerToFCM(Context context) {
        registeredToFcm = true;
    }

    public synchronized void setEmail(String email, Context context) {
        profile.put("email", email);
    }

    public synchronized void setEuroUserId(String userId, Context context) {
        profile.put("keyID", userId);
    }

    public synchronized void setUserProperty(String key, String value, Context context) {
        profile.put(key, value);
    }

    public synchronized void setEmailPermit(EmailPermit emailPermit, Context context) {
        profile.put("emailPermit", emailPermit.name());
    }

    public synchronized void sync(Context context) {
        syncedProfile = new HashMap<>(profile);
    }
}
