/*
 * Binds a stock alarm card to one AlarmItem and writes only the product title, into statusText.
 * All other views are mapped and passed to AlarmItemBinding so that other code can fill them.
 * setAlarmItem or setVariable stores the item and sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings reads the item's product data once per pass. The item is not registered as an
 * observable, so a title changed inside it shows only after setAlarmItem or invalidateAll runs
 * again.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.data.AlarmItem;

/**
 * Binds item_stock_alarm_list. StockAlarmListAdapter fills the price (titleText), date
 * (timeText), days (descriptionText), variant (actionText) and image (rightIcon); the alarm
 * item supplies the product name, shown in statusText. leftIcon carries the id delete_alarm
 * that StockAlarmListActivity checks in its child click listener.
 *
 * Variable ids: alarmItem = 1.
 */
public class ItemStockAlarmListBinding extends AlarmItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // delete_alarm takes slot 1 and right_icon slot 7. The constructor's casts depend on these
        // numbers.
        sViewsWithIds.put(R.id.delete_alarm, 1);
        sViewsWithIds.put(R.id.status_text, 2);
        sViewsWithIds.put(R.id.action_text, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.description_text, 5);
        sViewsWithIds.put(R.id.time_text, 6);
        sViewsWithIds.put(R.id.right_icon, 7);
    }

    // 0x1: alarmItem changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemStockAlarmListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 covers the root and the seven listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemStockAlarmListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The eight views go to AlarmItemBinding by position: the CardView root first, then slots
        // 4, 6, 5, 1, 7, 2 and 3. The order must match that constructor, not the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 and drops any pending 0x1. executeBindings handles both bits the same
            // way, so the item is still read.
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
        // Only id 1 sets the item. Other ids return false and leave it unchanged.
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
        this.alarmItem = alarmItem;
        synchronized(this) {
            // ORed, so a full rebind that is already pending is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 1 changed. statusText itself changes only
        // when the scheduled pass runs.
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
            mDirtyFlags = 0;
        }
        AlarmItem alarmItem = this.alarmItem;
        String alarmItemProductDataTitle = null;
        // The mask 0x3 matches either bit. For example, flags of 0x2 left by construction, with no
        // item set yet, still enter here and write null into statusText.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both the item and its product data are checked for null first, so a missing item or
            // missing product data gives a null title rather than an exception.
            if (alarmItem != null && alarmItem.getProductData() != null) {
                alarmItemProductDataTitle = alarmItem.getProductData().getTitle();
            }
            TextViewBindingAdapter.setText(this.statusText, alarmItemProductDataTitle);
        }
    }
}
