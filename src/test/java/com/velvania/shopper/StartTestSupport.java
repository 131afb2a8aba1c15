package com.velvania.shopper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.app_modules.app_opening.SplashActivity;
import com.velvania.shopper.model.response.CustomerCheckResponseItem;
import com.velvania.shopper.model.response.CustomerLoginResponseItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** What the start area's tests share: the texts a screen shows, a logged-in customer, started activities. */
public final class StartTestSupport {

    /** The texts of the visible TextViews (and Buttons) under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Taps the visible view under root that shows the text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The fragment the main screen shows in its content area. */
    public static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_in_main && !f.isHidden()) return f;
        }
        return null;
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the dialog shown last, empty if none is showing. */
    public static List<String> dialogTexts() {
        Dialog dialog = showingDialog();
        return dialog == null ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Changes one of the stand-in's site settings (what mobile/init answers). */
    public static void setting(Backend backend, String key, boolean value) throws Exception {
        java.lang.reflect.Field data = backend.catalogue().getClass().getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(backend.catalogue())).getAsJsonObject("settings").addProperty(key, value);
    }

    /**
     * Answers each picker the splash shows with its entry at the given position until it starts
     * the next screen; returns that screen's intent.
     */
    public static Intent answerPickers(Activity splash, int position) throws InterruptedException {
        Intent[] next = {null};
        for (int i = 0; i < 5 && next[0] == null; i++) {
            Dialog before = showingDialog();
            TestUtil.awaitUntil(() -> (next[0] = nextStarted(splash)) != null
                    || (showingDialog() instanceof AlertDialog && showingDialog() != before));
            if (next[0] == null) {
                ((AlertDialog) showingDialog()).getListView().performItemClick(null, position, position);
            }
        }
        return next[0];
    }

    /** Logs the seed customer in through customer/login and keeps the session as login_logout.LoginPresenter does. */
    public static void logIn() throws Exception {
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("email", "demo@demo-shop.example");
        params.put("phone", "");
        params.put("password", "demo1234");
        params.put("platform", "app_android");
        CustomerLoginResponseItem body = ApiClient.INSTANCE.getService(null).login(params).execute().body();
        CustomerCheckResponseItem.DataBean customer = body.getData().get(0);
        AppPreferences.INSTANCE.setCustomerId(customer.getId());
        AppPreferences.INSTANCE.setCustomerName(customer.getName() + " " + customer.getSurname());
        AppPreferences.INSTANCE.setEmail(customer.getEmail());
        AppPreferences.INSTANCE.setGender(customer.getGender() == null ? "" : customer.getGender());
        AppPreferences.INSTANCE.setMobileToken(customer.getMobile_token());
        AppPreferences.INSTANCE.setLoggedIn(true);
    }

    /**
     * What a new process starts with: the test run keeps one process, so AppSettings' in-memory
     * copies of the settings and the splash's country choice are forgotten and MainActivity's
     * once-a-process startup checks are due.
     */
    public static void newProcess() throws Exception {
        for (Field field : AppSettings.class.getDeclaredFields()) {
            if (field.getName().endsWith("Cache")) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        Field flags = AppSettings.class.getDeclaredField("loadedFlags");
        flags.setAccessible(true);
        ((Map<?, ?>) flags.get(null)).clear();
        Field opened = MainActivity.class.getDeclaredField("appJustOpened");
        opened.setAccessible(true);
        opened.set(null, true);
        AppConfig2.INSTANCE.setSelectedTabId(R.id.home);
        AppPreferences.INSTANCE.setCountrySelected(false);
        closeMains();
    }

    private static final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** Opens the main screen with the intent as a new process does; closeMains() ends it. */
    public static MainActivity main(Intent intent) throws Exception {
        newProcess();
        return open(intent);
    }

    /** Opens the main screen in this process as it is; closeMains() ends it. */
    public static MainActivity open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        mains.add(controller);
        return controller.get();
    }

    /** Recreates the main screen opened last, as the system does on a configuration change. */
    public static MainActivity recreateMain() {
        return mains.get(mains.size() - 1).recreate().get();
    }

    /**
     * Ends the main screens opened so far (one process holds one: an earlier test's screen would
     * otherwise still answer the events bus).
     */
    public static void closeMains() {
        for (ActivityController<MainActivity> controller : mains) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        mains.clear();
    }

    /**
     * Starts the app as a new process from the splash (behind the store login), answers its
     * pickers with their first entry and opens the main screen it routes to.
     */
    public static MainActivity startToMain(Intent launch) throws Exception {
        newProcess();
        AppPreferences.INSTANCE.setCountryCode("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        splash.onLoadComplete();
        Intent next = answerPickers(splash, 0);
        return open(next);
    }
}
