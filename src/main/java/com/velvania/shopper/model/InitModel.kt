/*
 * Gson models of the app start response: InitModel wraps a success flag and one Data object, and
 * Data holds the flat site settings plus references to the nested types grouped under Settings and
 * SearchBar. Every property is a nullable val that defaults to null, so a key the server leaves
 * out stays null, and each reader must supply its own fallback. Gson fills these vals by
 * reflection even though they have no setters, and matches each JSON key to the property name
 * unless @SerializedName says otherwise, so renaming a property changes which key it reads.
 * Settings and SearchBar hold no state and only group the nested types.
 */
package com.velvania.shopper.model

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.enum_.ImageSizeType
import com.velvania.shopper.model.response.KuponYagmuruResponse

/**
 * Response of the app start call. The app keeps the setting blocks below in AppSettings; each is
 * read back from there by its own getter.
 */
class InitModel {

    // start: the body of mobile/init as AppOpeningPresenter reads it
    val success: Boolean? = null
    /**
     * Null when the body has no data object. Every parameter of Data has a default, which gives
     * Kotlin a no-argument constructor for Gson to use, so keys missing from the JSON keep their
     * null defaults. Only is_active_coupon_list is renamed, to active_coupon_list; every other key
     * must match its property name exactly.
     */
    val data: Data? = null

    /**
     * The site settings, with the offered languages and currencies, as mobile/init sends them.
     */
    data class Data(
        val site_version: Int? = null,
        val force_login: Boolean? = null,
        val web_app: Boolean? = null,
        val force_update: Boolean? = null,
        val show_language: Boolean? = null,
        val show_country: Boolean? = null,
        val show_currency: Boolean? = null,
        val force_kvkk_approve: Boolean? = null,
        val kvkk_last_change_time: Long? = null,
        val open_cart_in_webview: Boolean? = null,
        val auto_select_first_variant: Boolean? = null,
        val show_add_cart_in_list: Boolean? = null,
        val show_brand_in_list: Boolean? = null,
        val show_branch_offices: Boolean? = null,
        val show_category_child_count: Boolean? = null,
        @SerializedName("is_active_coupon_list") val active_coupon_list: Boolean? = null,
        val stock_out_product_hide: Boolean? = null,
        val hide_prices_if_no_stock: Boolean? = null,
        val hide_prices_if_no_login: Boolean? = null,
        val credit_card_special_discount: Double? = null,
        val free_shipping_limit: String? = null,
        val min_cart_price: Double? = null,
        val location_based_shipping: Boolean? = null,
        val login_minimum_character: Int? = null,
        val order_detail_url: String? = null,
        val refund_form_url: String? = null,
        val contact_information_list: List<Settings.Contact>? = null,
        val app_variables: Settings.VariablesModel? = null,
        val search_bar_home_extra: SearchBar.HomeExtraAction? = null,
        val tags: Settings.Tags? = null,
        val language_list: List<LanguageItem>? = null,
        val currency_list: List<CurrencyItem>? = null,
        val basket_items: ArrayList<CommonPageItem>? = null,
        val kupon_yagmuru: KuponYagmuruResponse? = null,
        val product_detail_showcase: Settings.DetailShowcase? = null,
        val phone_login_active: Boolean? = null,
        val facebook_login_visible: Boolean? = null,
        val google_login_visible: Boolean? = null,
        val dealer_register_visible: Boolean? = null,
        val catalog_enabled: Boolean? = null,
        val catalog_shown_on_showcase: Boolean? = null,
        val order_cancel_enabled: Boolean? = null,
        val order_return_enabled: Boolean? = null,
        val order_deadline_seconds: Long? = null,
        val show_amount_change: Boolean? = null,
        val show_basket_stock_unit: Boolean? = null,
        val show_quantity_customization: Boolean? = null,
        val show_product_brand: Boolean? = null,
        val show_opportunity_counter: Boolean? = null,
        val product_running_out_count: Double? = null,
        val show_delivery_time_at_product_detail: Boolean? = null,
        val product_list_special_discount: Settings.ProductList? = null,
        val product_min_order_counts: List<Settings.Product.MinOrderCount>? = null,
        val active_message_product_repetition: Boolean? = null,
        val message_product_repetition: Settings.MessageModel? = null,
        val hide_discount_percent_view: Boolean? = null,
        val hide_product_detail_filter: Boolean? = null,
        val variant_as_photo: Boolean? = null,
        val variant_column_size: Int? = null,
        val variant_title_in_warning: Boolean? = null,
        val image_size_list: ImageSizeType? = null,
        val image_size_detail: ImageSizeType? = null,
        val min_image_ratio: Float? = null,
        val homepage_separator_thickness: Int? = null,
        val my_account_heart_type: String? = null,
        val bottom_action_button: Settings.BottomActionButton? = null,
        val bottom_action_button_type: BottomActionButtonType? = null,
        val login_customize_settings: Settings.LoginCustomizeModel? = null,
        val force_dealer: Boolean? = null,
        val hide_barcode_icon_from_searchbar: Boolean? = null,
        val hide_microphone_icon_from_searchbar: Boolean? = null,
        val will_not_update_control: Boolean? = null,
        val segmentify_enabled: Boolean? = null,
        val visilabs_enabled: Boolean? = null,
        val gallery_showcase_enabled: Boolean? = null,
        val showcase_header_active: Boolean? = null,
        val empty_showcase_enabled: Boolean? = null,
        val delivery_time_enabled: Boolean? = null,
        val delivery_area_enabled: Boolean? = null,
        val special_discount_key: String? = null,
        val description_template: String? = null,
        val basket_url: String? = null,
        val auto_scroll_interval: Int? = null,
        val decimal_count: Int? = null,
        val currency_before_price: Boolean? = null,
        val show_filter_count: Boolean? = null,
        val register_visible: Boolean? = null,
        val personal_info_enabled: Boolean? = null,
        val password_change_hidden: Boolean? = null,
        val order_page_enabled: Boolean? = null,
        val orders_v2_enabled: Boolean? = null,
        val device_registration_required: Boolean? = null
    )

