/*
 * Requests the Play in-app review flow and shows it as soon as the request succeeds. initialize
 * creates the ReviewManager for the activity and stores it in the static field, then starts an
 * asynchronous request. When that request completes, its listener stores the ReviewInfo and calls
 * askForReview with the same activity. askForReview does nothing until reviewInfo has been set.
 * Both fields are static, so every caller shares this state.
 */
package com.velvania.shopper.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.play.core.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewHelper {
    public static ReviewManager manager;
    private static ReviewInfo reviewInfo;
    public static final ReviewHelper INSTANCE = new ReviewHelper();

    private ReviewHelper() {}

    /**
     * Throws Kotlin's uninitialized-property exception if neither initialize nor setManager has
     * assigned the field yet.
     */
    public final ReviewManager getManager() {
        if (manager == null) {
            // manager is only set by initialize()
            Intrinsics.throwUninitializedPropertyAccessException("manager");
        }
        return manager;
    }

    public final void setManager(ReviewManager manager) {
        ReviewHelper.manager = manager;
    }

    public final void initialize(Activity activity) {
        manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = getManager().requestReviewFlow();
        // The listener runs later, once the request task finishes, so initialize returns before
        // any review is shown.
        request.addOnCompleteListener(completedRequest -> {
            if (completedRequest.isSuccessful()) {
                reviewInfo = completedRequest.getResult();
                INSTANCE.askForReview(activity);
            } else {
                Log.e("TAG", "Problem in receiving object");
            }
        });
    }

    public final void askForReview(Activity activity) {
        // Null until a request has succeeded, so an earlier call launches nothing.
        ReviewInfo info = reviewInfo;
        if (info != null) {
            Task<Void> flow = getManager().launchReviewFlow(activity, info);
            flow.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.e("TAG", "addOnCompleteListener " + task.getResult());
                }
            });
            flow.addOnFailureListener(exception -> {
                Log.e("TAG", "Failure...");
            });
        }
    }
}
