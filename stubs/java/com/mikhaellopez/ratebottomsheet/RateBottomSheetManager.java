/*
 * Stand-in for RateBottomSheet (com.mikhaellopez.ratebottomsheet.RateBottomSheetManager), which no
 * registry here serves. monitor() records the first launch time and counts launches in
 * SharedPreferences, together with the conditions set on the builder.
 */
package com.mikhaellopez.ratebottomsheet;

import android.content.Context;
import android.content.SharedPreferences;

public class RateBottomSheetManager {

    private static final String PREFS_NAME = "rate_bottom_sheet";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_INSTALL_DAYS = "condition_install_days";
    private static final String KEY_LAUNCH_TIMES_NEEDED = "condition_launch_times";
    private static final String KEY_REMIND_INTERVAL = "condition_remind_interval";
    private static final String KEY_SHOW_ASK = "show_ask_bottom_sheet";

    private final Context context;
    private int installDays;
    private int launchTimes;
    private int remindInterval;
    private boolean showAskBottomSheet;

    public RateBottomSheetManager(Context context) {
        this.context = context;
    }

    public RateBottomSheetManager setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public RateBottomSheetManager setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public RateBottomSheetManager setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public RateBottomSheetManager setShowAskBottomSheet(boolean showAskBottomSheet) {
        this.showAskBottomSheet = showAskBottomSheet;
        return this;
    }

    /** Call once per app launch. */
    public void monitor() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1)
                .putInt(KEY_INSTALL_DAYS, installDays)
                .putInt(KEY_LAUNCH_TIMES_NEEDED, launchTimes)
                .putInt(KEY_REMIND_INTERVAL, remindInterval)
                .putBoolean(KEY_SHOW_ASK, showAskBottomSheet)
                .apply();
    }
}
