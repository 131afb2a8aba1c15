/*
 * Shows a full-screen WebView with JavaScript enabled. It loads either a URL passed as the "url"
 * extra or the app's site root, which is derived from the REST host. Login details are added
 * through urlWithUserLoginSafety only for the site root or for extras on the app's own host. Back
 * steps through the WebView's history before leaving the activity.
 */
package com.velvania.shopper.app_modules.app_opening;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.text.StringsKt;

public final class WebAppActivity extends Activity {
    private WebView webView;
    private String url;

    /**
     * Returning true after loadUrl keeps every link navigation inside this WebView instead of
     * handing it to another app.
     */
    public final class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private static boolean isAppHostUrl(String url, String host) {
        if (host == null) {
            return false;
        }
        String appHost = Uri.parse(host).getHost();
        // Uri.getHost is null for a scheme-less string, so the raw value is used as the host.
        if (appHost == null) {
            appHost = host;
        }
        String urlHost = Uri.parse(url).getHost();
        return urlHost != null && urlHost.equalsIgnoreCase(appHost);
    }

    @Override
    public void onBackPressed() {
        if (this.webView != null && this.webView.canGoBack()) {
            WebView view = this.webView;
            if (view != null) {
                view.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.simple_webview);
        String host = AppConfig.getInstance().getHost();
        if (host == null) {
            // As api/ApiClient does when the REST base URL (appName) is not set.
            host = "http://demo-shop.example/rest1/";
        }
        Intent launchIntent = this.getIntent();
        Bundle extras;
        boolean urlFromExtras = false;
        // A present "url" key wins even if its value is null.
        if (launchIntent != null && (extras = launchIntent.getExtras()) != null && extras.containsKey("url")) {
            urlFromExtras = true;
            Intent intent = this.getIntent();
            Bundle intentExtras = intent.getExtras();
            this.url = intentExtras != null ? intentExtras.getString("url") : null;
        } else {
            this.url = StringsKt.substringBefore(host, "/rest1", host);
        }

        // An extra URL on a foreign host is loaded unchanged, without the login-augmented rewrite.
        if (this.url != null && (!urlFromExtras || isAppHostUrl(this.url, host))) {
            this.url = ExtensionKt.urlWithUserLoginSafety(this.url);
        }
        this.webView = this.findViewById(R.id.webview);
        WebView view = this.webView;
        if (view != null) {
            // Must be set before loadUrl so the first page's links already stay in the WebView.
            view.setWebViewClient(new UrlOverrideWebViewClient());
        }

        view = this.webView;
        if (view != null) {
            view.setFocusableInTouchMode(true);
        }

        view = this.webView;
        WebSettings settings;
        if (view != null) {
            settings = view.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }
        }

        view = this.webView;
        if (view != null) {
            view.setWebChromeClient(new WebChromeClient());
        }

        view = this.webView;
        if (view != null) {
            settings = view.getSettings();
            if (settings != null) {
                // Honors the page's viewport meta tag instead of using a fixed device-width
                // layout.
                settings.setUseWideViewPort(true);
            }
        }

        view = this.webView;
        if (view != null) {
            view.loadUrl(this.url);
        }

    }
}
