package com.velvania.shopper.model

/**
 * One value per supported language plus a fallback; getLocaleValue/getLocaleValueWithDefault pick
 * the entry for the current app language. Constructor order is (tr, en, az, ar, ru, de, ka,
 * default), and every entry may be missing.
 */
data class Translation<T>(
    val tr: T? = null,
    val en: T? = null,
    val az: T? = null,
    val ar: T? = null,
    val ru: T? = null,
    val de: T? = null,
    val ka: T? = null,
    val default: T? = null
)
