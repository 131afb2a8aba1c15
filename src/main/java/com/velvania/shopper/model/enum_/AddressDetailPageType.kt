/*
 * pageName equals the constant's name, so valueOf(pageName) returns the same constant.
 */
package com.velvania.shopper.model.enum_

/**
 * Mode of the address form; pageName is the name the form is opened with.
 */
enum class AddressDetailPageType(val pageName: String) {
    Add("Add"),
    Edit("Edit")
}
