/*
 * Static steps for the account tests. Login and site-settings loading call the app's real
 * presenters with empty view callbacks, then wait through TestUtil.awaitUntil for a change of
 * state. The view helpers walk a view tree depth first. withText, tapRow and after all build on
 * find, so they share its rule that only a shown view counts as a match.
 */
package com.velvania.shopper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.shopper.app_modules.app_opening.AppOpeningPresenter;
import com.velvania.shopper.app_modules.app_opening.AppOpeningView;
import com.velvania.shopper.app_modules.login_logout.LoginPresenter;
import com.velvania.shopper.app_modules.login_logout.LoginView;
import com.velvania.shopper.model.LoginDataItem;
import com.velvania.shopper.model.response.ClassicResponseItem;

import java.util.function.Predicate;

/** Shared steps of the account tests: the seed customer's login and finding views by their text. */
public final class AccountTestSupport {
    public static final String EMAIL = "demo@demo-shop.example";
    public static final String PASSWORD = "demo1234";

    private AccountTestSupport() {
    }

    /** Logs the seed customer in through the app's LoginPresenter, which stores the session. */
    public static void loginDemoCustomer() throws Exception {
        LoginDataItem data = new LoginDataItem();
        data.setEmail(EMAIL);
        data.setPassword(PASSWORD);
        // Every view callback is empty, so success is seen only through AppPreferences turning
        // logged-in; an error just leaves awaitUntil waiting.
        new LoginPresenter(new LoginView() {
            public void onEmailLoginError(String message) { }
            public void onFacebookLoginError(String message) { }
            public void onFacebookLoginSuccess() { }
            public void onForgotPasswordError(String message) { }
            public void onForgotPasswordSuccess(ClassicResponseItem response) { }
            public void onGoogleLoginError(String message) { }
            public void onGoogleLoginSuccess() { }
            public void onLoginSuccess() { }
        }).login(data);
        TestUtil.awaitUntil(() -> AppPreferences.INSTANCE.isLoggedIn());
    }

    /** Loads the site settings (mobile/init) through the app's opening presenter, as the splash does. */
    public static void loadSiteSettings() throws Exception {
        // An array so that the anonymous view can change the flag. Whichever of showProgress,
        // setLoading or showContent comes first ends the wait, while showError does not.
        boolean[] done = {false};
        new AppOpeningPresenter(new AppOpeningView() {
            public void showProgress() { done[0] = true; }
            public void setLoading(boolean loading) { done[0] = true; }
            public void showError() { }
            public void showMessage(String message) { }
            public void onRetry() { }
            public void showContent() { done[0] = true; }
            public void hideProgress() { }
        }).start();
        TestUtil.awaitUntil(() -> done[0]);
    }

    /** The first shown view under root whose text is the given text, or null. */
    public static TextView withText(View root, String text) {
        // contentEquals compares the characters, so styled text matches plain text with the same
        // characters.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first shown view under root that passes the test, or null. */
    public static View find(View root, Predicate<View> test) {
        // Pre-order search: the view is checked before its children, and a match counts only if
        // isShown, which also requires every ancestor to be visible.
        if (test.test(root) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row (the RecyclerView's child) that shows the given text. */
    public static void tapRow(View root, String text) {
        View view = withText(root, text);
        // Climbs until the parent is the RecyclerView, so the click lands on the row's item view.
        // Text that isn't found throws NullPointerException, and text outside a list fails once
        // the climb runs past the root.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view that follows the given label in the label's parent (a form field under its title). */
    public static <T extends View> T after(View root, String label) {
        View labelView = withText(root, label);
        ViewGroup parent = (ViewGroup) labelView.getParent();
        // This is the next sibling by index. A label that is the last child gives null, and a
        // wrong T fails at the caller's assignment.
        @SuppressWarnings("unchecked") T next = (T) parent.getChildAt(parent.indexOfChild(labelView) + 1);
        return next;
    }
}
