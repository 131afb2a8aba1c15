/*
 * Shows the payment and installment options for one product as a list. newInstance puts the
 * serialized ProductItem into the arguments. onCreateView registers an observer on the ViewModel's
 * LiveData and then sets the value from those arguments. The observer builds a
 * PaymentMethodExAdapter from the item and attaches it to the list.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.binding.ListViewBinding
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.base.BaseFragment

class ProductInstallmentFragment : BaseFragment() {

    private lateinit var binding: ListViewBinding
    private lateinit var viewModel: ProductItemViewModel
    /**
     * Stays null until the observer receives a product, and is rebuilt on each non-null value.
     */
    private var adapter: PaymentMethodExAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsTracker.trackScreenView("odeme_secenekleri")
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product_installment_list, container, false)
        viewModel = ViewModelProviders.of(this).get(ProductItemViewModel::class.java)

        // A null value is ignored, so the list keeps any adapter it already has.
        viewModel.productItemLiveData.observe(viewLifecycleOwner, Observer<ProductItem> { item -> if (item != null) setupAdapter(item) })
        // Expects the "product" argument from newInstance; the cast to the non-null ProductItem
        // type fails if that argument is missing.
        viewModel.productItemLiveData.value = arguments?.getSerializable("product") as ProductItem
        return binding.root
    }

    private fun setupAdapter(item: ProductItem) {
        // Needs the fragment to be attached, because the hosting activity is cast to Activity for
        // the adapter.
        adapter = PaymentMethodExAdapter(activity as Activity, item)
        binding.listView.setAdapter(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The product is passed through the arguments bundle as a Serializable and read back in
         * onCreateView.
         */
        fun newInstance(product: ProductItem): ProductInstallmentFragment {
            val fragment = ProductInstallmentFragment()
            val args = Bundle()
            args.putSerializable("product", product)
            fragment.arguments = args
            return fragment
        }
    }
}
