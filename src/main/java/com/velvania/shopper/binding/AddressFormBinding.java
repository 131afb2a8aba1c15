/*
 * Declares the view references and the model slot for an address entry form, so that a subclass
 * can bind an AddressDetailViewModel to those views. A subclass passes every view into the
 * constructor, which stores each one in a public final field; screens then read and write the
 * inputs through these fields. Most text inputs come as a TextInputEditText paired with a
 * TextInputLayout, such as nameInput with nameLayout. The phone number and the alternate phone
 * number each also have a CountryCodePicker and a plain EditText. setAddress is abstract, and the
 * protected mAddress field is where an implementation can keep the model.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.velvania.shopper.app_modules.address.AddressDetailViewModel;

public abstract class AddressFormBinding extends ViewDataBinding {


    /**
     * The alternate phone group has the same shape as the main phone group below: a
     * CountryCodePicker, a plain EditText, and a TextInputEditText with its TextInputLayout.
     */
    public final CountryCodePicker alternateCountryPicker;

    public final EditText alternatePhoneEdit;

    public final TextInputEditText alternatePhoneInput;

    public final TextInputLayout alternatePhoneLayout;

    public final TextInputEditText cityInput;

    public final TextInputLayout cityLayout;

    public final CountryCodePicker phoneCountryPicker;

    public final EditText phoneNumberEdit;

    public final LinearLayout phoneContainer;

    public final TextInputEditText phoneInput;

    public final TextInputLayout phoneLayout;

    public final TextInputEditText addressInput;

    public final TextInputLayout addressLayout;

    public final MaterialCheckBox billingCheckBox;

    public final MaterialButton cancelButton;

    public final TextInputEditText companyInput;

    public final TextInputLayout companyLayout;

    public final MaterialCheckBox defaultCheckBox;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final LinearLayout extraContainer;

    public final TextInputEditText extraInput;

    public final TextInputLayout extraLayout;

    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

    public final TextInputEditText noteInput;

    public final TextInputLayout noteLayout;

    public final MaterialButton saveButton;

    public final MaterialCheckBox shippingCheckBox;

    public final TextInputEditText surnameInput;

    public final TextInputLayout surnameLayout;

    public final TextInputEditText taxInput;

    public final TextInputLayout taxLayout;

    public final TextInputEditText titleInput;

    public final TextInputLayout titleLayout;

    public final TextInputEditText zipInput;

    public final TextInputLayout zipLayout;

    /**
     * Nothing here assigns this field, so it stays null until an implementation of setAddress
     * stores a model in it.
     */
    protected AddressDetailViewModel mAddress;

    /**
     * The parameters are not in the same order as the fields, so a caller must pass the views in
     * exactly this order. The alternatePhoneContainer argument has no matching field and is not
     * kept.
     */
    protected AddressFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputEditText nameInput, TextInputLayout nameLayout, TextInputEditText surnameInput,
        TextInputLayout surnameLayout, MaterialCheckBox defaultCheckBox,
        TextInputEditText phoneInput, TextInputLayout phoneLayout, TextInputEditText emailInput,
        TextInputLayout emailLayout, TextInputEditText addressInput, TextInputLayout addressLayout,
        MaterialButton saveButton, TextInputEditText zipInput, TextInputLayout zipLayout,
        TextInputEditText cityInput, TextInputLayout cityLayout,
        MaterialCheckBox billingCheckBox, CountryCodePicker phoneCountryPicker,
        EditText phoneNumberEdit, LinearLayout phoneContainer, TextInputEditText alternatePhoneInput,
        TextInputLayout alternatePhoneLayout, CountryCodePicker alternateCountryPicker,
        EditText alternatePhoneEdit, LinearLayout alternatePhoneContainer,
        MaterialCheckBox shippingCheckBox, TextInputEditText titleInput, TextInputLayout titleLayout,
        MaterialButton cancelButton, TextInputEditText noteInput, TextInputLayout noteLayout,
        TextInputEditText companyInput, TextInputLayout companyLayout, TextInputEditText taxInput,
        TextInputLayout taxLayout, LinearLayout extraContainer, TextInputEditText extraInput,
        TextInputLayout extraLayout) {
        // ViewDataBinding receives the binding component, the root view and the number of
        // observable local fields that the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.surnameInput = surnameInput;
        this.surnameLayout = surnameLayout;
        this.defaultCheckBox = defaultCheckBox;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.saveButton = saveButton;
        this.zipInput = zipInput;
        this.zipLayout = zipLayout;
        this.cityInput = cityInput;
        this.cityLayout = cityLayout;
        this.billingCheckBox = billingCheckBox;
        this.phoneCountryPicker = phoneCountryPicker;
        this.phoneNumberEdit = phoneNumberEdit;
        this.phoneContainer = phoneContainer;
        this.alternatePhoneInput = alternatePhoneInput;
        this.alternatePhoneLayout = alternatePhoneLayout;
        this.alternateCountryPicker = alternateCountryPicker;
        this.alternatePhoneEdit = alternatePhoneEdit;
        this.shippingCheckBox = shippingCheckBox;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
        this.cancelButton = cancelButton;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.companyInput = companyInput;
        this.companyLayout = companyLayout;
        this.taxInput = taxInput;
        this.taxLayout = taxLayout;
        this.extraContainer = extraContainer;
        this.extraInput = extraInput;
        this.extraLayout = extraLayout;
    }

    public abstract void setAddress(@Nullable AddressDetailViewModel address);
}
