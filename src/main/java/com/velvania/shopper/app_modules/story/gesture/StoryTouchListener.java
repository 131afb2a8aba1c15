/*
 * onTouch passes every event to handleTouch, which records the view and feeds a GestureDetector.
 * The detector's callbacks call the four abstract hooks. Subclasses override handleTouch to see
 * raw events such as the finger lifting after a hold, which no hook reports.
 */
package com.velvania.shopper.app_modules.story.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for the tap areas of a story page. It turns the touch stream into a tap, a hold
 * (long press) or a vertical swipe; handleTouch sees every event and may be extended.
 */
public abstract class StoryTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final int touchSlop;
    /**
     * View of the latest event, read by onSingleTapUp; it is set before each event reaches the
     * detector.
     */
    private View touchedView;

    public StoryTouchListener(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(touchedView);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onHoldStart();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the detector did not see the down event; such a fling is
                // ignored.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Only a mainly vertical fling counts; horizontal ones belong to the pager.
                if (Math.abs(dy) <= Math.abs(dx) || Math.abs(dy) <= touchSlop) return false;
                // Example: slop 24 px, dx 30, dy -120; |dy| beats both, and dy < 0 gives
                // onSwipeUp.
                if (dy < 0) {
                    onSwipeUp();
                } else {
                    onSwipeDown();
                }
                return true;
            }
        });
    }

    public abstract void onHoldStart();

    public abstract void onTap(View v);

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();

    /** Feeds the gesture detector; true when the event completed a gesture. */
    public boolean handleTouch(View v, MotionEvent event) {
        touchedView = v;
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down event is always taken, so the rest of the gesture reaches this listener.
        return handleTouch(v, event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
