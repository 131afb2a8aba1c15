/*
 * newInstance stores the address in the arguments. onCreateView builds the WebView in code inside
 * the inflated layout, loads the address through urlWithUserLoginSafety and registers pageBack
 * against this fragment's lifecycle. The WebViewClient keeps the loading indicator, the title and
 * pageBack's enabled state in step with each page, while goBack serves the toolbar button.
 * onDestroyView releases the callback and the WebView, and every use of webView checks for null
 * because it exists only between these two.
 */
package com.velvania.shopper.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.base.BaseFragment;
import com.velvania.shopper.util.ExtensionKt;

/**
 * In-app web page for addresses on the app's own host. The page is opened signed in when the user
 * is (urlWithUserLoginSafety), links inside it stay in this view, and the toolbar shows the page
 * title with a back button.
 */
public class WebViewFragment extends BaseFragment {
    private static final String ARG_URL = "url";
    private WebView webView;
    // Enabled while the page has history, so the main screen's back steps back inside the page.
    private final OnBackPressedCallback pageBack = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    };

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_webview, container, false);
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                setLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
                // Re-evaluated after every load, so system back is taken here only while the page
                // has history; otherwise it goes to the default handling.
                pageBack.setEnabled(view.canGoBack());
                if (view.getTitle() != null) {
                    setTitle(view.getTitle());
                }
            }
        });
        content.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getArguments() != null ? getArguments().getString(ARG_URL, "") : "";
        webView.loadUrl(ExtensionKt.urlWithUserLoginSafety(url));
        // Tied to the fragment's lifecycle, not the view's. The remove() in onDestroyView lets the
        // next onCreateView register it again.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, pageBack);
        return attachContentView(content);
    }

    /** Steps back inside the page history first, then leaves the page. */
    @Override
    protected void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        pageBack.remove();
        if (webView != null) {
            // destroy() frees the page's resources, and nulling the field makes both back handlers
            // skip it until a new view is built.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
