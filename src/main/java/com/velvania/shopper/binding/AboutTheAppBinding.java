/*
 * Exposes the about screen's views and its item to AboutTheAppActivity. The views are fixed at
 * construction. Setting the item is left to the implementation, which also refreshes the bound
 * texts.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.AboutAppItem;

/**
 * Binding for activity_about_the_app.xml as AboutTheAppActivity uses it: the send button, the
 * powered-by text and logo, and the aboutAppItem variable. AboutTheAppBindingImpl is the
 * implementation the layout mapper creates.
 */
public abstract class AboutTheAppBinding extends ViewDataBinding {
    @NonNull
    public final ImageView poweredByLogo;

    @NonNull
    public final TextView poweredByText;

    @NonNull
    public final Button sendButton;

    /**
     * Written by the implementation's setAboutAppItem; getAboutAppItem returns it, and it is null
     * until one is set.
     */
    @Bindable
    protected AboutAppItem mAboutAppItem;

    /**
     * The views arrive by position from the implementation's constructor, so the argument order
     * must match the fields.
     */
    protected AboutTheAppBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView poweredByLogo
        , TextView poweredByText
        , Button sendButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poweredByLogo = poweredByLogo;
        this.poweredByText = poweredByText;
        this.sendButton = sendButton;
    }

    public abstract void setAboutAppItem(@Nullable AboutAppItem aboutAppItem);

    @Nullable
    public AboutAppItem getAboutAppItem() {
        return mAboutAppItem;
    }
}
