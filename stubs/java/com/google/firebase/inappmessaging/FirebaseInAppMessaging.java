/*
 * Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging.FirebaseInAppMessaging),
 * which no registry here serves. It keeps the registered click listeners; no campaign server is
 * reachable, so no message is ever displayed and no listener is called.
 */
package com.google.firebase.inappmessaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseInAppMessaging {

    private static FirebaseInAppMessaging instance;

    private final Set<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArraySet<>();

    private FirebaseInAppMessaging() {
    }

    /**
     * Needs no setup, unlike the real one, which throws before the default FirebaseApp is
     * initialized.
     */
    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }
}
