/*
 * Maps the 38 id-bearing views of the address detail form into the fields of AddressFormBinding
 * and accepts an AddressDetailViewModel as the address variable. Nothing in the layout reads that
 * variable, so storing it only raises a flag, notifies observers and schedules a pass that clears
 * the flags without touching any view. Every view field is therefore filled once, in the
 * constructor, and whatever uses the binding reads and writes the views itself.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnorel.bkmkitap.R;
import com.velvania.shopper.app_modules.address.AddressDetailViewModel;

/**
 * Binds fragment_address_detail.xml to AddressFormBinding, the address form type. The layout has no
 * binding expressions: the address variable is only held, and a pass only clears the flags.
 */
public class FragmentAddressDetailBinding extends AddressFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Gives each id a fixed slot from 1 to 38 in the bindings array, with slot 0 left for the
        // root; the constructor reads the views back by these same numbers, so changing a number
        // here means changing the matching cast there.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_input, 2);
        sViewsWithIds.put(R.id.name_layout, 3);
        sViewsWithIds.put(R.id.name_input, 4);
        sViewsWithIds.put(R.id.surname_layout, 5);
        sViewsWithIds.put(R.id.surname_input, 6);
        sViewsWithIds.put(R.id.email_layout, 7);
        sViewsWithIds.put(R.id.email_input, 8);
        // Each phone row is a container, a CountryCodePicker and a plain EditText in consecutive
        // slots (9 to 11 and 12 to 14), not a text input layout pair.
        sViewsWithIds.put(R.id.phone_container, 9);
        sViewsWithIds.put(R.id.phone_country_picker, 10);
        sViewsWithIds.put(R.id.phone_number_edit, 11);
        sViewsWithIds.put(R.id.alternate_phone_container, 12);
        sViewsWithIds.put(R.id.alternate_country_picker, 13);
        sViewsWithIds.put(R.id.alternate_phone_edit, 14);
        sViewsWithIds.put(R.id.address_layout, 15);
        sViewsWithIds.put(R.id.address_input, 16);
        sViewsWithIds.put(R.id.phone_layout, 17);
        sViewsWithIds.put(R.id.phone_input, 18);
        sViewsWithIds.put(R.id.extra_layout, 19);
        sViewsWithIds.put(R.id.extra_input, 20);
        sViewsWithIds.put(R.id.zip_layout, 21);
        sViewsWithIds.put(R.id.zip_input, 22);
        sViewsWithIds.put(R.id.city_layout, 23);
        sViewsWithIds.put(R.id.city_input, 24);
        sViewsWithIds.put(R.id.alternate_phone_layout, 25);
        sViewsWithIds.put(R.id.alternate_phone_input, 26);
        sViewsWithIds.put(R.id.note_layout, 27);
        sViewsWithIds.put(R.id.note_input, 28);
        sViewsWithIds.put(R.id.extra_container, 29);
        sViewsWithIds.put(R.id.company_layout, 30);
        sViewsWithIds.put(R.id.company_input, 31);
        sViewsWithIds.put(R.id.tax_layout, 32);
        sViewsWithIds.put(R.id.tax_input, 33);
        sViewsWithIds.put(R.id.default_check_box, 34);
        sViewsWithIds.put(R.id.billing_check_box, 35);
        sViewsWithIds.put(R.id.shipping_check_box, 36);
        sViewsWithIds.put(R.id.cancel_button, 37);
        sViewsWithIds.put(R.id.save_button, 38);
    }

    @NonNull
    private final androidx.core.widget.NestedScrollView rootLayout;

    // Id for setVariable and notifyPropertyChanged. The app has no generated BR class, so the
    // number is fixed here; nothing else depends on it.
    private static final int BR_ADDRESS = 46;

    /**
     * Two bits: 0x1 for a new address and 0x2 for a full invalidation; the initial -1 is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentAddressDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots: the root at 0 and the 38 ids of sViewsWithIds at 1 to 38.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private FragmentAddressDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed. The casts follow the superclass parameter
        // order, not slot order, so each pair is its input then its layout (name is 4 then 3), and
        // the list must match AddressFormBinding's constructor exactly.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[38]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[35]
            , (com.hbb20.CountryCodePicker) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.hbb20.CountryCodePicker) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[36]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[37]
            , (com.google.android.material.textfield.TextInputEditText) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[31]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            , (com.google.android.material.textfield.TextInputEditText) bindings[33]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            );
        this.rootLayout = (androidx.core.widget.NestedScrollView) bindings[0];
        // Only the root's tag is cleared; every other view was found by id, not by tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so an address flag raised before this call is folded
                // into one full pass.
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
        // Any other id is refused with false; a value of the wrong type for this id fails the cast
        // with ClassCastException.
        if (BR_ADDRESS == variableId) {
            setAddress((AddressDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable AddressDetailViewModel address) {
        // The reference is only stored; no view reads it, so null is accepted and nothing on
        // screen changes.
        this.mAddress = address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that the address id changed, even though the pass it
        // schedules updates no view.
        notifyPropertyChanged(BR_ADDRESS);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Both flags are simply dropped, since no expression in the layout depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): null
    flag mapping end*/
}
