/*
 * Lists the child values of one filter in a RecyclerView, highlighting the selected ones and
 * reporting taps by adapter position to selectionListener, which is left to change the selection
 * and refresh the list. radioMode switches between a tinted icon and a radio button for the
 * selected state. It also switches formatLabel into price format. showCount is read from
 * AppPreferences once, when the adapter is constructed.
 */
package com.velvania.shopper.app_modules.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.binding.ItemFilterDetailBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.FilterItem.FilterChildItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.toBooleanVelvaNia
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show
import java.util.Locale

class FilterDetailAdapter(private val items: List<FilterChildItem?>,
                   private val radioMode: Boolean,
                   private val targetCurrency: String,
                   private val selectionListener: (position: Int) -> Unit)
    : RecyclerView.Adapter<FilterDetailAdapter.ViewHolder>() {


    /**
     * Because it is read only at construction, a later change to the preference affects only
     * adapters created afterwards.
     */
    private val showCount: Boolean
    init {
        showCount = AppPreferences.showFilterCount
    }
    class ViewHolder(val mBinding : ItemFilterDetailBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemFilterDetailBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
        return ViewHolder(binding)
    }



    /**
     * Example: in price mode, the name "100-200" with targetCurrency "try", count 5 and showCount
     * true gives "100 TRY - 200 TRY (5)". A name with no "-" falls back to the plain capitalized
     * label, and parts after the second are ignored.
     */
    private fun formatLabel(isPriceMode : Boolean, label: FilterChildItem?): String {
        var returnValue = label?.name?.lowercase(Locale.getDefault())?.capitalize() ?: ""

        // Price labels come as "min-max"; the currency is appended to both bounds.
        if (isPriceMode) {
            val arr = (label?.name ?: "").split("-")
            if (arr.size < 2) {
                return formatLabel(false, label)
            }
            returnValue = "${arr[0]} ${targetCurrency.toUpperCase()} - ${arr[1]} ${targetCurrency.toUpperCase()}"
        }

        // The elvis operator binds tighter than >, so a null count counts as 0. The suffix appears
        // only when the count is positive and showCount is true.
        return "${returnValue}${ if ((label?.count ?: 0 > 0) && (showCount)) " (${label?.count})" else "" }"
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Rows with isUserManuelFilter true are hidden but still counted by getItemCount. The
        // show() call restores visibility on recycled views.
        if (item?.isUserManuelFilter == true) {
            holder.itemView.gone()
            return
        }
        holder.itemView.show()

        val isActive = items[position]?.selected.toBooleanVelvaNia()!!
        holder.mBinding.filterTitle.typeface = FontManager.contentTypeface()
        // Only the last position loses its divider.
        holder.mBinding.divider.visibility = if (position != (items.size - 1)) View.VISIBLE else View.GONE
        holder.mBinding.filterTitle.text = formatLabel(radioMode, items[position])


        // In non-radio mode, a selected row shows the tinted icon. Unselected rows hide the icon
        // and use grey text.
        if (isActive) {
            if (!radioMode) {
                holder.mBinding.filterIcon.visibility = View.VISIBLE
                holder.mBinding.filterIcon.setColorFilter(ColorsAndBackgrounds.appMainColor)
            }
            holder.mBinding.filterTitle.setTextColor(ColorsAndBackgrounds.appMainColor)
        } else {
            holder.mBinding.filterTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.md_grey_600))
            holder.mBinding.filterIcon.visibility = View.GONE
        }

        if (radioMode) {
            holder.mBinding.radioButton.show()
            // In radio mode the icon is always hidden, whatever the earlier branch set.
            holder.mBinding.filterIcon.gone()
            holder.mBinding.radioButton.isChecked = isActive

            // The radio button consumes its own clicks, so it needs the same callback as the row.
            holder.mBinding.radioButton.setOnClickListener {
                selectionListener(position)
            }
        }


        // The callback captures the position passed at bind time.
        holder.itemView.setOnClickListener {
            selectionListener(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }



}
