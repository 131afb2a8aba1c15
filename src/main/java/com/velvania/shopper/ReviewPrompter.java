package com.velvania.shopper;

import android.app.Activity;

import com.velvania.shopper.util.ReviewHelper;
import com.velvania.shopper.util.Share;

/**
 * Counts user actions in Share and starts the review flow once a counter
 * reaches the threshold of its trigger.
 */
public final class ReviewPrompter {
    /**
     * Each counter starts the review flow once it equals the threshold, which is one call after
     * the threshold'th increment: 9 gives the review on the 10th call.
     */
    public enum ReviewTrigger {
        APP_OPENED_X_TIMES(9),
        SEARCHED_X_TIMES(14),
        OPENED_PRODUCT_DETAIL_X_TIMES(29);
        private final int threshold;

        ReviewTrigger(int threshold) {
            this.threshold = threshold;
        }

        public final int getThreshold() {
            return threshold;
        }
    }

    /**
     * Starts the review flow when the counter of the trigger reaches its threshold,
     * otherwise increments the counter.
     *
     * @param key      the counted action
     * @param activity the activity the review flow is started from
     */
    public final void maybeShowReview(ReviewTrigger key, Activity activity) {
        // The flow starts only on an exact match, so a counter stored above the threshold keeps
        // climbing and never triggers again.
        switch (key) {
            case OPENED_PRODUCT_DETAIL_X_TIMES:
                // The preference key names 10 times while the threshold is 29; the 30th call is
                // the one that triggers.
                if (Share.INSTANCE.getInt("pref_opened_product_detail_10_times", 0) == ReviewTrigger.OPENED_PRODUCT_DETAIL_X_TIMES.getThreshold()) {
                    ReviewHelper.INSTANCE.initialize(activity);
                    // Removing the key resets the count to 0, so the cycle repeats after another
                    // threshold plus one calls.
                    Share.INSTANCE.remove("pref_opened_product_detail_10_times");
                } else {
                    Share.INSTANCE.put("pref_opened_product_detail_10_times", Share.INSTANCE.getInt("pref_opened_product_detail_10_times", 0) + 1);
                }
                break;
            case APP_OPENED_X_TIMES:
                if (Share.INSTANCE.getInt("pref_app_opened_x_times", 0) == ReviewTrigger.APP_OPENED_X_TIMES.getThreshold()) {
                    ReviewHelper.INSTANCE.initialize(activity);
                    Share.INSTANCE.remove("pref_app_opened_x_times");
                } else {
                    Share.INSTANCE.put("pref_app_opened_x_times", Share.INSTANCE.getInt("pref_app_opened_x_times", 0) + 1);
                }
                break;
            case SEARCHED_X_TIMES:
                if (Share.INSTANCE.getInt("pref_searched_x_times", 0) == ReviewTrigger.SEARCHED_X_TIMES.getThreshold()) {
                    ReviewHelper.INSTANCE.initialize(activity);
                    Share.INSTANCE.remove("pref_searched_x_times");
                } else {
                    Share.INSTANCE.put("pref_searched_x_times", Share.INSTANCE.getInt("pref_searched_x_times", 0) + 1);
                }
                break;
            default:
                break;
        }
    }
}
