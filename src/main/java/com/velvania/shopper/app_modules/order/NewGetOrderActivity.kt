/*
 * Shows orders for a time range picked from a spinner, loads them from the order service and lists
 * them in a RecyclerView. Each spinner position maps to a TimeFilter with start and end bounds in
 * seconds. Picking one disables the spinner and calls fetchOrdersInRange, which may chain a second
 * archive request before displayOrders sorts the list, refreshes it and re-enables the spinner. A
 * ValueHolder event on the event bus repeats the load for the current choice and stores an order
 * id, so the refreshed order can be posted back as an OrderItemHolder. Tapping an order opens
 * either a configured web page or an order detail fragment.
 */
package com.velvania.shopper.app_modules.order

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.binding.ActivityNewGetOrdersBinding
import com.velvania.shopper.binding.EmptyOrdersBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.OrderItemHolder
import com.velvania.shopper.events.ValueHolder
import com.velvania.shopper.model.OrderItem
import com.velvania.shopper.model.Result
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import com.velvania.shopper.util.withTypeFace
import java.util.Calendar

class NewGetOrderActivity : SimpleActionBarBaseActivity() {
    private val logTag = NewGetOrderActivity::class.java.simpleName

    /**
     * Backing list for the adapter. fetchOrdersInRange fills it, and clearOrders and displayOrders
     * notify the adapter after each change.
     */
    private var orderItems: ArrayList<OrderItem> = ArrayList()
    private var adapter: NewGetOrderAdapter = NewGetOrderAdapter(orderItems)
    private lateinit var childBinding: ActivityNewGetOrdersBinding
    /**
     * Indexed by spinner position, so entries must be added in the same order as the spinner items
     * built from them.
     */
    val timeFilters = ArrayList<TimeFilter>()
    /**
     * Order id from the last ValueHolder event. displayOrders uses it once and then resets it to
     * empty.
     */
    private var pendingOrderId = ""

    /**
     * Closes the top back-stack fragment first; the activity handles back itself only when the
     * back stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with attachToRoot false so addBodyView can place it in the base layout's
        // content area.
        childBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_new_get_orders, binding.contentLayout, false
        )

        val androidRoot = childBinding.root
        addBodyView(androidRoot)

        AnalyticsTracker.trackScreenView("siparisler")

        setCustomActionBar(getString(R.string.my_orders), true)

        // Subscribe to order events
        subscribeToOrderEvents().addToComposite()

        // Setup RecyclerView
        childBinding.recyclerviewOrders.setHasFixedSize(true)
        childBinding.recyclerviewOrders.layoutManager = LinearLayoutManager(this)
        childBinding.recyclerviewOrders.adapter = adapter

        // Setup Spinner selector
        setupTimeFilter()

        // Setup adapter item click
        setupItemClickListener()
    }

    /**
     * Reloads the range currently selected in the spinner when a ValueHolder arrives. Position 0,
     * the 30-day filter, skips the archive request and any other position includes it, the same
     * rule onItemSelected uses.
     */
    private fun subscribeToOrderEvents(): io.reactivex.disposables.Disposable {
        return EventBus.observeEvent(ValueHolder::class.java)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { data ->
                showProgress()
                pendingOrderId = data.value

                val selectedPosition = childBinding.spinnerTime.selectedItemPosition
                val value = selectedPosition != 0
                fetchOrdersInRange(
                    timeFilters[selectedPosition].startTime,
                    timeFilters[selectedPosition].endTime,
                    value,
                    false
                )
            }
    }

    private fun setupItemClickListener() {
        // A null item at the tapped position is ignored.
        adapter.setOnItemClickListener { adapter1, view, position ->
            (adapter1.getItem(position) as OrderItem?)?.let { orderItem ->
                if (AppSettings.orderDetailUrl.isNotEmpty()) {
                    // Placeholders are replaced literally and case-sensitively; a null OrderCode
                    // becomes an empty string.
                    val url = AppSettings.orderDetailUrl.replace(
                        oldValue = "\${order_code}",
                        newValue = orderItem.OrderCode ?: "", ignoreCase = false
                    ).replace(
                        oldValue = "\${customer_email}",
                        newValue = AppPreferences.email, ignoreCase = false
                    )

                    supportFragmentManager.addFragment(
                        WebViewFragment.newInstance(url),
                        "WebViewFragment"
                    )
                } else {
                    supportFragmentManager.addFragment(
                        OrderDetailFragment.newInstance(orderItem),
                        "OrderDetailFragment"
                    )
                }
            }
        }
    }

