/*
 * Shows showcase options as plain text rows styled with the shared list typeface and colours.
 * Binding only sets the title. A click builds a type list for the item, logs an analytics event
 * tagged with the list source and passes the list to typeArrParser with the current customer group
 * and item name.
 */
package com.velvania.shopper.app_modules.showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.ClickShowCaseAnalyticData
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.util.ColorsAndBackgrounds

class CatalogItemAdapter (
    private var items: ArrayList<IndexItem.OptionsBean>,
     val typeArrParser: (typeArr: List<TypeItem>, customerGroup: String, name: String?) -> Unit
) : RecyclerView.Adapter<CatalogItemAdapter.ListViewHolder>() {

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.title.text = items[position].name
        holder.itemView.setOnClickListener {
            // An empty but non-null type_arr has the fallback TypeItem, built from the item's own
            // type and type_id, appended in place, so it is non-empty on later clicks.
            var typeArr     = items[position].type_arr ?: ArrayList()
            if(typeArr.isEmpty()){
                typeArr.add(TypeItem(items[position].type, items[position].type_id))
            }
            // The fourth argument marks the click as coming from this list, while the balloon
            // adapter passes its own label.
            AnalyticsTracker.trackClickShowCase(ClickShowCaseAnalyticData(items[position].name, items[position].type_id, items[position].type, "liste"))
            typeArrParser(typeArr, UserSession.getCustomerGroup(), items[position].name)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ListViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView
        private val container: RelativeLayout
        private val arrowIcon: ImageView

        /**
         * Views and colours are set up once per holder, and the arrow icon is tinted with the same
         * colour as the title text.
         */
        init {
            title      = v.findViewById<View>(R.id.title) as TextView
            arrowIcon  = v.findViewById<View>(R.id.arrow_icon) as ImageView
            container  = v.findViewById<View>(R.id.container) as RelativeLayout
            val ft = FontManager.listTypeface
            title.typeface = ft
            arrowIcon.setColorFilter(ColorsAndBackgrounds.indexListTextColor)
            title.setTextColor(ColorsAndBackgrounds.indexListTextColor)
            container.setBackgroundColor(ColorsAndBackgrounds.indexListBackgroundColor)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): ListViewHolder {
        // Rows keep the size set in the layout, unlike balloons, whose width comes from the screen
        // width.
        val itemView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_showcase_list, viewGroup, false)
        return ListViewHolder(itemView)
    }
}
