/*
 * Binds each comment to one row of the product comment list through data binding. Each
 * CustomViewHolder binds its row view once, and convert then fills the title, the optional
 * customer name, the formatted date, the text and the star rating. Convert also tints the stars
 * with the shared comment star color, using a different route depending on the platform level.
 */
package com.velvania.shopper.app_modules.product_comment

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnorel.bkmkitap.R
import com.velvania.shopper.binding.ItemProductDetailCommentBinding
import com.velvania.shopper.model.data.CommentModel
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Toolkt

class CommentListAdapter(comments: List<CommentModel>) : BaseQuickAdapter<CommentModel, CommentListAdapter.CustomViewHolder>(R.layout.item_product_detail_comment, comments) {


    /**
     * Every null item field falls back to a default: an empty title, a hidden name and 5 stars.
     * Recycled rows are fully overwritten, so no text from an earlier comment stays behind.
     */
    override fun convert(holder: CustomViewHolder?, item: CommentModel?) {

        holder?.getBinding()?.titleText?.text    =   item?.title ?: ""

        // The flag is compared as a string, so only the exact value "1" shows the name. Null, "0"
        // or any other value hides it with GONE, so it takes no space.
        if (item?.isNameDisplayed == "1") {
            holder?.getBinding()?.nameText?.visibility   =   View.VISIBLE
            holder?.getBinding()?.nameText?.text         =   item?.customerName
        } else {
            holder?.getBinding()?.nameText?.visibility   =   View.GONE
        }

        holder?.getBinding()?.dateText?.text         =   Toolkt.sdf.format(item?.date)
        holder?.getBinding()?.commentText?.text      =   item?.comment
        // A missing rate shows as a full 5-star rating rather than 0.
        holder?.getBinding()?.ratingBar?.rating      =   item?.rate ?: 5f


        // From Lollipop on, the same color is applied to both the primary and secondary progress
        // tints. Rows therefore have no second, untinted color for the partly filled stars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            holder?.getBinding()?.ratingBar?.progressTintList = ColorStateList.valueOf(ColorsAndBackgrounds.commentStarColor)
            holder?.getBinding()?.ratingBar?.secondaryProgressTintList = ColorStateList.valueOf(ColorsAndBackgrounds.commentStarColor)
        } else {
            // Older devices: tint the filled-star layer of the rating bar drawable
            val stars = holder?.getBinding()?.ratingBar?.progressDrawable as LayerDrawable
            (stars.getDrawable(2) as Drawable).setColorFilter(ColorsAndBackgrounds.commentStarColor, PorterDuff.Mode.SRC_ATOP)
        }

    }


    inner class CustomViewHolder(v : View) : BaseViewHolder(v) {


        /**
         * The binding is created once per holder from the inflated row view. Convert then reuses
         * it for every item bound to that row.
         */
        private val binding: ItemProductDetailCommentBinding? = DataBindingUtil.bind(v) as ItemProductDetailCommentBinding?

        fun getBinding(): ItemProductDetailCommentBinding? {
            return binding
        }

    }


}
