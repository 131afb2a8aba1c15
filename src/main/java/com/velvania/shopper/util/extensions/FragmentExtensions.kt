/*
 * Fragment toast shortcuts that use the fragment's context. The resource form resolves its text
 * through getString before showing the toast.
 */
package com.velvania.shopper.util.extensions

import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(context, message, duration).show()

fun Fragment.toast(messageRes: Int, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(context, getString(messageRes), duration).show()
