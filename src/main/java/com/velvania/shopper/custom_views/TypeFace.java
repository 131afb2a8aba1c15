/*
 * Static Java access to FontManager's semi-bold and medium weights; each call returns
 * FontManager's cached instance.
 */
package com.velvania.shopper.custom_views;

import android.graphics.Typeface;

/**
 * The brand typefaces by weight, as the dialogs of the profile screen name them (FontManager's).
 */
public final class TypeFace {

    private TypeFace() {
    }

    public static Typeface getSemiBold() {
        return FontManager.getSemiBold();
    }

    public static Typeface getMedium() {
        return FontManager.getMedium();
    }
}
