/*
 * Stateless static helpers. The VAT and URL helpers forward to ExtensionKt so that Java callers
 * get the Kotlin results, and the cell size builds on Toolkt's screen width. The rest work only on
 * the Context, Activity, Resources or values passed in. Failures in the image download and the key
 * hash are logged through Logger and turned into null or an empty string rather than thrown.
 */
package com.velvania.shopper.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers shared by the screens: prices with VAT, keyboard, sizes, URLs, images, distance and
 * device checks.
 */
public final class Tool {
    private static final String TAG = "Tool";

    /** Package of Huawei Mobile Services (HMS Core). */
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    private Tool() {}

    /** The price with vat percent added; the same formula as Double.addVat in Extension.kt. */
    public static double addVat(double price, int vat) {
        return ExtensionKt.addVat(price, vat);
    }

    public static int dp2px(Resources resources, int dp) {
        // Multiplies by the display density and rounds to the nearest pixel, e.g. 16 dp at density
        // 2.625 gives 42 px.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    /** The same encoding as String.encodeTurkishCharactersInUrl in Extension.kt. */
    public static String encodeTurkishCharactersInUrl(String url) {
        return ExtensionKt.encodeTurkishCharactersInUrl(url);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Downloads and decodes the image; null when it can't be loaded. Blocks, so callers run it off
     * the main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
        // A malformed address, a failed connection and an HTTP error status all raise IOException
        // and end in the null result below; data that isn't an image makes decodeStream return
        // null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Runs after decoding, whether it succeeded or threw, so the stream and the
                // connection are released on every path past getInputStream.
                input.close();
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.INSTANCE.d(TAG, "image could not be loaded: " + e.getMessage());
            return null;
        }
    }

    /** Base64 SHA-1 of the app's signing certificate (the key hash Facebook asks for). */
    public static String getHashKey(Context context) {
        String hashKey = "";
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                // Every certificate is hashed, but each pass overwrites hashKey, so with several
                // signatures the last one's hash is returned; a failed lookup leaves the initial
                // empty string.
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    hashKey = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Logger.INSTANCE.d(TAG, "hash key: " + e.getMessage());
        }
        return hashKey;
    }

    /**
     * Width and height in pixels of one cell when the screen width is split into column cells;
     * ratio is width / height, so height = width / ratio. [0] is the width, [1] the height.
     */
    public static int[] getWidthHeightWithColumn(double ratio, int column) {
        // Integer division, e.g. 1080 px over 2 columns gives 540, and 540 / 0.75 gives a height
        // of 720; the fraction is dropped in both steps, and a column of 0 throws
        // ArithmeticException.
        int width = Toolkt.INSTANCE.getScreenWidth() / column;
        int height = (int) (width / ratio);
        return new int[]{width, height};
    }

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // With nothing focused, the decor view still supplies a window token, so the keyboard is
        // hidden either way; a context that is not an Activity does nothing.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles with SHOW_FORCED, so it needs neither a focused view nor an Activity.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static boolean isEmailValid(CharSequence email) {
        // Null or empty text returns false before the platform address pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True on a Huawei Mobile Services device: HMS Core is installed and Google Play services are
     * not available.
     */
    public static boolean isHMS(Context context) {
        try {
            // A missing package ends the check with false, so Play services are queried only when
            // that package is installed.
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS;
    }

    /** Great-circle distance in kilometres between two points (haversine). */
    public static double CalculationByDistance(LatLng start, LatLng end) {
        // Earth's mean radius in km. For example, points one degree of latitude apart on one
        // meridian give dLat 0.01745 rad, a 7.615e-5, c 0.017453 and about 111.2 km.
        int radius = 6371;
        double dLat = Math.toRadians(end.latitude - start.latitude);
        double dLon = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(start.latitude)) * Math.cos(Math.toRadians(end.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        return radius * c;
    }
}
