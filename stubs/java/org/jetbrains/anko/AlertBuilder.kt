/*
 * Stand-in for Anko Commons (org.jetbrains.anko, AlertBuilder.kt), which no registry here serves:
 * the dialog builder interface used by alert { } and its yes/no button shortcuts.
 */
@file:JvmName("AlertBuilderKt")

package org.jetbrains.anko

import android.content.DialogInterface

/**
 * Declares only a few of Anko's AlertBuilder members; Anko's also covers icons, custom views and
 * more buttons.
 */
interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var message: CharSequence

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}

fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
    positiveButton(android.R.string.yes, handler)

fun AlertBuilder<*>.noButton(handler: (dialog: DialogInterface) -> Unit) =
    negativeButton(android.R.string.no, handler)
