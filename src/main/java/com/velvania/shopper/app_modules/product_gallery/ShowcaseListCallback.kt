/*
 * Receives a batch of similar products. While the fragment is started, it appends them to the
 * fragment's list. If that list is then non-empty, it adds the recycler as the gallery header and
 * refreshes both adapters.
 */
package com.velvania.shopper.app_modules.product_gallery

import androidx.recyclerview.widget.RecyclerView
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.util.Logger

internal class ShowcaseListCallback(
    private val recyclerView: RecyclerView,
    private val fragment: ProductGalleryFragment
) : (ArrayList<ProductDetailShowcaseModel>) -> Unit {
    override fun invoke(list: ArrayList<ProductDetailShowcaseModel>) {
        // Batches that arrive while the fragment is not started are dropped.
        if (fragment.isStarted()) {
            fragment.getSimilarProductItems()?.addAll(list)

            // Tests the fragment's accumulated list, not the incoming batch; a null list goes to
            // the log branch.
            if (!fragment.getSimilarProductItems().isNullOrEmpty()) {
                fragment.getGalleryAdapter().addHeaderView(recyclerView)
                fragment.getSimilarProductsAdapter()?.notifyDataSetChanged()
                fragment.getGalleryAdapter().notifyDataSetChanged()
            } else {
                Logger.d(fragment.getLogTag(), "segmentify Ürün listesi boş. Gizlenecek.")
            }
        }
    }
}
