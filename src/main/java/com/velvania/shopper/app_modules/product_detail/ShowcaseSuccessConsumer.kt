/*
 * Handles a successful showcase response for the slot at index. It marks the slot ready and
 * appends the returned products, leaving out the product currently shown. Then it refreshes the
 * activity's showcase adapter.
 */
package com.velvania.shopper.app_modules.product_detail

import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.model.response.ProductGalleryResponseItem
import io.reactivex.functions.Consumer

/**
 * Detay showcase servislerinin başarılı olarak sonuç vermeleri durumunda çalışacak
 * Consumer.
 * */
class ShowcaseSuccessConsumer(private val index: Int,
                              private val activity: ProductDetailActivity) : Consumer<ProductGalleryResponseItem> {
    /**
     * A null response or null data appends nothing but still marks the slot ready.
     */
    override fun accept(response: ProductGalleryResponseItem?) {
        (activity.showcaseItems()[index] as ProductDetailShowcaseModel).ready = true
        (activity.showcaseItems()[index] as ProductDetailShowcaseModel).list.addAll((response?.data ?: ArrayList()).filter { it.id != activity.currentProduct().id })
        activity.showcaseAdapter()?.notifyDataSetChanged()
    }
}
