/*
 * Handles a failed showcase request for the slot at index. It logs that slot, marks it ready with
 * nothing added to its list, and asks the activity's showcase adapter to redraw.
 */
package com.velvania.shopper.app_modules.product_detail

import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.util.Logger
import io.reactivex.functions.Consumer

/***
 * Detay showcase servislerinin başarılı olmamaları durumunda
 * çalışacak Consumer.
 */
class ShowcaseErrorConsumer(private val index: Int,
                            private val activity: ProductDetailActivity) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.d(activity.logTag(), "response sorunlu geldi. Bu showcase nesnesi gizlenecek. ${activity.showcaseItems()[index] as ProductDetailShowcaseModel}")
        (activity.showcaseItems()[index] as ProductDetailShowcaseModel).ready = true
        activity.showcaseAdapter()?.notifyDataSetChanged()
    }
}
