/*
 * Builds a form that adds a new address or edits one passed through newInstance, keeping the
 * working copy in AddressDetailViewModel. onCreate stores that copy and page name, and
 * onCreateView fills the inputs, wires the listeners, observes the view model and starts the
 * loads. Country, city, town and district form a chain of bottom-sheet pickers: a new choice at
 * one level clears every level below it and loads the next list. When no list is available, the
 * town or district is typed by hand instead. Saving copies the typed values into the view model's
 * address, and the save and delete results go to SaveResultObserver and DeleteResultObserver.
 */
package com.velvania.shopper.app_modules.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.galnorel.bkmkitap.R
import com.google.android.material.textfield.TextInputLayout
import com.velvania.shopper.binding.AddressFormBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.enum_.AddressDetailPageType
import com.velvania.shopper.model.enum_.AddressFieldType
import com.velvania.shopper.util.Logger

class AddressFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?. so calls made
     * while no view exists do nothing.
     */
    var binding: AddressFormBinding? = null
    /**
     * Created in onCreate and scoped to this fragment; it holds the address being edited and every
     * loaded list the pickers and observers read.
     */
    var viewModel: AddressDetailViewModel? = null

    /**
     * Set when the chosen town has no district list, so the district is typed into zipInput by
     * hand (DistrictClickListener then opens no picker).
     */
    var isManualDistrictEntry = false

    companion object {
        /**
         * Key shared by newInstance, which writes the address, and onCreate, which reads it back.
         */
        private const val ARG_ADDRESS = "address"

        /**
         * A null address opens the form for a new address; otherwise the given address is edited.
         */
        fun newInstance(address: AddressModel?): AddressFragment {
            val fragment = AddressFragment()
            // A null address is still stored under the key, so onCreate reads null and picks the
            // Add page name.
            fragment.arguments = Bundle().apply { putSerializable(ARG_ADDRESS, address) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which uses viewModel on every line after inflation.
        viewModel = ViewModelProviders.of(this).get(AddressDetailViewModel::class.java)
        // Null when the arguments are missing or hold a null address.
        val address = arguments?.getSerializable(ARG_ADDRESS) as AddressModel?
        // The form works on a copy, so the list keeps the old values until the save succeeds.
        address?.let { viewModel?.setAddress(it.copy()) }
        // Only the presence of an address picks the page: null gives Add, anything else gives
        // Edit.
        viewModel?.setPageName(if (address == null) AddressDetailPageType.Add.pageName else AddressDetailPageType.Edit.pageName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_address_detail, container, false)
        // The layout variable is called address but receives the whole view model.
        binding?.setAddress(viewModel)
        // The view's lifecycle, not the fragment's, so bound LiveData stops when the view is
        // destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner

        // fillForm runs before setupListeners so the delete label set there replaces the cancel
        // label set here.
        fillForm()
        setupListeners()
        observeViewModel()

        // Its result arrives through getFieldsData, whose observer runs showFields.
        viewModel?.loadAddressFields()
        viewModel?.loadCountries()
        // An edited address reloads the lists below its chosen levels, so each picker can open.
        viewModel?.getAddress()?.let { address ->
            if (!address.countryCode.isNullOrEmpty()) viewModel?.loadCities(address.countryCode ?: "")
            if (!address.cityCode.isNullOrEmpty()) viewModel?.loadTowns(address.cityCode ?: "")
            // The districts result also sets isManualDistrictEntry through the observer in
            // observeViewModel.
            if (!address.townCode.isNullOrEmpty()) viewModel?.loadDistricts(address.townCode ?: "")
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here.
        binding = null
    }

    /**
     * Puts the address values into the form. The inputs follow the layout's names, not the
     * fields' (see SaveResultObserver for the same pairs).
     */
    private fun fillForm() {
        // Nothing is filled when the view model has no address.
        val address = viewModel?.getAddress() ?: return
        binding?.apply {
            // A null value shows as an empty field.
            addressInput.setText(address.country ?: "")
            phoneInput.setText(address.city ?: "")
            extraInput.setText(address.town ?: "")
            zipInput.setText(address.district ?: "")
            nameInput.setText(address.address ?: "")
            taxInput.setText(address.title ?: "")
            cityInput.setText(address.fullName ?: "")
            titleInput.setText(address.postCode ?: "")
            emailInput.setText(address.company ?: "")
            alternatePhoneInput.setText(address.identityNumber ?: "")
            noteInput.setText(address.taxNumber ?: "")
            companyInput.setText(address.taxOffice ?: "")
            alternatePhoneEdit.setText(address.mobilePhone ?: "")
            phoneNumberEdit.setText(address.homePhone ?: "")
            defaultCheckBox.text = getString(R.string.address_foreign_national)
            billingCheckBox.text = getString(R.string.address_company_invoice)
            shippingCheckBox.text = getString(R.string.address_e_invoice)
            // A flag counts as set only when it equals "1"; "0", null or any other value leaves
            // the box unchecked.
            defaultCheckBox.isChecked = address.nationality == "1"
            billingCheckBox.isChecked = address.isCompanyActive == "1"
            shippingCheckBox.isChecked = address.hasEInvoice == "1"
            saveButton.text = getString(R.string.address_save)
            cancelButton.text = getString(R.string.cancel)
            // Visible for both page types; setupListeners may turn it into a delete button.
            cancelButton.visibility = View.VISIBLE
        }
    }

    private fun setupListeners() {
        binding?.apply {
            // The region inputs are pickers; the town and district become typed fields only in
            // manual entry.
            listOf<EditText>(addressInput, phoneInput, extraInput, zipInput).forEach { it.isFocusable = false }
            addressInput.setOnClickListener(CountryPickerClickListener())
            phoneInput.setOnClickListener(CityPickerClickListener())
            extraInput.setOnClickListener(TownPickerClickListener())
            // Unlike the other pickers, this listener is a separate class and receives the
            // fragment itself.
            zipInput.setOnClickListener(DistrictClickListener(this@AddressFragment))
            saveButton.setOnClickListener { saveForm() }
            cancelButton.setOnClickListener { goBack() }
            // An edited address offers delete in place of cancel; back still leaves the form.
            if (viewModel?.getDeleteButtonVisibility() == View.VISIBLE) {
                cancelButton.text = getString(R.string.address_delete)
                // Replaces the goBack listener set just above.
                cancelButton.setOnClickListener(AddressDeleteClickListener())
            }
        }
    }

    /**
     * Copies the typed values into the address and sends it. Required fields are checked by the
     * server, whose errorField is shown on the matching input (SaveResultObserver).
     */
    private fun saveForm() {
        // Without an address there is nothing to save.
        val address = viewModel?.getAddress() ?: return
        binding?.let { b ->
            address.address = b.nameInput.text?.toString()?.trim()
            address.title = b.taxInput.text?.toString()?.trim()
            address.fullName = b.cityInput.text?.toString()?.trim()
            address.postCode = b.titleInput.text?.toString()?.trim()
            address.company = b.emailInput.text?.toString()?.trim()
            address.identityNumber = b.alternatePhoneInput.text?.toString()?.trim()
            address.taxNumber = b.noteInput.text?.toString()?.trim()
            address.taxOffice = b.companyInput.text?.toString()?.trim()
            address.mobilePhone = b.alternatePhoneEdit.text?.toString()?.trim()
            address.homePhone = b.phoneNumberEdit.text?.toString()?.trim()
            // Mirrors fillForm: a checked box writes "1", an unchecked box writes "0".
            address.nationality = if (b.defaultCheckBox.isChecked) "1" else "0"
            address.isCompanyActive = if (b.billingCheckBox.isChecked) "1" else "0"
            address.hasEInvoice = if (b.shippingCheckBox.isChecked) "1" else "0"
            // Typed town and district carry their name and no code.
            if (isManualTownEntry()) {
                address.town = b.extraInput.text?.toString()?.trim()
                // An empty code, while the reset methods set codes to null.
                address.townCode = ""
            }
            if (isManualDistrictEntry) {
                address.district = b.zipInput.text?.toString()?.trim()
                address.districtCode = ""
            }
        }
        // The save result reaches SaveResultObserver; while loading, the observer below keeps the
        // save button disabled.
        viewModel?.saveAddress()
    }

    private fun observeViewModel() {
        // The emitted value is ignored; showFields reads everything it needs from the view model.
        viewModel?.getFieldsData()?.observe(viewLifecycleOwner, Observer { showFields() })
        viewModel?.getDistrictsResult()?.observe(viewLifecycleOwner, Observer { result ->
            isManualDistrictEntry = result?.responseState != ResponseStates.success
            // In manual entry a tap focuses zipInput so the district can be typed.
            binding?.zipInput?.isFocusableInTouchMode = isManualDistrictEntry
        })
        viewModel?.getLoading()?.observe(viewLifecycleOwner, Observer { loading ->
            binding?.saveButton?.isEnabled = loading != true
        })
        // Both observers receive the fragment so they can call showLayoutError, showEditTextError
        // and goBack.
        viewModel?.getAddressSaveResult()?.observe(viewLifecycleOwner, SaveResultObserver(this))
        viewModel?.getAddressDeleteResult()?.observe(viewLifecycleOwner, DeleteResultObserver(this))
    }

    /**
     * Shows only the fields the settings show on mobile, titled as the settings name them. Before
     * the settings arrive every field stays as laid out.
     */
    private fun showFields() {
        val vm = viewModel ?: return
        // No field settings yet: the layout is left as inflated.
        if (vm.getFieldModels().isEmpty()) return
        binding?.apply {
            // Field types map to layouts by the layout's own names; e.g. Title maps to taxLayout
            // and Address maps to nameLayout, matching the input pairs in fillForm.
            val layouts = mapOf(
                AddressFieldType.Title to taxLayout, AddressFieldType.FullName to cityLayout,
                AddressFieldType.Country to addressLayout, AddressFieldType.City to phoneLayout,
                AddressFieldType.Town to extraLayout, AddressFieldType.District to zipLayout,
                AddressFieldType.Address to nameLayout, AddressFieldType.PostCode to titleLayout,
                AddressFieldType.Company to emailLayout, AddressFieldType.IdentityNumber to alternatePhoneLayout,
                AddressFieldType.TaxNumber to noteLayout, AddressFieldType.TaxOffice to companyLayout
            )
            for ((type, layout) in layouts) {
                // Every mapped layout is shown or hidden and gets the settings title as its hint,
                // replacing any hint from the layout.
                layout.visibility = if (vm.isMobileShown(type)) View.VISIBLE else View.GONE
                layout.hint = vm.getFieldTitle(type)
            }
            alternatePhoneEdit.hint = vm.getFieldTitle(AddressFieldType.MobilePhone)
            (alternatePhoneEdit.parent as? View)?.visibility =
                if (vm.isMobileShown(AddressFieldType.MobilePhone)) View.VISIBLE else View.GONE
            phoneNumberEdit.hint = vm.getFieldTitle(AddressFieldType.HomePhone)
            phoneContainer.visibility = if (vm.isMobileShown(AddressFieldType.HomePhone)) View.VISIBLE else View.GONE
            // Hidden on every page, whatever the settings say.
            surnameLayout.visibility = View.GONE
            // The company fields only apply to company invoices.
            billingCheckBox.visibility = if (vm.isMobileShown(AddressFieldType.Company)) View.VISIBLE else View.GONE
            // The e-invoice box always shares the company-invoice box's visibility, and both
            // follow the Company setting.
            shippingCheckBox.visibility = billingCheckBox.visibility
            // The foreign-national box follows the IdentityNumber setting.
            defaultCheckBox.visibility = if (vm.isMobileShown(AddressFieldType.IdentityNumber)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Public so the result observers can mark a failing field; the focus request brings the field
     * with the error into view.
     */
    fun showLayoutError(layout: TextInputLayout, message: String) {
        layout.error = message
        layout.requestFocus()
    }

    /**
     * Used for inputs that have no TextInputLayout of their own, such as the phone edits.
     */
    fun showEditTextError(edit: EditText, message: String) {
        edit.error = message
        edit.requestFocus()
    }

    fun goBack() {
        // Does nothing when the fragment has no activity.
        activity?.onBackPressed()
    }

    /**
     * Clears the view text, both address values and any error shown for the district.
     */
    private fun resetDistrictField() {
        binding?.zipInput?.setText("")
        viewModel?.getAddress()?.district = null
        viewModel?.getAddress()?.districtCode = null
        binding?.zipLayout?.error = null
    }

    /**
     * Clearing the town always clears the district too.
     */
    private fun resetTownField() {
        binding?.extraInput?.setText("")
        viewModel?.getAddress()?.town = null
        viewModel?.getAddress()?.townCode = null
        binding?.extraLayout?.error = null
        resetDistrictField()
    }

    /**
     * Calls resetTownField, so choosing a new country clears city, town and district in one step.
     */
    private fun resetCityField() {
        binding?.phoneInput?.setText("")
        viewModel?.getAddress()?.city = null
        viewModel?.getAddress()?.cityCode = null
        binding?.phoneLayout?.error = null

        resetTownField()
    }

    /**
     * When this returns true, the town picker returns without opening a dialog and the town is
     * typed by hand. It needs a non-null, non-empty city and cityCode, in a country other than
     * TR and TRNC (those have town lists).
     */
    private fun isManualTownEntry(): Boolean {
        // A null countryCode also counts as a country other than TR or TRNC. E.g. countryCode "TR"
        // always gives false, while any other country with a non-empty city and cityCode gives
        // true.
        return ((viewModel?.getAddress()?.city != null
                && viewModel?.getAddress()?.cityCode != null
                && viewModel?.getAddress()?.city!!.isNotEmpty()
                && viewModel?.getAddress()?.cityCode!!.isNotEmpty())
                && (viewModel?.getAddress()?.countryCode != "TR"
                && viewModel?.getAddress()?.countryCode != "TRNC"))
    }

    // Listener for selected a country
    private inner class CountryPickerClickListener : View.OnClickListener {
        /**
         * Without a context no dialog is shown.
         */
        override fun onClick(view: View?) {
            context?.let { context ->
                val colorItems =
                    viewModel?.getCountriesResult()?.value?.countries
                        ?: ArrayList()

                // Titles are listed in the same order as the countries, so a picked index maps
                // back to the same model; a null title shows as an empty row.
                val list = ArrayList<String>(colorItems.size)
                for (country in colorItems) {
                    list.add(country?.title ?: "")
                }

                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(R.string.select_country_with_region)
                    // The layout error is cleared on any pick, even when the same country is
                    // picked again.
                    listItems(items = list) { dialog, index, text ->
                        binding?.addressLayout?.let { layout ->
                            if (layout.error != null) {
                                binding?.addressLayout?.error = null
                            }
                        }

                        val model =
                            viewModel?.getCountriesResult()?.value?.countries?.get(
                                index
                            )

                        // Picking the current country again only logs, so the city, town and
                        // district are kept.
                        if (model?.code == viewModel?.getAddress()?.countryCode &&
                            model?.title == viewModel?.getAddress()?.country
                        ) {
                            Logger.d(tag, "aynı Country seçildi.")
                        } else {
                            // The new country is stored first, then every level below is cleared
                            // and the cities for its code are loaded.
                            viewModel?.getAddress()?.country = model?.title
                            viewModel?.getAddress()?.countryCode = model?.code

                            binding?.addressInput?.setText(viewModel?.getAddress()?.country ?: "")

                            // Clear city data
                            resetCityField()
                            // A null model loads with an empty code.
                            viewModel?.loadCities(model?.code ?: "")
                        }

                    }
                }
            }
        }
    }

    // Listener for selected a city
    private inner class CityPickerClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            context?.let { context ->
                val colorItems =
                    viewModel?.getCitiesResult()?.value?.cities
                        ?: ArrayList()

                // Same index-to-model mapping as the country picker.
                val list = ArrayList<String>(colorItems.size)
                for (city in colorItems) {
                    list.add(city?.title ?: "")
                }

                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(R.string.select_city)
                    listItems(items = list) { dialog, index, text ->
                        binding?.phoneLayout?.let { layout ->
                            if (layout.error != null) {
                                binding?.phoneLayout?.error = null
                            }
                        }

                        val model =
                            viewModel?.getCitiesResult()?.value?.cities?.get(
                                index
                            )

                        // The same city again changes nothing below it.
                        if (model?.code == viewModel?.getAddress()?.cityCode &&
                            model?.title == viewModel?.getAddress()?.city
                        ) {
                            Logger.d(tag, "aynı City seçildi.")
                        } else {
                            // A new city clears town and district and loads the towns for its
                            // code.
                            viewModel?.getAddress()?.city = model?.title
                            viewModel?.getAddress()?.cityCode = model?.code

                            binding?.phoneInput?.setText(viewModel?.getAddress()?.city ?: "")

                            // Clear town data
                            resetTownField()
                            viewModel?.loadTowns(model?.code ?: "")
                        }
                    }
                }
            }
        }
    }

    // Listener for selected a town
    private inner class TownPickerClickListener : View.OnClickListener {
        /**
         * The view is non-null here, so it can be made focusable directly.
         */
        override fun onClick(anchorView: View) {
            Logger.d(tag, "townEditText click listener. isFocusable: " + anchorView.isFocusable)
            context?.let { context ->

                if (isManualTownEntry()) {
                    Logger.d(tag, "Town manuel seçilecek.")
                    // The town is typed into the field itself.
                    anchorView.isFocusableInTouchMode = true
                    anchorView.requestFocus()
                    return@let
                }

                // An empty or not-yet-loaded town list still opens the sheet, just with no rows.
                val colorItems = viewModel?.getTownsResult()?.value?.towns
                    ?: ArrayList()

                val list = ArrayList<String>(colorItems.size)
                for (city in colorItems) {
                    list.add(city?.title ?: "")
                }
                Logger.d(tag, "town size: " + list.size)
                MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    title(R.string.select_town)
                    listItems(items = list) { dialog, index, sequence ->
                        binding?.extraLayout?.let { layout ->
                            if (layout.error != null) {
                                binding?.extraLayout?.error = null
                            }
                        }

                        val model =
                            viewModel?.getTownsResult()?.value?.towns?.get(
                                index
                            )

                        // The same town again keeps the district and skips the reload.
                        if (model?.code == viewModel?.getAddress()?.townCode &&
                            model?.title == viewModel?.getAddress()?.town
                        ) {
                            Logger.d(tag, "aynı Town seçildi.")
                        } else {
                            viewModel?.getAddress()?.town = model?.title
                            viewModel?.getAddress()?.townCode = model?.code

                            binding?.extraInput?.setText(viewModel?.getAddress()?.town ?: "")

                            // Clear district
                            resetDistrictField()
                            // The districts result also decides whether the district is picked or
                            // typed.
                            viewModel?.loadDistricts(model?.code ?: "")
                        }
                    }
                }
            }
        }
    }

    // Called by DistrictSelectedListener when a district is picked
        fun onDistrictSelected(dialog: MaterialDialog, index: Int, sequence: CharSequence) {
            // The index comes from the district dialog and is looked up in the view model's
            // districts list, read from data.
            binding?.zipLayout?.let { layout ->
                if (layout.error != null) {
                    binding?.zipLayout?.error = null
                }
            }

            val model =
                viewModel?.getDistrictsResult()?.value?.data?.get(
                    index
                )

            // The same district again only logs.
            if (model?.code == viewModel?.getAddress()?.districtCode &&
                model?.title == viewModel?.getAddress()?.district
            ) {
                Logger.d(tag, "aynı district seçildi.")
            } else {
                // Stores the title and code and shows the title in zipInput; nothing below the
                // district needs clearing.
                viewModel?.getAddress()?.district = model?.title
                viewModel?.getAddress()?.districtCode = model?.code

                binding?.zipInput?.setText(viewModel?.getAddress()?.district ?: "")
            }
        }

    //listener for delete button
    private inner class AddressDeleteClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            Logger.d(tag, "deleteButton clicked")
            // Without a context no confirmation is shown.
            this@AddressFragment.context?.let {context ->
                //delete button clicked. prompt for confirmation
                val dialog = ConfirmDialog(context)
                dialog.setPositiveText(context.getString(R.string.yes))
                dialog.setNegativeText(context.getString(R.string.no))
                dialog.setPositiveListener {
                    dialog.dismiss()
                    viewModel?.deleteAddress()
                }
                dialog.setNegativeListener {
                    dialog.dismiss()
                }
                dialog.setTitle(context.getString(R.string.warning))
                dialog.setMessage(context.getString(R.string.sure_delete_item))
                // Back or an outside tap closes the dialog without deleting.
                dialog.setCancelable(true)

                dialog.show()
            }
        }

    }
}
