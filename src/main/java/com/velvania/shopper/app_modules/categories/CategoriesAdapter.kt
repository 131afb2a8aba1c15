/*
 * Binds one category row at a time through `BaseQuickAdapter.convert`. Each bind styles the name,
 * shows a tinted arrow only for non-leaf categories, and hides the separator on the row matching
 * the first category. It also appends a child count when the setting allows it. When the row has
 * an icon, it is loaded and the text margin is adjusted; when it has none, the icon is hidden and
 * the text is indented instead.
 */
package com.velvania.shopper.app_modules.categories

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show

/**
 * The list is kept as a property so `convert` can compare each row with its first element; the
 * same list is also the adapter's data.
 */
class CategoriesAdapter(private val categories: ArrayList<CategoryModel>?) :
    BaseQuickAdapter<CategoryModel, BaseViewHolder>(R.layout.item_categories, categories) {

    override fun convert(helper: BaseViewHolder?, item: CategoryModel?) {
        val icon = helper?.getView<ImageView>(R.id.category_icon)
        // The typeface and colour are applied on every bind because recycled holders may be reused
        // for any row.
        val name = helper?.getView<TextView>(R.id.name_number)?.apply {
            typeface = FontManager.getTypeface()
            setTextColor(ColorsAndBackgrounds.categoryScreenTextColor)
        }
        val arrow = helper?.getView<ImageView>(R.id.arrow)
        // A null item falls into the `else` branch, so the arrow is hidden.
        if (item != null && item.is_leaf.not()){
            arrow?.setColorFilter(ColorsAndBackgrounds.categoryScreenTextColor)
            arrow?.show()
        }else{
            arrow?.gone()
        }
        val separator = helper?.getView<View>(R.id.line)

        val id = item?.id
        // The separator is chosen by id rather than position. For example, if the first category
        // has id 5, every row with id 5 loses its top line.
        val firstId = categories?.firstOrNull()?.id

        if (id == firstId)
            separator?.gone()
        else{
            separator?.setBackgroundColor(ColorsAndBackgrounds.categoryScreenSeparatorColor)
            separator?.show()
        }


        var categoryName = item?.name ?: ""

        val children = item?.children
        // With no children list the count defaults to 1, and the `> 1` check then adds nothing.
        // With three children, "Shoes" becomes "Shoes (3)".
        val countListCount = children?.size ?: 1

        // Only an explicit true enables the count suffix.
        if (AppSettings.instance.showCategoryChildCount == true) {
            if (countListCount > 1) {
                categoryName += " ($countListCount)"
            }
        }

        name?.text = categoryName

        val layoutParams = name?.layoutParams as LinearLayout.LayoutParams

        val iconUrl = item?.icon_url

        // Both branches set the start margin because recycled rows keep the layout params from
        // their previous bind. Without an icon, the text gets 8dp of indent in place of the icon.
        if (iconUrl.isNullOrBlank()) {
            icon?.visibility = View.GONE

            layoutParams.marginStart = Tool.dp2px(Resources.getSystem(), 8)
            name.layoutParams = layoutParams
        } else {

            icon?.visibility = View.VISIBLE

            layoutParams.marginStart = Tool.dp2px(Resources.getSystem(), 0)
            name.layoutParams = layoutParams

            icon?.let { Glide.with(it).load(item?.icon_url ?: "").into(it) }

            // Larger category icons for this store brand
            if (AppConfig.getInstance().brand == AppConfig.StoreBrand.ModaSelvim) {
                // Only this store brand resizes the icon, to a 56dp square; other brands keep the
                // size from the layout.
                val iconParams = icon?.layoutParams
                iconParams?.width = Tool.dp2px(Resources.getSystem(), 56)
                iconParams?.height = Tool.dp2px(Resources.getSystem(), 56)
                icon?.layoutParams = iconParams
            }
        }
    }
}
