package com.velvania.shopper.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.c;
import com.google.android.play.core.review.d_2;

import f.d.a.d.a.d.e_2;

import l.z.d.k_2;

public final class ReviewHelper {
    public static c manager;
    private static ReviewInfo reviewInfo;
    public static final ReviewHelper INSTANCE = new ReviewHelper();

    private ReviewHelper() {}

    public final c getManager() {
        if (manager == null) {
            // manager is only set by initialize()
            k_2.u("manager");
        }
        return manager;
    }

    public final void setManager(c manager) {
        ReviewHelper.manager = manager;
    }

    public final void initialize(Activity activity) {
        manager = d_2.a(activity);
        e_2<ReviewInfo> request = getManager().b();
        // When the request succeeds, the stored info is used at once, so initialize both prepares
        // and starts the review flow. On failure, reviewInfo keeps whatever value it had before.
        request.a(completedRequest -> {
            if (completedRequest.h()) {
                reviewInfo = completedRequest.f();
                INSTANCE.askForReview(activity);
            } else {
                Log.e("TAG", "Problem in receiving object");
            }
        });
    }

    /**
     * Does nothing until initialize has stored a ReviewInfo, and getManager is reached only after
     * that check. Both outcomes are only logged and nothing is returned to the caller.
     */
    public final void askForReview(Activity activity) {
        ReviewInfo info = reviewInfo;
        if (info != null) {
            e_2<Void> flow = getManager().a(activity, info);
            flow.a(task -> {
                Log.e("TAG", "addOnCompleteListener " + task.f());
            });
            flow.b(exception -> {
                Log.e("TAG", "Failure...");
            });
        }
    }
}
