/*
 * Re-exports one generated view id, so code can use it without the app's R class.
 */
package com.velvania.shopper;

import com.galnorel.bkmkitap.R;

/**
 * View ids imported by name (StoryActivity's pager).
 */
public final class ViewIds {
    public static final int viewPager = R.id.viewPager;

    private ViewIds() {
    }
}
