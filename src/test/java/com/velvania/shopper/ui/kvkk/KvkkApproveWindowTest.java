/*
 * Checks the consent window the main screen raises when force_kvkk_approve is on and the customer
 * approved before the KVKK text last changed. The seed customer's approval time is set before that
 * change, then site settings are loaded and the customer is logged in before the main screen
 * opens. Approving must send exactly one mobile/updateCustomer, whose handler stamps a fresh
 * kvkk_approval_time. The app must also keep a time past the change, and the window must then be
 * removed.
 */
package com.velvania.shopper.ui.kvkk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AccountTestSupport;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.StartTestSupport;
import com.velvania.shopper.TestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** The KVKK consent the main screen asks for when the text changed after the customer approved it. */
@RunWith(RobolectricTestRunner.class)
public class KvkkApproveWindowTest {

    @After
    public void closeMains() {
        StartTestSupport.closeMains();
        // The app's store of settings lives on through the test run: later tests start without the forced consent.
        AppSettings.INSTANCE.setForceKvkkApprove(false);
    }

    @Test
    public void consentIsAskedWhenTheTextChangedAfterTheApprovalAndApprovingSendsIt() throws Exception {
        Backend backend = TestUtil.backendWithAppToken();
        // Turns the forced consent on in the backend's settings. The after-method turns the app's
        // own copy back off.
        StartTestSupport.setting(backend, "force_kvkk_approve", true);
        // The seed customer approved before the text's last change (mobile/init: 1704067200).
        backend.store().customerByEmail(AccountTestSupport.EMAIL).addProperty("kvkk_approval_time", 1700000000L);
        AccountTestSupport.loadSiteSettings();
        AccountTestSupport.loginDemoCustomer();

        MainActivity main = StartTestSupport.main(new Intent());
        // The window is found by its fragment tag.
        TestUtil.awaitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("KvkkApproveWindowFragment") != null);
        Fragment window = main.getSupportFragmentManager().findFragmentByTag("KvkkApproveWindowFragment");
        assertNotNull(window);
        String approve = main.getString(R.string.kvkk_approve);
        // The approve button is awaited until it is enabled, not merely present.
        TestUtil.awaitUntil(() -> AccountTestSupport.withText(main.getWindow().getDecorView(), approve) != null
                && AccountTestSupport.withText(main.getWindow().getDecorView(), approve).isEnabled());
        // The window shows the store's KVKK text (setting kvkk_text).
        assertTrue(StartTestSupport.texts(main.getWindow().getDecorView()).toString()
                .contains("Kişisel verileriniz yalnızca siparişlerinizi işlemek için kullanılır."));

        AccountTestSupport.withText(main.getWindow().getDecorView(), approve).performClick();
        // The main screen closes the window once the consent is stored.
        TestUtil.awaitUntil(() -> !window.isAdded());
        assertFalse(window.isAdded());
        // With the window removed, no approve button is left anywhere in the main window.
        assertNull(AccountTestSupport.withText(main.getWindow().getDecorView(), approve));
        // Exactly one update call was sent for the single approval.
        assertEquals(1, backend.calls().stream().filter(c -> c.endsWith("mobile/updateCustomer")).count());
        // updateCustomer sets kvkk_approval_time from Store.now() whenever the sent data carries
        // Kvkk. The new time must be later than the text's change time.
        assertTrue(backend.store().customerByEmail(AccountTestSupport.EMAIL).get("kvkk_approval_time").getAsLong() > 1704067200L);
        assertTrue(AppPreferences.INSTANCE.getKvkkApprovalTime() > 1704067200L);
    }
}
