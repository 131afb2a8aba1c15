/*
 * Shows a product's filter or feature items in a RecyclerView. The list does not go through the
 * arguments bundle: newInstance stores it in IntentHelper under "detail_filter_list", and
 * onCreateView reads it back and puts it into the ViewModel's LiveData. FilterObserver then
 * replaces the adapter's data. newInstance must therefore run before the view is created, and the
 * list is kept in IntentHelper rather than in the fragment's saved arguments.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.product_detail.ProductDetailFilterAdapter
import com.velvania.shopper.binding.ProductAllFeaturesBinding
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.IntentHelper

class ProductFilterFragment : BaseFragment() {

    private lateinit var binding: ProductAllFeaturesBinding
    private lateinit var viewModel: ProductFilterViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsTracker.trackScreenView("urun_filtreler")
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product_all_features, container, false)

        // The ViewModel is scoped to this fragment, so it is kept across view recreation while the
        // fragment lives.
        viewModel = ViewModelProviders.of(this).get(ProductFilterViewModel::class.java)

        // The adapter starts with an empty list and is filled only through FilterObserver.
        val adapter = ProductDetailFilterAdapter(ArrayList())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.filterListLiveData.observe(viewLifecycleOwner, FilterObserver(adapter))

        // The filter list is handed over through IntentHelper instead of the arguments bundle.
        if (IntentHelper.containsKey("detail_filter_list"))
            // If the key is absent, no value is set and the list stays empty; otherwise the stored
            // object is cast, without a check, to a list of filter items.
            viewModel.filterListLiveData.value = IntentHelper.getObjectForKey("detail_filter_list") as List<ProductDetailFilterItem>

        return binding.root
    }

    /**
     * A null value from the LiveData becomes an empty list, which clears the adapter.
     */
    private class FilterObserver internal constructor(private val adapter: ProductDetailFilterAdapter) : Observer<List<ProductDetailFilterItem>> {
        override fun onChanged(filterItemArrayList: List<ProductDetailFilterItem>?) {
            adapter.replaceData(filterItemArrayList ?: ArrayList())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The list is stored under the same key that onCreateView reads, and the returned fragment
         * carries no arguments.
         */
        fun newInstance(list: List<ProductDetailFilterItem>): ProductFilterFragment {

            val fragment = ProductFilterFragment()
            IntentHelper.addObjectForKey(list, "detail_filter_list")

            return fragment
        }
    }

}
