package com.velvania.shopper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work where the app runs it: database calls off the main thread, LiveData observed on it. */
final class TestUtil {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    static <T> T inBackground(Callable<T> work) throws Exception {
        return background.submit(work).get();
    }

    /** The first value the LiveData delivers to an observer on the main looper. */
    static <T> T value(LiveData<T> data) throws InterruptedException {
        Object[] box = {box()};
        Observer<T> observer = v -> box[0] = v;
        data.observeForever(observer);
        for (int i = 0; i < 500 && box[0] instanceof Box; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        data.removeObserver(observer);
        @SuppressWarnings("unchecked") T value = box[0] instanceof Box ? null : (T) box[0];
        return value;
    }

    private static final class Box {}

    private static Object box() {
        return new Box();
    }
}
