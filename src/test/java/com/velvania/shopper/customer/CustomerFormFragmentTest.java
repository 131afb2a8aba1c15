/*
 * Exercises the register form opened from the login screen against the test backend. Each test
 * starts once the form's labels have arrived, fills fields by their labels, and saves through the
 * confirmation dialog. The first test checks that a valid sign-up reaches customer/addCustomers
 * and is stored. The second checks that an empty required field is caught before any request, and
 * that the backend's duplicate-email refusal is shown without logging anyone in.
 */
package com.velvania.shopper.customer;

import static com.velvania.shopper.AccountTestSupport.after;
import static com.velvania.shopper.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.galnorel.bkmkitap.R;
import com.google.gson.JsonObject;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.login_logout.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** The register form of the login screen (customer/getFields, customer/addCustomers) and its rules. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFormFragmentTest {
    /**
     * The current test's backend, kept to inspect the calls it received and the customers it
     * stored.
     */
    private Backend backend;
    /**
     * The login screen's whole window, so every label and dialog-free view can be searched from
     * one root.
     */
    private View root;

    @Before
    public void openRegisterForm() throws Exception {
        backend = TestUtil.backendWithAppToken();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.register_text).performClick();
        root = activity.getWindow().getDecorView();
        // The fields come from customer/getFields, so the first label appearing marks the form as
        // loaded.
        TestUtil.awaitUntil(() -> withText(root, "Ad *") != null);
    }

    private void fill(String label, String text) {
        ((EditText) after(root, label)).setText(text);
    }

    /**
     * Only the latest dialog is searched, so the confirmation must already be open when the save
     * click returns.
     */
    private void saveAndConfirm() throws InterruptedException {
        withText(root, root.getContext().getString(R.string.customer_form_save)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), root.getContext().getString(R.string.yes)).performClick();
    }

    private String latestDialogMessage(String waitFor) throws InterruptedException {
        TestUtil.awaitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), waitFor) != null);
        // Gives waitFor back when the latest dialog shows it and null otherwise, so a timed-out
        // wait ends as a failed assertion.
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), waitFor) == null ? null : waitFor;
    }

    @Test
    public void registersTheTypedCustomer() throws Exception {
        // The form asked the backend for its fields when it opened.
        assertTrue(backend.calls().stream().anyMatch(c -> c.contains("customer/getFields")));
        fill("Ad *", "Elif");
        fill("Soyad *", "Kaya");
        fill("E-posta *", "elif@example.com");
        // gizli123 has eight characters, above the backend's six-character minimum, and the repeat
        // matches it, so neither CUE008 nor CUE010 applies.
        fill("Şifre *", "gizli123");
        fill("Şifre tekrar *", "gizli123");
        withText(root, "KVKK metnini okudum, onaylıyorum").performClick();
        saveAndConfirm();

        assertEquals("Üyeliğiniz oluşturuldu.", latestDialogMessage("Üyeliğiniz oluşturuldu."));
        JsonObject customer = backend.store().customerByEmail("elif@example.com");
        assertEquals("Elif", customer.get("name").getAsString());
        assertEquals("Kaya", customer.get("surname").getAsString());
        // The backend stores the password as sent, so it can be compared directly.
        assertEquals("gizli123", customer.get("password").getAsString());
    }

    @Test
    public void emptyRequiredFieldIsMarkedAndATakenEmailIsRefusedByTheServer() throws Exception {
        fill("Ad *", "Elif");
        // Saves with only the name typed.
        withText(root, root.getContext().getString(R.string.customer_form_save)).performClick();
        assertEquals(root.getContext().getString(R.string.error_field_required),
                String.valueOf(((EditText) after(root, "Soyad *")).getError()));
        // No addCustomers request was sent, so the required check ran in the app.
        assertTrue(backend.calls().stream().noneMatch(c -> c.contains("customer/addCustomers")));

        fill("Soyad *", "Kaya");
        // The seed customer's email is already taken. The backend's findCustomer matches it
        // ignoring case and refuses with CUE002.
        fill("E-posta *", AccountTestSupport.EMAIL);
        fill("Şifre *", "gizli123");
        fill("Şifre tekrar *", "gizli123");
        withText(root, "KVKK metnini okudum, onaylıyorum").performClick();
        saveAndConfirm();

        assertNotNull(latestDialogMessage("Bu e-posta adresiyle kayıtlı bir üye var."));
        // The seed customer is left unchanged, and the refused sign-up logs nobody in.
        assertEquals("Demo", backend.store().customerByEmail(AccountTestSupport.EMAIL).get("name").getAsString());
        assertFalse(AppPreferences.INSTANCE.isLoggedIn());
    }
}
