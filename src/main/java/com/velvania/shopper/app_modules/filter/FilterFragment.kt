/*
 * Shows the filter groups of a product list and keeps filterMap, which maps each group id to a
 * string of selected child ids and goes to the delegate when the user applies filters. newInstance
 * copies the groups into the fragment and puts the maps and currency in the arguments.
 * onCreateView then restores the maps and runs setupViews before setupListeners, because the
 * listeners need the adapter. Tapping a row either toggles stock in place or opens a category or
 * detail screen with this fragment as the listener. That screen's result returns through
 * onFilterItemsChanged, which uses lastSelectedPosition to know which group to overwrite.
 */
package com.velvania.shopper.app_modules.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.binding.EmptyFilterListBinding
import com.velvania.shopper.databinding.FragmentFilterBinding
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.model.FilterItem.FilterChildItem
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.extensions.setBackgroundTint

class FilterFragment : BaseFragment2(), FilterContract, FilterResultListener {
    private lateinit var binding: FragmentFilterBinding
    private lateinit var adapter: FilterAdapter
    private val logTag = javaClass.simpleName

    /**
     * Keyed by FilterItem id. Values are the tag strings built in onFilterItemsChanged, "0"/"1"
     * for stock, or whatever the caller passed in.
     */
    private val filterMap = HashMap<String, Any>()
    /**
     * Baseline that the clear button restores, with the current category laid over it.
     */
    private val firstFilterMap = HashMap<String, Any>()

    private var delegate: FilterDelegate? = null
    /**
     * Index into filterItems of the row last tapped, and -1 until then. onFilterItemsChanged
     * writes its result into this row, so it must be set before a detail screen can answer.
     */
    private var lastSelectedPosition = -1 // Bekleyen position
    private val filterItems: ArrayList<FilterItem> = arrayListOf()
    private var targetCurrency: String = ""

