package com.velvania.shopper.model.enum_

/**
 * Address form field, matched by addressFieldName against the field_name of the address field
 * settings. No field is referenced yet, so no constants are declared.
 */
enum class AddressFieldType(val addressFieldName: String)
