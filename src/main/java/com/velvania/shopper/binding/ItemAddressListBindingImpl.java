/*
 * Binds one address row: the inflated tree is mapped into four slots, the three text views go to
 * the base class and the root is kept here. bind stores the address, marks it dirty and schedules
 * a rebind; executeBindings then copies and clears the flags under the lock and, if either the
 * item bit or the full-rebind bit is set, writes the full name into titleText and passes address,
 * town and city to DataBindingAdatpers.setAddress. A null item leaves every part null, so the
 * title gets null and the address adapter gets three empty strings.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.model.data.AddressModel;
import com.velvania.shopper.util.DataBindingAdatpers;

/**
 * Binds item_address_list. AddressListAdapter sets nameText and the visibility of titleText;
 * the item supplies the full name shown in titleText and the address line.
 *
 * Variable ids: item = 6.
 */
public class ItemAddressListBindingImpl extends ItemAddressListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each view id is given the slot index that mapBindings fills; slot 0 is always the root.
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.address_text, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ItemAddressListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemAddressListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (addressText, nameText, titleText),
        // not the slot order, so each cast must take the slot the id map gave that view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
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
            // 0x2 is the full-rebind bit; it makes the next executeBindings write every view even
            // when no item has been set.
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
        if (6 == variableId) {
            bind((AddressModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void bind(@Nullable AddressModel item) {
        this.mItem = item;
        synchronized(this) {
            // ORed, not assigned, so a full rebind still waiting is kept alongside the item
            // change.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the item variable id, so property-change listeners on this binding hear of the new
        // address.
        notifyPropertyChanged(6);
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
            // Copies and zeroes the flags under the lock, so a bind arriving after this point sets
            // its bit again and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddressModel item = mItem;
        String itemFullName = null;
        String itemAddress = null;
        String itemTown = null;
        String itemCity = null;
        // 0x3 covers both bits: right after construction flags are 0x2 and 0x2 & 0x3 = 2, so the
        // views are written; after bind alone flags are 0x1 and the test also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemFullName = item.getFullName();
                itemAddress = item.getAddress();
                itemTown = item.getTown();
                itemCity = item.getCity();
            }
            // A null full name, from a null item or a null getter result, goes to setText as null.
            TextViewBindingAdapter.setText(this.titleText, itemFullName);
            // The adapter takes non-null parts, so a missing part is passed as "".
            DataBindingAdatpers.setAddress(this.addressText, itemAddress == null ? "" : itemAddress,
                    itemTown == null ? "" : itemTown, itemCity == null ? "" : itemCity);
        }
    }
}
