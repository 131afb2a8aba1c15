/*
 * Replaces GraphRequest's static createConnection under Robolectric, so every Graph call the
 * Facebook SDK makes in tests gets its connection straight from URL.openConnection.
 */
package com.velvania.shopper.app_modules.login_logout;

import com.facebook.GraphRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Facebook SDK's Graph connection as the SDK opens it, less its chunked streaming mode: on this
 * host URL connections are the JDK's, which refuses a GET in that mode ("cannot write to a
 * URLConnection if doOutput=false"), where Android's sends it.
 */
@Implements(value = GraphRequest.class, isInAndroidSdk = false)
public class ShadowGraphRequest {

    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        // The cast holds for the http and https URLs the SDK builds.
        return (HttpURLConnection) url.openConnection();
    }
}
