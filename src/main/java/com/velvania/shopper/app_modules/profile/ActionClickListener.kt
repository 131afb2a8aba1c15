/*
 * Shared click listener that, on any click, posts a FragmentHolder wrapping a new ProfileFragment
 * to the EventBus.
 */
package com.velvania.shopper.app_modules.profile

import android.view.View

import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder

internal object ActionClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.post(
            FragmentHolder(ProfileFragment.Companion.newInstance())
        )
    }
}
