package com.velvania.shopper.util;

/**
 * Holds fixed log tag strings behind getters.
 */
public final class LogTags {
    private static String AppUpdate;
    private static String Notification;
    private static String UrlForWebview;
    public static final LogTags INSTANCE;

    public final String getAppUpdate() {
        return AppUpdate;
    }

    public final String getNotification() { return Notification;
    }

    public final String getUrlForWebview() { return UrlForWebview; }

    private LogTags() {
    }

    static {
        LogTags logTags = new LogTags();
        INSTANCE = logTags;

        Notification = "Notification";
        UrlForWebview = "UrlForWebview";
        AppUpdate = "AppUpdate";

    }
}