    /**
     * Has no fields and is never filled itself; it only groups the setting types that Data's
     * fields refer to, such as Tags, DetailShowcase and ProductList.
     */
    class Settings {

        /**
         * Texts the app shows in several places, one value per language.
         */
        data class VariablesModel(
            val contact_us: Translation<String>? = null,
            val cargo_tracking: Translation<String>? = null,
            val cart_item_description: Translation<String>? = null
        )

        /**
         * One contact row. type "html" shows value as a page and "velvania" as a mail link; any
         * other type shows value as linkified text.
         */
        data class Contact(
            val type: String? = null,
            val value: String? = null,
            val translation: Translation<TranslationData>? = null
        ) {
            /**
             * The per-language wrapper of a contact row, holding only a text; it is nested here so
             * that Contact's Translation has its own element type.
             */
            data class TranslationData(
                val text: String? = null
            )
        }

        /**
         * Product tags. positionDetail and positionList are TagPosition names for the detail page
         * and the lists; the size fields are dp for the detail page and the one, two and three
         * column lists.
         */
        class Tags {
            /**
             * Each tag block is null when the server leaves that tag out of tags, so a reader has
             * to treat null as "no such tag configured".
             */
            val new: New? = null

            /**
             * Opportunity has no detail position, so this tag can be placed only in lists.
             */
            val opportunity: Opportunity? = null

            /**
             * Like opportunity, free shipping has only a list position, plus sizes for the three
             * list layouts.
             */
            val free_shipping: FreeShipping? = null

            /**
             * Paired with the S1 type below, whose relationTag names the product flag that
             * switches it on.
             */
            val s1: S1? = null

            /**
             * Same shape as s1 but a separate type and key, so each can name its own flag and
             * texts.
             */
            val s2: S2? = null

            /**
             * Carries only positions, with no text, icon or size.
             */
            val stock: Stock? = null

            /**
             * Has positions and a text but no icon or sizes.
             */
            val stock_out: StockOut? = null

            /**
             * Share has an icon and sizes but only a detail position, with no list position.
             */
            val share: Share? = null

            /**
             * Unlike the other tags, favorite gives two icons, one per state, instead of a
             * translated text.
             */
            val favorite: Favorite? = null

            /**
             * Stock and price alarms are placed on the detail page only and carry just an icon.
             */
            val stock_alarm: StockAlarm? = null

            val price_alarm: PriceAlarm? = null

            /**
             * Has both a detail and a list position, so it is the only fixed tag here that also
             * gives sizeDetailDisplay.
             */
            data class New(
                val positionDetail: String? = null,
                val positionList: String? = null,
                val translation: Translation<TranslationData>? = null,
                val sizeDetailDisplay: Int? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            ) {
                /**
                 * Icon and text of the new tag for one language, as each Translation entry carries
                 * them.
                 */
                data class TranslationData(
                    val icon: String? = null,
                    val text: String? = null
                )
            }

            /**
             * Has no positionDetail or sizeDetailDisplay, so the detail page gets no placement
             * from this block.
             */
            data class Opportunity(
                val positionList: String? = null,
                val translation: Translation<TranslationData>? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            ) {
                /**
                 * Icon and text of the opportunity tag for one language.
                 */
                data class TranslationData(
                    val icon: String? = null,
                    val text: String? = null
                )
            }

            /**
             * Has the same shape as Opportunity: a list position, a translation and three list
             * sizes.
             */
            data class FreeShipping(
                val positionList: String? = null,
                val translation: Translation<TranslationData>? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            ) {
                /**
                 * Icon and text of the free shipping tag for one language.
                 */
                data class TranslationData(
                    val icon: String? = null,
                    val text: String? = null
                )
            }

