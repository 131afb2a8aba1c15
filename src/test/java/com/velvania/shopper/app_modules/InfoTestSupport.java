package com.velvania.shopper.app_modules;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.TestUtil;
import com.velvania.shopper.app_modules.profile.ProfileFragment2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The account tab (ProfileFragment2) hosted the way the main screen hosts its tabs. */
public final class InfoTestSupport {
    private static ActivityController<CatalogueTestSupport.Host> controller;

    public static CatalogueTestSupport.Host accountMenu() throws Exception {
        controller = Robolectric.buildActivity(CatalogueTestSupport.Host.class).setup();
        CatalogueTestSupport.Host host = controller.get();
        ProfileFragment2 menu = new ProfileFragment2();
        host.navigator.addRoot(menu, R.id.profile);
        host.navigator.showMenu(R.id.profile);
        TestUtil.awaitUntil(menu::isVisible);
        return host;
    }

    /** Ends the host, so its FragmentHolder subscription can't take the screens of later tests. */
    public static void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }
}
