/*
 * Opens SelectDeliveryTimeFragment with no area saved and checks that the server's refusal text is
 * shown as a toast and that no open slot is offered.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.Account2TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The delivery time screen (mobile/availableDeliveryTimes): a refusal is shown as a failure. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTimeTest {

    /**
     * Same search as in DeliveryAreaTest: the first enabled RadioButton found depth first, or
     * null.
     */
    private static RadioButton firstOpenSlot(View root) {
        if (root instanceof RadioButton && root.isEnabled()) {
            return (RadioButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RadioButton found = firstOpenSlot(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deliveryTimesRefusedWithoutAnAreaShowTheServersMessage() throws Exception {
        TestUtil.backendWithAppToken();
        SelectDeliveryTimeFragment time = new SelectDeliveryTimeFragment();
        Account2TestSupport.open(time, "SelectDeliveryTimeFragment");

        // Waits for any toast at all, then checks that its text is the server's message.
        TestUtil.awaitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("setLocation Çalıştırılmalı.", ShadowToast.getTextOfLatestToast());
        // No enabled slot is offered after the refusal.
        assertFalse(firstOpenSlot(time.getView()) != null);
    }
}
