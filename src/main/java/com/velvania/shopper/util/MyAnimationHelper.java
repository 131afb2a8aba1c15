/*
 * Supplies the platform's short and long animation durations in milliseconds. Each value is read
 * from android.R.integer resources on its first getter call and cached by a Kotlin Lazy. The
 * Lazy's default mode synchronizes initialization, so concurrent first calls compute each value
 * once.
 */
package com.velvania.shopper.util;

import android.content.Context;

import com.velvania.shopper.VelvaniaApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MyAnimationHelper {
    private final static Lazy<Long> shortAnimationDuration;
    private final static Lazy<Long> longAnimationDuration;
    public static final MyAnimationHelper INSTANCE = new MyAnimationHelper();

    public static long getMShortAnimationDuration() {
        return shortAnimationDuration.getValue();
    }

    public static long getMLongAnimationDuration() {
        return longAnimationDuration.getValue();
    }

    private MyAnimationHelper() {
    }

    static {
        shortAnimationDuration = LazyKt.lazy(new Function0<Long>() {
            @Override
            public Long invoke() {
                // Needs VelvaniaApplication's context to be set before the first getter call.
                Context context = VelvaniaApplication.getContext();
                // The int resource is widened to long and boxed, and the getter unboxes it.
                return (long) context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            }
        });
        longAnimationDuration = LazyKt.lazy(new Function0<Long>() {
            @Override
            public Long invoke() {
                // The same context requirement as the short duration applies here.
                Context context = VelvaniaApplication.getContext();
                return (long) context.getResources().getInteger(android.R.integer.config_longAnimTime);
            }
        });
    }
}
