/*
 * Wraps one SecurePreferences store, built when the class loads, in typed getters and overloaded
 * put methods. Each getter starts from its type's zero value or an empty list. It keeps that value
 * when the store is null or the read throws, and logs the exception message. Each put opens an
 * editor, writes one key and applies it. When the store is null, nothing is written. Lists and
 * arbitrary objects are stored as Gson JSON strings, and getStringList parses such a string back
 * into a list of strings.
 */
package com.velvania.shopper.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velvania.shopper.VelvaniaApplication;

import com.securepreferences.SecurePreferences;

import java.util.ArrayList;
import java.util.List;

public final class Share {
    public static final Share INSTANCE;
    private static String TAG;
    /**
     * Shared by every method below, and replaceable through setPreferences. A null value turns
     * every getter into a zero-value return and every put into a no-op.
     */
    private static SecurePreferences preferences;

    static {
        TAG = "SharedPreferences";
        INSTANCE = new Share();
        // Runs once, on first use of the class, so VelvaniaApplication.getContext() is read at
        // that moment.
        preferences = new SecurePreferences(
                VelvaniaApplication.getContext(),
                "SECURE_PREFS_PASSWORD",
                "velvania.pref"
        );
    }

    private Share() {}

    public static SecurePreferences getPreferences() {
        return preferences;
    }

    public static void setPreferences(SecurePreferences preferences) {
        Share.preferences = preferences;
    }

    public static <T> T get(String key) {
        SecurePreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.getString(key, null);
        }
        new GsonBuilder().create();
        // the target type is erased here and only known where a reified call is inlined
        throw new UnsupportedOperationException();
    }

    /**
     * The result starts as "", so a null store or a failed read returns "" instead of
     * defaultValue. A stored null with a null default also yields "".
     */
    public static String getString(String key, String defaultValue) {
        String value = "";
        try {
            if (preferences != null) {
                String string = preferences.getString(key, defaultValue);
                if (string != null) {
                    value = string;
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // When the exception carries no message, a fixed fallback text is logged instead,
            // because Log.d is given a non-null string.
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * Same pattern as getString. With a null store, getInt("k", 5) returns 0, not 5.
     */
    public static int getInt(String key, int defaultValue) {
        int value = 0;
        try {
            if (preferences != null) {
                value = preferences.getInt(key, defaultValue);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * Returns 0L, not defaultValue, when the store is null or the read throws.
     */
    public static long getLong(String key, long defaultValue) {
        long value = 0L;
        try {
            if (preferences != null) {
                value = preferences.getLong(key, defaultValue);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * Returns 0f, not defaultValue, when the store is null or the read throws.
     */
    public static float getFloat(String key, float defaultValue) {
        float value = 0f;
        try {
            if (preferences != null) {
                value = preferences.getFloat(key, defaultValue);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * Returns false, not defaultValue, when the store is null or the read throws.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean value = false;
        try {
            if (preferences != null) {
                value = preferences.getBoolean(key, defaultValue);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * defaultValue must itself be JSON. If it is null and the key is missing, Gson gets a null
     * string and returns null, which becomes an empty list. Malformed JSON throws and also yields
     * an empty list.
     */
    public static ArrayList<String> getStringList(String key, String defaultValue) {
        ArrayList<String> value;
        try {
            value = new Gson().fromJson(preferences != null ? preferences.getString(key, defaultValue) : null,
                    new TypeToken<ArrayList<String>>() {}.getType());
            if (value == null) {
                value = new ArrayList<>();
            }
        } catch (Exception e) {
            value = new ArrayList<>();
            String message = e.getMessage();
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * Writes the list as a JSON array string. For example, a list of a and b is stored as
     * ["a","b"], which getStringList reads back.
     */
    public static void put(String key, List<String> list) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        // The list is serialized even when no editor exists, and the result is then dropped.
        String json = new Gson().toJson(list);
        if (editor != null) {
            editor.putString(key, json);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * Stores any value as its Gson JSON form under the key. It is read back as a string, not as
     * the original type.
     */
    public static <T> void put(String key, T value) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        String json = new GsonBuilder().create().toJson(value);
        if (editor != null) {
            editor.putString(key, json);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static void put(String key, Boolean value) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            // A null Boolean is stored as false, so a later getBoolean cannot tell it from an
            // explicit false.
            editor.putBoolean(key, value != null ? value : false);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static void put(String key, String value) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.putString(key, value);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * Remove an item from SharedPreferences
     *
     * @param key   The key to be removed
     */
    public static void remove(String key) {
        // apply writes the removal asynchronously. A key that is not present leaves the store
        // unchanged.
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.remove(key);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static void put(String key, int value) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.putInt(key, value);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static void put(String key, Float value) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            // A null Float is stored as 0f.
            editor.putFloat(key, value != null ? value : 0f);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static void put(String key, Long value) {
        SecurePreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            // A null Long is stored as 0L.
            editor.putLong(key, value != null ? value : 0L);
        }
        if (editor != null) {
            editor.apply();
        }
    }
}
