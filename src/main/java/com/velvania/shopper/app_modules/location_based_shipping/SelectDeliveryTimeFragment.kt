/*
 * Loads the offered delivery days when created, builds a radio list of slots in code and sends the
 * chosen slot. The three selected fields are the only link between the radio listeners and the
 * confirm button. They are copied to AppPreferences only when deliveryTimeResult reports
 * success=true. After that the screen posts DeliveryTimeSelectedHolder and goes back, so listeners
 * can refresh.
 */
package com.velvania.shopper.app_modules.location_based_shipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.FragmentSelectDeliveryTimeBinding
import com.velvania.shopper.events.DeliveryTimeSelectedHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.data.LocationBasedDayModel
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.getApiMessage
import es.dmoral.toasty.Toasty

/**
 * Lists the delivery days and time slots the chosen area offers (mobile/availableDeliveryTimes)
 * and sends the picked slot (mobile/setDeliveryTime). Only a slot the server accepted is stored;
 * a refusal or a failed call is shown as an error and the screen stays open.
 */
class SelectDeliveryTimeFragment : BaseFragment() {
    private val logTag = javaClass.simpleName
    private lateinit var binding: FragmentSelectDeliveryTimeBinding
    private lateinit var viewModel: LocationShippingViewModel

    /**
     * Stays empty until a slot is checked. The confirm button reads an empty date as nothing
     * chosen, so a slot whose day has no Date cannot be confirmed.
     */
    private var selectedDate = ""
    /**
     * The slot Id, or 0 when the item has none. It is stored as text in selectedOperationId.
     */
    private var selectedSlot = 0
    private var selectedText = ""

    companion object {
        fun newInstance(): SelectDeliveryTimeFragment {
            return SelectDeliveryTimeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored. The view returned is attachContentView's wrapper around the
        // binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_delivery_time, container, false)
        // Scoped to this fragment, so each new instance starts empty and fetches again.
        viewModel = ViewModelProviders.of(this).get(LocationShippingViewModel::class.java)

        AnalyticsTracker.trackScreenView("teslimat_zamani_secim")
        setTitle(getString(R.string.delivery_time_title))
        observeViewModel()
        viewModel.getAvailableDeliveryTimes()
        return attachContentView(binding.root)
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, { isLoading -> setLoading(isLoading) })

        viewModel.locationResult.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Result.Success -> {
                    // A Success whose body says success=false is a refusal by the server and is
                    // shown with its message. Null data gives an empty list, which shows the
                    // no-days text.
                    if (result.data?.success == true) showDays(result.data?.data ?: ArrayList())
                    else showError(getApiMessage(result.data?.message))
                }
                is Result.Error -> showError(result.message)
            }
        })

        viewModel.deliveryTimeResult.observe(viewLifecycleOwner, { result ->
            when (result) {
                is Result.Success -> if (result.data?.success != true) showError(getApiMessage(result.data?.message)) else {
                    Logger.d(logTag, "teslimat zamanı kaydedildi: $selectedDate / $selectedSlot")
                    AppPreferences.selectedDeliveryDate = selectedDate
                    AppPreferences.selectedOperationId = selectedSlot.toString()
                    AppPreferences.deliveryTimeText = selectedText
                    Toasty.success(requireContext(), getApiMessage(result.data?.message)).show()
                    EventBus.post(DeliveryTimeSelectedHolder())
                    // The event is posted before leaving, and the screen closes through the
                    // activity's back handling.
                    activity?.onBackPressed()
                }
                is Result.Error -> showError(result.message)
            }
        })
    }

    /**
     * A blank message, such as from an error with no text, falls back to the generic retry text.
     */
    private fun showError(message: String) {
        Toasty.error(
            requireContext(),
            if (message.isBlank()) getString(R.string.something_went_wrong_try_again) else message
        ).show()
    }

    /**
     * One header per day and one radio row per slot; a closed day or a full slot cannot be picked.
     * The slot the server marks as selected starts checked.
     */
    private fun showDays(days: List<LocationBasedDayModel>) {
        // Treats the binding root as a LinearLayout and replaces all of its children, so a second
        // result rebuilds the list from scratch.
        val root = binding.root as LinearLayout
        root.removeAllViews()
        val context = requireContext()

        if (days.isEmpty()) {
            root.addView(TextView(context).apply {
                text = getString(R.string.delivery_time_none)
                setPadding(32, 32, 32, 32)
            })
            return
        }

        // Day headers are plain TextViews inside the group. The group only tracks its
        // RadioButtons, so one slot stays checked across all days.
        val group = RadioGroup(context)
        group.setPadding(32, 16, 32, 16)
        for (day in days) {
            group.addView(TextView(context).apply {
                text = "${day.DayOfWeek ?: ""} ${day.Date ?: ""}".trim()
                setPadding(0, 24, 0, 8)
            })
            for (item in day.Items ?: ArrayList()) {
                val slotText = "${item.TimeStart ?: ""} - ${item.TimeEnd ?: ""}"
                val button = RadioButton(context)
                // Each button needs a unique id for group.check and for the group's one-checked
                // rule.
                button.id = View.generateViewId()
                button.text = slotText
                // A day with Status null counts as open, but a slot needs Status exactly true.
                // Example: day null with slot true is enabled, while day false disables every slot
                // of that day.
                button.isEnabled = day.Status != false && item.Status == true
                // The listener is set before group.check below, so a slot the server preselected
                // fills the selected fields without a tap.
                button.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        selectedDate = day.Date ?: ""
                        selectedSlot = item.Id ?: 0
                        // The saved text joins the date and the slot range. Example: date 12.05
                        // with slot 10:00 - 12:00 gives "12.05 10:00 - 12:00".
                        selectedText = "${day.Date ?: ""} $slotText"
                    }
                }
                group.addView(button)
                // If several slots are marked IsSelected, the last one checked wins.
                if (item.IsSelected == true) group.check(button.id)
            }
        }

        val scroll = ScrollView(context)
        scroll.addView(group)
        // Height 0 with weight 1 lets the scroll take all the space left above the confirm button.
        root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        root.addView(Button(context).apply {
            text = getString(R.string.delivery_time_confirm)
            setOnClickListener {
                if (selectedDate.isEmpty()) {
                    Toasty.error(context, getString(R.string.delivery_time_choose)).show()
                } else {
                    // Sends the date and the slot id as they are now. The stored choice only
                    // changes once the server accepts it.
                    viewModel.setDeliveryTime(selectedDate, selectedSlot)
                }
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
