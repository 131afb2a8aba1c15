/*
 * Builds a customer form at run time from field definitions the view model fetches, then validates
 * and submits it. onCreate copies the screen type from the arguments into the view model.
 * onCreateView wraps a vertical container in a scroll view and attaches observers. Only when no
 * fields are stored yet does it request fields, countries and cities. Fields are laid out at once,
 * or in update mode after the stored customer arrives. Every widget writes edits through
 * updateField into both the field and the view model's customer, which submit sends. Result
 * observers show a dialog that closes the screen on success.
 */
package com.velvania.shopper.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.galnorel.bkmkitap.R;
import com.hbb20.CountryCodePicker;
import com.velvania.shopper.AppPreferences;
import com.velvania.shopper.app_modules.content.ContentHtmlWebActivity;
import com.velvania.shopper.base.BaseFragment;
import com.velvania.shopper.custom_views.CustomDialog;
import com.velvania.shopper.model.ResponseStates;
import com.velvania.shopper.model.Result;
import com.velvania.shopper.model.data.CustomerFieldModel;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.model.enum_.CustomerFieldType;
import com.velvania.shopper.model.enum_.CustomerInformationScreenType;
import com.velvania.shopper.model.extension.CustomerDataExtensionKt;
import com.velvania.shopper.model.response.GetCustomerInformationResponse;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Customer form built from the server's field definitions (customer/getFields/{type}/MobileApp):
 * registers a customer or a dealer (customer/addCustomers), or, in update mode, shows and saves the
 * signed-in customer's personal information (mobile/getCustomer, mobile/updateCustomer). The pickers and listeners of this package call back
 * through the static helpers below.
 */
