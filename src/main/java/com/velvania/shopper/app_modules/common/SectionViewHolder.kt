/*
 * Binds one page section to a row that shows an optional title above a horizontal product list.
 * The title's font, black colour and start gravity are fixed once in init. bind then sets the
 * title's visibility and text for each item and builds a fresh SimpleProductListAdapter from the
 * item's options and column value.
 */
package com.velvania.shopper.app_modules.common

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvania.shopper.AppPreferences
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.getLocaleValueWithDefault

import com.galnorel.bkmkitap.R

class SectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    private val title: TextView
    private val recyclerView: RecyclerView

    init {
        // The layout must contain both the title and the list.
        title = v.findViewById(R.id.title)
        recyclerView = v.findViewById(R.id.recyclerview)
        title.typeface = FontManager.getDefaultTypeface()
        title.setTextColor(Color.BLACK)
        title.gravity = Gravity.START
    }

    fun bind(baseItem: CommonPageItem, onItemClick: ((ProductItem) -> Unit)?) {
        // The unchecked cast throws if options is not an ArrayList; its elements are not checked
        // here.
        val options = baseItem.options as ArrayList<ProductItem>

        if (baseItem.is_header_visible) {
            // Only the RTL case sets textDirection; otherwise the value already on the view is
            // left unchanged.
            if (AppPreferences.isRtl) {
                title.textDirection = View.TEXT_DIRECTION_RTL
            }

            title.visibility = View.VISIBLE
            title.text = baseItem.header?.getLocaleValueWithDefault()
        } else {
            title.visibility = View.GONE
        }

        val column = baseItem.column
        val adapter = SimpleProductListAdapter(options, onItemClick, column, true)
        val layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // A new adapter and a new layout manager are attached on every bind, so nothing from the
        // previous item's inner list is reused.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }
}
