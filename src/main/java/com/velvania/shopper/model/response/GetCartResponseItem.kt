/*
 * Maps the cart payload: one envelope whose data gathers the cart lines, the campaigns, the totals
 * and the switches of the cart page. Almost every field is nullable, so an absent key reads as
 * null rather than zero or false; the exceptions are a line's count, 0.0, and
 * is_gift_package_active, false. A cart line is told apart by id, variant_id and cart_index
 * together. Here variant_id is an Int, while ProductItem keeps it as a String, so matching a line
 * to a product needs a conversion. gift_package_cost is text, unlike the Double
 * price_gift_package.
 */
package com.velvania.shopper.model.response

import com.velvania.shopper.model.PersonalizationItem

/**
 * Response of the cart calls (get cart, select campaign, set coupon): the cart lines, their
 * totals and the cart page switches.
 */
data class GetCartResponseItem(
    val data: DataBean? = null
) : BaseResponse() {

    /**
     * Prices are in target_currency. gift_package_cost arrives as text.
     */
    data class DataBean(
        val products: List<ProductsBean>? = null,
        val campaign_list: List<CampaignListBean>? = null,
        val target_currency: String? = null,
        val cart_total_count: Double? = null,
        val price_cart: Double? = null,
        val price_general: Double? = null,
        val price_cargo: Double? = null,
        val price_coupon: Double? = null,
        val price_campaign: Double? = null,
        val price_personalization: Double? = null,
        val price_gift_package: Double? = null,
        val display_cargo: Boolean? = null,
        val is_cargo_free: Boolean? = null,
        val is_buy_button_active: Boolean? = null,
        val is_favor_coupon_active: Boolean? = null,
        val favor_coupon: String? = null,
        val is_discount_coupon_active: Boolean? = null,
        val is_gift_note_active: Boolean? = null,
        val is_order_note_active: Boolean? = null,
        val gift_package_cost: String? = null,
        val hopi: HopiBean? = null
    ) {

        /**
         * One cart line; cart_index tells apart lines of the same product and variant.
         */
        data class ProductsBean(
            val id: String? = null,
            val title: String? = null,
            val variant_id: Int? = null,
            val variant_name: String? = null,
            val cart_index: Int? = null,
            val count: Double = 0.0,
            val image: ImageBean? = null,
            val target_currency: String? = null,
            val price_sell: Double? = null,
            val price_not_discounted: Double? = null,
            val price_total: Double? = null,
            val vat: Int? = null,
            val display_vat: String? = null,
            val discount_percent: Int? = null,
            val is_display_discounted_active: String? = null,
            val stock: Double? = null,
            val stock_unit: String? = null,
            val stock_unit_id: String? = null,
            val stock_increment: Double? = null,
            val min_order_count: Double? = null,
            val campaign_name: String? = null,
            val personalization_id: String? = null,
            val personalization: List<PersonalizationItem>? = null,
            val is_gift_package_active: Boolean = false,
            val gift_notes: String? = null,
            val order_notes: String? = null
        ) {
            /**
             * Holds only the small image URL; Gson ignores any other keys in the image object. It
             * is a separate type from ProductImageItem, so a cart line's image cannot be passed
             * where a product image is expected. None of these cart types is Serializable, so
             * unlike ProductItem they cannot be put into a Bundle as Serializable.
             */
            data class ImageBean(
                val small: String? = null
            )
        }

        /**
         * Campaigns of one group exclude each other; selected marks the applied one.
         */
        data class CampaignListBean(
            val id: String? = null,
            val group: String? = null,
            val title: String? = null,
            val description: String? = null,
            val selected: Boolean? = null
        )

        /**
         * status 1 means Hopi is available for this cart.
         */
        data class HopiBean(
            val status: Int? = null,
            val customer: CustomerBean? = null
        ) {
            /**
             * signedIn 1 means the customer has connected a Hopi account.
             */
            data class CustomerBean(
                val signedIn: Int? = null,
                val campaignName: String? = null,
                val coinAmount: Double? = null,
                val coinBenefitTotal: Double? = null
            )
        }
    }
}
