/*
 * Holds the views of one product row in an order return request, plus the OrderDetailItem given to
 * it. The views run from the selection checkbox, through the note, reason and quantity inputs, to
 * the error and price text. The constructor only stores the views a subclass passes in, and
 * setItem and any binding pass are left to that subclass.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.OrderDetailItem;

/**
 * Base binding for one product row of the order return request. OrderReturnProductAdapter fills
 * every view itself; the item is only stored.
 *
 * Variable ids: item = 6.
 */
public abstract class OrderReturnProductBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox chbReturn;
    @NonNull
    public final EditText etReturnNote;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final LinearLayout llReturnOptions;
    @NonNull
    public final Spinner sQuantity;
    @NonNull
    public final Spinner sReason;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvProperties;
    @NonNull
    public final TextView tvQuantity;

    /**
     * Set through setItem.
     */
    @Nullable
    protected OrderDetailItem mItem;

    /**
     * There are eleven positional views and several share a type: two Spinners, and four TextViews
     * besides tvError. The order a subclass uses must match this list exactly, or views end up
     * under the wrong names with no compile error.
     */
    protected OrderReturnProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox chbReturn
        , EditText etReturnNote
        , ImageView ivImage
        , LinearLayout llReturnOptions
        , Spinner sQuantity
        , Spinner sReason
        , TextView tvError
        , TextView tvPrice
        , TextView tvProductName
        , TextView tvProperties
        , TextView tvQuantity
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chbReturn = chbReturn;
        this.etReturnNote = etReturnNote;
        this.ivImage = ivImage;
        this.llReturnOptions = llReturnOptions;
        this.sQuantity = sQuantity;
        this.sReason = sReason;
        this.tvError = tvError;
        this.tvPrice = tvPrice;
        this.tvProductName = tvProductName;
        this.tvProperties = tvProperties;
        this.tvQuantity = tvQuantity;
    }

    /**
     * This is abstract, so what storing the item triggers depends on the subclass.
     */
    public abstract void setItem(@Nullable OrderDetailItem item);
}
