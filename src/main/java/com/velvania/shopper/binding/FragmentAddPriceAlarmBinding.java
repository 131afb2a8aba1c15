/*
 * Connects the add-price-alarm form to an AddAlarmData object in one direction only: text watchers
 * installed on the first pass copy each edit of the price and day fields into whatever alarmData
 * is set at that moment, while setting alarmData never writes anything back to the views. The
 * other mapped views are only handed to AddPriceAlarmBinding as fields. Dirty bit 0x2 stands for
 * the full initial pass and 0x1 for a new alarmData.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.data.AddAlarmData;

/**
 * Binds fragment_add_price_alarm.xml. The price and day fields write back into alarmData (text to
 * alarmPrice and alarmDay; text that is empty or not a number counts as 0), so
 * AddPriceAlarmFragment validates what was typed. The fields start empty rather than showing the
 * item's 0 values.
 */
public class FragmentAddPriceAlarmBinding extends AddPriceAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots 3 to 8 of the bindings array; slots 1 and 2 are the two edit texts,
        // which mapBindings finds by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.close_button, 3);
        sViewsWithIds.put(R.id.current_price_edit, 4);
        sViewsWithIds.put(R.id.alarm_price_edit_clear, 5);
        sViewsWithIds.put(R.id.alarm_day_edit_clear, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
        sViewsWithIds.put(R.id.back_button, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    // Ids for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // numbers are fixed here; nothing else depends on them.
    private static final int BR_ALARM_DATA = 41;

    // Inverse bindings: the typed price and day are stored into alarmData.
    private InverseBindingListener alarmPriceEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(alarmPriceEdit);
            // Reads mAlarmData at change time instead of capturing it, so text typed after
            // setAlarmData goes to the newest object; with no alarmData set the edit is dropped.
            AddAlarmData alarmData = mAlarmData;
            if (alarmData != null) {
                alarmData.setAlarmPrice(parse(callbackArg_0, 0.0));
            }
        }
    };
    private InverseBindingListener alarmDayEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(alarmDayEdit);
            AddAlarmData alarmData = mAlarmData;
            if (alarmData != null) {
                alarmData.setAlarmDay(parse(callbackArg_0, 0));
            }
        }
    };

    private long mDirtyFlags = -1L;

    public FragmentAddPriceAlarmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, the two tagged edit texts and the six views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentAddPriceAlarmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags mapBindings used to find these two views.
        this.alarmPriceEdit.setTag(null);
        this.alarmDayEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that installs the text watchers, so a rebind caused just by
                // setAlarmData leaves them as they are.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the alarmData id is accepted; any other id returns false so the caller knows
        // nothing was stored.
        if (BR_ALARM_DATA == variableId) {
            setAlarmData((AddAlarmData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlarmData(@Nullable AddAlarmData alarmData) {
        this.mAlarmData = alarmData;
        synchronized(this) {
            // Bit 0x1 makes hasPendingBindings true, but executeBindings tests only 0x2, so the
            // pass this requests changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR_ALARM_DATA);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change flagged while the pass runs
            // waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The null arguments attach no before, on or after text callbacks; only the inverse
            // listener is wired in.
            TextViewBindingAdapter.setTextWatcher(this.alarmPriceEdit, null, null, null, alarmPriceEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.alarmDayEdit, null, null, null, alarmDayEditandroidTextAttrChanged);
        }
    }

    /* flag mapping
        flag 0 (0x1L): alarmData
        flag 1 (0x2L): null
    flag mapping end*/
}
