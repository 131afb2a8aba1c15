/*
 * Sends a tap on a slider photo on to the enclosing product row by clicking that row's view_pager
 * through the stored outer holder. A null holder, a missing pager or any other child id does
 * nothing.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnorel.bkmkitap.R

// Forwards a click on a gallery photo to the product's view pager
internal class PhotoClickListener(private val holderRef: BaseViewHolder?) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        when (view.id) {
            R.id.photo -> holderRef?.getView<ViewPager2>(R.id.view_pager)?.callOnClick()
        }
    }
}
