/*
 * Binds the basket's campaign section: an optional title and a nested vertical list shown through
 * CampaignAdapter, whose selections go to the given listener. Each bind call creates a fresh
 * adapter and layout manager.
 */
package com.velvania.shopper.app_modules.basket

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.util.getLocaleValueWithDefault

class CampaignViewHolder(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {

    private val title: TextView = v.findViewById(R.id.title)
    private val recyclerView: androidx.recyclerview.widget.RecyclerView = v.findViewById<View>(R.id.recyclerview) as androidx.recyclerview.widget.RecyclerView
    val container: LinearLayout
    init {
        container = v.findViewById(R.id.item_campaign_container_recyclerview)

        title.typeface = FontManager.regular()
        title.setTextColor(Color.BLACK)
        title.gravity = Gravity.START
    }

    fun bind(
        baseItem: CommonPageItem,
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        list: List<GetCartResponseItem.DataBean.CampaignListBean>?,
        listener: BasketPageAdapter.CampaignSelectListener?
    ) {
        // bind acts on the holder passed in, not on this instance; a holder of another type makes
        // the cast throw.
        val viewHolder = holder as CampaignViewHolder
        val adapter = CampaignAdapter(list)
        viewHolder.recyclerView.setHasFixedSize(true)
        viewHolder.recyclerView.layoutManager = LinearLayoutManager(viewHolder.recyclerView.context)

        // The header is shown only when the page item asks for it; in RTL mode its text direction
        // is forced to RTL.
        if (baseItem.is_header_visible) {
            if (AppPreferences.isRtl) {
                viewHolder.title.textDirection = View.TEXT_DIRECTION_RTL
            }
            viewHolder.title.visibility = View.VISIBLE

            // A header value that is neither a String nor null makes this cast throw.
            viewHolder.title.text = baseItem.header?.getLocaleValueWithDefault() as String?
        } else {
            viewHolder.title.visibility = View.GONE
        }

        // The inner list does not scroll on its own, leaving scrolling to the enclosing list.
        viewHolder.recyclerView.setNestedScrollingEnabled(false)

        viewHolder.recyclerView.adapter = adapter

        adapter.setSelectListener(listener)
    }
}
