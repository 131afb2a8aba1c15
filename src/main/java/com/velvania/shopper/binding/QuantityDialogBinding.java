/*
 * Holds the four views of the quantity dialog as public final fields: the dismiss area, the root,
 * the quantity list and the cancel text. The subclass supplies them once, in that order.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for the product quantity dialog. The parameters follow the order in which
 * QuantityDialogBindingImpl passes them: the dismiss area, the root, the quantity list and the
 * cancel text.
 */
public abstract class QuantityDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout dismissTheDialogLinearLayout;
    /**
     * The root layout is exposed publicly under its mapped name, so callers can reach it directly.
     */
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView selectProductQuantityRecyclerview;
    @NonNull
    public final TextView cancel;

    /**
     * dismissTheDialogLinearLayout and mboundView0 are both LinearLayouts next to each other, so
     * reversing them compiles but swaps the dismiss area and the root.
     */
    protected QuantityDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout dismissTheDialogLinearLayout
        , LinearLayout mboundView0
        , RecyclerView selectProductQuantityRecyclerview
        , TextView cancel
    ) {
        // The superclass is set up before the four fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.dismissTheDialogLinearLayout = dismissTheDialogLinearLayout;
        this.mboundView0 = mboundView0;
        this.selectProductQuantityRecyclerview = selectProductQuantityRecyclerview;
        this.cancel = cancel;
    }
}
