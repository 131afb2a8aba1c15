/*
 * Each constant carries the lower snake_case key of the service data; for example, PostCode
 * carries "post_code". Names and keys differ, so lookups must go by addressFieldName, and
 * valueOf("post_code") would throw.
 */
package com.velvania.shopper.model.enum_

/**
 * Address form field, matched by addressFieldName against the field_name of the address field
 * settings (setting/getAddressFields) and against the errorField the server names on save.
 */
enum class AddressFieldType(val addressFieldName: String) {
    Title("title"),
    FullName("fullname"),
    Country("country"),
    City("city"),
    Town("town"),
    District("district"),
    Address("address"),
    PostCode("post_code"),
    MobilePhone("mobile_phone"),
    HomePhone("home_phone"),
    Company("company"),
    TaxOffice("tax_office"),
    TaxNumber("tax_number"),
    IdentityNumber("identity_number")
}
