/*
 * Declares the views of one price alarm row and the setter through which a concrete binding
 * receives the AlarmItem to show. The protected constructor hands the component, root and local
 * field count to ViewDataBinding, then stores each view in a public final field. Callers reach the
 * texts, images and delete icon through those fields and supply the item with setAlarmItem.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.data.AlarmItem;

/**
 * Base binding for one price alarm row. PriceAlarmListAdapter fills the prices, days, date and
 * image itself; the product name comes from the alarm item. deleteImage carries the id
 * delete_alarm that PriceAlarmListActivity checks in its child click listener.
 *
 * Variable ids: alarmItem = 1.
 */
public abstract class PriceAlarmListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView alarmPriceText;
    @NonNull
    public final TextView currentPriceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView daysText;
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productNameText;

    /**
     * Set through setAlarmItem; the implementation reads it in executeBindings.
     */
    @Nullable
    protected AlarmItem mAlarmItem;

    /**
     * The parameters are positional and four of them are TextViews, so a subclass must pass each
     * view in the declared order or a field will silently point at the wrong view.
     */
    protected PriceAlarmListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView alarmPriceText
        , TextView currentPriceText
        , TextView dateText
        , TextView daysText
        , ImageView deleteImage
        , ImageView productImage
        , TextView productNameText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmPriceText = alarmPriceText;
        this.currentPriceText = currentPriceText;
        this.dateText = dateText;
        this.daysText = daysText;
        this.deleteImage = deleteImage;
        this.productImage = productImage;
        this.productNameText = productNameText;
    }

    /**
     * Abstract, so the row's concrete binding decides how the item is stored and when a rebind is
     * requested; the nullable annotation means a null item must be accepted.
     */
    public abstract void setAlarmItem(@Nullable AlarmItem alarmItem);
}