public final class CustomerFormFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and onCreate; the screen type travels as its enum name
     * and is turned back into the enum with valueOf.
     */
    private static final String ARG_SCREEN_TYPE = "screen_type";
    private static final String ARG_REQUEST_CODE = "request_code";

    /**
     * Read by other classes only through the static getLogTag.
     */
    private final String logTag = "CustomerFormFragment";
    private CustomerFormViewModel viewModel;
    private LinearLayout formContainer;
    /**
     * Field definitions from the last successful fields response, in server order. buildForm lays
     * them out in this order and validate walks the same order, so the first reported problem is
     * always the topmost failing field.
     */
    private final List<CustomerFieldModel> fields = new ArrayList<>();
    /**
     * Input view for each field key, refilled by every buildForm run. Only birthdate, picker,
     * phone and text fields are registered. Radio groups, spinners and check boxes are not, so
     * setFieldText ignores them and validate reports them through a dialog instead of an inline
     * error.
     */
    private final HashMap<String, TextView> fieldViews = new HashMap<>();

    /**
     * The arguments survive re-creation of the fragment, so onCreate can read the screen type back
     * every time.
     */
    public static CustomerFormFragment newInstance(CustomerInformationScreenType screenType, int requestCode) {
        CustomerFormFragment fragment = new CustomerFormFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCREEN_TYPE, screenType.name());
        args.putInt(ARG_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    public static String getLogTag(CustomerFormFragment fragment) {
        return fragment.logTag;
    }

    public final CustomerFormViewModel getViewModel() {
        return this.viewModel;
    }

    /** Stores a field's value, on the field and on the customer under the field's key. */
    public static void updateField(CustomerFormFragment fragment, CustomerFieldModel field, String value, boolean valid) {
        // A null value is stored as the empty string, so validate and buildForm can call isEmpty
        // without a null check.
        field.setValue(value == null ? "" : value);
        field.setValid(valid);
        // A field with no key is kept only on the field model; nothing is written to the customer
        // for it.
        if (field.getKey() != null) {
            CustomerDataExtensionKt.setValueByKey(fragment.viewModel.getCustomerData(), field.getKey(), field.getValue());
        }
    }

    /**
     * Changes only what the view shows; the stored value must be set separately through
     * updateField. A key with no registered view is ignored.
     */
    public static void setFieldText(CustomerFormFragment fragment, String text, String key) {
        TextView view = fragment.fieldViews.get(key);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Clears from the top down: the city list, then the city field's value and text, then through
     * clearTowns the towns too, so no town chosen under an old city survives.
     */
    public static void clearCities(CustomerFormFragment fragment) {
        fragment.viewModel.clearCities();
        fragment.clearFieldOfType("city_code");
        clearTowns(fragment);
    }

    /**
     * Leaves the city untouched; only the town list and the town field are emptied.
     */
    public static void clearTowns(CustomerFormFragment fragment) {
        fragment.viewModel.clearTowns();
        fragment.clearFieldOfType("town_code");
    }

    /**
     * Goes through the view model, which sends an add or an update according to the screen type.
     */
    public static void saveCustomer(CustomerFormFragment fragment) {
        fragment.viewModel.submit();
    }

    /**
     * Marks every field with this key as empty and invalid, so a required one fails validate until
     * it is picked again, and blanks its view. The key also serves as the fieldViews key.
     */
    private void clearFieldOfType(String key) {
        for (CustomerFieldModel field : fields) {
            if (key.equals(field.getKey())) {
                updateField(this, field, "", false);
                setFieldText(this, "", key);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it and its stored results outlive view
        // re-creation such as a rotation.
        viewModel = ViewModelProviders.of(this).get(CustomerFormViewModel.class);
        if (getArguments() != null) {
            // With no arguments the view model keeps its default type. With arguments that lack a
            // screen type, CustomerRegister is used. A name that is not an enum constant makes
            // valueOf throw.
            viewModel.setScreenType(CustomerInformationScreenType.valueOf(
                    getArguments().getString(ARG_SCREEN_TYPE, CustomerInformationScreenType.CustomerRegister.name())));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout's root must be a FrameLayout or the cast fails; the form itself is built in
        // code inside a scroll view added to it.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_customer_information_management, container, false);
        ScrollView scrollView = new ScrollView(getContext());
        formContainer = new LinearLayout(getContext());
        formContainer.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp into pixels: at density 2.0 the form gets 32 px of padding on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        formContainer.setPadding(padding, padding, padding, padding);
        scrollView.addView(formContainer);
        root.addView(scrollView);

        CustomerInformationScreenType type = viewModel.getScreenType();
        // Update and DealerRegister have their own titles; every other screen type falls back to
        // the customer registration title.
        setTitle(getString(type == CustomerInformationScreenType.Update ? R.string.personal_informations
                : type == CustomerInformationScreenType.DealerRegister ? R.string.dealer_register_title : R.string.customer_register));
        // Observers are bound to the view's lifecycle, so after a view re-creation the stored
        // results are delivered again and the form is rebuilt without refetching.
        observe();
        // Only the first view of this view model starts requests; later views rely on the stored
        // fields response.
        if (viewModel.getFieldsResult().getValue() == null) {
            viewModel.fetchFields();
            viewModel.fetchCountries();
            // Cities are requested for the country the customer currently holds, which for a new
            // form is whatever a fresh CustomerModel starts with.
            viewModel.fetchCities(viewModel.getCustomerData().getCountry());
        }
        return attachContentView(root);
    }

    private void observe() {
        // setFieldType must run on each field before layout, because addLabel and addFieldOfType
        // switch on the derived type. In update mode the form waits for the stored customer so the
        // widgets start with its values.
        viewModel.getFieldsResult().observe(getViewLifecycleOwner(), response -> {
            viewModel.getLoading().setValue(false);
            if (response.getResponseState() == ResponseStates.success && response.getData() != null) {
                fields.clear();
                for (CustomerFieldModel field : response.getData()) {
                    field.setFieldType();
                    fields.add(field);
                }
                if (viewModel.getScreenType() == CustomerInformationScreenType.Update) {
                    viewModel.fetchCustomerInfo();
                } else {
                    buildForm();
                }
            } else {
                // A failed response keeps the previous fields and any built form, and only shows
                // the server message.
                showMessage(response.getResponseMessage(), false);
            }
        });
        viewModel.getCustomerInfoResult().observe(getViewLifecycleOwner(), result -> {
            viewModel.getLoading().setValue(false);
            if (result instanceof Result.Success) {
                GetCustomerInformationResponse response = ((Result.Success<GetCustomerInformationResponse>) result).getData();
                // Only the first customer in the list is used; an empty or missing list keeps the
                // current customer.
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                    viewModel.setCustomerData(response.getData().get(0));
                }
                // Towns are fetched only when a city is stored, so the town picker has choices for
                // it. The form is built right away without waiting for them.
                if (!viewModel.getCustomerData().getCityCode().isEmpty()) {
                    viewModel.fetchTowns(viewModel.getCustomerData().getCityCode());
                }
                buildForm();
            } else if (result instanceof Result.Error) {
                // On error the form is not built; only the dialog shows.
                showMessage(((Result.Error) result).getMessage(), false);
            }
        });
        viewModel.getAddResult().observe(getViewLifecycleOwner(), response -> {
            // Registration outcome: a success dialog closes the form, while any other state leaves
            // it open for corrections.
            viewModel.getLoading().setValue(false);
            showMessage(response.getResponseMessage(), response.getResponseState() == ResponseStates.success);
        });
        viewModel.getUpdateResult().observe(getViewLifecycleOwner(), result -> {
            viewModel.getLoading().setValue(false);
            if (result instanceof Result.Success) {
                // The stored name and e-mail are refreshed from the values that were sent, not
                // from the response. For example, name X and surname Y are stored as "X Y".
                CustomerModel customer = viewModel.getCustomerData();
                AppPreferences.INSTANCE.setCustomerName(customer.getName() + " " + customer.getSurname());
                AppPreferences.INSTANCE.setEmail(customer.getEmail());
                GetCustomerInformationResponse response = ((Result.Success<GetCustomerInformationResponse>) result).getData();
                // A null body falls back to the generic success text; otherwise the response
                // message goes through getApiMessage.
                showMessage(response == null ? getString(R.string.successful)
                        : ExtensionKt.getApiMessage(response.getMessage()), true);
            } else if (result instanceof Result.Error) {
                showMessage(((Result.Error) result).getMessage(), false);
            }
        });
    }

    /** A message dialog; after a success its button closes the form. */
    private void showMessage(String message, boolean closeForm) {
        // Once the fragment has no context no dialog can be built, so a late result is dropped
        // silently.
        if (getContext() == null) {
            return;
        }
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitle(getString(closeForm ? R.string.successful : R.string.unsuccessful));
        dialog.setMessage(message);
        dialog.setPositiveButtonText(getString(R.string.ok));
        if (closeForm) {
            // Dismisses first, then leaves the screen as the back key would.
            dialog.setPositiveButtonListener(() -> {
                dialog.dismiss();
                requireActivity().onBackPressed();
            });
        } else {
            dialog.setPositiveButtonListener(new DismissDialogListener(dialog));
        }
        dialog.show();
    }

    /**
     * Throws away and re-creates every widget, so it can run again after a new fields or customer
     * result without duplicates. Each field first takes its value from the customer by key, then
     * gets a label and a widget. The widget is chosen by key for birthdate, region and phone
     * fields, and by type for the rest. The save button always comes last.
     */
    private void buildForm() {
        formContainer.removeAllViews();
        fieldViews.clear();
        CustomerModel customer = viewModel.getCustomerData();
        for (CustomerFieldModel field : fields) {
            // A null key becomes empty, since a switch on a null String throws; such a field lands
            // in addFieldOfType.
            String key = field.getKey() == null ? "" : field.getKey();
            String value = CustomerDataExtensionKt.getValueByKey(customer, key);
            // Initial validity only means "has a value": a stored e-mail counts as valid until it
            // is edited.
            updateField(this, field, value, !value.isEmpty());
            addLabel(field);
            switch (key) {
                case "birthdate":
                    addBirthdateField(field);
                    break;
                case "country_code":
                    // Picker actions are created on each tap and receive this fragment and the
                    // field, so they can call back through the static helpers.
                    addPickerField(field, () -> new CountryPickerAction(this, field).invoke(), titleOfCountry(value));
                    break;
                case "city_code":
                    // City and town show the names stored on the customer rather than a lookup in
                    // the loaded lists.
                    addPickerField(field, () -> new CityPickerAction(this, field).invoke(), customer.getCity());
                    break;
                case "town_code":
                    addPickerField(field, () -> new TownPickerAction(this, field).invoke(), customer.getTown());
                    break;
                case "mobile_phone":
                    addPhoneField(field);
                    break;
                default:
                    addFieldOfType(field);
            }
        }
        Button saveButton = new Button(getContext());
        saveButton.setText(R.string.customer_form_save);
        // Saving always starts with validation; nothing is sent from here directly.
        saveButton.setOnClickListener(v -> confirmSave());
        formContainer.addView(saveButton);
    }

    /**
     * Searches the loaded countries by code, one by one. Returns the code itself when no country
     * matches or the list has not arrived yet; for example, "DE" with an empty list shows "DE".
     * The code must not be null.
     */
    private String titleOfCountry(String code) {
        for (int i = 0; i < viewModel.getCountries().size(); i++) {
            if (code.equals(viewModel.getCountries().get(i).getCode())) {
                return viewModel.getCountries().get(i).getTitle();
            }
        }
        return code;
    }

    private void addLabel(CustomerFieldModel field) {
        // Check boxes show their title on the box itself, so they get no separate label. A
        // required field's title gets a trailing " *".
        if (field.getFieldType() == CustomerFieldType.CheckBoxSimple
                || field.getFieldType() == CustomerFieldType.CheckBoxWithClikableText) {
            return;
        }
        TextView label = new TextView(getContext());
        label.setText(ExtensionKt.toBooleanVelvaNia(field.isRequired()) ? field.getTitle() + " *" : field.getTitle());
        formContainer.addView(label);
    }

    /**
     * Shows the stored yyyy-MM-dd date in display form and opens a picker on tap. An empty value
     * or the all-zero date leaves the text blank instead of being parsed. The parser is shared
     * with the listener through the three suppliers.
     */
    private void addBirthdateField(CustomerFieldModel field) {
        TextView textView = new TextView(getContext());
        BirthdateParser parser = new BirthdateParser(new SimpleDateFormat("yyyy-MM-dd", Locale.US), field, new GregorianCalendar());
        if (!field.getValue().isEmpty() && !"0000-00-00".equals(field.getValue())) {
            GregorianCalendar date = parser.invoke();
            // Calendar months count from 0, hence the +1: "2001-03-09" parses to MONTH 2 and is
            // passed on as day 9, month 3, year 2001.
            textView.setText(DateFormatter.INSTANCE.invoke(date.get(GregorianCalendar.DAY_OF_MONTH),
                    date.get(GregorianCalendar.MONTH) + 1, date.get(GregorianCalendar.YEAR)));
        }
        textView.setOnClickListener(new BirthdatePickerClickListener(this, textView, field,
                new YearSupplier(parser), new MonthSupplier(parser), new DaySupplier(parser)));
        fieldViews.put(field.getKey(), textView);
        formContainer.addView(textView);
    }

    /**
     * A text view that runs the given picker on tap; the hint shows the title until a value is
     * chosen. It is registered by key so pickers and the clear helpers can set or blank its text.
     */
    private void addPickerField(CustomerFieldModel field, Runnable picker, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setHint(field.getTitle());
        textView.setOnClickListener(v -> picker.run());
        fieldViews.put(field.getKey(), textView);
        formContainer.addView(textView);
    }

    private void addPhoneField(CustomerFieldModel field) {
        LinearLayout row = new LinearLayout(getContext());
        CountryCodePicker countryCodePicker = new CountryCodePicker(getContext());
        EditText editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The number field is registered before setFullNumber, so the stored number can be split
        // across the code picker and this field.
        countryCodePicker.registerCarrierNumberEditText(editText);
        if (!field.getValue().isEmpty()) {
            countryCodePicker.setFullNumber(field.getValue());
        }
        // Each edit stores the combined full number together with the picker's own validity. That
        // lets validate reject a malformed number with the format error even when the field is not
        // empty.
        FullPhoneNumberSupplier number = new FullPhoneNumberSupplier(editText, countryCodePicker);
        PhoneValidityCheck validity = new PhoneValidityCheck(countryCodePicker, field);
        editText.addTextChangedListener(new AfterTextChanged(s -> updateField(this, field, number.invoke(), validity.invoke())));
        row.addView(countryCodePicker);
        // Zero width with weight 1 lets the number field fill the space left beside the code
        // picker.
        row.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The EditText, not the row, is registered, so setError in validate lands on the number
        // field.
        fieldViews.put(field.getKey(), editText);
        formContainer.addView(row);
    }

    /**
     * Chooses the widget by type for fields without a special key. Radio buttons and spinners
     * store the chosen option. Check boxes store "1" or "0" and count as valid only when ticked,
     * so a required box must be checked. Note adds nothing beyond its label, and any other type
     * becomes an EditText holding the value.
     */
    private void addFieldOfType(CustomerFieldModel field) {
        switch (field.getFieldType()) {
            case RadioGroupSimple:
            case Gender: {
                RadioGroup radioGroup = new RadioGroup(getContext());
                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                if (field.getOptions() != null) {
                    for (String option : field.getOptions()) {
                        RadioButton button = new RadioButton(getContext());
                        button.setText(option);
                        radioGroup.addView(button);
                        // The option equal to the stored value starts checked; the check is set
                        // after the button has joined the group.
                        button.setChecked(option.equals(field.getValue()));
                        button.setOnCheckedChangeListener(new RadioCheckedListener(option, this, radioGroup, field));
                    }
                }
                formContainer.addView(radioGroup);
                break;
            }
            case SpinnerSimple: {
                Spinner spinner = new Spinner(getContext());
                // A missing option list gives an empty array, so the adapter and the loops below
                // never see null.
                String[] options = field.getOptions() == null ? new String[0] : field.getOptions().toArray(new String[0]);
                spinner.setAdapter(new ColoredSpinnerAdapter(requireContext(), requireContext(),
                        android.R.layout.simple_spinner_dropdown_item, options, this, "#FFFFFF", options, spinner, field));
                // Preselects the stored option; if options repeat, the last match is selected.
                for (int i = 0; i < options.length; i++) {
                    if (options[i].equals(field.getValue())) {
                        spinner.setSelection(i);
                    }
                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Any selection counts as valid, so a spinner with options passes validate
                        // once a selection has been reported.
                        updateField(CustomerFormFragment.this, field, options[position], true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                formContainer.addView(spinner);
                break;
            }
            case CheckBoxSimple:
            case CheckBoxWithClikableText: {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(field.getTitle());
                checkBox.setChecked("1".equals(field.getValue()));
                // Checked stores "1"; unchecked stores "0" and marks the field invalid.
                checkBox.setOnCheckedChangeListener((button, checked) -> updateField(this, field, checked ? "1" : "0", checked));
                formContainer.addView(checkBox);
                // The clickable text opens the content page named by the field's option (e.g. the consent text).
                if (field.getFieldType() == CustomerFieldType.CheckBoxWithClikableText
                        && field.getOptions() != null && !field.getOptions().isEmpty()) {
                    TextView link = new TextView(getContext());
                    link.setText(field.getTitle());
                    // Only the first option is sent, as the content_id extra.
                    link.setOnClickListener(v -> startActivity(new Intent(getContext(), ContentHtmlWebActivity.class)
                            .putExtra("content_id", field.getOptions().get(0))));
                    formContainer.addView(link);
                }
                break;
            }
            // Note fields get only the label that buildForm added.
            case Note:
                break;
            default: {
                EditText editText = new EditText(getContext());
                editText.setText(field.getValue());
                String key = field.getKey() == null ? "" : field.getKey();
                // Password keys are masked and get PasswordFocusListener. For the rest, email gets
                // the e-mail keyboard, EditTextArea stays multi-line and every other type is
                // forced to one line, all with ErrorClearFocusListener.
                if (key.startsWith("password")) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setOnFocusChangeListener(new PasswordFocusListener(field, editText));
                } else {
                    if (key.equals("email")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    } else if (field.getFieldType() != CustomerFieldType.EditTextArea) {
                        editText.setSingleLine(true);
                    }
                    editText.setOnFocusChangeListener(new ErrorClearFocusListener(field, editText));
                }
                // Every edit stores the text; here validity only means "not empty".
                editText.addTextChangedListener(new AfterTextChanged(s -> updateField(this, field, s, !s.isEmpty())));
                fieldViews.put(key, editText);
                formContainer.addView(editText);
            }
        }
    }

    /** Marks the first required field that is empty or invalid; true when there is none. */
    private boolean validate() {
        for (CustomerFieldModel field : fields) {
            // Empty gives the required message, while filled but flagged invalid gives the format
            // message. Fields without a registered view get a dialog naming the title instead.
            if (ExtensionKt.toBooleanVelvaNia(field.isRequired()) && (field.getValue().isEmpty() || !field.isValid())) {
                TextView view = fieldViews.get(field.getKey());
                if (view != null) {
                    view.setError(getString(field.getValue().isEmpty() ? R.string.error_field_required : R.string.incorrect_format));
                    view.requestFocus();
                } else {
                    showMessage(field.getTitle() + ": " + getString(R.string.error_field_required), false);
                }
                Logger.d(logTag, "eksik alan : " + field.getKey());
                // Stops at the first failing field, so only one error shows at a time.
                return false;
            }
        }
        return true;
    }

    private void confirmSave() {
        // Only a valid form reaches the yes/no dialog.
        if (!validate()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setMessage(getString(R.string.customer_form_confirm));
        dialog.setPositiveButtonText(getString(R.string.yes));
        dialog.setNegativeButtonText(getString(R.string.no));
        // Update and registration get different positive listeners, both given the dialog and this
        // fragment; the negative listener gets only the dialog.
        if (viewModel.getScreenType() == CustomerInformationScreenType.Update) {
            dialog.setPositiveButtonListener(new DialogConfirmListener(dialog, this));
        } else {
            dialog.setPositiveButtonListener(new ConfirmDismissListener(dialog, this));
        }
        dialog.setNegativeButtonListener(new DismissOnlyListener(dialog));
        dialog.show();
    }

    /** TextWatcher that hands the new text on. */
    private static final class AfterTextChanged implements TextWatcher {
        private final java.util.function.Consumer<String> onChange;

        AfterTextChanged(java.util.function.Consumer<String> onChange) {
            this.onChange = onChange;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onChange.accept(s.toString());
        }
    }
}
