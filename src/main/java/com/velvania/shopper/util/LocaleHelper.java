/*
 * Keeps the app's language in the default SharedPreferences and applies it as the process Locale.
 * onAttach reads the stored language, falling back to the device language or a supplied default.
 * setLocale then writes it back and builds a Locale from that language plus the country code in
 * AppPreferences. That Locale becomes the JVM default and updates the context's Resources in
 * place, and a configuration context built from it is returned for callers to use.
 */
package com.velvania.shopper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.velvania.shopper.AppPreferences;

import java.util.Locale;

public final class LocaleHelper {
    private static String SELECTED_LANGUAGE;

    public static final LocaleHelper INSTANCE;

    private LocaleHelper() {
    }

    private static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
        // A missing key with a null default gives null here, and "TR" is then the last fallback.
        if (string == null) {
            string = "TR";
        }

        return string;
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_LANGUAGE, language);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // following getPersistedData already sees the value.
        editor.apply();
    }

    private static Context updateResourcesLegacy(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages mirror the layouts.
        config.setLayoutDirection(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        Context localizedContext = context.createConfigurationContext(config);
        return localizedContext;
    }

    public static Context onAttach(Context context) {
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.getLanguage();
        return setLocale(context, getPersistedData(context, language));
    }

    public static Context onAttach(Context context, String defaultLanguage) {
        return setLocale(context, getPersistedData(context, defaultLanguage));
    }

    public static Context setLocale(Context context, String language) {
        persist(context, language);
        return updateResourcesLegacy(context,language, AppPreferences.INSTANCE.getCountryCode());
    }

    static {
        LocaleHelper localeHelper = new LocaleHelper();
        INSTANCE = localeHelper;
        SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    }

}
