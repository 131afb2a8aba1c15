/*
 * Generic widget kinds such as SpinnerSimple or EditTextSingle sit beside field-specific kinds
 * such as Email or BirthDate. Empty is declared first, so it has ordinal 0 and is the value to
 * check for before building a widget.
 */
package com.velvania.shopper.model.enum_

/**
 * Widget kind of a customer form field, derived from the field's type or, for a blank type, from
 * its key. Empty means no matching widget.
 */
enum class CustomerFieldType {
    Empty,
    SpinnerSimple,
    EditTextArea,
    EditTextSingle,
    CheckBoxSimple,
    CheckBoxWithClikableText,
    RadioGroupSimple,
    Note,
    Gender,
    IdentityNumber,
    Password,
    TaxNumber,
    TaxOffice,
    HomePhone,
    OfficePhone,
    MobilePhone,
    CustomerName,
    CustomerSurname,
    Nationality,
    Email,
    BirthDate,
    Company,
    Address,
    PostCode,
    CountryCode,
    CityCode,
    TownCode,
    District
}
