/*
 * Holds a message TextView and a content LinearLayout for an empty-state view, both passed in by a
 * subclass and exposed as public final fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBinding extends ViewDataBinding {

    public final LinearLayout contentContainer;

    public final TextView emptyText;

    /**
     * emptyText comes before contentContainer in the argument list, which is the reverse of the
     * field order.
     */
    protected EmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView emptyText, LinearLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.emptyText = emptyText;
    }


}
