/*
 * Tests the story viewer reached from the home tab's balloon row. The backend's mobile/index
 * builds one balloon per top category: its stories are the category itself, then each of its
 * products, then a closing video, and both tests rely on that shape. The first test lets the app's
 * clock run through runUntil until every bar has filled and the screen finishes. The second pauses
 * the Choreographer so the ten-second bar cannot run out before it taps the first story's link. It
 * then restarts the home screen to see which fragment it shows. page and progress always look at
 * the story page the pager currently has resumed.
 */
package com.velvania.shopper.app_modules.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment;
import com.velvania.shopper.app_modules.showcase.HomeTestSupport;
import com.velvania.shopper.app_modules.story.customview.StoriesProgressView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The story balloons on the home tab open StoryActivity: its stories advance and close, a story's link opens the gallery. */
@RunWith(RobolectricTestRunner.class)
public class StoryActivityTest {

    @After
    public void closeMainScreens() {
        HomeTestSupport.closeMainScreens();
    }

    @Test
    public void theLastBalloonsStoriesAdvanceOneAfterAnotherAndThenClose() throws Exception {
        TestUtil.backendWithAppToken();
        MainActivity main = HomeTestSupport.main();
        // Row 1 of the home list is the balloon row.
        RecyclerView balloons = HomeTestSupport.row(main, 1);
        int last = balloons.getAdapter().getItemCount() - 1;
        // The last balloon is scrolled to and laid out first, because
        // findViewHolderForAdapterPosition gives null for a position with no bound view.
        balloons.scrollToPosition(last);
        HomeTestSupport.layOut();
        balloons.findViewHolderForAdapterPosition(last).itemView.performClick();

        Intent intent = StartTestSupport.nextStarted(main);
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());
        StoryActivity stories = Robolectric.buildActivity(StoryActivity.class, intent).setup().get();
        // Bar 0 moving shows that the first story's image has loaded and its timer runs.
        runUntil(() -> progress(stories).getStoryBar(0).getProgress() > 0);
        // More than one bar means the group holds several stories, as the backend's category,
        // product and video items give it.
        assertTrue(progress(stories).getChildCount() > 1);

        runUntil(() -> progress(stories).getStoryBar(1).getProgress() > 0);
        // By the time bar 1 starts, bar 0 must have filled to its maximum rather than been cut
        // short.
        assertEquals(progress(stories).getStoryBar(0).getMax(), progress(stories).getStoryBar(0).getProgress());

        // The group ends with a video, played in the player view, after which the stories close.
        runUntil(() -> page(stories).findViewById(R.id.storyDisplayVideo).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(stories).findViewById(R.id.storyDisplayVideo).getVisibility());
        // The last story ending finishes the activity.
        runUntil(stories::isFinishing);
        assertTrue(stories.isFinishing());
    }

    @Test
    public void aStorysLinkClosesTheStoriesAndTheHomeOpensItsCategoryGallery() throws Exception {
        TestUtil.backendWithAppToken();
        ActivityController<MainActivity> home = HomeTestSupport.startMain();
        MainActivity main = home.get();
        // The home list must exist and hold rows before the balloon row can be clicked.
        TestUtil.awaitUntil(() -> main.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        HomeTestSupport.row(main, 1).getChildAt(0).performClick();
        // A one-element array lets the lambda below store the intent, since a lambda may only
        // capture effectively final locals.
        Intent[] opened = {null};
        TestUtil.awaitUntil(() -> (opened[0] = StartTestSupport.nextStarted(main)) != null);
        // The home is paused and stopped as it would be under the story screen. It is brought back
        // only after the stories close.
        home.pause().stop();

        // Frames wait for the clock, one at a time until the pager shows its page: otherwise, once
        // the story's image has loaded, the screen's idling would run its 10 s bar out before the tap.
        ShadowChoreographer.setPaused(true);
        StoryActivity stories = Robolectric.buildActivity(StoryActivity.class, opened[0]).setup().get();
        // Runs at most ten frames, each advancing the clock by one frame delay, until the pager
        // has resumed a page.
        for (int frame = 0; frame < 10 && page(stories) == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        // The group opens on its first story, the category's, whose link is swiped up (or tapped).
        page(stories).findViewById(R.id.scrollUpLinearLayout).performClick();
        // The link tap finishes the stories at once, without waiting for the bar.
        assertTrue(stories.isFinishing());

        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the frame asked for while paused
        // The home goes through the restart, start and resume sequence an activity gets when the
        // screen above it finishes.
        home.restart().start().resume();
        TestUtil.awaitUntil(() -> StartTestSupport.shown(main) instanceof ProductGalleryFragment);
        // The gallery's arguments carry the first story's link: type category and the first top
        // category's id, 1.
        assertEquals("category", StartTestSupport.shown(main).getArguments().getString("action_type"));
        assertEquals("1", StartTestSupport.shown(main).getArguments().getString("action_id"));
    }

    /** Lets the app's clock run (a bar lasts 10 s) while images load on Glide's threads. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass moves the main looper's clock 200 ms and sleeps 5 ms of real time so Glide's
        // threads can deliver. A 10 s bar therefore takes about 50 passes, and the 1000-pass cap
        // allows 200 s of app time. On reaching the cap the loop returns quietly, leaving the
        // caller's assertion to report it.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(5);
        }
    }

    /** The story page on screen (the pager keeps its neighbours too, but only this one is resumed). */
    private static View page(StoryActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoryDisplayFragment && f.isResumed()) {
                return f.getView();
            }
        }
        // Null until the pager has resumed a story page.
        return null;
    }

    private static StoriesProgressView progress(StoryActivity activity) {
        // Each page has its own progress view, so this follows whichever page is resumed.
        return page(activity).findViewById(R.id.storiesProgressView);
    }
}
