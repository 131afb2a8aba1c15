/*
 * Singleton of three fixed log-tag strings: Notification, UrlForWebview and AppUpdate. Each is
 * assigned in the static initializer and read through a static getter, and none of the fields has
 * a setter.
 */
package com.velvania.shopper.util;

public final class LogTags {
    private static String AppUpdate;
    private static String Notification;
    private static String UrlForWebview;
    public static final LogTags INSTANCE;

    public static String getAppUpdate() {
        return AppUpdate;
    }

    public static String getNotification() { return Notification;
    }

    public static String getUrlForWebview() { return UrlForWebview; }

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
