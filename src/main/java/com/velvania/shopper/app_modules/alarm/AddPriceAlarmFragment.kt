/*
 * Runs a form for setting a price-drop alarm on a product. The AddAlarmData passed in the
 * arguments is bound to the layout, and the current price is shown with its currency and tax
 * label. onCreateView has to run before anything else, because it sets binding, data and the
 * presenter that the listeners and validateAndSubmit use. The back button runs validateAndSubmit,
 * which either marks the failing fields or passes the values to PriceAlarmPresenter.addPriceAlarm.
 * The close and cancel buttons hide the keyboard and go back.
 */
package com.velvania.shopper.app_modules.alarm

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.AddPriceAlarmBinding
import com.velvania.shopper.model.data.AddAlarmData
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.preparePriceText
import com.velvania.shopper.util.toBooleanVelvaNia

class AddPriceAlarmFragment: BaseFragment2() {

    private val tag: String = AddPriceAlarmFragment::class.java.simpleName

    private lateinit var binding: AddPriceAlarmBinding
    private lateinit var addPriceAlarmPresenter: PriceAlarmPresenter
    private lateinit var mView: PriceAlarmView
    /**
     * Holds the last field that failed validation; the day check runs after the price check, so
     * the day field gets focus when both fail.
     */
    private var focusedView: View? = null
    private var hasValidationError: Boolean = false
    /**
     * onCreateView replaces this default with the argument object and also hands that same
     * instance to the layout as alarmData; validateAndSubmit reads its fields.
     */
    private var data: AddAlarmData = AddAlarmData()

    companion object Factory {
        fun newInstance(data: AddAlarmData, mView: PriceAlarmView): AddPriceAlarmFragment {
            val fragment = AddPriceAlarmFragment()
            val bundle = Bundle()
            // The key "data" must match the getSerializable lookup in onCreateView.
            bundle.putSerializable("data", data)
            fragment.arguments = bundle
            // mView is set directly on the instance, not through the bundle; a fragment that the
            // system recreates takes its host activity, the view that opened it, in onCreateView.
            fragment.mView = mView
            return fragment
        }
    }

    /**
     * Alarm kur sayfası için validationları kontrol ediyor
     */
    private fun validateAndSubmit() {
        // State and field errors are reset first, so errors from an earlier attempt do not linger
        // when the values are now valid.
        hasValidationError = false
        focusedView = null
        binding.alarmPriceEdit.error = null
        binding.alarmDayEdit.error = null

        Logger.d(tag, "alarm fiyatı -> " + data.alarmPrice + " şimdiki fiyat -> "
                + data.currentPrice + " alarm günü -> " + data.alarmDay)

        // Alarm ücretini kontrol ediyor
        if (data.alarmPrice >= data.currentPrice
            || data.alarmPrice == 0.0) {
            hasValidationError = true
            focusedView = binding.alarmPriceEdit
            binding.alarmPriceEdit.error = getString(R.string.add_price_alarm_price_error_message)
        }

        // Alarm günlerini kontrol ediyor
        if (data.alarmDay < 2) {
            hasValidationError = true
            focusedView = binding.alarmDayEdit
            binding.alarmDayEdit.error = getString(R.string.add_price_alarm_day_error_message)
        }

        // The presenter is called only when both checks pass; otherwise the user stays on the form
        // with focus on a failing field.
        if (hasValidationError) {
            focusedView?.requestFocus()
        } else {
            addPriceAlarmPresenter.addPriceAlarm(data.productId,
                data.alarmDay,
                data.vatIncluded,
                data.currency,
                data.currentPrice,
                data.alarmPrice)
        }
        Logger.d(tag, "price alarm değerleri  : " + data.toString())
    }

    // Clear buttons are shown only while their field holds non-blank text
    private fun setupTextWatchers() {
        binding.alarmPriceEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than the text parameter, and treats
                // whitespace-only input as empty.
                val value: String = binding.alarmPriceEdit.getText().toString()
                if (value.trim().isEmpty()) {
                    binding.alarmPriceEditClear.visibility = View.GONE
                } else {
                    binding.alarmPriceEditClear.visibility = View.VISIBLE
                }
            }

        })

        binding.alarmDayEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val value: String = binding.alarmDayEdit.getText().toString()
                if (value.trim().isEmpty()) {
                    binding.alarmDayEditClear.visibility = View.GONE
                } else {
                    binding.alarmDayEditClear.visibility = View.VISIBLE
                }
            }

        })
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener {
            validateAndSubmit()
        }

        binding.closeButton.setOnClickListener {
            // The keyboard is hidden before the back navigation so it does not stay open after the
            // form leaves.
            Tool.hideKeyboard(getActivity())
            getActivity()?.onBackPressed()
        }

        binding.cancelButton.setOnClickListener {
            Tool.hideKeyboard(getActivity())
            getActivity()?.onBackPressed()
        }

        binding.alarmPriceEditClear.setOnClickListener {
            // Clearing the text also fires the watcher's onTextChanged, and the explicit GONE
            // below gives the same result.
            binding.alarmPriceEdit.text?.clear()
            binding.alarmPriceEditClear.visibility = View.GONE
        }

        binding.alarmDayEditClear.setOnClickListener {
            binding.alarmDayEdit.text?.clear()
            binding.alarmDayEditClear.visibility = View.GONE
        }
    }

    private fun updateCurrentPriceText() {
        var label: String

        // toBooleanVelvaNia turns the VatIncluded value into the flag that picks the tax-included or
        // tax-excluded label.
        val res = getString(if (data.vatIncluded.toBooleanVelvaNia()) R.string.alarm_vat_included else R.string.alarm_vat_excluded)
        val upperCase = data.currency.toUpperCase()

        // Example with currency "try": when the currency comes first, the text is "(label) \n TRY"
        // followed by the formatted price; otherwise the formatted price comes first, followed by
        // "TRY (label)".
        if(AppPreferences.isCurrencyBeforePrice) {
            label = "($res) \n $upperCase"

            binding.currentPriceEdit.text = label + data.currentPrice.preparePriceText("", false, binding.currentPriceEdit.context)
        } else {
            label = "$upperCase ($res)"

            binding.currentPriceEdit.text = data.currentPrice.preparePriceText("", false, binding.currentPriceEdit.context) + label
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_add_price_alarm, viewGroup, false)

        // An "as" cast on a missing argument throws, so newInstance, or an equivalent bundle, is
        // required.
        data = arguments?.getSerializable("data") as AddAlarmData

        // The isInitialized check is needed because reading an unset lateinit property throws;
        // after the system recreates the fragment, mView is unset and the activity is used
        // instead.
        addPriceAlarmPresenter = PriceAlarmPresenter(if (::mView.isInitialized) mView else activity as PriceAlarmView)

        binding.alarmData = data
        // This must come after data is assigned, because the label and price are built from it.
        updateCurrentPriceText()

        setupClickListeners()
        setupTextWatchers()

        return binding.root
    }

    override fun onDestroyView() {
        // Does nothing beyond the superclass behaviour; binding is not cleared here.
        super.onDestroyView()
    }

}
