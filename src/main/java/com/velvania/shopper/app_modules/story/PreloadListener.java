/*
 * Records the last scroll state the pager reported so it can spot the moment the pager returns to
 * idle. Only that change calls onPageSettled; the other two callbacks are empty, so subclasses
 * implement just the one abstract method.
 */
package com.velvania.shopper.app_modules.story;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener for the story pager: onPageSettled runs each time the pager comes to rest
 * after a drag or a scroll, whether or not the page changed.
 */
public abstract class PreloadListener implements ViewPager.OnPageChangeListener {

    /**
     * Starts idle, so an idle report before any scroll does not fire onPageSettled.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public abstract void onPageSettled();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag, settle and idle sequence fires once on reaching idle; a repeated idle report
        // does not fire again.
        if (state == ViewPager.SCROLL_STATE_IDLE && scrollState != ViewPager.SCROLL_STATE_IDLE) {
            onPageSettled();
        }
        // Updated after the check, so the comparison always sees the state from the previous
        // report.
        scrollState = state;
    }
}
