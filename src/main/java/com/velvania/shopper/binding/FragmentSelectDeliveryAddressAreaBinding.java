/*
 * Wraps the delivery-area picker layout. mapBindings fills six slots: the root at 0 and the five
 * ids at 1 to 5. The constructor passes the three spinners, the district title and the submit
 * button to the SelectDeliveryAreaBinding base, which holds them. This class keeps only the root
 * and one dirty bit. executeBindings clears the bit without writing to any view, so spinner
 * contents and button handling must be set through the base fields.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;

/**
 * Binds fragment_select_delivery_address_area: the city, town and district pickers and the
 * submit button. It has no variables.
 */
public class FragmentSelectDeliveryAddressAreaBinding extends SelectDeliveryAreaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here do not follow the argument order of the base constructor call below.
        sViewsWithIds.put(R.id.select_city_spinner, 1);
        sViewsWithIds.put(R.id.select_town_spinner, 2);
        sViewsWithIds.put(R.id.select_district_title, 3);
        sViewsWithIds.put(R.id.select_district_spinner, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentSelectDeliveryAddressAreaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSelectDeliveryAddressAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the base constructor's parameter order, not in slot order: city 1,
        // district spinner 4, district title 3, town 2, submit 5. Swapping two Spinner arguments
        // would still compile but would hand the base the wrong picker.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so it reports pending work until
        // that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is accepted and the value ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are reset under the lock so that hasPendingBindings returns false once
            // this pass has taken them.
            mDirtyFlags = 0;
        }
    }
}
