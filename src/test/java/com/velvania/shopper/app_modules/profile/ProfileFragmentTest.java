/*
 * Drives the account settings screen of a running MainActivity under Robolectric against the
 * in-process Backend. It checks both what the screen shows and what the backend store holds
 * afterward. The @Before method logs the demo customer in, starts MainActivity, switches the
 * bottom navigation to the profile tab, opens the account container and waits until the personal
 * information row exists. Each test then taps a menu row by its exact text and works through that
 * form and its dialogs, which are reached through ShadowDialog's latest dialog.
 */
package com.velvania.shopper.app_modules.profile;

import static com.velvania.shopper.AccountTestSupport.after;
import static com.velvania.shopper.AccountTestSupport.find;
import static com.velvania.shopper.AccountTestSupport.tapRow;
import static com.velvania.shopper.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnorel.bkmkitap.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.TestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** Account settings (ProfileFragment) opened from the account tab: personal information and password change. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * Tests read this backend's store to check what the server saved, not only what the screen
     * shows.
     */
    private Backend backend;
    private MainActivity activity;
    private View root;
    private ActivityController<MainActivity> controller;

    @Before
    public void openAccountSettings() throws Exception {
        backend = TestUtil.backendWithAppToken();
        AccountTestSupport.loginDemoCustomer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.profile);
        root = activity.getWindow().getDecorView();
        // Selecting the tab doesn't lay the container out at once, so it is polled until it exists
        // and is shown; clicking earlier would hit a null view.
        TestUtil.awaitUntil(() -> activity.findViewById(R.id.account_container) != null && activity.findViewById(R.id.account_container).isShown());
        activity.findViewById(R.id.account_container).performClick();
        // Every test starts from the settings menu with this row already built.
        TestUtil.awaitUntil(() -> withText(root, row(R.string.personal_informations)) != null);
    }

    /** Ends the screen as the system does, so its bus subscriptions don't outlive the test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** A menu row's text as ProfileAdapter shows it: the title and a space (then the badge, if any). */
    private String row(int title) {
        return activity.getString(title) + " ";
    }

    private void confirm() {
        // Taps yes on whatever dialog opened last, so it must follow right after the action that
        // shows the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), activity.getString(R.string.yes)).performClick();
    }

    private void awaitDialogText(String text) throws InterruptedException {
        TestUtil.awaitUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        // The check is repeated as an assertion so a text that never appeared fails the test here.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void personalInformationIsShownAndUpdated() throws Exception {
        tapRow(root, row(R.string.personal_informations));
        // The form fills in the customer after it is shown, so the wait covers both the label and
        // a non-empty field after it; reading the field on the label alone could give an empty
        // name.
        TestUtil.awaitUntil(() -> withText(root, "Ad *") != null && ((EditText) after(root, "Ad *")).length() > 0);
        EditText name = after(root, "Ad *");
        assertEquals(backend.store().customerByEmail(AccountTestSupport.EMAIL).get("name").getAsString(), name.getText().toString());

        name.setText("Zeynep");
        after(root, "Doğum tarihi").performClick();
        DatePickerDialog birthdate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the backend must end up with 05
        // as the month.
        birthdate.updateDate(1990, 4, 7);
        birthdate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close before the save button is clicked.
        TestUtil.awaitUntil(() -> !birthdate.isShowing());
        withText(root, activity.getString(R.string.customer_form_save)).performClick();
        // Save first shows a confirmation dialog; confirm() answers yes before the success message
        // is awaited.
        confirm();
        awaitDialogText("Bilgileriniz güncellendi.");
        assertEquals("Zeynep", backend.store().customerByEmail(AccountTestSupport.EMAIL).get("name").getAsString());
        // The new name must also reach AppPreferences; only the first word is compared, as the
        // stored customer name may carry more after a space.
        assertEquals("Zeynep", AppPreferences.INSTANCE.getCustomerName().split(" ")[0]);
        assertEquals("1990-05-07", backend.store().customerByEmail(AccountTestSupport.EMAIL).get("birthdate").getAsString());
    }

    private EditText withHint(int hint) {
        // Finds the first EditText whose hint equals the string resource; String.valueOf turns a
        // missing hint into the text "null", so fields without a hint don't match and don't throw.
        return (EditText) find(root, v -> v instanceof EditText && activity.getString(hint).contentEquals(String.valueOf(((EditText) v).getHint())));
    }

    @Test
    public void passwordIsChangedButAMismatchOrAWrongOldPasswordIsRefused() throws Exception {
        tapRow(root, row(R.string.password_change));
        TestUtil.awaitUntil(() -> withHint(R.string.old_password) != null);
        // The save button carries the same text as the password change row, so it is matched by
        // that text and by being a Button.
        Button save = (Button) find(root, v -> v instanceof Button && activity.getString(R.string.password_change).contentEquals(((Button) v).getText()));

        withHint(R.string.old_password).setText(AccountTestSupport.PASSWORD);
        withHint(R.string.new_password).setText("yeni1234");
        withHint(R.string.new_password_again).setText("yeni9999");
        save.performClick();
        // A mismatch is refused on the device: the error is set on the repeat field and no dialog
        // is awaited.
        assertEquals(activity.getString(R.string.passwords_do_not_match), String.valueOf(withHint(R.string.new_password_again).getError()));

        // The server checks the current password and its message is shown.
        withHint(R.string.old_password).setText("yanlis99");
        // Both new fields now match, so only the old password is wrong and the refusal must come
        // from the backend.
        withHint(R.string.new_password_again).setText("yeni1234");
        save.performClick();
        awaitDialogText("Eski şifre yanlış.");
        // Dismissing the error dialog keeps it from being taken for the latest dialog in the later
        // wait.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.ok)).performClick();
        // After the refusal, the stored password is still the original one.
        assertEquals(AccountTestSupport.PASSWORD, backend.store().customerByEmail(AccountTestSupport.EMAIL).get("password").getAsString());

        // Only the old password is corrected; both new fields still hold the matching new value
        // from the step before.
        withHint(R.string.old_password).setText(AccountTestSupport.PASSWORD);
        save.performClick();
        awaitDialogText(activity.getString(R.string.successful));
        assertEquals("yeni1234", backend.store().customerByEmail(AccountTestSupport.EMAIL).get("password").getAsString());
    }
}
