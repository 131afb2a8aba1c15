/*
 * Calls mobile/index through the app's ApiService with AppConfig2's default params. With the app
 * token from TestUtil.backendWithAppToken stored, the call succeeds and reports app_license false.
 * After the token in AppPreferences is replaced by an unknown value, freshly built default params
 * carry it, and the backend refuses with a failure whose first message code is AUT002.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.api.ApiService;
import com.velvania.shopper.model.response.IndexResponseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's REST client against the stand-in backend: the default params carry the app token. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    @Test
    public void indexCallCarriesTheDefaultParams() throws Exception {
        TestUtil.backendWithAppToken();
        ApiService api = ApiClient.INSTANCE.getService("");

        IndexResponseItem index = api.getIndex(AppConfig2.INSTANCE.getDefaultParams()).execute().body();

        assertTrue(index.getSuccess());
        assertFalse(index.getData().getApp_license());
        AppPreferences.INSTANCE.setToken("not-a-token");
        IndexResponseItem refused = api.getIndex(AppConfig2.INSTANCE.getDefaultParams()).execute().body();
        assertFalse(refused.getSuccess());
        assertEquals("AUT002", refused.getMessage().get(0).getCode());
    }
}
