/*
 * Stand-in for Anko Commons (org.jetbrains.anko, Intents.kt), which no registry here serves:
 * an explicit Intent for activity T with the given extras.
 */
@file:JvmName("IntentsKt")

package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)
