/*
 * Holds one coupon row's texts and copy button as final fields and accepts the row's CouponModel
 * through the abstract setItem. The constructor stores the views once. What setItem does with the
 * model, and whether it lands in mItem, is up to the subclass.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.model.data.CouponModel;

/**
 * Base binding for one coupon row. CouponListAdapter fills the discount, usage, limit and date
 * texts itself; the code and description come from the item.
 *
 * Variable ids: item = 6.
 */
public abstract class CouponListItemBinding extends ViewDataBinding {

    /**
     * No click listener is attached here; the button does nothing until a caller sets one.
     */
    @NonNull
    public final MaterialButton btnCopy;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvMinLimit;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvUsed;

    /**
     * Set through setItem; the implementation reads it in executeBindings.
     */
    @Nullable
    protected CouponModel mItem;

    /**
     * Seven of the eight views are TextView, so argument order alone decides which text lands in
     * which field.
     */
    protected CouponListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton btnCopy
        , TextView tvCode
        , TextView tvDescription
        , TextView tvDiscount
        , TextView tvEndDate
        , TextView tvMinLimit
        , TextView tvStartDate
        , TextView tvUsed
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopy = btnCopy;
        this.tvCode = tvCode;
        this.tvDescription = tvDescription;
        this.tvDiscount = tvDiscount;
        this.tvEndDate = tvEndDate;
        this.tvMinLimit = tvMinLimit;
        this.tvStartDate = tvStartDate;
        this.tvUsed = tvUsed;
    }

    /**
     * No getter exists, so mItem is visible only to subclasses and classes in this package.
     */
    public abstract void setItem(@Nullable CouponModel item);
}