    private fun setupTimeFilter() {
        // Stays disabled until the first load finishes; displayOrders or a REQUEST_ERROR turns it
        // back on.
        childBinding.spinnerTime.isEnabled = false

        val now = Calendar.getInstance()

        val oneMonthAgo = Calendar.getInstance()
        // The first filter is a fixed 30 days, while the second goes back six calendar months.
        oneMonthAgo.add(Calendar.DAY_OF_YEAR, -30)

        val sixMonthAgo = Calendar.getInstance()
        sixMonthAgo.add(Calendar.MONTH, -6)

        // The service receives bounds in seconds, so each millisecond value is divided by 1000.
        val nowTimestamp = now.timeInMillis / 1000;
        val oneMonthAgoTimestamp = oneMonthAgo.timeInMillis / 1000;
        val sixMonthAgoTimestamp = sixMonthAgo.timeInMillis / 1000;

        timeFilters.add(
            TimeFilter(
                name = getString(R.string.order_thirty_days),
                startTime = oneMonthAgoTimestamp,
                endTime = nowTimestamp
            )
        )
        timeFilters.add(
            TimeFilter(
                name = getString(R.string.order_six_months),
                startTime = sixMonthAgoTimestamp,
                endTime = nowTimestamp
            )
        )
        // One entry per year, from the current year down to 2015, newest first; the list order must
        // match the spinner positions used as indexes into timeFilters. Each year covers 01.01 of
        // that year up to 01.01 of the next, and the end bound is the next year's start.
        for (year in now.get(Calendar.YEAR) downTo 2015) {
            timeFilters.add(
                TimeFilter(
                    name = year.toString(),
                    startTime = Toolkt.getSdf().parse("01.01.$year")!!.time / 1000,
                    endTime = Toolkt.getSdf().parse("01.01.${year + 1}")!!.time / 1000
                )
            )
        }

        Logger.d(logTag, "Filtre zamanları -> $timeFilters")

        val items = ArrayList<CharSequence>()
        for (item in timeFilters) {
            items.add(
                item.name.withTypeFace(
                    FontManager.getMedium()
                )
            )
        }

        // Each spinner label carries the medium typeface span built above.
        val timeAdapter = ArrayAdapter(this, R.layout.item_order_time_item, items)
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        childBinding.spinnerTime.adapter = timeAdapter
        // A Spinner also reports its initial selection, so setting this listener starts the first
        // load for position 0.
        childBinding.spinnerTime.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    showProgress()

                    childBinding.spinnerTime.isEnabled = false
                    // For example, picking a year entry sends that year's bounds with
                    // archiveRequest true, so both the live and the archive list are fetched;
                    // position 0 fetches only the live list.
                    fetchOrdersInRange(
                        timeFilters[position].startTime,
                        timeFilters[position].endTime,
                        position != 0,
                        false
                    )
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    Logger.d(logTag, "herhangi bir zaman seçilmedi ")
                }
            }
    }

    private fun clearOrders() {
        orderItems.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * archiveRequest asks for a follow-up archive call after this one, and getArchive marks this
     * call as that archive call. The first call replaces orderItems, the archive call appends to
     * them, and only the last call in the chain reaches displayOrders.
     */
    private fun fetchOrdersInRange(
        startTime: Long,
        endTime: Long,
        archiveRequest: Boolean,
        getArchive: Boolean
    ) {
        // The same flag picks both the service method name and the set of status ids sent below.
        val getOrderServiceMethod = if (AppPreferences.isOrdersV2Enabled) "getOrders2" else "getOrders"

        // AppConfig2.defaultParams builds a new map on each call, so keys set here, such as
        // Archive, go with this request only.
        val params = AppConfig2.INSTANCE.defaultParams
        if (AppPreferences.isOrdersV2Enabled) {
            params["OrderStatusId"] = "2,3,4,5,6,7,8,9,10,11,12,13"
        } else {
            params["OrderStatusId"] = "1,2,3,4,5,6,7,8,9"
        }

        params["MobileOrderGetAllStatus"] = true
        params["OrderDateTimeStart"] = startTime
        params["OrderDateTimeEnd"] = endTime
        if (getArchive) params["Archive"] = "1"

        val call = if (getArchive) {
            ApiClient.INSTANCE.getServiceForUser(24).getOrders(params, getOrderServiceMethod)
        } else {
            ApiClient.INSTANCE.getService(null).getOrders(params, getOrderServiceMethod)
        }

        call.fetchServiceWithErrorHandling { result ->
            when (result) {
                is Result.Success -> {
                    val items = result.data?.data
                    Logger.d(
                        logTag,
                        "Siparişler başarılı bir şekilde çekildi. Bu sorguda çekilen: ${items?.size ?: 0}, toplam: ${orderItems.size} adet sipariş bulunuyor. "
                    )

                    // Only the first call clears the list, so archive orders are appended after
                    // the live ones fetched just before.
                    if (!getArchive) {
                        orderItems.clear()
                    }
                    if (items != null) {
                        orderItems.addAll(items)
                    }

                    // Recurses once with archiveRequest false and getArchive true. That call ends
                    // in displayOrders, so progress stays visible until both calls are done.
                    if (archiveRequest) {
                        fetchOrdersInRange(startTime, endTime, false, true)
                        Logger.d(logTag, "Arşiv siparişleri çekilecek.")
                    } else {
                        Logger.d(logTag, "Tüm siparişler çekildi ve listelenecek.")
                        displayOrders()
                    }
                }
                is Result.Error -> {
                    // A request failure re-enables the spinner and empties the list without
                    // setting the empty view; other errors go through displayOrders, which sets
                    // it. A failure in the archive call also drops the live orders already loaded.
                    if (result.errorCode == "REQUEST_ERROR") {
                        Logger.c(
                            logTag,
                            "siparişlerin yüklenmesi serivisi failure : ${result.message}"
                        )
                        childBinding.spinnerTime.isEnabled = true
                        clearOrders()
                        hideProgress()
                    } else { // diger errorlar
                        Logger.c(logTag, "Siparişler çekilemedi. false : ${result.message}")
                        clearOrders()
                        displayOrders()
                    }
                }
            }
        }
    }

    private fun displayOrders() {
        if (orderItems.size > 1) {
            // Newest first; compareByDescending places null timestamps last.
            orderItems.sortWith(compareByDescending { it?.OrderDateTimeStamp })
        }

        adapter.notifyDataSetChanged()

        // Set empty view
        val parentView = childBinding.recyclerviewOrders.parent as ViewGroup
        // A new empty view is inflated on every display; the parent supplies layout params only.
        val emptyViewBinding: EmptyOrdersBinding = DataBindingUtil.inflate<EmptyOrdersBinding>(
            layoutInflater,
            R.layout.empty_orders,
            parentView,
            false
        )
        adapter.setEmptyView(emptyViewBinding.root)

        childBinding.spinnerTime.isEnabled = true

        hideProgress()

        if (pendingOrderId.isNotBlank()) {
            // Only the first match is posted. If the order is not in the refreshed range nothing
            // is posted, but the id is still cleared.
            val orderItem = orderItems.firstOrNull { item -> item?.OrderId == pendingOrderId }
            if (orderItem != null) {
                // Post the refreshed order to the detail screen
                Logger.d(
                    logTag,
                    "Servis sorgusundan dönen güncel order detay nesnesi rx ile detay sayfasına gönderiliyor..."
                )
                EventBus.post(OrderItemHolder(orderItem))
            }
            pendingOrderId = ""
        }

        // Logs the ready event only while toolbarEnabled is true, then clears the flag so later
        // displays skip it.
        if (this.toolbarEnabled) {
            this.toolbarEnabled = false
            FirebaseAnalytics.getInstance(this).logEvent(
                "siparislerim_hazir",
                null
            )
        }
    }

    /**
     * Spinner entry: a display name plus start and end bounds in epoch seconds, sent as
     * OrderDateTimeStart and OrderDateTimeEnd.
     */
    inner class TimeFilter(
        val name: String,
        val startTime: Long,
        val endTime: Long
    ) {
        /**
         * Used by the filter list log in setupTimeFilter.
         */
        override fun toString(): String {
            return "name : $name , startTime : $startTime , endTime : $endTime"
        }
    }
}
