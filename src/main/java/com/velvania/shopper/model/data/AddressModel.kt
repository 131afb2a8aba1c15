/*
 * Holds one address record, built from or written to JSON by Gson through the snake_case keys in
 * each @SerializedName. It also implements Serializable for Java serialization. Every mapped field
 * is a nullable String, so a key that is absent stays null or keeps its default. Flags such as
 * status, is_company_active and has_e_invoice are also carried as strings.
 */
package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddressModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("fullname") var fullName: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("post_code") var postCode: String? = null,
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("city_code") var cityCode: String? = null,
    @SerializedName("town_code") var townCode: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("town") var town: String? = null,
    @SerializedName("district_code") var districtCode: String? = null,
    @SerializedName("district") var district: String? = null,
    @SerializedName("province") var province: String? = null,
    @SerializedName("mobile_phone") var mobilePhone: String? = null,
    @SerializedName("home_phone") var homePhone: String? = null,
    @SerializedName("company") var company: String? = null,
    @SerializedName("tax_office") var taxOffice: String? = null,
    @SerializedName("tax_number") var taxNumber: String? = null,
    @SerializedName("nationality") var nationality: String? = "0",
    @SerializedName("identity_number") var identityNumber: String? = null,
    @SerializedName("is_company_active") var isCompanyActive: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("partner") var partner: String? = null,
    @SerializedName("partnerparams") var partnerParams: String? = null,
    @SerializedName("has_e_invoice") var hasEInvoice: String? = "0",
    @Transient var alsoInvoice: Int = 0

) : Serializable {
}
