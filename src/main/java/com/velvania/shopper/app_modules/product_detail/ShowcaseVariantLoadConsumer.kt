/*
 * Fills the product detail variant bar from a showcase response. The returned products, minus the
 * current one, are counted into the bar text together with displayValue. They are then shown
 * either through an image adapter in a horizontal list or through a text adapter in a flex layout,
 * chosen by the model's variant type and name key. Tapping an entry cancels the activity's
 * countdown timer and asks the presenter to load that product's detail. The bar is hidden when the
 * response is empty, when only the current product came back, or when the model matches neither
 * layout.
 */
package com.velvania.shopper.app_modules.product_detail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.response.ProductGalleryResponseItem
import com.velvania.shopper.util.Logger
import io.reactivex.functions.Consumer

/**
 * Detay showcase listesinde, varyantlı veya varyantsız gelen showcase nesnelerinin
 * varyant listelerinin indirilmesini takip edecek olan ShowcaseVariantLoadConsumer
 * Consumer sınıfı.*/
class ShowcaseVariantLoadConsumer(private val displayValue: String,
                                  private val model: InitModel.Settings.DetailShowcase.DetailShowcaseModel,
                                  private val activity: ProductDetailActivity) : Consumer<ProductGalleryResponseItem> {


    override fun accept(response: ProductGalleryResponseItem?) {
        // A null response, null data and an empty list all take this branch.
        if (response?.data.isNullOrEmpty()){
            Logger.d(activity.logTag(), "showcase variant listesi servisten boş geldi. Gizlenecek.")
            activity.variantBarLayout()?.visibility = View.GONE
        }
        else {
            activity.variantBarLayout()?.visibility = View.VISIBLE
            val showcaseVariantList = response?.data?.filter { it.id != activity.currentProduct().id }
            // Example: five returned items, one of them the current product, with displayValue
            // "colors" gives "4 colors".
            activity.variantBarText()?.text = "${showcaseVariantList?.size} $displayValue"

            // This happens when every returned item was the current product. The text was already
            // set to a count of 0, but the bar is hidden.
            if (showcaseVariantList.isNullOrEmpty()){
                Logger.d(activity.logTag(), "showcaseVariantList boş, bar gizlenecek.")
                activity.variantBarLayout()?.visibility = View.GONE
            }
            else when {
                model.variantType == "image" -> {
                    val showcaseVariantImageAdapter = ProductDetailShowcaseVariantAdapter(showcaseVariantList)
                    showcaseVariantImageAdapter.setOnItemClickListener { _, _, position ->
                        activity.quantityAdapter()?.setItems(ArrayList())
                        activity.countDownTimer()?.cancel()
                        val selectedProduct = showcaseVariantList[position]
                        Logger.d(activity.logTag(), "Ürün showcase variant seçildi. ${selectedProduct.title}")
                        activity.presenter().loadProductDetail(selectedProduct.id)
                    }

                    val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                    activity.variantBarRecycler()?.apply {
                        setHasFixedSize(true)
                        layoutManager = linearLayoutManager
                        adapter = showcaseVariantImageAdapter
                        // Brings the list back to its first item each time a new adapter is set.
                        smoothScrollToPosition(0)
                    }

                    activity.variantBarLayout()?.visibility = View.VISIBLE
                }
                model.variantType == "text" && model.variantNameKey == "firstVariantType" -> {
                    val showcaseTextVariantAdapter = ProductDetailShowcaseTextVariantAdapter(showcaseVariantList)
                    showcaseTextVariantAdapter.setOnItemClickListener { _, _, position ->
                        activity.countDownTimer()?.cancel()
                        val selectedProduct = showcaseVariantList[position]
                        Logger.d(activity.logTag(), "Ürün showcase variant seçildi. ${selectedProduct.title}")
                        activity.presenter().loadProductDetail(selectedProduct.id)
                    }

                    val flexboxLayoutManager = FlexboxLayoutManager(activity)
                    // In FlexboxLayoutManager these zero values mean a row direction with start
                    // alignment, so the text entries wrap left to right.
                    flexboxLayoutManager.setFlexDirection(0)
                    flexboxLayoutManager.setJustifyContent(0)
                    flexboxLayoutManager.setAlignItems(0)
                    activity.variantBarRecycler()?.apply {
                        setHasFixedSize(true)
                        layoutManager = flexboxLayoutManager
                        adapter = showcaseTextVariantAdapter
                        smoothScrollToPosition(0)
                    }
                    activity.variantBarLayout()?.visibility = View.VISIBLE
                }
                else -> activity.variantBarLayout()?.visibility = View.GONE
            }
        }
    }
}
