/*
 * Binds each FilterItem of the filter list to an item_filter_list row through BaseQuickAdapter's
 * convert, showing a title from the item's name and either a summary of its selected children or,
 * for the "stock" item, a checkbox. The adapter keeps its own reference to the list so it can
 * compare every row against the first one.
 */
package com.velvania.shopper.app_modules.filter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.toBooleanVelvaNia
import java.util.Locale

class FilterAdapter(private val items: List<FilterItem>)
    : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter_list, items) {


    override fun convert(helper: BaseViewHolder?, item: FilterItem?) {

        val titleTextView = helper?.getView<TextView>(R.id.title_text_view)
        val contentTextView = helper?.getView<TextView>(R.id.content_text_view)
        val chBox = helper?.getView<CheckBox>(R.id.check_box)

        titleTextView?.typeface = FontManager.titleTypeface()
        contentTextView?.typeface = FontManager.contentTypeface()
        contentTextView?.setTextColor(ColorsAndBackgrounds.appMainColor)


        val line = helper?.getView<View>(R.id.line)

        // Ids are compared instead of positions, so the separator is hidden on any row whose id
        // equals the first row's id.
        if (item?.id == items.first().id) {
            line?.visibility = View.GONE
        } else {
            line?.visibility = View.VISIBLE
        }


        var contentValue = ""
        // For example, the name "RENK" is lowercased to "renk" and then capitalized to "Renk". A
        // null name gives "".
        titleTextView?.text = item?.name?.lowercase(Locale.getDefault())?.capitalize() ?: ""

        // The "category" row shows only the name of the child returned by findSelected, or "" when
        // it returns null.
        if ( item?.id == "category"){
            val items = item?.list ?: arrayListOf()
            contentValue = items.findSelected()?.name ?: ""

        } else {
            // A null or empty list leaves contentValue as "".
            if (item?.list?.isEmpty() == false) {
                var returnedList = arrayListOf<FilterItem.FilterChildItem?>()


                for (str in item?.list ?: arrayListOf()) {
                    if (str?.selected.toBooleanVelvaNia()) {
                        returnedList.add(str)
                    }
                }
                // If children A, B and C are present and only A and C pass toBooleanVelvaNia, the
                // content reads "A, C".
                contentValue = returnedList.map { it?.name }.joinToString(", ")
            }
        }



        if (item?.id == "stock"){
            chBox?.visibility = View.VISIBLE
            contentTextView?.visibility = View.GONE
            // The box is checked only when the first child whose selected is "1" has id "1". With
            // no such child the id is null, and equals gives false.
            chBox?.isChecked = item?.list?.firstOrNull  { it?.selected == "1" }?.id.equals("1")
        } else {
            chBox?.visibility = View.GONE
            contentTextView?.visibility = View.VISIBLE
            contentTextView?.text = contentValue
        }

    }



}
