/*
 * Opens SelectDeliveryAreaFragment in an activity from Account2TestSupport, picks city, town and
 * district in its dependent spinners, and submits. The first test follows a full choice: the saved
 * area in AppPreferences, the delivery time screen that opens next, and a confirmed slot, each
 * endpoint called once. The second test presses submit after each partial choice and reads the
 * toast that refuses it. There is no after hook, so each test clears the saved area from
 * AppPreferences itself before opening the screen.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import static org.junit.Assert.assertEquals;
import static com.velvania.shopper.app_modules.Account2TestSupport.withText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.Account2TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The delivery area (mobile/setLocation) chosen with the spinners, then a delivery time of that area (mobile/setDeliveryTime). */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAreaTest {

    /**
     * Waits for the spinner to list the text, then picks that row; the listener hears of it at the
     * next layout, as after a tap in the drop-down (the one-argument setSelection would also call
     * it at once under Robolectric, so the app would hear of it twice).
     */
    private static void choose(Spinner spinner, String text) throws InterruptedException {
        // A spinner's rows load only after the spinner above it has a choice, so the test waits
        // until the wanted text is listed.
        TestUtil.awaitUntil(() -> position(spinner, text) >= 0);
        spinner.setSelection(position(spinner, text), false);
        // The condition already holds. The wait is there only to let pending main-thread work run,
        // including the layout that calls the listener, before the next spinner is read.
        TestUtil.awaitUntil(() -> true);
    }

    private static int position(Spinner spinner, String text) {
        // A spinner with no adapter yet counts as not listing the text and gives -1. Items are
        // compared through String.valueOf, so a row matches by its toString.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the view tree depth first and returns the first enabled RadioButton in child order,
     * passing over disabled ones. Gives null if none is found.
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
    public void areaChosenIsSavedAndItsDeliveryTimesAreShown() throws Exception {
        Account2TestSupport.backend = TestUtil.backendWithAppToken();
        // AppPreferences keeps values across tests, so the saved area is cleared first and the
        // screen starts with none preselected.
        AppPreferences.INSTANCE.clearDeliveryLocation();
        SelectDeliveryAreaFragment area = new SelectDeliveryAreaFragment();
        AppCompatActivity activity = Account2TestSupport.open(area, "SelectDeliveryAddressAreaFragment");
        View v = area.getView();

        choose(v.findViewById(R.id.select_city_spinner), "İstanbul");
        choose(v.findViewById(R.id.select_town_spinner), "Kadıköy");
        choose(v.findViewById(R.id.select_district_spinner), "Moda");
        v.findViewById(R.id.submit_button).performClick();
        // The wait is on the saved town code, which only appears once mobile/setLocation has
        // answered.
        TestUtil.awaitUntil(() -> "3401".equals(AppPreferences.INSTANCE.getSelectedTownCode()));
        assertEquals("340101", AppPreferences.INSTANCE.getSelectedDistrictCode());
        assertEquals("Kadıköy", AppPreferences.INSTANCE.getSelectedTownName());
        assertEquals(1, Account2TestSupport.callsTo("mobile/setLocation"));

        // 300 ms after the area is saved the delivery time screen opens and lists the area's slots.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestUtil.awaitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SelectDeliveryTimeFragment") != null);
        Fragment time = activity.getSupportFragmentManager().findFragmentByTag("SelectDeliveryTimeFragment");
        // Slots appear once mobile/availableDeliveryTimes has answered, so the wait needs both the
        // view and one enabled slot.
        TestUtil.awaitUntil(() -> time.getView() != null && firstOpenSlot(time.getView()) != null);
        RadioButton slot = firstOpenSlot(time.getView());
        assertNotNull(slot);
        assertEquals(1, Account2TestSupport.callsTo("mobile/availableDeliveryTimes"));

        // A slot picked and confirmed is sent with mobile/setDeliveryTime and kept.
        slot.performClick();
        // The confirm button is found by its label text, not by an id.
        withText(time.getView(), time.getString(R.string.delivery_time_confirm)).performClick();
        TestUtil.awaitUntil(() -> !AppPreferences.INSTANCE.getSelectedDeliveryDate().isEmpty());
        assertEquals(1, Account2TestSupport.callsTo("mobile/setDeliveryTime"));
        // The kept delivery time text ends with the label of the chosen slot.
        assertTrue(AppPreferences.INSTANCE.getDeliveryTimeText().endsWith(String.valueOf(slot.getText())));
    }

    @Test
    public void areaIsRefusedUntilCityTownAndDistrictAreChosen() throws Exception {
        Account2TestSupport.backend = TestUtil.backendWithAppToken();
        // No area saved before: the screen would preselect a saved one.
        AppPreferences.INSTANCE.clearDeliveryLocation();
        SelectDeliveryAreaFragment area = new SelectDeliveryAreaFragment();
        Account2TestSupport.open(area, "SelectDeliveryAddressAreaFragment");
        View v = area.getView();
        View submit = v.findViewById(R.id.submit_button);

        // The test waits for the city rows first, so the first refusal is for the missing choice
        // and not for an empty list.
        TestUtil.awaitUntil(() -> position(v.findViewById(R.id.select_city_spinner), "İstanbul") >= 0);
        submit.performClick();
        assertEquals(area.getString(R.string.select_city), ShadowToast.getTextOfLatestToast());
        choose(v.findViewById(R.id.select_city_spinner), "İstanbul");
        submit.performClick();
        assertEquals(area.getString(R.string.select_town), ShadowToast.getTextOfLatestToast());
        choose(v.findViewById(R.id.select_town_spinner), "Kadıköy");
        // The district rows are waited for but none is chosen, so the third submit is refused for
        // the district.
        TestUtil.awaitUntil(() -> position(v.findViewById(R.id.select_district_spinner), "Moda") >= 0);
        submit.performClick();
        assertEquals(area.getString(R.string.select_district), ShadowToast.getTextOfLatestToast());
        // None of the three refused submits reached the backend.
        assertEquals(0, Account2TestSupport.callsTo("mobile/setLocation"));
    }
}
