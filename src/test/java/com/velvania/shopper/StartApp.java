/*
 * Walks the app's start from its launcher activity and prints what each screen and dialog shows
 * instead of asserting it. The splash's store login fails against the test backend, so its retry
 * dialog is tapped once and the second failure dismissed. A token from
 * TestUtil.backendWithAppToken then lets onLoadComplete rerun the opening steps, and each picker
 * is answered with its first item until the splash starts the next screen. MainActivity is built
 * from that intent, and its tabs, licence overlay and the backend's recorded calls are printed.
 */
package com.velvania.shopper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.app_modules.app_opening.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/**
 * Runs the app from its launcher activity against the stand-in backend and prints what each screen
 * shows. Not one of the build's tests (the name doesn't end in Test); run it with
 * {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The backend is reset so this run begins without state left by earlier runs.
        Backend backend = Backend.start().reset();
        say("Stand-in backend on https port " + backend.httpsPort());

        // The launch intent is resolved from the package's launcher entry rather than naming
        // SplashActivity, so the printout shows which activity really launches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        say("Launcher activity: " + launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        screen("Splash", splash);

        // The retry button is tapped by its visible text; the next dialog that appears is the same
        // login failing again.
        TestUtil.awaitUntil(() -> StartTestSupport.showingDialog() != null);
        dialog("Splash: the store login failed (its credentials stay encoded); the visible splash asks to retry");
        Dialog retry = StartTestSupport.showingDialog();
        say("    -> taps: " + splash.getString(R.string.try_again));
        StartTestSupport.tap(retry.getWindow().getDecorView(), splash.getString(R.string.try_again));
        TestUtil.awaitUntil(() -> StartTestSupport.showingDialog() != null);
        dialog("Splash: the store login ran again and failed again");
        StartTestSupport.showingDialog().dismiss();

        say("An app token from the stand-in takes the store login's place; the opening steps run:");
        TestUtil.backendWithAppToken();
        splash.onLoadComplete();
        Intent next = null;
        // At most five rounds. Each waits until the splash starts an activity or a different
        // AlertDialog from the one showing before the round appears, so a picker already answered
        // is not answered again.
        for (int i = 0; i < 5 && next == null; i++) {
            Dialog before = StartTestSupport.showingDialog();
            Intent[] started = {null};
            TestUtil.awaitUntil(() -> (started[0] = StartTestSupport.nextStarted(splash)) != null
                    || (StartTestSupport.showingDialog() instanceof AlertDialog && StartTestSupport.showingDialog() != before));
            next = started[0];
            if (next == null) {
                AlertDialog picker = (AlertDialog) StartTestSupport.showingDialog();
                dialog("Splash picker");
                ListAdapter items = picker.getListView().getAdapter();
                for (int j = 0; j < items.getCount(); j++) say("    item: " + items.getItem(j));
                say("    -> picks: " + items.getItem(0));
                // Clicking position 0 through the list view fires the dialog's item listener as a
                // tap would.
                picker.getListView().performItemClick(null, 0, 0);
            }
        }
        say("Splash starts " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View licence = main.findViewById(R.id.license_layout);
        TestUtil.awaitUntil(() -> licence.getVisibility() == View.VISIBLE);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < nav.getMenu().size(); i++) tabs.append(" [").append(nav.getMenu().getItem(i).getTitle()).append(']');
        say("Main screen tabs:" + tabs);
        // Hiding the overlay keeps its own texts out of the home tab's listing, since texts()
        // skips invisible views; it is made visible again before its own texts are printed.
        licence.setVisibility(View.GONE);
        screen("Main screen, home tab (under the licence overlay)", main);
        licence.setVisibility(View.VISIBLE);
        say("Licence overlay (mobile/index answered app_license false): "
                + (licence.getVisibility() == View.VISIBLE ? "shown over the whole screen" : "hidden")
                + ", texts " + StartTestSupport.texts(licence));
        say("Backend calls: " + backend.calls());
    }

    private static void say(String line) {
        System.out.println(line);
    }

    /**
     * Prints the activity's simple class name and then every visible text in its window, one per
     * line.
     */
    private static void screen(String name, Activity activity) {
        say("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : StartTestSupport.texts(activity.getWindow().getDecorView())) say("    " + text);
    }

    private static void dialog(String name) {
        Dialog shown = StartTestSupport.showingDialog();
        // Prints "(none)" when the last dialog is no longer showing; dialogTexts is then empty, so
        // no texts follow.
        say("== " + name + ": dialog " + (shown == null ? "(none)" : shown.getClass().getName()));
        for (String text : StartTestSupport.dialogTexts()) say("    " + text);
    }
}
