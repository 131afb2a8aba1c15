/*
 * Loads the four brand weights lazily. Each weight accessor returns its cache, or else loads the
 * file named by AppConfig's font family from the application's assets and keeps it. The many
 * aliases only forward to one of the four, so every caller of a weight shares the same Typeface
 * instance.
 */
package com.velvania.shopper.custom_views

import android.graphics.Typeface
import com.velvania.shopper.AppConfig
import com.velvania.shopper.VelvaniaApplication

/**
 * The brand's typefaces: the four weights of AppConfig's font family, loaded from the assets on
 * first use and kept. Every other member names a use and returns one of the four.
 */
object FontManager {

    /**
     * Null until that weight is first requested; after that the cached instance is returned for
     * the life of the process.
     */
    private var regularCache: Typeface? = null
    private var mediumCache: Typeface? = null
    private var semiBoldCache: Typeface? = null
    private var boldCache: Typeface? = null

    private fun load(file: String): Typeface =
        Typeface.createFromAsset(VelvaniaApplication.getContext().assets, file)

    /**
     * Read only at load time, so a weight already cached keeps the family it was loaded from.
     */
    private fun family(): AppConfig.FontFamily = AppConfig.getInstance().font

    // the four weights

    fun regular(): Typeface = regularCache ?: load(family().regularFile).also { regularCache = it }

    /**
     * The elvis operator returns the cache when it is set; otherwise the file is loaded, stored
     * via also, and that same object is returned.
     */
    fun medium(): Typeface = mediumCache ?: load(family().mediumFile).also { mediumCache = it }

    fun semiBold(): Typeface = semiBoldCache ?: load(family().semiBoldFile).also { semiBoldCache = it }

    fun bold(): Typeface = boldCache ?: load(family().boldFile).also { boldCache = it }

    // regular

    fun light(): Typeface = regular()

    fun regularFont(): Typeface = regular()

    fun regularTypeface(): Typeface = regular()

    fun secondaryTypeface(): Typeface = regular()

    fun contentTypeface(): Typeface = regular()

    val native: Typeface get() = regular()

    val listTypeface: Typeface get() = regular()

    /**
     * JvmStatic gives Java callers a static FontManager.getSecondaryTypeface() instead of going
     * through INSTANCE.
     */
    @JvmStatic
    fun getSecondaryTypeface(): Typeface = regular()

    @JvmStatic
    fun getBodyFont(): Typeface = regular()

    @JvmStatic
    fun getInputTypeface(): Typeface = regular()

    // medium

    fun mediumFont(): Typeface = medium()

    fun mediumTypeface(): Typeface = medium()

    @JvmStatic
    fun getMedium(): Typeface = medium()

    /**
     * Despite the name, the default typeface is the medium weight, not regular.
     */
    @JvmStatic
    fun getTypeface(): Typeface = medium()

    @JvmStatic
    fun getDefaultTypeface(): Typeface = medium()

    // semi-bold

    fun semiBoldTypeface(): Typeface = semiBold()

    fun titleTypeface(): Typeface = semiBold()

    @JvmStatic
    fun getSemiBold(): Typeface = semiBold()

    @JvmStatic
    fun getTitleFont(): Typeface = semiBold()

    @JvmStatic
    fun getTitleTypeface(): Typeface = semiBold()

    @JvmStatic
    fun getSectionTitleTypeface(): Typeface = semiBold()

    // bold

    fun boldFont(): Typeface = bold()

    fun boldTypeface(): Typeface = bold()

    fun primaryTypeface(): Typeface = bold()

    @JvmStatic
    fun getPrimaryTypeface(): Typeface = bold()
}

/** Top-level forms used by the showcase adapter. */
fun getRegularFont(): Typeface = FontManager.regular()

fun getBoldFont(): Typeface = FontManager.bold()
