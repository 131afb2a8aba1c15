/*
 * Holds compile-time constants only. Java copies them into calling code, so a changed value
 * reaches callers only when they are recompiled.
 */
package com.velvania.shopper.analytics.page;

/**
 * Names of the places a screen can be opened from, passed on as "previous_page" for analytics.
 */
public final class PreviousPage {
    public static final String Barcode = "barcode";
    public static final String DeepLink = "deep_link";
    public static final String InAppMessaging = "in_app_messaging";

    private PreviousPage() {}
}
