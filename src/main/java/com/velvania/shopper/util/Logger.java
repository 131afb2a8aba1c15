/*
 * Wraps android.util.Log with a compile-time switch D and null-safe messages. d, i, w and e write
 * to Logcat only when D is true, replacing a null message with the text "null". c also reports its
 * message to Crashlytics as a Throwable regardless of D.
 */
package com.velvania.shopper.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Logger {
    public static final Logger INSTANCE = new Logger();
    /**
     * This is a constant false, so the compiler can drop the guarded Logcat calls; setting it to
     * true turns them on everywhere.
     */
    private static final boolean D = false;

    private Logger() {}

    public static void d(String TAG, String info) {
        if (D) {
            String text = info;
            if (info == null) {
                text = "null";
            }

            Log.d(TAG, text);
        }

    }

    public static void i(String TAG, String info) {
        if (D) {
            String text = info;
            if (info == null) {
                text = "null";
            }

            Log.i(TAG, text);
        }

    }

    public static void w(String TAG, String warning) {
        if (D) {
            String text = warning;
            if (warning == null) {
                text = "null";
            }

            Log.w(TAG, text);
        }

    }

    public static void e(String TAG, String error) {
        if (D) {
            String text = error;
            if (error == null) {
                text = "null";
            }

            Log.e(TAG, text);
        }

    }

    // Logs in debug builds and always reports the message to Crashlytics.
    public static void c(String TAG, String message) {
        if (D) {
            String text = message;
            if (message == null) {
                text = "null";
            }

            Log.d(TAG, text);
        }

        // Catching Exception and LinkageError keeps a Crashlytics failure, including one from a
        // class that cannot load, from reaching the caller.
        try {
            String crashMessage = message;
            if (message == null) {
                crashMessage = "Mesaj null.";
            }

            FirebaseCrashlytics.getInstance().recordException(new Throwable(crashMessage));
        } catch (Exception | LinkageError e) {
            // This calls Log.d directly, so the line is printed even when D is false.
            Log.d(TAG, "crash log basılamadı.");
        }


    }

}
