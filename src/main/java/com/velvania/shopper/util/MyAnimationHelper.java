package com.velvania.shopper.util;

import android.content.Context;

import com.velvania.shopper.VelvaniaApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Caches the system short and long animation durations, read once on first use.
 */
public final class MyAnimationHelper {
    private final static Lazy<Long> mShortAnimationDuration$delegate;
    private final static Lazy<Long> mLongAnimationDuration$delegate;
    public static final MyAnimationHelper INSTANCE = new MyAnimationHelper();

    public static long getMShortAnimationDuration() {
        Lazy<Long> duration = mShortAnimationDuration$delegate;

        return duration.getValue();
    }

    public static long getMLongAnimationDuration() {
        Lazy<Long> duration = mLongAnimationDuration$delegate;

        return duration.getValue();
    }

    private MyAnimationHelper() {
    }

    static {
        mShortAnimationDuration$delegate = LazyKt.lazy(new Function0<Long>() {
            @Override
            public Long invoke() {
                // Needs VelvaniaApplication's context to be set before the first getter call.
                Context context = VelvaniaApplication.getContext();
                return (long) context.getResources().getInteger(android.R.integer.config_shortAnimTime);
            }
        });
        mLongAnimationDuration$delegate = LazyKt.lazy(new Function0<Long>() {
            @Override
            public Long invoke() {
                Context context = VelvaniaApplication.getContext();
                return (long) context.getResources().getInteger(android.R.integer.config_longAnimTime);
            }
        });
    }
}
