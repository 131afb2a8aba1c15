package com.velvania.shopper.app_modules.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.binding.FragmentFilterDetailBinding
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.customAfterTextChanged
import com.velvania.shopper.util.deepCopy
import com.velvania.shopper.util.extensions.setBackgroundTint
import com.velvania.shopper.util.extensions.toast
import java.math.BigInteger
import java.util.Locale

class FilterDetailFragment : BaseFragment2() {

    /**
     * The filter group being edited. It is the deep copy read back from the arguments, so
     * selection changes made here stay local until apply hands its list to the delegate.
     */
    private lateinit var filterItem: FilterItem
    private lateinit var binding: FragmentFilterDetailBinding
    /**
     * When true the fragment runs in price mode: it shows the min/max inputs, puts the adapter in
     * radio mode and lets apply build a manual range entry.
     */
    private var priceInputVisible: Boolean = false
    private val logTag: String = this.javaClass.simpleName
    private var adapter: FilterDetailAdapter? = null
    /**
     * Set only by create and not stored in the arguments, so a fragment the system recreates has a
     * null delegate and apply reports to no one.
     */
    private var delegate: FilterContract? = null
    /**
     * Shown as the suffix of both price inputs and passed to the adapter; empty when the argument
     * is missing.
     */
    private var targetCurrency: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments written by create; the cast fails if the fragment was built without
        // them.
        filterItem = requireArguments().getSerializable("filter_item") as FilterItem
        priceInputVisible = requireArguments().getBoolean("price_input_visible")
        targetCurrency = requireArguments().getString("target_currency", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsTracker.trackScreenView("urun_liste_filtre")
        Logger.d(logTag, "onCreateView")
        // setupView runs after inflation because every step in it reads binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter_detail, container, false)
        setupView()
        return binding.root
    }

    /**
     * Build the fragment through create so that the arguments and the delegate are both set.
     */
    companion object Factory {
        fun create(filterItem: FilterItem, delegate: FilterContract, priceInputVisible: Boolean, targetCurrency: String): FilterDetailFragment {
            val instance = FilterDetailFragment()
            // Work on a deep copy so changes don't touch the caller's item. The copy and the flags
            // go in the arguments, which a fragment that the system recreates gets back.
            instance.arguments = Bundle().apply {
                putSerializable("filter_item", deepCopy(filterItem))
                putBoolean("price_input_visible", priceInputVisible)
                putString("target_currency", targetCurrency)
            }
            instance.delegate = delegate
            return instance
        }
    }

