/*
 * Holds one order line, with product, pricing, gift and posting fields, plus a set of
 * return-selection fields that can change while the line is in use. Every order field is nullable
 * and defaults to null, so an instance can be built when any of them is missing.
 */
package com.velvania.shopper.model

import java.io.Serializable

/**
 * equals and hashCode cover every constructor property, including Quantity and the transient ones,
 * so changing them changes equality. Transient fields are left out of Java serialization, and
 * after reading an object back they hold JVM defaults (false, 0, null), not these defaults.
 */
data class OrderDetailItem(

        val ProductId: String? = null,
        val OrderProductId: String? = null,
        val ProductCode: String? = null,
        val ProductName: String? = null,
        var Quantity: String? = null,
        val StockUnit: String? = null,
        val BuyingPrice: String? = null,
        val Vat: String? = null,
        val SellingCurrency: String? = null,
        val SellingCurrencyExchangeRate: Double? = null,
        val SellingPrice: Double? = null,
        val SellingPriceWithoutVat: Double? = null,
        val Barcode: String? = null,
        val Brand: String? = null,
        val SubProductId: String? = null,
        val SubProductCode: String? = null,
        val Property1: String? = null,
        val Property2: String? = null,
        val Personalization: String? = null,
        val OrderNote: String? = null,
        val ImageUrl: String? = null,
        val GiftPackage: String? = null,
        val GiftNote: String? = null,
        val PostStatus: String? = null,
        val PostNote: String? = null,
        val OwnerId: String? = null,
        val IsPackage: String? = null,
        val Category: String? = null,
        @Transient
        var checked: Boolean = false,
        @Transient
        var returnOrderNote: String = "",
        @Transient
        var returnOrderCount: Int = 1,
        @Transient
        var reasonId: String? = null,
        @Transient
        var isReturnable: Boolean? = null,
        @Transient
        var returnedProductCount: Int? = null,
        @Transient
        var returnStatusMessage: String? = null) : Serializable
