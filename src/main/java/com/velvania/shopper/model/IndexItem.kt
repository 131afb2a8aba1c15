/*
 * Holds the home page layout that the index service sends: each IndexItem is one widget, and its
 * options list holds the entries drawn inside it. OptionsBean carries both link fields (type,
 * type_id, url) and product fields (prices, stock, tag flags s1 to s10), so a single list can mix
 * banners and products. The companion's converter builds a product OptionsBean from a ProductItem,
 * so recommended products can share a widget with the service's own entries.
 */
package com.velvania.shopper.model

import android.os.Parcelable
import com.velvania.shopper.util.getCatalogImageUrl
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One home page widget of the index service; type selects how the options are drawn. name2 and
 * the catalog and delivery rows are filled on the client.
 */
data class IndexItem(
    var type: String? = null,
    var name: String? = null,
    var name2: String? = null,
    var column: Int = 0,
    var ratio: Double = 1.0,
    var is_header_visible: Boolean = false,
    var options: ArrayList<OptionsBean>? = null
) {

    /**
     * One entry of a widget: a banner, a link or a product. Parcelable so a story entry can be
     * handed to the story screen; type_arr is not written to the Parcel.
     */
    @Parcelize
    data class OptionsBean(
        var type: String = "",
        var type_id: String = "",
        var id: String? = null,
        var variant_id: String? = null,
        var name: String = "",
        var image: String = "",
        var url: String? = null,
        var brand: String? = null,
        var price_sell: Double = 0.0,
        var price_not_discounted: Double = 0.0,
        var vat: Int = 0,
        var display_vat: String? = null,
        var is_display_product: String? = null,
        var in_stock: Boolean = false,
        var target_currency: String? = null,
        var currency: String? = null,
        var is_new_product: String? = null,
        var is_discount_active: String? = null,
        var is_display_discounted_active: String? = null,
        var discount_percent: Int = 0,
        var deal: Int = 0,
        var deal_end_date: String? = null,
        var image_ratio: Float = 1f,
        var s1: String? = null,
        var s2: String? = null,
        var s3: String? = null,
        var s4: String? = null,
        var s5: String? = null,
        var s6: String? = null,
        var s7: String? = null,
        var s8: String? = null,
        var s9: String? = null,
        var s10: String? = null,
        var story_items: ArrayList<StoryItem> = arrayListOf()
    ) : Parcelable {
        @IgnoredOnParcel
        var type_arr: ArrayList<TypeItem>? = null
    }

    /**
     * Maps ProductItem fields one to one by name. There are three exceptions: type is fixed to
     * "product", the product id fills both type_id and id, and image takes getCatalogImageUrl()
     * rather than a raw field. story_items stays an empty list and type_arr stays null, so an
     * entry built here has no stories and no type list.
     */
    companion object {
        /**
         * Turns a recommended product into a product entry of a catalog widget, so it opens the
         * product on click like the index service's own product entries.
         */
        fun toIndexItemBean(product: ProductItem): OptionsBean = OptionsBean(
            type = "product",
            type_id = product.id,
            id = product.id,
            variant_id = product.variant_id,
            name = product.title,
            image = product.getCatalogImageUrl(),
            url = product.url,
            brand = product.brand,
            price_sell = product.price_sell,
            price_not_discounted = product.price_not_discounted,
            vat = product.vat,
            display_vat = product.display_vat,
            is_display_product = product.is_display_product,
            in_stock = product.in_stock,
            target_currency = product.target_currency,
            currency = product.currency,
            is_new_product = product.is_new_product,
            is_discount_active = product.is_discount_active,
            is_display_discounted_active = product.is_display_discounted_active,
            discount_percent = product.discount_percent,
            deal = product.deal,
            deal_end_date = product.deal_end_date,
            image_ratio = product.image_ratio,
            s1 = product.s1,
            s2 = product.s2,
            s3 = product.s3,
            s4 = product.s4,
            s5 = product.s5,
            s6 = product.s6,
            s7 = product.s7,
            s8 = product.s8,
            s9 = product.s9,
            s10 = product.s10
        )
    }
}
