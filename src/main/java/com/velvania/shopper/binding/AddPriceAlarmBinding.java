/*
 * Keeps the price-alarm form's views as final fields, together with the AddAlarmData the layout
 * binds to. The subclass constructor hands every view in once. The data object enters only through
 * the abstract setAlarmData and is read back by getAlarmData from the same protected field, so
 * both must work on mAlarmData.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velvania.shopper.model.data.AddAlarmData;

/**
 * Binding for fragment_add_price_alarm.xml as AddPriceAlarmFragment uses it: the price and day
 * fields with their clear icons, the current price text, the buttons and the alarmData variable.
 * FragmentAddPriceAlarmBinding is the implementation the layout mapper creates.
 */
public abstract class AddPriceAlarmBinding extends ViewDataBinding {
    @NonNull
    public final EditText alarmDayEdit;

    @NonNull
    public final ImageView alarmDayEditClear;

    @NonNull
    public final EditText alarmPriceEdit;

    @NonNull
    public final ImageView alarmPriceEditClear;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView currentPriceEdit;

    @Bindable
    protected AddAlarmData mAlarmData;

    protected AddPriceAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText alarmDayEdit
        , ImageView alarmDayEditClear
        , EditText alarmPriceEdit
        , ImageView alarmPriceEditClear
        , Button backButton
        , Button cancelButton
        , ImageView closeButton
        , TextView currentPriceEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmDayEdit = alarmDayEdit;
        this.alarmDayEditClear = alarmDayEditClear;
        this.alarmPriceEdit = alarmPriceEdit;
        this.alarmPriceEditClear = alarmPriceEditClear;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.currentPriceEdit = currentPriceEdit;
    }

    public abstract void setAlarmData(@Nullable AddAlarmData alarmData);

    /**
     * Returns the field as stored, so it yields null before any assignment.
     */
    @Nullable
    public AddAlarmData getAlarmData() {
        return mAlarmData;
    }
}
