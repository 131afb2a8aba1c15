/*
 * Shows the user's price alarms in a list placed inside the base activity's content area, driven
 * by two LiveData streams from PriceAlarmViewModel. alarmListData fills the list on success, or on
 * error offers a retry dialog that closes the screen if declined. Tapping a row's delete control
 * removes the row at once and then asks the view model to delete the alarm, whose result arrives
 * on classicAlarmData. Tapping a row opens the product detail screen. Both observers are attached
 * before loadPriceAlarms starts the first load.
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
import com.velvania.shopper.binding.EmptyPriceAlarmListBinding
import com.velvania.shopper.binding.PriceAlarmListBinding
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.AlarmItem
import com.velvania.shopper.model.response.FetchAlarmListResponseItem
import com.velvania.shopper.util.Logger
import org.jetbrains.anko.alert

class PriceAlarmListActivity : SimpleActionBarBaseActivity() {
    private lateinit var viewModel: PriceAlarmViewModel
    private lateinit var childBinding: PriceAlarmListBinding
    private val tag = PriceAlarmListActivity::class.java.simpleName

    /**
     * Starts with an empty list so it can be attached to the RecyclerView before any data arrives;
     * replaceData fills it later.
     */
    private var adapter: PriceAlarmListAdapter = PriceAlarmListAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreenView("fiyat_alarm_listesi")
        viewModel = ViewModelProviders.of(this).get(PriceAlarmViewModel::class.java)
        // The inflated view takes its layout params from contentLayout but is not attached to it
        // (false); addBodyView attaches it.
        childBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.activity_price_alarm_list, binding.contentLayout, false)
        addBodyView(childBinding.root)
        setCustomActionBar(getString(R.string.price_alarm_list_title))

        childBinding.recyclerview.setHasFixedSize(true)
        childBinding.recyclerview.layoutManager = (LinearLayoutManager(this))
        childBinding.recyclerview.adapter = (adapter)

        // Progress stays visible until an alarmListData emission reaches one of the branches
        // below, each of which hides it.
        showProgress()
        viewModel.alarmListData.observe(this, { result ->
            result?.let {
                // A new empty view is inflated on each emission and handed to the adapter; the
                // RecyclerView's parent is used only for its layout params.
                val emptyView: EmptyPriceAlarmListBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.empty_price_alarm_list, childBinding.recyclerview.parent as ViewGroup, false
                )
                adapter.setEmptyView(emptyView.root)
                if (result is Result.Success) {
                    Logger.d(tag, "Başarılı bir şekilde fiyat alarm listesi çekildi.")
                    // The list sits two levels deep; a null at either level becomes an empty list,
                    // so the adapter is cleared.
                    val responseList = (result as Result.Success<FetchAlarmListResponseItem>).data?.data
                    adapter.replaceData(responseList ?: arrayListOf())
                    hideProgress()
                } else if (result is Result.Error) {
                    Logger.d(tag, "Fiyat alarm listesi çekilemedi.")
                    // The dialog is built only while the activity reports itself resumed;
                    // otherwise the error just hides the progress.
                    if (this.resumed) {
                        // Ask whether to retry loading; declining closes the screen
                        (alert(getString(R.string.alarm_api_failed_message), null) {
                            title = getString(R.string.error)
                            positiveButton(android.R.string.yes) { viewModel.loadPriceAlarms() }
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

        // Carries the result of a delete request; only an error is acted on here, since the row
        // was already removed when the delete was tapped.
        viewModel.classicAlarmData.observe(this, { result ->
            result?.let {
                if (result is Result.Error) {
                    hideProgress()
                }
            }
        })

        viewModel.loadPriceAlarms()

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter?.getItem(position) as AlarmItem
            if (view?.id == R.id.delete_alarm) {
                // The row leaves the list before the delete request is sent, without waiting for
                // its result.
                removeAdapterItem(position)
                // An item with no alarmId sends an empty string.
                viewModel.fetchClassicAlarm(data?.alarmId ?: "")
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter?.getItem(position) as AlarmItem
            // Opens the product screen with a "product_id" extra, or an empty string when the
            // product data or its id is null.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, ProductDetailActivity::class.java, arrayOf("product_id" to (data?.productData?.id ?: "")))

        }

    }

    private fun removeAdapterItem(position: Int) {
        adapter.remove(position)
        // notifyItemRemoved plays the removal; the range change then rebinds the rows after it so
        // their positions are current, e.g. removing position 2 of 5 leaves 4 items and refreshes
        // the range starting at 2.
        adapter.notifyItemRemoved(position)
        adapter.notifyItemRangeChanged(position, adapter.itemCount)
    }

}
