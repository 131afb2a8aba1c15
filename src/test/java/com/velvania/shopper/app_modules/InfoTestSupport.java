/*
 * Opens the main screen on the profile tab and waits until ProfileFragment2 is visible. close
 * hands off to CatalogueTestSupport, which holds the activity's controller.
 */
package com.velvania.shopper.app_modules;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.MainActivity;
import com.velvania.shopper.app_modules.profile.ProfileFragment2;

/** The account tab (ProfileFragment2) of the main screen. */
public final class InfoTestSupport {

    public static MainActivity accountMenu() throws Exception {
        MainActivity main = CatalogueTestSupport.main(R.id.profile);
        // The fragment is not used. The wait only makes sure the menu is shown before a test taps
        // it.
        CatalogueTestSupport.awaitFragment(main, ProfileFragment2.class);
        return main;
    }

    /** Ends the main screen, so its FragmentHolder subscription can't take the screens of later tests. */
    public static void close() {
        CatalogueTestSupport.close();
    }
}
