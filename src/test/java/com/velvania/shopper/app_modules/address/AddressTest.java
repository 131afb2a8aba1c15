/*
 * Drives the address list and address form against the Backend, with a customer logged in by
 * Account2TestSupport. The first test starts from an empty list and checks the server's
 * required-field error on an empty save. It then picks country, city, town and district in order
 * from bottom-sheet lists, saves, and checks both the list and the Backend's stored address. The
 * second test stores an address through AddressService, opens it from the list, and checks that
 * "no" in the delete dialog sends no call while "yes" empties the list and the store.
 */
package com.velvania.shopper.app_modules.address;

import static com.velvania.shopper.app_modules.Account2TestSupport.callsTo;
import static com.velvania.shopper.app_modules.Account2TestSupport.latestDialog;
import static com.velvania.shopper.app_modules.Account2TestSupport.pick;
import static com.velvania.shopper.app_modules.Account2TestSupport.tap;
import static com.velvania.shopper.app_modules.Account2TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppPreferences;
import androidx.appcompat.app.AppCompatActivity;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.Account2TestSupport;
import com.velvania.shopper.binding.AddressFormBinding;
import com.velvania.shopper.model.data.AddressModel;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.Backend;

/** My addresses: the list, the add form with its region pickers, saving and deleting. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The form is looked up by the tag the list adds it under. The wait also covers its view,
     * since the binding exists only once the view does.
     */
    private static AddressFragment form(AppCompatActivity activity) throws InterruptedException {
        TestUtil.awaitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("NewAddressDetailFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("NewAddressDetailFragment").getView() != null);
        return (AddressFragment) activity.getSupportFragmentManager().findFragmentByTag("NewAddressDetailFragment");
    }

    @Test
    public void emptyListThenAnAddressPickedAndSavedShowsInTheList() throws Exception {
        Backend backend = Account2TestSupport.loggedIn();
        AddressListFragment list = new AddressListFragment();
        AppCompatActivity activity = Account2TestSupport.open(list, "NewAddressListFragment");
        View empty = list.getView().findViewById(R.id.empty_text);
        // The empty text turns visible only after the list load returns.
        TestUtil.awaitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNotNull(withText(list.getView(), list.getString(R.string.no_addresses)));

        list.getView().findViewById(R.id.action_button).performClick();
        AddressFragment form = form(activity);
        AddressFormBinding b = form.getBinding();
        // Waits for the countries too: the country picker finds no rows before they load.
        TestUtil.awaitUntil(() -> "Adres başlığı".contentEquals(String.valueOf(b.taxLayout.getHint()))
                && form.getViewModel().getCountriesResult().getValue() != null);
        assertEquals("Adres başlığı", String.valueOf(b.taxLayout.getHint()));

        // Saved empty: the server's required-field check comes back on the title input.
        b.saveButton.performClick();
        // The error comes back from the server's answer, so it is awaited rather than read right
        // after the click.
        TestUtil.awaitUntil(() -> b.taxLayout.getError() != null);
        assertEquals("Adres başlığı alanı zorunludur.", String.valueOf(b.taxLayout.getError()));

        // Each picker needs the list that the previous pick loaded: cities after a country, towns
        // after a city, districts after a town. The awaits between picks keep that order.
        b.addressInput.performClick();
        pick("Türkiye");
        TestUtil.awaitUntil(() -> form.getViewModel().getCitiesResult().getValue() != null);
        b.phoneInput.performClick();
        pick("İstanbul");
        TestUtil.awaitUntil(() -> form.getViewModel().getTownsResult().getValue() != null);
        b.extraInput.performClick();
        pick("Kadıköy");
        TestUtil.awaitUntil(() -> form.getViewModel().getDistrictsResult().getValue() != null);
        b.zipInput.performClick();
        pick("Moda");
        // After the district pick, the town input still shows the town, while the district is kept
        // in the view model's address as its code.
        assertEquals("Kadıköy", b.extraInput.getText().toString());
        assertEquals("340101", form.getViewModel().getAddress().getDistrictCode());

        b.taxInput.setText("Ev");
        b.cityInput.setText("Demo Müşteri");
        b.nameInput.setText("Moda Cd. 12 Daire 3");
        b.alternatePhoneEdit.setText("5550000001");
        b.saveButton.performClick();
        // Success shows as a dialog. Its message is awaited before OK is tapped, which leads back
        // to the list.
        TestUtil.awaitUntil(() -> withText(latestDialog().getWindow().getDecorView(), "Adresiniz kaydedildi.") != null);
        tap(latestDialog(), form.getString(R.string.ok));

        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Waits for both one item and its bound title, since the count can change before the row
        // is drawn.
        TestUtil.awaitUntil(() -> rows.getAdapter().getItemCount() == 1 && withText(rows, "Ev") != null);
        assertNotNull(withText(rows, "Ev"));
        // The store is keyed by the customer id that loggedIn saved.
        List<JsonObject> stored = backend.store().addresses(AppPreferences.INSTANCE.getCustomerId());
        assertEquals("3401", stored.get(0).get("town_code").getAsString());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheAddress() throws Exception {
        Backend backend = Account2TestSupport.loggedIn();
        AddressModel home = new AddressModel();
        home.setTitle("Ev");
        home.setFullName("Demo Müşteri");
        home.setAddress("Moda Cd. 12 Daire 3");
        home.setCountryCode("TR");
        home.setCityCode("34");
        home.setTownCode("3401");
        home.setMobilePhone("5550000001");
        // blockingFirst waits for the service's first emission, so the address exists before the
        // list loads.
        new AddressService().setAddress(home).blockingFirst();
        AddressListFragment list = new AddressListFragment();
        AppCompatActivity activity = Account2TestSupport.open(list, "NewAddressListFragment");
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        TestUtil.awaitUntil(() -> withText(rows, "Ev") != null);

        // Tapping the first row opens the form on that address.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AddressFragment form = form(activity);
        // On a saved address the cancel button asks for confirmation. Answering no must leave the
        // address alone.
        form.getBinding().cancelButton.performClick();
        tap(latestDialog(), form.getString(R.string.no));
        // callsTo counts by substring since the reset, so zero means no delete request was sent at
        // all.
        assertEquals(0, callsTo("mobile/deleteAddress"));

        form.getBinding().cancelButton.performClick();
        tap(latestDialog(), form.getString(R.string.yes));
        // The confirmation message comes in a new dialog once the delete call returns.
        TestUtil.awaitUntil(() -> withText(latestDialog().getWindow().getDecorView(), "Adresiniz silindi.") != null);
        tap(latestDialog(), form.getString(R.string.ok));

        View empty = list.getView().findViewById(R.id.empty_text);
        TestUtil.awaitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The store check proves the delete reached the Backend, not only the list on screen.
        assertTrue(backend.store().addresses(AppPreferences.INSTANCE.getCustomerId()).isEmpty());
    }
}
