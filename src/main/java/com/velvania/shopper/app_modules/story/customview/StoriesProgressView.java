/*
 * Drives one story group's progress row. The host builds the bars, then sets their duration and
 * listener, and then starts a bar. Each bar animates from 0 to full and reports back through
 * onBarFinished. A single index, current, is shared by skip, rewind, pause and resume. moveNext
 * only moves that index and notifies the listener, so whoever handles onNext or onPrevious must
 * start the new bar. New bars begin with duration 0, so setAllStoryDuration has to follow
 * setStoriesCountAndPosition.
 */
package com.velvania.shopper.app_modules.story.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of progress bars, one per item of a story group. The bar of the current item fills over
 * its duration; when it is full (or skipped) the listener hears onNext, or onComplete after the
 * last bar. A bar is started by startFirst/startAt, or by resumeProgress if it has not run yet.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesProgressListener {
        void onNext();

        void onPrevious();

        void onComplete();
    }

    /**
     * Bars in display order; an index into this list is what current refers to.
     */
    private final List<StoryBar> bars = new ArrayList<>();
    private StoriesProgressListener storiesListener;
    private int current = 0;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one bar per item. position is the group's index among all groups; the bars do not
     * depend on it.
     */
    public void setStoriesCountAndPosition(int count, int position) {
        // Removed bars that were attached to the window stop their animators in
        // onDetachedFromWindow, so they cannot report a finish.
        removeAllViews();
        bars.clear();
        current = 0;
        // 4 dp in pixels, e.g. density 2.75 gives round(11.0) = 11 px; the first bar gets no gap.
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            StoryBar bar = new StoryBar(getContext());
            // Zero width with weight 1 shares the leftover width, e.g. 4 bars each get (width
            // minus 3 gaps) / 4.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            if (i > 0) {
                params.setMarginStart(gap);
            }
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setAllStoryDuration(long duration) {
        for (StoryBar bar : bars) {
            bar.setDuration(duration);
        }
    }

    public void setStoriesListener(StoriesProgressListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /** The bar of the item at index, or null when there is none. */
    public StoryBar getStoryBar(int index) {
        return index >= 0 && index < bars.size() ? bars.get(index) : null;
    }

    public void startFirst() {
        startAt(0);
    }

    /** Shows the bars before index as full and those after it as empty, and runs bar index from 0. */
    public void startAt(int index) {
        // An out-of-range index, including any index on an empty row, does nothing and leaves
        // current unchanged.
        if (index < 0 || index >= bars.size()) return;
        for (int i = 0; i < bars.size(); i++) {
            if (i < index) {
                bars.get(i).fill();
            } else if (i > index) {
                bars.get(i).clear();
            }
        }
        current = index;
        // The loop leaves this bar alone; start() cancels any running animation and resets it to
        // 0.
        bars.get(index).start();
    }

    /** Fills the current bar at once and moves on as if it had run out. */
    public void skip() {
        StoryBar bar = getStoryBar(current);
        if (bar == null) return;
        // fill cancels the animator first, so the cancelled run cannot call moveNext a second
        // time. With 3 bars and current 2, moveNext calls onComplete and current stays 2.
        bar.fill();
        moveNext();
    }

    /** Empties the current bar and the one before it and steps back; on the first bar it restarts it. */
    public void rewind() {
        StoryBar bar = getStoryBar(current);
        if (bar == null) return;
        // With nothing to step back to, the bar restarts and the listener is not told.
        if (current == 0) {
            bar.start();
            return;
        }
        bar.clear();
        current--;
        // The previous bar is emptied but not started; resumeProgress would start it, because a
        // cleared bar has no animator and is not finished.
        bars.get(current).clear();
        if (storiesListener != null) {
            storiesListener.onPrevious();
        }
    }

    public void pauseProgress() {
        StoryBar bar = getStoryBar(current);
        if (bar != null) {
            bar.pause();
        }
    }

    public void resumeProgress() {
        StoryBar bar = getStoryBar(current);
        if (bar != null) {
            bar.resume();
        }
    }

    public void pauseAll() {
        for (StoryBar bar : bars) {
            bar.pause();
        }
    }

    private void moveNext() {
        // Only advances the index; the new bar's animation is not started here.
        if (current + 1 < bars.size()) {
            current++;
            if (storiesListener != null) {
                storiesListener.onNext();
            }
        } else if (storiesListener != null) {
            storiesListener.onComplete();
        }
    }

    private void onBarFinished(StoryBar bar) {
        // A bar that is no longer current is ignored, so a late finish cannot advance past the bar
        // on screen.
        if (bar == getStoryBar(current)) {
            moveNext();
        }
    }

    /**
     * One item's bar. duration (ms) is read when the bar starts, so a new value applies to the
     * next start.
     */
    public class StoryBar extends ProgressBar {
        /**
         * Progress steps per run; a 5000 ms duration moves one step about every 5 ms.
         */
        private static final int MAX = 1000;

        private long duration;
        private ObjectAnimator animator;
        /**
         * True once the bar is full, by running out or by fill; resume then leaves it alone.
         */
        private boolean finished;

        StoryBar(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
            setMax(MAX);
            setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            setProgressBackgroundTintList(ColorStateList.valueOf(0x66FFFFFF));
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        void start() {
            stop();
            finished = false;
            setProgress(0);
            final ObjectAnimator progressAnimator = ObjectAnimator.ofInt(this, "progress", 0, MAX);
            progressAnimator.setDuration(duration);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                // Flag per animator: cancel also fires onAnimationEnd, and this keeps a cancelled
                // run from counting as finished.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (cancelled) return;
                    // Dropped before notifying, so a later resume on this bar sees a finished bar
                    // with no animator.
                    animator = null;
                    finished = true;
                    onBarFinished(StoryBar.this);
                }
            });
            animator = progressAnimator;
            progressAnimator.start();
        }

        void pause() {
            if (animator != null) {
                animator.pause();
            }
        }

        /** Resumes a paused bar, or starts one that has not run yet; a full bar stays full. */
        void resume() {
            if (finished) return;
            if (animator == null) {
                start();
            } else if (animator.isPaused()) {
                animator.resume();
            }
        }

        void fill() {
            stop();
            finished = true;
            setProgress(MAX);
        }

        void clear() {
            stop();
            finished = false;
            setProgress(0);
        }

        private void stop() {
            if (animator != null) {
                ObjectAnimator running = animator;
                // Cleared before cancel, because cancel calls the listener's callbacks
                // synchronously and they should find no current animator.
                animator = null;
                running.cancel();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            stop();
            super.onDetachedFromWindow();
        }
    }
}
