/*
 * @file:JvmName makes Java see these wrappers as static methods of ViewKotlinExtensions, separate
 * from the ViewExtensionsKt functions they forward to.
 */
@file:JvmName("ViewKotlinExtensions")

package com.velvania.shopper.util.extensions

import android.view.View
import android.widget.Button

// The extension form of ViewExtensionsKt's functions, as the Kotlin callers use them.
fun View.gone() = ViewExtensionsKt.gone(this)

fun View.show() = ViewExtensionsKt.show(this)

fun Button.setBackgroundTint(color: Int) = ViewExtensionsKt.setBackgroundTint(this, color)