    companion object {
        fun newInstance(
            filterMap: HashMap<String, Any>, firstFilterMap: HashMap<String, Any>,
            filterItems: List<FilterItem>, targetCurrency: String, delegate: FilterDelegate
        ): FilterFragment {
            val fragment = FilterFragment()
            val args = Bundle().apply {
                putString("target_currency", targetCurrency)
                putSerializable("filter_map", filterMap)
                putSerializable("first_filter_map", firstFilterMap)
            }
            // Parents get a fresh list and every child is copied, so toggling selected here does
            // not touch the caller's child objects until onFilterProducts hands filterItems back.
            fragment.filterItems.clear()
            filterItems.forEach {
                val newParent = it.copy(list = arrayListOf())
                it.list?.forEach {
                    newParent.list?.add(it.copy())
                }
                fragment.filterItems.add(newParent)
            }
            fragment.apply {
                arguments = args
                this.delegate = delegate
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsTracker.trackScreenView("urun_liste_filtre")
        Logger.d(logTag, "onCreateView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_filter, container, false)
        arguments?.run {
            val fMap = getSerializable("filter_map")
            if (fMap != null) {
                // putAll copies the entries into the existing field map rather than replacing it.
                filterMap.putAll(fMap as HashMap<String, Any>)
            }

            val ffMap = getSerializable("first_filter_map")
            if (ffMap != null) {
                firstFilterMap.putAll(ffMap as HashMap<String, Any>)
            }

            this@FilterFragment.targetCurrency = getString("target_currency") ?: ""
        }
        setupViews()
        setupListeners()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        updateClearButtonVisibility()
        binding.filterProductsButton.apply {
            setBackgroundTint(ColorsAndBackgrounds.getFilterButtonColor())
            setTextColor(ColorsAndBackgrounds.getFilterButtonTextColor())
        }
        if (AppConfig.getInstance().brand == AppConfig.StoreBrand.ModaSelvim) {
            // For this brand, the first child of the "stock" row mirrors filterMap["stock"]. A
            // stored value such as "0" becomes its selected string; with no key, both the row and
            // the map default to "1".
            filterItems.firstOrNull { it.id == "stock" }.also { stockItem ->
                if (filterMap.containsKey("stock")) {
                    var stockValue = "0"
                    filterMap.entries.forEach {
                        if (it.key == "stock") {
                            stockValue = it.value.toString()
                        }
                    }
                    stockItem?.list?.firstOrNull()?.selected = stockValue
                } else { // stok filtresi yoksa varsayılan olarak stokta olanlar seçilir
                    stockItem?.list?.firstOrNull()?.selected = "1"
                    filterMap["stock"] = "1"
                }
            }
        }
        adapter = FilterAdapter(filterItems)
        // Shown by the adapter in place of rows when filterItems is empty.
        adapter.setEmptyView(
            DataBindingUtil.inflate<EmptyFilterListBinding>(
                layoutInflater,
                R.layout.empty_filter_list,
                binding.recyclerView.parent as ViewGroup,
                false
            ).root
        )
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@FilterFragment.context)
            adapter = this@FilterFragment.adapter
        }
    }

    private fun setupListeners() {
        binding.iconImage.setOnClickListener {
            this.delegate?.onBack()
        }
        binding.filterProductsButton.setOnClickListener {
            Logger.d(
                logTag,
                "filterProductsButton clicked : filterMap : ${filterMap}"
            )
            this.delegate?.onFilterProducts(filterMap, filterItems)
        }

        binding.clearFilterButton.setOnClickListener {// filtreyi temizle butonuna tıklandıysa
            filterItems.forEach {
                if (it.id != "category") { // kategori dışındaki seçimleri siliyorum
                    it.list?.forEach {
                        it?.selected = "0"
                    }
                }
            }

            // The current category is saved before the clear because firstFilterMap may hold a
            // different category or none. It is written back afterwards so the clear only drops
            // non-category filters.
            var category: String? = null
            val hasCategory = filterMap.containsKey("category")
            if (hasCategory) {
                category = filterMap["category"].toString()
            }
            filterMap.clear()
            filterMap.putAll(firstFilterMap)
            if (hasCategory) { // kategoriyi koruyorum
                // Non-null here because hasCategory was true and the value was turned into a
                // String.
                filterMap["category"] = category!!
            }
            updateClearButtonVisibility()
            adapter.notifyDataSetChanged()
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            lastSelectedPosition = position
            val item = this.adapter.getItem(position) as FilterItem
            if (item.id == "category") {
                activity?.also {
                    it.supportFragmentManager.addFragment(
                        FilterCategoryFragment.newInstance(item, this), "FilterCategoryFragment"
                    )
                }
            } else if (item.id == "stock") {
                Logger.d(logTag, "Stok alanına tıklandı.")
                val selected = item.list?.firstOrNull()?.selected
                // Toggles the first child: "1" becomes "0", and any other value, including null,
                // becomes "1".
                val value = if (selected == "1") "0" else "1"
                item.list?.firstOrNull()?.selected = value
                // "1" is always stored. "0" only overwrites an existing key, so switching stock
                // off when it was never in the map leaves the key absent.
                if (value == "1") {
                    filterMap.put("stock", value)
                } else if (filterMap.containsKey("stock")) {
                    filterMap.put("stock", "0")
                }
                this.adapter.notifyItemChanged(position)
            } else {
                activity?.also {
                    it.supportFragmentManager.addFragment(
                        FilterDetailFragment.create(
                            item,
                            this,
                            if (item.id == "price") true else false,
                            targetCurrency
                        ), "FilterDetailFragment"
                    )
                }
            }
        }
    }

    private fun updateClearButtonVisibility() {
        // Category selections are ignored, so a chosen category alone keeps the clear button
        // hidden.
        val isSelected = filterItems.any { item ->
            item.id != "category" && item.list?.any {it?.selected == "1"} == true
        }
        binding.clearFilterButton.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Both listener callbacks share one path.
     */
    override fun onFilterResult(items: List<FilterChildItem?>) = onFilterItemsChanged(items)

    override fun onFilterItemsChanged(items: List<FilterChildItem?>) {
        Logger.d(logTag, "Seçilen ürünler geldi : $items")
        var tag: String = "empty"
        adapter.run {
            // The row's child list is replaced in place with the returned items, nulls dropped, so
            // the adapter's row shows the new selection.
            val item = this@FilterFragment.filterItems[lastSelectedPosition]
            item.list?.clear()
            item.list?.addAll(items.filterNotNull())

            if (item.id == "category") {
                // A category yields a single id from FilterChildResolver, or "" when it resolves
                // to nothing.
                tag = FilterChildResolver.resolve(items)?.id ?: ""
            } else {
                // Selected child ids are joined with "+" when the group id contains "multi" or
                // "single", otherwise with "-". For example, children "a" and "b" selected under
                // "brand_multi" give "a+b", while under "price" they give "a-b". No selection
                // gives "", and that is still stored.
                tag = items.filter { it?.selected == "1" }
                    .joinToString(separator = if (item.id?.contains("multi") == true || item.id?.contains("single") == true) "+" else "-") { it?.id ?: "" }
            }
            // A group with a null id is stored under the key "empty".
            filterMap.set(item.id ?: "empty", tag)

            notifyItemChanged(lastSelectedPosition)
        }
        updateClearButtonVisibility()
        // Pops the category or detail screen that delivered the result.
        activity?.onBackPressed()
    }
}