    /**
     * Wires the screen once per view: the price inputs (price mode only), the list adapter, the
     * header, and the apply, back and clear buttons. watchPriceFields runs before fillPriceFields,
     * so the first fill already updates the clear button.
     */
    private fun setupView() {
        binding.containerPriceInputBar.root.visibility = if (priceInputVisible) View.VISIBLE else View.GONE
        binding.applyButton.setBackgroundTint(ColorsAndBackgrounds.filterButtonColor)
        binding.applyButton.setTextColor(ColorsAndBackgrounds.filterButtonTextColor)
        if (priceInputVisible) {
            binding.containerPriceInputBar.minPriceTil.suffixText = targetCurrency
            binding.containerPriceInputBar.maxPriceTil.suffixText = targetCurrency
            watchPriceFields()

            // A selected predefined range such as "10-25" is copied into the inputs, so they show
            // the current range.
            val selectedItem = filterItem.list?.firstOrNull { it?.selected == "1" }
            selectedItem?.let { fillPriceFields(it.name ?: "") }
            // Any scroll hides the keyboard and drops focus from both inputs, so later text
            // changes are not taken as user typing.
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    Tool.hideKeyboard(context)
                    binding.containerPriceInputBar.minPriceEdittext.clearFocus()
                    binding.containerPriceInputBar.maxPriceEdittext.clearFocus()
                }
            })
        }
        updateClearButtonVisibility()
        // The adapter gets the same list object, so selection flags changed here show after
        // notifyDataSetChanged.
        adapter = FilterDetailAdapter(items = filterItem.list ?: arrayListOf(), radioMode = priceInputVisible, targetCurrency = targetCurrency, selectionListener = ::filterItemClicked)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.headerTextView.text = filterItem.name?.lowercase(Locale.getDefault())?.capitalize()
        binding.applyButton.setOnClickListener {
            if (priceInputVisible) {
                // When a predefined range is selected, the typed values are ignored and the list
                // is sent as it is. A selected manual entry does not count here, so the typed
                // values are read again and overwrite it.
                val selectedItem =  filterItem.list?.firstOrNull { (it?.selected == "1") && (it.isUserManuelFilter == false) }
                if (selectedItem == null) {// no predefined price range is selected,
                    // so apply the manually entered range.
                    val allPriceEntered = binding.containerPriceInputBar.minPriceEdittext.text.toString() + "-" + binding.containerPriceInputBar.maxPriceEdittext.text
                    // The string always holds the dash, so length 1 means both fields are empty;
                    // then nothing is added and the list is sent unchanged.
                    if (allPriceEntered.length > 1) {
                        // An empty min counts as zero, so "" and "30" give the range 0-30.
                        val minPrice = if (binding.containerPriceInputBar.minPriceEdittext.text?.isNotEmpty() == true) binding.containerPriceInputBar.minPriceEdittext.text.toString().toBigInteger() else BigInteger.ZERO // retrieve min price text.
                        val maxPrice = if (binding.containerPriceInputBar.maxPriceEdittext.text?.isNotEmpty() == true) binding.containerPriceInputBar.maxPriceEdittext.text.toString() else ""
                        if (maxPrice.isEmpty()) {
                            toast(R.string.warning_input_max_price)
                            binding.containerPriceInputBar.root.clearFocus()
                            binding.containerPriceInputBar.maxPriceEdittext.requestFocus()
                            Tool.showKeyboard(activity)
                            return@setOnClickListener
                        }
                        // Reaching here, maxPrice is non-empty, so the only parse failure left is
                        // non-numeric text. Equal bounds are rejected too:
                        // "50" and "50" shows the min/max warning.
                        if (minPrice >= maxPrice.toBigInteger()) {
                            toast(R.string.warning_price_min_max)
                            return@setOnClickListener
                        }
                        val filterItemStr = "$minPrice-$maxPrice"
                        // check before adding price filter: Is there another manual price filter before? if exist, update it, otherwise add a new FilterChildItem
                         val updatePriceItem =  filterItem.list?.firstOrNull { it?.isUserManuelFilter == true }
                        if (updatePriceItem != null) {
                                // Id and name both hold the query text, the same layout a new
                                // manual entry gets.
                                updatePriceItem.id = filterItemStr
                                updatePriceItem.selected = "1"
                                updatePriceItem.name = filterItemStr
                        } else {
                            val newChildItem = FilterItem.FilterChildItem(filterItemStr, // note price filter item id holds the filter query value (e.g 10-25)
                                filterItemStr, // note price filter item name holds the filter query value (e.g 10-25) it will be shown to user.
                                "1",
                                0,
                                isUserManuelFilter = true)
                            // When the list is null there is nothing to add to, so the new entry
                            // is dropped.
                            filterItem.list?.add(newChildItem)
                        }
                    }
                }
            }
            // Reached after a valid range or when no range work is needed. The two warnings return
            // earlier, so the delegate is not told in those cases.
            delegate?.onFilterItemsChanged(filterItem.list ?: arrayListOf())
            Tool.hideKeyboard(activity)
        }
        binding.backButton.setOnClickListener {
            // Leaves without calling the delegate, so the changes made to the copy are discarded.
            activity?.onBackPressed()
            Tool.hideKeyboard(activity)
        }
        binding.clearFilterButton.setOnClickListener {
            if (priceInputVisible) {
                // The inputs are emptied before clearSelections. Their watchers run then, but the
                // fields have no focus at that point, so they leave the list alone.
                resetPriceInputs()
            }
            clearSelections()
            updateClearButtonVisibility()
        }
    }

    /**
     * Called by the adapter with the clicked position; toggles that entry between "1" and "0".
     */
    private fun filterItemClicked(itemIndex: Int) {
        Tool.hideKeyboard(activity)
        val clickedItem = filterItem.list?.get(itemIndex)
        // Other entries are unselected before the toggle, so clicking the entry that is already
        // selected leaves nothing selected. Example: A is "1" and B is "0"; clicking B sets A to
        // "0" and B to "1".
        if (this.filterItem.select_single == 1) {// it must be selected single, so unselect all others on force.
            this.filterItem.list?.forEach {
                if (it?.id != clickedItem?.id) {
                    it?.selected = "0"
                }
            }
        }
        clickedItem?.selected = if (clickedItem?.selected == "0") "1" else "0"
        updateClearButtonVisibility()
        // The whole list is redrawn because in single mode other rows may have changed too.
        adapter?.notifyDataSetChanged()
        // In price mode the inputs mirror the selection: selecting "10-25" fills 10 and 25, and
        // unselecting empties both.
        if (priceInputVisible) {
            if (clickedItem?.selected == "1") {
                fillPriceFields(clickedItem.name ?: "")
            } else {
                resetPriceInputs()
            }
        }
    }

    /**
     * Splits on the dash, so "10-25" gives min "10" and max "25". Focus is cleared first so the
     * watchers treat the change as coming from code and keep the list selection.
     */
    private fun fillPriceFields(str: String) {
        val splitted = str.split("-")
        binding.containerPriceInputBar.minPriceEdittext.clearFocus()
        binding.containerPriceInputBar.maxPriceEdittext.clearFocus()
        binding.containerPriceInputBar.minPriceEdittext.setText(splitted[0])
        binding.containerPriceInputBar.maxPriceEdittext.setText(splitted[1])
    }

    /**
     * Uses the same focus rule as fillPriceFields, so emptying the fields does not clear the list
     * selection.
     */
    private fun resetPriceInputs() {
        binding.containerPriceInputBar.minPriceEdittext.clearFocus()
        binding.containerPriceInputBar.maxPriceEdittext.clearFocus()
        binding.containerPriceInputBar.minPriceEdittext.setText("")
        binding.containerPriceInputBar.maxPriceEdittext.setText("")
    }

    private fun watchPriceFields() {
        watchPriceField(binding.containerPriceInputBar.minPriceEdittext)
        watchPriceField(binding.containerPriceInputBar.maxPriceEdittext)
    }

    /**
     * On each edit the clear button is refreshed. If the user is typing, any list selection is
     * dropped, so a typed range and a predefined one are never selected together.
     */
    private fun watchPriceField(priceTxt: EditText) {
        priceTxt.customAfterTextChanged {
            updateClearButtonVisibility()
            clearSelectionsIfFocused(priceTxt)
        }
    }

    /**
     * The clear button shows while there is anything to clear: a selected entry or, in price mode,
     * text in either input.
     */
    private fun updateClearButtonVisibility() {
        val hasSelectionInList = filterItem.list?.any { it?.selected == "1" } == true
        val hasPriceInput = if (priceInputVisible) {
            !binding.containerPriceInputBar.minPriceEdittext.text.isNullOrEmpty() ||
            !binding.containerPriceInputBar.maxPriceEdittext.text.isNullOrEmpty()
        } else false
        binding.clearFilterButton.visibility = if (hasSelectionInList || hasPriceInput) View.VISIBLE else View.GONE
    }

    /**
     * Only the flags change; every entry, including a manual range, stays in the list.
     */
    private fun clearSelections() {
        filterItem.list?.forEach { it?.selected = "0" }
        adapter?.notifyDataSetChanged()
    }

    private fun clearSelectionsIfFocused(text: EditText) {// If a field still has focus, the user is still editing it (not a programmatic fill) — drop the list selection.
        if (text.hasFocus() && filterItem.list?.firstOrNull { it?.selected == "1" } != null) {
            clearSelections()
        }
    }

    /**
     * Hides the keyboard when the fragment is destroyed, whichever way it was left.
     */
    override fun onDestroy() {
        super.onDestroy()
        Tool.hideKeyboard(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
