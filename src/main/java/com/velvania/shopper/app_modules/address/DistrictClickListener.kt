/*
 * Handles taps on the district field. In manual district entry mode it only clears the chevron
 * drawable on zipInput. Otherwise it restores the chevron and collects district titles from the
 * view model's latest district response. It then shows them in a bottom-sheet list whose choice
 * goes to DistrictSelectedListener.
 */
package com.velvania.shopper.app_modules.address

import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.galnorel.bkmkitap.R
import com.velvania.shopper.model.data.DistrictModel
import com.velvania.shopper.model.response.GetDistrictsResponse
import com.velvania.shopper.util.Logger

class DistrictClickListener(val fragment: AddressFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        Logger.d(fragment.tag, "districtEditText click listener. isFocusable: ${v.isFocusable}")
        // The log line runs first; with no context attached the tap then does nothing.
        val context = fragment.context ?: return
        
        if (fragment.isManualDistrictEntry) {
            fragment.binding?.zipInput?.apply {
                setCompoundDrawablesWithIntrinsicBounds(0, 0,0,0)
            }
            Logger.d(fragment.tag, "District manuel seçilecek.")
        } else {
            fragment.binding?.zipInput?.apply {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down_24,0)
            }

            // Anything other than a GetDistrictsResponse, including a missing value, gives an
            // empty list, so the sheet still opens with no items.
            val data: List<DistrictModel?> = when (val response = fragment.viewModel?.getDistrictsResult()?.value) {
                is GetDistrictsResponse -> response.data ?: mutableListOf()
                else -> mutableListOf()
            }

            val districtTexts = mutableListOf<String>().apply {
                // Null items or titles become empty strings rather than being dropped, so the
                // index of each text matches the index in data.
                data.forEach { item-> add(item?.title ?: "") }
            }
            Logger.d(fragment.tag, "district size: ${districtTexts.size}")

            MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.select_district)
                listItems(items = districtTexts, selection = DistrictSelectedListener(districtTexts,this@DistrictClickListener))
            }
        }
    }
}
