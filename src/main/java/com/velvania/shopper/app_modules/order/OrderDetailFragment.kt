/*
 * Shows one order passed in as a Serializable argument and lets the user track, cancel or return
 * it. onCreateView reads the order, builds the products adapter, subscribes to order updates on
 * the EventBus, binds the views and wires the buttons. A cancel request runs through a confirm
 * dialog into the repository, which reports back through the cancelResult LiveData. On success the
 * observer shows a toast and posts the order id on the EventBus. Each EventBus update with the
 * same OrderId replaces the order and calls bindOrderViews again.
 */
package com.velvania.shopper.app_modules.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.binding.OrderDetailBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.OrderItemHolder
import com.velvania.shopper.events.ValueHolder
import com.velvania.shopper.model.OrderDetailItem
import com.velvania.shopper.model.OrderItem
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.response.ClassicResponseItem
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.getLocaleValue
import com.velvania.shopper.util.setPriceText
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderDetailFragment : BaseFragment2() {
  private val tag = this.javaClass.simpleName
  private lateinit var binding: OrderDetailBinding
  private lateinit var order: OrderItem
  private lateinit var adapter: OrderProductsAdapter
  /**
   * Filled by OrderReturnRepository after submitReturnRequest, then read only by the observer
   * registered in onCreateView.
   */
  private val cancelResult = MutableLiveData<Result<ClassicResponseItem>>()
  /**
   * Holds the last result the observer handled. LiveData gives its current value to every new
   * observer, so this identity check stops a recreated view from showing the same toast twice.
   */
  private var handledCancelResult: Result<ClassicResponseItem>? = null
  private val cancelRepository = OrderReturnRepository()
  /**
   * Holds the EventBus subscription and is disposed only in onDestroy, not when the view is
   * destroyed.
   */
  private val disposables = CompositeDisposable()

  companion object {
    // The order is stored under the key "order", and onCreateView casts that argument straight
    // back to OrderItem.
    fun newInstance(order: OrderItem) = OrderDetailFragment().apply {
      arguments = Bundle().apply {
        putSerializable("order", order)
      }
    }
  }

  /**
   * Null codes are sent as empty strings. The loading image shown here is hidden again by the
   * cancelResult observer.
   */
  private fun requestCancel() {
    binding.loadingImage.visibility = View.VISIBLE
    cancelRepository.submitReturnRequest(
        order.OrderCode ?: "",
        order.CargoCode ?: "",
        order.CargoTrackingCode ?: "",
        cancelResult)
  }

  /**
   * Runs on first bind and again on each EventBus update. It attaches the adapter built in
   * onCreateView from the order details of that time. The price and order-date texts are not
   * touched here.
   */
  private fun bindOrderViews() {
    binding.setOrderItem(order)
    binding.serviceChargeTitle.text = order.ServiceName
    binding.recyclerviewProducts.isNestedScrollingEnabled = false
    binding.recyclerviewProducts.setHasFixedSize(true)
    binding.recyclerviewProducts.layoutManager = LinearLayoutManager(context)

    binding.recyclerviewProducts.adapter = adapter
    binding.loadingImage.visibility = View.GONE

    // The timestamp is in seconds and is multiplied by 1000 for the formatter, so 1 becomes 1000
    // ms. A null or zero value leaves both delivery views with the visibility set by the layout.
    if ((order.DeliveryDateTimeStamp ?: 0L) > 0) {
      binding.lblDeliveryDate.visibility = View.VISIBLE
      binding.tvDeliveryDate.visibility = View.VISIBLE

      binding.tvDeliveryDate.text = Toolkt.sdfWithSecond.format((order.DeliveryDateTimeStamp
          ?: 0L).times(1000))
    }

    // A value that is missing, not a String, or empty falls back to the bundled string resource.
    val cargoLabel = AppSettings.appVariables?.cargo_tracking?.getLocaleValue() as? String

    if (!cargoLabel.isNullOrEmpty()) {
      binding.trackOrderButton.text = cargoLabel
    } else {
      binding.trackOrderButton.text = resources.getString(R.string.order_track_cargo)
    }
  }

  /**
   * Only events whose OrderId matches the shown order get through. The result is delivered on the
   * main thread so the binding can be changed directly.
   */
  private fun listenOrderUpdates(): Disposable {
    return EventBus.observeEvent(OrderItemHolder::class.java)
        .filter { it.orderItem.OrderId == order.OrderId }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          Logger.d(tag, "Sipariş detay güncel veriler geldi ve güncellenecek.")

          order = it.orderItem
          bindOrderViews()
        }
  }

  /**
   * Returns with no dialog when the fragment is detached. The dialog cannot be dismissed by back
   * or outside touch, so one of its two buttons has to run. That matters because only the negative
   * button re-enables the cancel button, which the click handler disabled.
   */
  private fun showCancelDialog() {
    val context = context ?: return

    val cancelDialog = ConfirmDialog(context)

    cancelDialog.setPositiveButtonText(getString(R.string.yes))
    cancelDialog.setNegativeButtonText(getString(R.string.no))
    cancelDialog.setOnPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
      override fun onButtonClick() {
        cancelDialog.dismiss()
        requestCancel()
      }
    })
    cancelDialog.setOnNegativeClickListener(object : ConfirmDialog.ButtonClickListener {
      override fun onButtonClick() {
        binding.cancelOrderButton.isEnabled = true
        cancelDialog.dismiss()
      }
    })

    cancelDialog.setTitleText(context.getString(R.string.order_cancellation))
    cancelDialog.setMessageText(context.getString(R.string.sure_cancel_order))
    cancelDialog.setCancelable(false)

    cancelDialog.show()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    Logger.d(tag, "Order detail fragment onCreateView")
    AnalyticsTracker.trackScreenView("siparis_detay")

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_detail, container, false)

    // If the argument is missing or holds something else, this cast throws.
    order = arguments?.getSerializable("order") as OrderItem

    // Missing values fall back to an empty list, "TL" and an exchange rate of 1.0. The adapter
    // must exist before bindOrderViews, which attaches it.
    adapter = OrderProductsAdapter(order.OrderDetails
        ?: ArrayList(), order.Currency ?: "TL", order.ExchangeRate ?: 1.0)

    disposables.add(listenOrderUpdates())

    bindOrderViews()

    // The observer is tied to the view's lifecycle, and a result already handled is not handled
    // again. Both outcomes hide the progress bar and enable the button again.
    cancelResult.observe(viewLifecycleOwner, object : Observer<Result<ClassicResponseItem>> {
      override fun onChanged(t: Result<ClassicResponseItem>?) {
        // A null value is never skipped. It re-enables the button and hides the loading image,
        // then reaches the empty null branch.
        if (t != null && t === handledCancelResult) return
        handledCancelResult = t
        binding.cancelOrderButton.isEnabled = true
        binding.loadingImage.visibility = View.GONE

        when (t) {
          is Result.Success -> {
            context?.let { context ->
              Toasty.success(context, (t.data as ClassicResponseItem).message?.let { getApiMessage(it) }
                  ?: "")
                  .show()

              // Posted only when a context is still attached, and after the toast.
              EventBus.post(ValueHolder(order.OrderId))
            }
          }

          is Result.Error -> {
            context?.let { context ->
              Toasty.info(context, t.message)
                  .show()
            }
          }

          null -> {
          }
        }
      }
    })

    // The price texts are set once here with a default currency of "", unlike the adapter's "TL".
    // Order updates from the EventBus do not refresh them.
    binding.orderTotalText.setPriceText(order.OrderTotalPrice ?: 0.0, order.Currency ?: "", false)
    binding.serviceChargeText.setPriceText(order.ServiceChargeWithVat ?: 0.0, order.Currency ?: "",
        false)
    binding.cargoChargeText.setPriceText(order.CargoChargeWithVat ?: 0.0, order.Currency ?: "", false)
    binding.discountText.setPriceText(order.DiscountTotal ?: 0.0, order.Currency ?: "", false)

    order.OrderDateTimeStamp?.let {
      // The seconds timestamp is formatted with Toolkt.sdf and parsed back with the same pattern,
      // which keeps the day only, before the final formatting.
      val date: Date =
          Toolkt.sdf.parse(Toolkt.sdf.format(it.toLong().times(1000)))!!
      // Gives the month first in English, so a day that prints as 07.03.2024 under a day-first
      // pattern shows here as 03.07.2024.
      val simple = SimpleDateFormat("MM.dd.yyyy", Locale.ENGLISH)
      binding.orderDateText.text = simple.format(date)
    }

    binding.trackOrderButton.setOnClickListener {
      // Null fields are passed as empty strings, and nothing happens when the fragment is
      // detached.
      context?.let { context ->
        Toolkt.cargoTrackAction(
            order.Cargo ?: "",
            order.CargoTrackingCode ?: "",
            order.OrderStatus ?: "",
            order.DeliveryCity ?: "",
            order.InvoiceCity ?: "",
            context
        )
      }
    }

    binding.cancelOrderButton.setOnClickListener {
      // Tag "1" starts the cancel dialog and tag "2" opens a return flow. Any other tag, including
      // null, only shows an info toast.
      when (it.tag) {
        "1" -> {
          // Disabled so the dialog cannot be opened twice. The negative button or the cancel
          // result enables it again.
          it.isEnabled = false

          showCancelDialog()
        }
        "2" -> {
          val refundUrl = AppSettings.getRefundFormUrl()

          if (refundUrl.isNotEmpty()) {
            // Only the literal placeholder ${order_id} is replaced. For example,
            // form?id=${order_id} with OrderId 42 becomes form?id=42, and a null id becomes
            // form?id=.
            val finalUrl = refundUrl.replace("\${order_id}", order.OrderId ?: "")

            activity?.let {
              it.supportFragmentManager?.let { manager ->
                manager.addFragment(WebViewFragment.newInstance(finalUrl), "WebViewFragment")
              }
            }
          } else {
            // With no refund URL configured, the native return form opens with the same order.
            activity?.let {
              it.supportFragmentManager?.let { manager ->
                manager.addFragment(OrderReturnFragment.newInstance(order), "OrderReturnFragment")
              }
            }
          }
        }
        else -> {
          context?.let { context -> Toasty.info(context, "İptal etme süreci sona ermiştir.").show() }
        }
      }
    }

    adapter.setOnItemClickListener { _, _, position ->
      val item = adapter.getItem(position) as OrderDetailItem

      // A null ProductId is sent as an empty string. The activity starts and slides in only when
      // newIntent returns a non-null intent.
      val intent = ProductDetailActivity.newIntent(requireContext(), item.ProductId
          ?: "", UserSession.currentScreen())

      if (intent != null) {
        startActivity(intent)

        activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
      }
    }

    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()

    // Ends the EventBus subscription so no more updates reach this fragment.
    disposables.dispose()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
