/*
 * Flattens a nested category tree once, at construction, into rows of item and depth. The rows are
 * in depth-first order, so each child follows its parent. Binding indents each row 16dp per level
 * and checks its radio button from the item's selected flag. Taps only report the id; the owner
 * changes the flags on the same objects and calls notifyDataSetChanged.
 */
package com.velvania.shopper.app_modules.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.binding.ItemFilterDetailBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.FilterItem.FilterChildItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Tool

/**
 * Shows a category tree as one list, each level indented under its parent, with the selected
 * category's radio button checked. A tap reports the category id to listener.
 */
class FilterCategoryAdapter(list: List<FilterChildItem?>) : RecyclerView.Adapter<FilterCategoryAdapter.ViewHolder>() {

    /**
     * Gets the tapped item's id, which is null when the item has none.
     */
    var listener: ((String?) -> Unit)? = null

    // The tree never changes shape here, only the selection flags, so it is flattened once.
    private val rows = ArrayList<Pair<FilterChildItem, Int>>()

    init {
        flatten(list, 0)
    }

    /**
     * Pre-order walk: a node is added before its children, and a null entry is skipped along with
     * nothing beneath it to reach. For example, [A[B, C], D] gives A/0, B/1, C/1, D/0.
     */
    private fun flatten(list: List<FilterChildItem?>, depth: Int) {
        list.forEach { child ->
            if (child != null) {
                rows.add(Pair(child, depth))
                child.children?.let { flatten(it, depth + 1) }
            }
        }
    }

    class ViewHolder(val mBinding: ItemFilterDetailBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFilterDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (item, depth) = rows[position]
        // The flag is read at bind time, so changes made to the same objects show after a rebind.
        val selected = item.selected == "1"
        holder.mBinding.filterTitle.typeface = FontManager.contentTypeface()
        holder.mBinding.filterTitle.text = item.name ?: ""
        holder.mBinding.filterTitle.setTextColor(if (selected) ColorsAndBackgrounds.appMainColor
            else ContextCompat.getColor(holder.itemView.context, R.color.md_grey_600))
        holder.mBinding.radioButton.visibility = android.view.View.VISIBLE
        holder.mBinding.radioButton.isChecked = selected
        // Depth 2 gives a start padding of 32dp, converted to pixels.
        holder.mBinding.root.setPaddingRelative(Tool.dp2px(holder.itemView.resources, 16 * depth), 0, 0, 0)
        // The last row has no divider under it.
        holder.mBinding.divider.visibility = if (position != rows.size - 1) android.view.View.VISIBLE else android.view.View.GONE
        holder.mBinding.radioButton.setOnClickListener { listener?.invoke(item.id) }
        holder.itemView.setOnClickListener { listener?.invoke(item.id) }
    }

    override fun getItemCount(): Int = rows.size
}
