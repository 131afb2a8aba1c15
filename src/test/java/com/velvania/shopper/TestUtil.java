/*
 * Helpers that let Robolectric tests run app code on the threads it expects. A single background
 * thread runs blocking work, such as database calls, and hands back its result. awaitUntil polls a
 * condition while draining the main looper, and value builds on it to read one LiveData delivery.
 * backendWithAppToken resets the Backend, the stored preferences and every database table, then
 * logs in and stores the app token, so the other helpers assume it ran first.
 */
package com.velvania.shopper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.db.AppDataBase;
import com.velvania.shopper.model.response.ResponseItem;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Runs work where the app runs it: database calls off the main thread, LiveData observed on it. */
public final class TestUtil {
    /**
     * One thread only, so work a test submits runs in submission order. The executor lives for the
     * whole test run.
     */
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static <T> T inBackground(Callable<T> work) throws Exception {
        // get() blocks the caller until the work ends and rethrows any failure of the work wrapped
        // in an ExecutionException.
        return background.submit(work).get();
    }

    /** Lets the main looper and the network threads run until the condition holds (10 s at most). */
    public static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep give the 10 s bound. The condition is checked before
        // each round, so a condition that already holds costs no sleep. A condition still false
        // after the loop does not throw; callers assert afterwards.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This last idle runs main-looper tasks posted during the final sleep, so awaitUntil(() ->
        // true) is a plain flush of pending work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value the LiveData delivers to an observer on the main looper. */
    public static <T> T value(LiveData<T> data) throws InterruptedException {
        // Single-element arrays because the lambda may only capture effectively final locals. A
        // separate delivered flag is kept because a delivered value may itself be null.
        Object[] box = {null};
        boolean[] delivered = {false};
        Observer<T> observer = v -> { box[0] = v; delivered[0] = true; };
        data.observeForever(observer);
        awaitUntil(() -> delivered[0]);
        data.removeObserver(observer);
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    /**
     * Starts the stand-in backend afresh and gives the app an app token from it. The store login of
     * the splash can't do this here: its credentials are among AppConfig's encoded values, which stay
     * undecoded, so tests begin behind it with a user the stand-in knows. The customer of an earlier
     * test is forgotten: Share and AppDataBase keep one store each for the whole test run.
     */
    public static Backend backendWithAppToken() throws Exception {
        Backend backend = Backend.start().reset();
        AppPreferences.INSTANCE.clear();
        AppDataBase db = AppDataBase.getDatabase(RuntimeEnvironment.getApplication());
        // Runs on the background thread, as the class comment asks for database calls.
        // inBackground waits, so the tables are empty before the login below.
        inBackground(() -> { db.clearAllTables(); return null; });
        HashMap<String, Object> pass = new HashMap<>();
        pass.put("pass", "test");
        // The first data item of the login body carries the token, so the response must hold at
        // least one item.
        ResponseItem login = ApiClient.INSTANCE.getService("").authLogin("test", pass).execute().body();
        AppPreferences.INSTANCE.setToken(login.getData().get(0).getToken());
        return backend;
    }
}
