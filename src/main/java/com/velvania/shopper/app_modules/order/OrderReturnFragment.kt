/*
 * Shows the products of one order that can be returned, lets the user tick products and write a
 * note, and sends a return request through OrderReturnViewModel. The order arrives as a serialized
 * argument in onCreate. onCreateView then asks the view model for return data, and the
 * orderReturnResult observer rebuilds the order's OrderDetails with returnability and counts
 * before creating the adapter. Checkbox changes come back through onReturnCheckChanged, which sets
 * the state of the submit button, and that button gathers the checked details into an
 * OrderReturnModel. Load errors and a successful submit both end in a dialog whose button leaves
 * the screen.
 */
package com.velvania.shopper.app_modules.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.binding.FragmentOrderReturnBinding
import com.velvania.shopper.model.OrderItem
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.OrderReturnModel
import com.velvania.shopper.model.response.GetOrderReturnResponse
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.customAfterTextChanged
import com.velvania.shopper.util.deepCopy
import es.dmoral.toasty.Toasty

class OrderReturnFragment : BaseFragment2(), OrderReturnProductAdapter.ReturnCheckListener {

    private lateinit var viewModel: OrderReturnViewModel
    private var binding: FragmentOrderReturnBinding? = null
    private val tag = OrderReturnFragment::class.java.simpleName

    private var adapter: OrderReturnProductAdapter? = null
    /**
     * Copy of the order from the arguments. Its OrderDetails list object is the one handed to the
     * adapter and read again by the submit handler and onReturnCheckChanged.
     */
    private var order: OrderItem? = null

    private fun setToolbarTitle(title: String) {
        (activity as? SimpleActionBarBaseActivity)?.setCustomActionBar(title)
    }

    /**
     * Must run after binding is inflated, since both the button and the note field are reached
     * through it.
     */
    private fun setupListeners() {
        binding?.btnStartReturn?.setOnClickListener {
            val rdata = arrayListOf<OrderReturnModel.OrderReturnProductModel>()
            // Only details whose checked flag is exactly true are sent, so a null flag counts as
            // unchecked.
            val selectedItems = order?.OrderDetails?.filter { it.checked == true }

            selectedItems?.forEach { orderDetailItem ->

                val item = OrderReturnModel.OrderReturnProductModel(
                    ProductId = orderDetailItem.OrderProductId,
                    Count = orderDetailItem.returnOrderCount,
                    Note = orderDetailItem.returnOrderNote,
                    ReasonId = orderDetailItem.reasonId ?: ""
                )
                rdata.add(item)
            }
            // A missing order id or general note is sent as an empty string. Products is empty
            // when nothing is checked.
            val model = OrderReturnModel(
                OrderId = order?.OrderId ?: "",
                ReturnDescription = order?.returnOrderGeneralNote ?: "",
                Products = rdata
            )

            viewModel.submitOrderReturn(model)
        }

        // The note is stored on the order at every text change, so the submit handler reads the
        // latest text without touching the view.
        binding?.etReturnNote?.customAfterTextChanged {
            this@OrderReturnFragment.order?.returnOrderGeneralNote = it.toString()
        }
    }


    private fun observeViewModel() {
        // Success shows a dialog that leaves the screen. An error only shows a toast, so the user
        // stays and can submit again.
        viewModel.setOrderReturnResult.observe(viewLifecycleOwner) { result ->

            if (result is Result.Success) {
                showSuccessDialog()

            } else if (result is Result.Error) {
                context?.let { it ->
                    Toasty.error(it, result.message).show()
                }
            }
        }
        viewModel.orderReturnResult.observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                // A null at any level of the nesting counts as empty and leads to the
                // no-refundable-products dialog.
                val products = result.data?.data?.Products
                if (!products.isNullOrEmpty()) {

                    // Rebuild the order's details from a copy, keeping only the products the service reports
                    val orderDetails = deepCopy(order?.OrderDetails) ?: arrayListOf()
                    // The live list is emptied and then refilled only with details matched by
                    // product id. Unmatched details drop out, and the list follows the order of
                    // the service's products.
                    order?.OrderDetails?.clear()

                    products.forEach { returnProduct ->

                        orderDetails.firstOrNull { orderDetail ->
                            orderDetail.OrderProductId == returnProduct?.ProductId
                        }?.apply {

                            // Example: IsReturnable true, ReturnCount 2 and ReturnableProductCount
                            // 3 give Quantity "3" and a message built from "2" and "3". A null
                            // ReturnableProductCount makes Quantity "1". A null ReturnCount
                            // becomes 0, which takes the ReturnStatus branch.
                            isReturnable = returnProduct?.IsReturnable ?: false
                            returnedProductCount = returnProduct?.ReturnCount ?: 0
                            Quantity = (returnProduct?.ReturnableProductCount ?: 1).toString()

                            if (isReturnable == true && returnedProductCount!! > 0) {
                                returnStatusMessage = getString(R.string.returned_product_with_returnable_product_message, returnedProductCount.toString(), Quantity
                                        ?: "")
                            } else {
                                returnStatusMessage = returnProduct?.ReturnStatus ?: ""
                            }

                            order?.OrderDetails?.add(this)
                        }
                    }

                    // data is non-null here because products was non-empty. A null reason list
                    // becomes empty.
                    setupRecyclerView(result.data!!.data!!.ReasonList ?: arrayListOf())
                } else {
                    showErrorDialog(getString(R.string.no_refundable_products_found))
                }
            } else if (result is Result.Error) {
                showErrorDialog(result.message)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                binding?.rlLoading?.visibility = View.VISIBLE
            } else {
                binding?.rlLoading?.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView(reasonList: kotlin.collections.List<GetOrderReturnResponse.Reason>) {
        // Clears the loading flag here, since the data has arrived.
        viewModel.loading.postValue(false)
        // The content hidden in setupInitialUi appears 50 ms later rather than at once.
        binding?.flContent?.postDelayed({
            binding?.flContent?.visibility = View.VISIBLE
        }, 50)



        val layoutManager = LinearLayoutManager(requireContext())

        // Defaults are an empty list, an empty currency and an exchange rate of 0.0.
        val productList = order?.OrderDetails ?: arrayListOf()
        val currency = order?.Currency ?: ""
        val exchangeRate = order?.ExchangeRate ?: 0.0

        adapter = OrderReturnProductAdapter(productList, currency, exchangeRate, reasonList).apply {
            listener = this@OrderReturnFragment
        }
        binding?.rvReturnProducts?.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            adapter = this@OrderReturnFragment.adapter
        }
    }

