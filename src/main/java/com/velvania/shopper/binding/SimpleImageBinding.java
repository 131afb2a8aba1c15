/*
 * Base for the photo page binding: the subclass finds the image view while mapping the layout and
 * passes it into this constructor, and from then on it is exposed as the final image field.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for one product photo page (simple_image_view). It declares no variables.
 */
public abstract class SimpleImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    protected SimpleImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
