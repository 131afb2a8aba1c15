package com.velvania.shopper.util;

import java.util.HashMap;

/**
 * Process-wide object store for handing objects that are too big or not parcelable from one screen
 * to the next: the opener puts an object under a key, the opened screen reads it back. A later put
 * under the same key replaces the earlier object.
 */
public final class IntentHelper {

    private static final HashMap<String, Object> objects = new HashMap<>();

    private IntentHelper() {
    }

    public static void addObjectForKey(Object object, String key) {
        objects.put(key, object);
    }

    public static Object getObjectForKey(String key) {
        return objects.get(key);
    }

    public static boolean containsKey(String key) {
        return objects.containsKey(key);
    }
}
