/*
 * Gives Java a static way to the brand default typeface; FontManager.getTypeface returns the
 * medium weight.
 */
package com.velvania.shopper.custom_views;

import android.graphics.Typeface;

/**
 * The brand's default text typeface (FontManager's), for list titles.
 */
public final class TypefaceHelper {

    private TypefaceHelper() {
    }

    public static Typeface getTypeface() {
        return FontManager.getTypeface();
    }
}
