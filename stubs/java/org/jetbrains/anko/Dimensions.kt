/*
 * Stand-in for Anko Commons (org.jetbrains.anko, Dimensions.kt), which no registry here serves:
 * dp to pixel conversion with the context's display density.
 */
@file:JvmName("DimensionsKt")

package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