            /**
             * relationTag names the product flag ("s1".."s10") that turns this tag on.
             */
            data class S1(
                val positionDetail: String? = null,
                val positionList: String? = null,
                val relationTag: String? = null,
                val translation: Translation<TranslationData>? = null,
                val sizeDetailDisplay: Int? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            ) {
                /**
                 * Icon and text shown for S1 in one language.
                 */
                data class TranslationData(
                    val icon: String? = null,
                    val text: String? = null
                )
            }

            /**
             * Field for field the same as S1; a change to one of the two usually needs the same
             * change in the other, so both keep parsing alike.
             */
            data class S2(
                val positionDetail: String? = null,
                val positionList: String? = null,
                val relationTag: String? = null,
                val translation: Translation<TranslationData>? = null,
                val sizeDetailDisplay: Int? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            ) {
                /**
                 * Icon and text shown for S2 in one language.
                 */
                data class TranslationData(
                    val icon: String? = null,
                    val text: String? = null
                )
            }

            /**
             * Only positions are given; the stock tag has no translation or size settings here.
             */
            data class Stock(
                val positionDetail: String? = null,
                val positionList: String? = null
            )

            /**
             * The out-of-stock tag's text comes from translation; it has no icon or size fields.
             */
            data class StockOut(
                val positionDetail: String? = null,
                val positionList: String? = null,
                val translation: Translation<TranslationData>? = null
            ) {
                /**
                 * Text of the out-of-stock tag for one language; there is no icon field.
                 */
                data class TranslationData(
                    val text: String? = null
                )
            }

            /**
             * iconActive and iconPassive are image URLs for a favorite and a non-favorite product.
             */
            data class Favorite(
                val positionDetail: String? = null,
                val positionList: String? = null,
                val iconActive: String? = null,
                val iconPassive: String? = null,
                val sizeDetailDisplay: Int? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            )

            /**
             * The share icon has no translation and no positionList; the three list sizes are
             * still parsed.
             */
            data class Share(
                val positionDetail: String? = null,
                val icon: String? = null,
                val sizeDetailDisplay: Int? = null,
                val sizeSingleDisplay: Int? = null,
                val sizeBinaryDisplay: Int? = null,
                val sizeTripleDisplay: Int? = null
            )

            /**
             * Detail page only: a position and an icon URL string, with no text or size.
             */
            data class PriceAlarm(
                val positionDetail: String? = null,
                val icon: String? = null
            )

            /**
             * Same shape as PriceAlarm: a detail page position and an icon, with no list
             * placement.
             */
            data class StockAlarm(
                val positionDetail: String? = null,
                val icon: String? = null
            )
        }

        /**
         * Product showcases of the detail page: list holds the showcase rows, variant the
         * related-variants bar.
         */
        data class DetailShowcase(
            val list: List<DetailShowcaseModel>? = null,
            val variant: DetailShowcaseModel? = null
        ) {
            /**
             * variantType "image" or "text" selects how the variant bar draws its products.
             */
            data class DetailShowcaseModel(
                val variantType: String? = null,
                val variantNameKey: String? = null
            )
        }

        /**
         * Special price bar of the product lists. The body holds placeholders that each display
         * entry replaces with the product value of its key.
         */
        data class ProductList(
            val specialPriceBar: List<SpecialPriceBar>? = null
        ) {
            /**
             * One bar: body is its text per language, textColor the colour of that text, and
             * display the styles for each placeholder key found in the body.
             */
            data class SpecialPriceBar(
                val body: Translation<String>? = null,
                val textColor: String? = null,
                val groupId: String? = null,
                val display: List<Display>? = null
            )

            /**
             * Style of one placeholder: key picks the product value, and color, fontWeight and
             * fontSize are kept as the strings the server sends, so any parsing happens where they
             * are read.
             */
            data class Display(
                val key: String? = null,
                val color: String? = null,
                val fontWeight: String? = null,
                val fontSize: String? = null
            )
        }

        /**
         * Home page floating button; actionButton is what it opens.
         */
        data class BottomActionButton(
            val actionButton: ActionButton? = null
        ) {
            /**
             * url and icon are both nullable strings, so a button block may arrive without either
             * of them.
             */
            data class ActionButton(
                val url: String? = null,
                val icon: String? = null
            )
        }

        // Has no fields; it only groups MinOrderCount, the element type of
        // Data.product_min_order_counts.
        class Product {

            /**
             * Minimum order count for the products of one stock unit.
             */
            data class MinOrderCount(
                val stock_unit_id: String? = null,
                val min_order_count: Double? = null
            )
        }

        /**
         * Kept and read back as a whole; no field is read yet.
         */
        class MessageModel

        /**
         * Kept and read back as a whole; no field is read yet.
         */
        class LoginCustomizeModel
    }

    /**
     * Has no fields; it only groups HomeExtraAction, the type of Data.search_bar_home_extra.
     */
    class SearchBar {

        /**
         * Extra button of the home search bar. type is "notifications", "orders" or "deeplink" in
         * any letter case; needLogin "1" asks for sign-in first.
         */
        data class HomeExtraAction(
            val type: String? = null,
            val icon: String? = null,
            val url: String? = null,
            val needLogin: String? = null
        )
    }
}
