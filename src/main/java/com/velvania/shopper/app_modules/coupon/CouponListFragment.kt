/*
 * Shows the coupon list screen. When the view is created it inflates the layout, sets the title,
 * subscribes to the view model's coupon-list and loading LiveData, and only then asks the view
 * model to load coupons, so the observers are in place before results arrive. A success result
 * builds a CouponListAdapter from the returned list and currency and installs it with an
 * empty-state view. An error result shows a non-cancelable dialog whose button closes it and goes
 * back. The view model is created in onCreate, and both it and the binding are cleared in
 * onDestroy.
 */
package com.velvania.shopper.app_modules.coupon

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
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.binding.EmptyCouponListBinding
import com.velvania.shopper.binding.FragmentCouponListBinding
import com.velvania.shopper.model.Result
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.Logger

class CouponListFragment : BaseFragment() {

    private val tag = CouponListFragment::class.java.simpleName

    private var binding: FragmentCouponListBinding? = null

    private var viewModel: CouponListViewModel? = null

    private fun applyColors() {
        setTitle(getString(R.string.my_gift_vounchers))
    }

    private fun observeViewModels() {
        viewModel?.couponList?.observe(viewLifecycleOwner, Observer { result ->
            if (result is Result.Success) {
                Logger.d(tag, "getCouponListResponse ready: ${result.data?.data?.CouponList?.size}")

                // A missing response, data block or list falls back to an empty list, so an
                // adapter is always installed and can show its empty view. A missing currency
                // becomes an empty string.
                val couponList = result.data?.data?.CouponList ?: mutableListOf()
                val currency = result.data?.data?.Currency ?: ""
                val adapter = CouponListAdapter(couponList, currency)

                // The empty view is inflated against the RecyclerView's parent to get matching
                // layout parameters, but with attachToRoot false, so the adapter decides when it
                // is shown.
                val emptyViewBinding: EmptyCouponListBinding = DataBindingUtil.inflate(layoutInflater, R.layout.empty_coupon_list, binding?.recyclerView?.parent as ViewGroup, false)

                adapter.setEmptyView(emptyViewBinding.root)

                val layoutManager = LinearLayoutManager(context)
                binding?.let { binding ->
                    binding.recyclerView.setHasFixedSize(true)
                    binding.recyclerView.layoutManager = layoutManager
                    binding.recyclerView.adapter = adapter
                }
            }
            else if (result is Result.Error) {
                // The dialog is shown only while isStarted is true, so an error that arrives in
                // any other state is dropped without a dialog.
                if (isStarted) {
                    val errorDialog = ConfirmDialog(context)
                    errorDialog.setButtonText(getString(R.string.ok))
                    errorDialog.setButtonClickListener(object : ConfirmDialog.ButtonClickListener {
                        override fun onButtonClick() {
                            errorDialog.dismiss()

                            activity?.onBackPressed()
                        }
                    })
                    errorDialog.setTitle(getString(R.string.error))
                    errorDialog.setMessage(result.message)
                    // Because the dialog is non-cancelable, its button is the only way out, and
                    // that button also leaves the screen.
                    errorDialog.setCancelable(false)
                    errorDialog.show()
                }
            }
        })

        // Loading true shows the base fragment's full loading indicator, and false resets the
        // loading states.
        viewModel?.loading?.observe(this, Observer { loading ->
            if (loading) {
                showLoadingAll()
            }
            else {
                resetLoadingStates()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it and its
        // LiveData outlive configuration changes until the fragment is destroyed.
        viewModel = ViewModelProviders.of(this).get(CouponListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        AnalyticsTracker.trackScreenView("hediye_kuponlari_listesi")

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_list, container, false)
        applyColors()
        observeViewModels()

        viewModel?.loadCoupons()

        return attachContentView(binding!!.root)
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel = null
        binding = null
    }

    companion object {
        fun newInstance(): CouponListFragment {
            return CouponListFragment()
        }
    }
}
