/*
 * Sets up account screen tests. loggedIn resets the Backend through TestUtil.backendWithAppToken,
 * logs in a fixed customer, and writes the customer id, mobile token and logged-in flag to
 * AppPreferences. open hosts one fragment in a bare activity. The static backend field is shared
 * with callsTo, so loggedIn must run before callsTo. withText walks a view tree depth first. tap
 * and pick wait for a text to appear in a dialog, click it, then drain the main looper so the
 * click's effects are done when they return.
 */
package com.velvania.shopper.app_modules;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig2;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.model.response.CustomerLoginResponseItem;
import com.velvania.shopper.util.ExtensionKt;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stubs.backend.Backend;

/** The seed customer logged in, screens added to the app's fragment container as the profile menu adds them, and taps on dialogs. */
public final class Account2TestSupport {
    /**
     * Set only by loggedIn. callsTo reads it and throws NullPointerException if loggedIn has not
     * run.
     */
    public static Backend backend;

    /** Logs the seed customer in with customer/login and stores the session as LoginPresenter does. */
    public static Backend loggedIn() throws Exception {
        backend = TestUtil.backendWithAppToken();
        // Starts from the app's default request params, then adds the credentials and platform.
        HashMap<String, Object> params = AppConfig2.INSTANCE.getDefaultParams();
        params.put("email", "demo@demo-shop.example");
        params.put("password", "demo1234");
        params.put("platform", "app_android");
        // The first data item of the body holds the customer's id and mobile token.
        CustomerLoginResponseItem login = ApiClient.INSTANCE.getService(null).login(params).execute().body();
        AppPreferences.INSTANCE.setCustomerId(login.getData().get(0).getId());
        AppPreferences.INSTANCE.setMobileToken(login.getData().get(0).getMobile_token());
        AppPreferences.INSTANCE.setLoggedIn(true);
        return backend;
    }

    /**
     * Adds the fragment to the app's fragment container (R.id.fragment) as ProfileFragment2 does
     * (addFragment). The host is a plain activity with that container, so the screen runs alone,
     * without the main screen's tabs and their calls.
     */
    public static AppCompatActivity open(Fragment fragment, String tag) throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment transaction
        // can run at once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container carries the id that addFragment targets, so the transaction finds it.
        container.setId(R.id.fragment);
        activity.setContentView(container);
        ExtensionKt.addFragment(activity.getSupportFragmentManager(), fragment, tag, R.id.fragment,
                android.R.anim.fade_in, android.R.anim.fade_out);
        // The fragment's view exists only once the transaction has run on the main looper.
        TestUtil.awaitUntil(() -> fragment.getView() != null);
        return activity;
    }

    /** The calls the stand-in received whose path contains this route. */
    public static long callsTo(String route) {
        // Substring match over every call since the last reset. A short route would also count
        // every longer path that contains it.
        return backend.calls().stream().filter(c -> c.contains(route)).count();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        // contentEquals compares the chars of any CharSequence, so styled (Spanned) text matches
        // too. The match is exact: case-sensitive, with no trimming.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Children are searched in index order, depth first, so the first match in that order
        // wins, hidden views included.
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the dialog's button (or row) showing this text. */
    public static void tap(Dialog dialog, String text) throws InterruptedException {
        // The dialog's content may be added after the dialog is shown, so the text is awaited
        // before the click.
        TestUtil.awaitUntil(() -> withText(dialog.getWindow().getDecorView(), text) != null);
        withText(dialog.getWindow().getDecorView(), text).performClick();
        // The condition holds at once, so this only idles the main looper and lets work posted by
        // the click run.
        TestUtil.awaitUntil(() -> true);
    }

    /** Taps the row with this text in the list of the latest (bottom-sheet) list dialog. */
    public static void pick(String text) throws InterruptedException {
        // The dialog is taken once, before the wait. A dialog shown later during the wait is not
        // looked at.
        Dialog dialog = latestDialog();
        TestUtil.awaitUntil(() -> rowWithText(dialog.getWindow().getDecorView(), text) != null);
        rowWithText(dialog.getWindow().getDecorView(), text).performClick();
        TestUtil.awaitUntil(() -> true);
    }

    private static View rowWithText(View root, String text) {
        View label = withText(root, text);
        if (label == null) {
            return null;
        }
        View row = label;
        // Climbs from the label to the direct child of the RecyclerView, which is the item view.
        // Example: a label inside a LinearLayout inside the RecyclerView returns the LinearLayout.
        // Without a RecyclerView above it, the climb stops at the top view of the tree.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
