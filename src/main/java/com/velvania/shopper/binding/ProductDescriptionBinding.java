/*
 * Holds the ProgressBar and WebView of the description page for the code that drives them. The
 * constructor forwards the component, root and local field count to ViewDataBinding and then
 * stores both views in public final fields, progress first, then the web view.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the product description page: the web view that renders the description and
 * the progress shown while a page loads. It declares no variables.
 */
public abstract class ProductDescriptionBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final WebView webView;

    protected ProductDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progress
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.webView = webView;
    }
}
