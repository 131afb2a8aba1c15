/*
 * Holds typed references to the order return views, so callers use fields instead of id lookups. A
 * subclass locates the views and passes them to the constructor, which assigns each final field
 * once. There are no nested bindings to register.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_order_return.xml as OrderReturnFragment uses it: the returnable products,
 * the note field, the start button, the content frame and the loading overlay.
 * FragmentOrderReturnBindingImpl is the implementation the layout mapper creates.
 */
public abstract class FragmentOrderReturnBinding extends ViewDataBinding {
    @NonNull
    public final Button btnStartReturn;

    @NonNull
    public final EditText etReturnNote;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final RelativeLayout rlLoading;

    @NonNull
    public final RecyclerView rvReturnProducts;

    /**
     * Parameters run alphabetically by field name, not in layout order, so the subclass must line
     * up each slot cast with its position here.
     */
    protected FragmentOrderReturnBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnStartReturn
        , EditText etReturnNote
        , FrameLayout flContent
        , RelativeLayout rlLoading
        , RecyclerView rvReturnProducts
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnStartReturn = btnStartReturn;
        this.etReturnNote = etReturnNote;
        this.flContent = flContent;
        this.rlLoading = rlLoading;
        this.rvReturnProducts = rvReturnProducts;
    }
}
