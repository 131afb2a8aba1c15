/*
 * Declares the view references for an alarm list item card and leaves binding an alarm item to a
 * concrete subclass. A subclass receives the eight views through the constructor. It stores the
 * item given to setAlarmItem in the protected field for its own binding step.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.data.AlarmItem;

public abstract class AlarmItemBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final CardView cardView;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView timeText;
    @androidx.annotation.NonNull
    public final TextView descriptionText;
    @androidx.annotation.NonNull
    public final ImageView leftIcon;
    @androidx.annotation.NonNull
    public final ImageView rightIcon;
    @androidx.annotation.NonNull
    public final TextView statusText;
    @androidx.annotation.NonNull
    public final TextView actionText;
    /**
     * Item last handed to the binding. It is protected so a concrete subclass can read it while
     * binding, and it may be null because the setter accepts null.
     */
    protected AlarmItem alarmItem;

    protected AlarmItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextView titleText
        , TextView timeText
        , TextView descriptionText
        , ImageView leftIcon
        , ImageView rightIcon
        , TextView statusText
        , TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.timeText = timeText;
        this.descriptionText = descriptionText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusText = statusText;
        this.actionText = actionText;
    }

    /**
     * Implemented by the concrete subclass, which must accept null as the annotation states.
     */
    public abstract void setAlarmItem(@androidx.annotation.Nullable AlarmItem alarmItem);

}
