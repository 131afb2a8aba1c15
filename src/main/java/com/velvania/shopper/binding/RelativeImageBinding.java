/*
 * Base for a layout with an image inside a RelativeLayout. Subclasses pass both views, and the
 * image is the one kept as a public field.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeImageBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final ImageView imageView;
    protected RelativeImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
