package com.velvania.shopper.custom_views

import android.graphics.Typeface

/** Typefaces by the place they are used in; backed by FontManager's weights. */
object Fonts {

    /** Titles of the main menu items. */
    fun menuTypeface(): Typeface = FontManager.medium()
}
