/*
 * Toast shortcuts on any Context that take either text or a string resource id, with a short
 * duration by default.
 */
package com.velvania.shopper.util.extensions

import android.content.Context
import android.widget.Toast

fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, message, duration).show()

fun Context.toast(messageRes: Int, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, this.getString(messageRes), duration).show()
