/*
 * Shows the user's stock alarms with the same list, empty view, retry dialog and product
 * navigation as the price alarm screen, backed by StockAlarmViewModel. Deletion differs: the
 * tapped row stays in place while progress is shown, and the list changes only after
 * classicAlarmData reports back. A successful delete reloads the whole list from the server, whose
 * result flows through alarmListData again and hides the progress. A failed delete shows an error
 * toast and leaves the list unchanged.
 */
package com.velvania.shopper.app_modules.alarm

import android.app.AlertDialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.binding.EmptyStockAlarmListBinding
import com.velvania.shopper.binding.StockAlarmListBinding
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.AlarmItem
import com.velvania.shopper.model.response.FetchAlarmListResponseItem
import com.velvania.shopper.util.Logger
import es.dmoral.toasty.Toasty
import org.jetbrains.anko.alert

class StockAlarmListActivity : SimpleActionBarBaseActivity() {
    private lateinit var childBinding: StockAlarmListBinding
    private lateinit var viewModel: StockAlarmViewModel
    private val tag = StockAlarmListActivity::class.java.simpleName

    /**
     * Starts empty so it can be attached before the first load; replaceData swaps in each loaded
     * list.
     */
    private var adapter: StockAlarmListAdapter = StockAlarmListAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreenView("stok_alarm_listesi")
        viewModel = ViewModelProviders.of(this).get(StockAlarmViewModel::class.java)
        childBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_stock_alarm_list, binding.contentLayout, false)
        addBodyView(childBinding.root)
        setCustomActionBar(getString(R.string.stock_alarm_list_title))

        childBinding.recyclerview.setHasFixedSize(true)
        childBinding.recyclerview.layoutManager = (LinearLayoutManager(this))
        childBinding.recyclerview.adapter = (adapter)

        showProgress()
        viewModel.alarmListData.observe(this, { result ->
            result?.let {
                // Inflated again on every emission; the adapter receives it as the view to show
                // for an empty list.
                val emptyView: EmptyStockAlarmListBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.empty_stock_alarm_list, childBinding.recyclerview.parent as ViewGroup, false
                )
                adapter.setEmptyView(emptyView.root)
                if (result is Result.Success) {
                    Logger.d(tag, "Başarılı bir şekilde stok alarm listesi çekildi.")
                    // A null response or null inner list becomes an empty list.
                    val responseList = (result as Result.Success<FetchAlarmListResponseItem>).data?.data
                    adapter.replaceData(responseList ?: arrayListOf())
                    hideProgress()
                } else if (result is Result.Error) {
                    Logger.d(tag, "Stock alarm listesi çekilemedi.")
                    // Without a resumed activity no dialog is shown and only the progress is
                    // hidden.
                    if (this.resumed) {
                        // Ask whether to retry loading; declining closes the screen
                        (alert(getString(R.string.alarm_api_failed_message), null) {
                            title = getString(R.string.error)
                            positiveButton(android.R.string.yes) { viewModel.loadStockAlarms() }
                            negativeButton(android.R.string.no) { finish() }
                        }.show() as AlertDialog).setCancelable(false)
                    }
                    hideProgress()
                } else {
                    Logger.d(tag, "Handle edilmemiş bir durum gerçekleşti. , failed'te olabilir.")
                    hideProgress()
                }
            }
        })

        // Result of the delete request started from a row's delete control.
        viewModel.classicAlarmData.observe(this, { result ->
            result?.let {
                if(result is Result.Success){
                    // Progress is left visible here; the reload's alarmListData emission hides it.
                    viewModel.loadStockAlarms()
                } else if(result is Result.Error){
                    // On failure the row was never removed, so only a toast and hiding the
                    // progress are needed.
                    var message = getString(R.string.alarm_could_not_delete_message)
                    Toasty.error(this,  message).show()
                    hideProgress()
                }
            }
        })

        viewModel.loadStockAlarms()

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter?.getItem(position) as AlarmItem
            if (view?.id == R.id.delete_alarm) {
                // Shown until the delete result, or the reload that follows a success, hides it.
                showProgress()
                // A missing alarmId is sent as an empty string.
                viewModel.fetchClassicAlarm(data?.alarmId ?: "")
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter?.getItem(position) as AlarmItem
            // Passes the product id as "product_id", or an empty string when the product or its id
            // is null.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ProductDetailActivity::class.java, arrayOf("product_id" to (data?.productData?.id ?: "")))
        }


    }

}