    private fun setupInitialUi() {
        setToolbarTitle(getString(R.string.create_return_request))
        binding?.flContent?.visibility = View.GONE
        binding?.rvReturnProducts?.isNestedScrollingEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_return, container, false)

        // The order id comes from the order read in onCreate, which runs before this method. An
        // empty id is sent if the order has none.
        if (arguments != null) {
            setupInitialUi()
            observeViewModel()
            setupListeners()

            val orderId = order?.OrderId ?: ""
            viewModel.fetchOrderReturn(orderId)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showSuccessDialog() {
        context?.let { it ->
            val dialog = ConfirmDialog(it)
            dialog.setOnButtonClickListener(object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick() {
                    dialog.dismiss()
                    this@OrderReturnFragment.activity?.onBackPressed()
                }
            })

            dialog.apply {
                setButtonText(getString(R.string.ok))
                setTitle(it.getString(R.string.successful))
                setMessage(it.getString(R.string.return_request_successful_message))
                // Unlike the error dialog, this one can be cancelled without leaving the screen.
                setCancelable(true)
            }
            dialog.show()
        }
    }

    /**
     * The dialog is not cancelable, so the button is the only way out, and it leaves the screen.
     * It is used when the return data fails to load or lists no products.
     */
    private fun showErrorDialog(message: String) {
        context?.let { context ->
            val dialog = ConfirmDialog(context)
            dialog.setOnButtonClickListener(object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick() {
                    dialog?.let { it ->
                        it.dismiss()
                        this@OrderReturnFragment.activity?.onBackPressed()

                    }
                }
            })
            dialog.setButtonText(getString(R.string.ok))
            dialog.setTitle(context.getString(R.string.warning))
            dialog.setMessage(message)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(OrderReturnViewModel::class.java)
        // Requires the "order" argument that newInstance writes. The non-null cast throws if that
        // argument is missing.
        order = (arguments?.getSerializable("order") as OrderItem).copy()
    }

    override fun onDestroy() {
        // Restores the previous screen's toolbar title, then drops the adapter's listener and the
        // binding so they stop pointing at this fragment and its views.
        setToolbarTitle(getString(R.string.my_orders))
        super.onDestroy()
        adapter?.listener = null
        adapter = null
        binding?.rvReturnProducts?.adapter = null
        binding = null
    }

    companion object {

        fun newInstance(order: OrderItem, openUrlWithWebView: Boolean = false): OrderReturnFragment {
            val fragmentFirst = OrderReturnFragment()
            val args = Bundle()
            // The "order" key is the one onCreate reads back.
            args.putSerializable("order", order)
            args.putBoolean("open_url_with_web_view", openUrlWithWebView)
            fragmentFirst.arguments = args
            return fragmentFirst
        }
    }

    override fun onReturnCheckChanged(position: Int, checked: Boolean) {
        Logger.d(tag, "checkBox changed:${checked} ,position: $position")
        // Counts checked details in the shared list rather than using position or checked.
        // Example: 3 checked enables the button with 3 in its label, and 0 disables it and shows
        // the go_on text.
        val checkedCount = order?.OrderDetails?.count { it.checked == true } ?: 0
        Logger.d(tag, "checkedCount: $checkedCount")

        binding?.btnStartReturn?.apply {
            if (checkedCount > 0) {
                var text: String = getString(R.string.start_return_process_for_products, checkedCount)
                // Pluralize the button label when more than one product is selected
                if (checkedCount > 1) {
                    text = text.replace("Product", "Products")
                }
                isEnabled = true
                this.text = text

            } else {
                isEnabled = false
                text = getString(R.string.go_on)
            }
        }
    }


}
