/*
 * Static methods return fixed literals, the deep-link one being the gallery value plus a suffix;
 * the private constructor stops instances.
 */
package com.velvania.shopper.analytics.source;

/**
 * Sources reported for screens opened from the showcase (home page): its gallery links and its
 * search bar deep link.
 */
public final class ScreenSource {

    private ScreenSource() {
    }

    public static String showcaseGallery() {
        return "anasayfa";
    }

    public static String showcaseDeeplink() {
        return "anasayfa_deeplink";
    }
}
