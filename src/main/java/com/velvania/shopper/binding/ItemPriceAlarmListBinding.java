/*
 * Binds one price-alarm row on PriceAlarmListItemBinding, which holds the views and the alarm
 * item. The constructor maps the tree into eight slots, passes the six text and image views plus
 * the delete icon to the base in its parameter order and keeps the root. setAlarmItem, or
 * setVariable with id 1, stores the alarm, sets its bit and requests a rebind. executeBindings
 * takes and clears the flags under the lock and, when either bit is set, writes the title of the
 * alarm's product data into the name text; the prices, days, date and image are left to other
 * code.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.data.AlarmItem;

/**
 * Binds item_price_alarm_list. PriceAlarmListAdapter fills the prices, days, date and image;
 * the alarm item supplies the product name.
 *
 * Variable ids: alarmItem = 1.
 */
public class ItemPriceAlarmListBinding extends PriceAlarmListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 7 in listed order; slot 0 is the root.
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.product_name_text, 2);
        sViewsWithIds.put(R.id.current_price_text, 3);
        sViewsWithIds.put(R.id.alarm_price_text, 4);
        sViewsWithIds.put(R.id.days_text, 5);
        sViewsWithIds.put(R.id.date_text, 6);
        sViewsWithIds.put(R.id.delete_alarm, 7);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: alarmItem changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemPriceAlarmListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemPriceAlarmListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In base constructor order: alarm_price_text from slot 4 first, the delete icon from slot
        // 7 fifth and product_name_text from slot 2 last, so each cast must match the slot its id
        // was given.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full-rebind bit, so the first pass writes the name even before any alarm item is
            // set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unlike the other item bindings, the variable here has id 1; any other id returns false.
        if (1 == variableId) {
            setAlarmItem((AlarmItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlarmItem(@Nullable AlarmItem alarmItem) {
        this.mAlarmItem = alarmItem;
        synchronized(this) {
            // ORed so a full-rebind bit still pending is not lost; 0x2 | 0x1 gives 0x3 and one
            // pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners that variable 1, the alarm item, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen in one locked step, so a setAlarmItem arriving after this sets
            // the bit again for a later pass.
            mDirtyFlags = 0;
        }
        AlarmItem alarmItem = mAlarmItem;
        String alarmItemProductDataTitle = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Both the alarm and its product data must be non-null; if either is null the title
            // stays null and the name text is set from null, replacing text left from an earlier
            // item.
            if (alarmItem != null && alarmItem.getProductData() != null) {
                alarmItemProductDataTitle = alarmItem.getProductData().getTitle();
            }
            TextViewBindingAdapter.setText(this.productNameText, alarmItemProductDataTitle);
        }
    }
}
