/*
 * Gson fills the payload fields by reflection; every field has an initializer, so an absent key
 * keeps its default, such as "" for id or 0.0 for a price. One object holds three groups: the
 * payload, the @Transient client state, and the Bindable flags, whose setters notify through
 * BaseObservable. Screen state lives on the same instance as the payload, so changing a flag or
 * count on a product shared between screens changes it for every holder. Java serialization keeps
 * the payload and the flags but drops the @Transient state.
 */
package com.velvania.shopper.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import java.io.Serializable

/**
 * Product as the product, gallery, favorite and cart services send it, plus the state the screens
 * keep on it. Snake_case names are the JSON keys. Serializable so it can travel in a Bundle;
 * every nested type must stay Serializable too.
 */
class ProductItem : BaseObservable(), Serializable {

    /**
     * id and title are non-null and stay "" when their key is absent; most other text fields stay
     * null instead.
     */
    var id: String = ""
    var title: String = ""
    var brand: String? = null
    val brand_id: String? = null
    val model: String? = null
    val model_id: String? = null
    val product_code: String? = null
    val barcode: String? = null
    val short_description: String? = null
    val category_id: String? = null
    var category_name: String? = null
    val store_id: String? = null
    val supplier_id: String? = null
    val supplier_product_code: String? = null
    var url: String? = null

    var image: ProductImageItem? = null
    val image_list: List<ProductImageItem>? = null
    val image_ratio: Float = 1f

    var currency: String = ""
    var target_currency: String = ""
    /**
     * A missing price reads as 0.0, the same as a real zero.
     */
    var price_sell: Double = 0.0
    var price_buy: Double = 0.0
    var price_not_discounted: Double = 0.0
    val price_credit_cart: Double = 0.0
    val price_money_order: Double = 0.0
    val is_money_order_active: Boolean = false
    val payment_options: List<PaymentOptionsBean>? = null
    val credit_card_installments: List<CreditCardInstallmentsBean>? = null
    var vat: Int = 0
    var display_vat: String? = null
    var discount_percent: Int = 0
    /**
     * These flags are text, unlike in_stock or is_money_order_active, so they must be tested as
     * strings rather than as Boolean.
     */
    var is_discount_active: String? = null
    var is_display_discounted_active: String? = null
    var is_display_product: String? = null
    val is_new_product: String? = null

    /**
     * 1 marks a time-limited deal; deal_end_date is then "dd.MM.yyyy HH:mm:ss".
     */
    val deal: Int = 0
    val deal_end_date: String? = null

    var in_stock: Boolean = false
    /**
     * Quantities are Doubles, so fractional units such as 0.5 fit; when absent, stock_increment is
     * 1.0 and the order limits are 0.0.
     */
    var stock: Double = 0.0
    var stock_unit_id: String? = null
    var stock_increment: Double = 1.0
    var min_order_count: Double = 0.0
    val max_order_count: Double = 0.0
    var can_add_cart_in_list: Boolean = false

    var has_variant: String? = null
    /**
     * variant_id stays "" when absent, while has_variant is text like the other flags.
     */
    var variant_id: String = ""
    val variant_name: String? = null
    val variants: List<VariantItem>? = null
    val variant_feature1_title: String? = null
    val variant_feature2_title: String? = null
    val variant_feature1_selected: String? = null
    val variant_feature2_selected: String? = null

    val personalization: List<PersonalizationItem>? = null
    val is_personalization_active: Boolean = false

    val comment_rank: String? = null
    val comment_count: String? = null

    /**
     * Milliseconds since the epoch; TimestampConverter turns it into the Date of the local
     * favorite row.
     */
    val favorite_time: Long? = null

    val numeric1: String? = null
    val additional_field_1: String? = null
    val additional_field_2: String? = null
    val additional_field_3: String? = null
    val additional_field_4: String? = null
    val additional_field_5: String? = null

    // Custom tag flags; "1" means the tag applies
    val s1: String? = null
    val s2: String? = null
    val s3: String? = null
    val s4: String? = null
    val s5: String? = null
    val s6: String? = null
    val s7: String? = null
    val s8: String? = null
    val s9: String? = null
    val s10: String? = null

    // Client-side state, not part of the payload
    @Transient
    var productCount: Double? = null
    @Transient
    var instanceIdForSegmentify: String? = null
    @Transient
    var selectedFirstVariantItem: String? = null
    @Transient
    var selectedSecondVariantItem: String? = null
    @Transient
    var selectedVariantStock: Int = 0
    @Transient
    var secondVariantVisibility: Int = 8
    @Transient
    var stockStatusText: String? = null
    @Transient
    var currentProductPrice: String? = null

    // Observed by the product bindings; each setter sends the binding id the bindings listen for.
    @get:Bindable
    var favoriteActive: Boolean = false
        set(value) {
            // The field is stored before notifying, so a listener that reads the getter sees the
            // new value. These flags are not transient, and Gson and Java serialization write the
            // field directly, bypassing the setter, so no notification follows.
            field = value
            // There is no equality check, so every assignment notifies, even when the value is
            // unchanged.
            notifyPropertyChanged(11)
        }

    @get:Bindable
    var favoriteExtraAreaShow: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(12)
        }

    @get:Bindable
    var featuresContainerActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(13)
        }

    @get:Bindable
    var openCommentsButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(17)
        }

    @get:Bindable
    var openPaymentMethodsButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(18)
        }

    @get:Bindable
    var openProductDescriptionButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(19)
        }

    @get:Bindable
    var openProductDocumentButtonActive: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(20)
        }

    /**
     * A payment row other than the card installments; the payment screen builds some itself.
     */
    data class PaymentOptionsBean(
        var title: String? = null,
        var price: Double = 0.0
    ) : Serializable

    /**
     * Groups installment rows under one image_url; both nested types stay Serializable because
     * ProductItem carries them.
     */
    data class CreditCardInstallmentsBean(
        val image_url: String? = null,
        val installments: List<InstallmentsBean>? = null
    ) : Serializable {

        /**
         * amount and total arrive as text and may use a comma as decimal separator.
         */
        data class InstallmentsBean(
            val count: Int? = null,
            val extra_count: String? = null,
            val amount: String? = null,
            val total: String? = null
        ) : Serializable
    }
}
