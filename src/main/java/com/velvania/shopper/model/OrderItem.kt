package com.velvania.shopper.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field is nullable with a null default, so an instance can be built from a partial record;
 * callers must null-check each value before use. Implements java.io.Serializable, so every
 * non-transient property, including each element of OrderDetails, must itself be serializable or
 * writing the object fails.
 */
data class OrderItem (
    val OrderId: String? = null,
    val OrderCode: String? = null,
    val OrderDateTimeStamp: Long? = null,
    val UpdateDate: String? = null,
    val UpdateDateTimeStamp: String? = null,
    val OrderStatusId: String? = null,
    val OrderTotalPrice: Double? = null,
    val OrderSubtotal: String? = null,
    val DiscountTotal: Double? = null,
    val TaxTotal: String? = null,
    val Currency: String? = null,
    val SiteDefaultCurrency: String? = null,
    val Language: String? = null,
    val ExchangeRate: Double? = null,
    val CustomerId: String? = null,
    val CustomerCode: String? = null,
    val CustomerUsername: String? = null,
    val CustomerGroupId: String? = null,
    val PaymentTypeId: String? = null,
    val PaymentType: String? = null,
    val Bank: String? = null,
    val BankTransactionVendor: String? = null,
    val Installment: String? = null,
    val PaymentInfo: String? = null,
    val CargoTrackingCode: String? = null,
    val CargoId: String? = null,
    val CargoCode: String? = null,
    val Cargo: String? = null,
    val CustomerName: String? = null,
    val CustomerPhone: String? = null,
    val ServiceName: String? = null,
    val ServiceChargeWithoutVat: String? = null,
    val ServiceChargeWithVat: Double? = null,
    val ServiceVatPercent: String? = null,
    val CargoChargeWithoutVat: String? = null,
    val CargoChargeWithVat: Double? = null,
    val CargoVatPercent: String? = null,
    val RepresentativeCode: String? = null,
    val RepresentativeName: String? = null,
    val Application: String? = null,
    val WsOrderNumber: String? = null,
    val CampaignIds: String? = null,
    val ApproveType: String? = null,
    val NonMemberShopping: String? = null,
    val DeliveryDateTimeStamp: Long? = null,
    val DeliveryDate: String? = null,
    val VoucherCode: String? = null,
    val VoucherDiscountType: String? = null,
    val VoucherDiscountValue: String? = null,
    val OrderStatus: String? = null,
    val OrderStatusTranslated: String? = null,
    val InvoiceAddressId: String? = null,
    val CustomerInvoiceAdressId: String? = null,
    val InvoiceType: String? = null,
    val InvoiceName: String? = null,
    val InvoiceCompany: String? = null,
    val InvoiceTaxdep: String? = null,
    val InvoiceTaxno: String? = null,
    val InvoiceMobile: String? = null,
    val InvoiceTel: String? = null,
    val InvoiceAddress: String? = null,
    val InvoiceCity: String? = null,
    val InvoiceTown: String? = null,
    val InvoiceNeighbourhood: String? = null,
    val Invoice_country: String? = null,
    val InvoiceZipcode: String? = null,
    val DeliveryAddressId: String? = null,
    val CustomerDeliveryAdressId: String? = null,
    val DeliveryName: String? = null,
    val DeliveryMobile: String? = null,
    val DeliveryTel: String? = null,
    val DeliveryAddress: String? = null,
    val DeliveryCity: String? = null,
    val DeliveryTown: String? = null,
    val DeliveryNeighbourhood: String? = null,
    val DeliveryCountry: String? = null,
    val DeliveryZipcode: String? = null,
    val TransactionId: String? = null,
    val OrderDetails: ArrayList<OrderDetailItem>? = null,

    // Set by the app before an order return; not serialized.
    @Transient var returnOrderGeneralNote: String? = null,) : Serializable {

    // Empty string, never null: it falls back to "" when OrderDetails is null or empty, or when
    // the first detail has no ImageUrl. Only the first detail is consulted; if it lacks an image,
    // later details are not tried. Being a getter with no backing field, it is recomputed on each
    // access and takes no part in equals, hashCode, toString or copy.
    val firstProductFirstImage get() = OrderDetails?.getOrNull(0)?.ImageUrl ?: ""
}
