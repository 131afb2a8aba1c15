/*
 * Wraps both touch entry points in the same guard, so a bad pointer index costs one event instead
 * of the app.
 */
package com.velvania.shopper.app_modules.story.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The story pager: a ViewPager that ignores the "pointer index out of range" error ViewPager
 * throws on some multi-finger touch sequences, instead of crashing.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event to the child views, and the pager checks again on
            // the next event.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event is dropped and reported as unhandled.
            return false;
        }
    }
}
