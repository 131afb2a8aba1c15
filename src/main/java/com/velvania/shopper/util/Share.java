package com.velvania.shopper.util;

import android.util.Log;

import com.google.gson.e_2;
import com.google.gson.f_2;
import com.google.gson.reflect.TypeToken;
import com.velvania.shopper.VelvaniaApplication;

import f.g.a;

import java.util.ArrayList;
import java.util.List;

/**
 * This singleton wraps one preferences store, built once in the static initializer. Every getter
 * and put tolerates a null store: writes are skipped and reads return a fallback.
 */
public final class Share {
    public static final Share INSTANCE;
    private static String TAG;
    private static a preferences;

    static {
        TAG = "SharedPreferences";
        INSTANCE = new Share();
        // Runs once, when the class is first loaded, after TAG and INSTANCE are set.
        preferences = new a(
                VelvaniaApplication.z(),
                "SECURE_PREFS_PASSWORD",
                "velvania.pref"
        );
    }

    private Share() {}

    public final a getPreferences() {
        return preferences;
    }

    public final void setPreferences(a preferences) {
        Share.preferences = preferences;
    }

    /**
     * Always throws UnsupportedOperationException. The string read from the store is discarded and
     * never returned.
     */
    public final <T> T get(String key) {
        a preferences = getPreferences();
        if (preferences != null) {
            preferences.getString(key, null);
        }
        new f_2().b();
        // the target type is erased here and only known where a reified call is inlined
        throw new UnsupportedOperationException();
    }

    /**
     * Returns "" rather than defaultValue when the store is null, the stored value is null, or the
     * read throws. defaultValue only comes back when the store itself returns it.
     */
    public final String getString(String key, String defaultValue) {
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
            Log.d(TAG, message == null ? "hata mesaj\u0131 bilinmiyor ama b\u00fcy\u00fck ihtimal null data" : message);
        }
        return value;
    }

    /**
     * Returns 0, not defaultValue, when the store is null or the read throws. The exception is
     * logged and swallowed, and getLong, getFloat and getBoolean do the same with 0L, 0f and
     * false.
     */
    public final int getInt(String key, int defaultValue) {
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

    public final long getLong(String key, long defaultValue) {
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

    public final float getFloat(String key, float defaultValue) {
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

    public final boolean getBoolean(String key, boolean defaultValue) {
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
     * Never returns null: a null store, a missing key with null default, or unparsable text all
     * give an empty list. When the key is absent, defaultValue itself is parsed, so it must be
     * JSON array text or null to yield entries.
     */
    public final ArrayList<String> getStringList(String key, String defaultValue) {
        ArrayList<String> value;
        try {
            value = new e_2().k(preferences != null ? preferences.getString(key, defaultValue) : null,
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
     * Stores the list as JSON text, which is the format getStringList parses back.
     */
    public final void put(String key, List<String> list) {
        a.b editor = preferences != null ? preferences.edit() : null;
        String json = new e_2().s(list);
        if (editor != null) {
            editor.putString(key, json);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * Any object is written as a JSON string under the key. Read it back by parsing that string,
     * not with getInt or the other typed getters.
     */
    public final <T> void put(String key, T value) {
        a.b editor = preferences != null ? preferences.edit() : null;
        String json = new f_2().b().s(value);
        if (editor != null) {
            editor.putString(key, json);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * A null Boolean is stored as false. The Float and Long overloads below likewise store 0f and
     * 0L for null.
     */
    public final void put(String key, Boolean value) {
        a.b editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.putBoolean(key, value != null ? value : false);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final void put(String key, String value) {
        a.b editor = preferences != null ? preferences.edit() : null;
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
    public final void remove(String key) {
        // Removing a key that is absent is harmless; a later getString then returns its default.
        a.b editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.remove(key);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final void put(String key, int value) {
        a.b editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.putInt(key, value);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final void put(String key, Float value) {
        a.b editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.putFloat(key, value != null ? value : 0f);
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public final void put(String key, Long value) {
        a.b editor = preferences != null ? preferences.edit() : null;
        if (editor != null) {
            editor.putLong(key, value != null ? value : 0L);
        }
        if (editor != null) {
            editor.apply();
        }
    }
}
