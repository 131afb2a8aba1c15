/*
 * Opens a product gallery fragment when a title bar item is clicked. The gallery type comes from
 * the model's request key, or an empty string when that key is null. The type id is read from the
 * current product by getValueByKey, using the model's request value and group id. displayValue and
 * the session's gallery parameter are passed to the new fragment, which is added under the tag
 * ProductGalleryFragment.
 */
package com.velvania.shopper.app_modules.product_detail

import android.view.View
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.model.ProductDetailTitleBarModel
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getValueByKey

class TitleBarClickListener(
        private val model: ProductDetailTitleBarModel,
        private val displayValue: String,
        private val activity: ProductDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val type = model.requestKey ?: ""
        val typeId = getValueByKey(activity.currentProduct(), model.requestValue.orEmpty(), model.groupId)
        Logger.d(activity.logTag(), "titleBarItem tıklandı. type:$type, type_id: $typeId, displayValue: $displayValue")
        activity.supportFragmentManager.addFragment(ProductGalleryFragment.newInstance(type, typeId, displayValue, "", UserSession.galleryParameter(), null), "ProductGalleryFragment")
    }
}
