package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvania.shopper.api.ApiClient;
import com.velvania.shopper.api.ApiService;
import com.velvania.shopper.model.response.IndexResponseItem;
import com.velvania.shopper.model.response.ResponseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubs.backend.Backend;

/** The app's REST client against the stand-in backend: the default params carry the app token. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    @Test
    public void indexCallCarriesTheDefaultParams() throws Exception {
        Backend.start().reset();
        ApiService api = ApiClient.INSTANCE.getService("");
        HashMap<String, Object> pass = new HashMap<>();
        pass.put("pass", "test");
        ResponseItem login = api.authLogin("test", pass).execute().body();
        AppPreferences.INSTANCE.setToken(login.getData().get(0).getToken());

        IndexResponseItem index = api.getIndex(AppConfig2.INSTANCE.getDefaultParams()).execute().body();

        assertTrue(index.getSuccess());
        assertFalse(index.getData().getApp_license());
        AppPreferences.INSTANCE.setToken("not-a-token");
        IndexResponseItem refused = api.getIndex(AppConfig2.INSTANCE.getDefaultParams()).execute().body();
        assertFalse(refused.getSuccess());
        assertEquals("AUT002", refused.getMessage().get(0).getCode());
    }
}
