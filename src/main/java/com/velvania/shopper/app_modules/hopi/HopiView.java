package com.velvania.shopper.app_modules.hopi;

import com.velvania.shopper.model.data.HopiDataModel;

/**
 * Results of the Hopi campaign screen for the cart that opened it.
 */
public interface HopiView {

    /** A campaign (or none) was set on the cart; message is the backend's text. */
    void onHopiCampaignSelected(String message, HopiDataModel.Campaign campaign);

    /** The Hopi sign-in has run out; the user has to connect again. */
    void onHopiSessionExpired();

    /** Signing in with the Hopi token failed. */
    void onHopiLoginFailed();
}
