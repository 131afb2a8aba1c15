/*
 * Called by the pager for each page on every scroll step; visible pages have a position from -1 to
 * 1.
 */
package com.velvania.shopper.app_modules.story.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the story pages like the faces of a cube: each page rotates about the edge it shares with
 * its neighbour while it scrolls.
 */
public class StoryPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages fully off screen are hidden.
        if (position < -1f || position > 1f) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        // Example: position -0.5 turns the left page -45 degrees about its right edge.
        page.setRotationY(90f * position);
    }
}
