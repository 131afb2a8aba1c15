package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.AppPreferences
import java.util.HashMap

/**
 * Every field has a default, so the class can be built with no arguments and filled in afterwards.
 * Country is read from AppPreferences when an instance is created, not once for the
 * class. Kvkk starts at "-1" and KvkkApprovalTime at "0". SmsCode and CustomerGroupId are the only
 * nullable fields and start as null. mobile/getCustomer answers with lower-case keys, read through
 * the alternate names.
 */
data class CustomerModel(
    @SerializedName(value = "Name", alternate = ["name"])
    var Name: String = "",
    @SerializedName(value = "Surname", alternate = ["surname"])
    var Surname: String = "",
    @SerializedName(value = "Email", alternate = ["email"])
    var Email: String = "",
    @SerializedName(value = "Gender", alternate = ["gender"])
    var Gender: String = "",
    @SerializedName(value = "Birthdate", alternate = ["birthdate"])
    var Birthdate: String = "",
    @SerializedName(value = "BirthdateTimeStamp", alternate = ["birthdateTimeStamp"])
    var BirthdateTimeStamp: Long = 0,
    var Phone: String = "",
    @SerializedName(value = "Mobile", alternate = ["mobile"])
    var Mobile: String = "",
    var OfficePhone: String = "",
    var Address: String = "",
    var Postcode: String = "",
    var CityCode: String = "",
    var City: String = "",
    var Town: String = "",
    var TownCode: String = "",
    var Country: String = AppPreferences.defaultCountry(),
    var District: String = "",
    @SerializedName(value = "TaxOffice", alternate = ["taxOffice"])
    var TaxOffice: String = "",
    @SerializedName(value = "TaxNo", alternate = ["taxNumber"])
    var TaxNo: String = "",
    @SerializedName(value = "CompanyName", alternate = ["company"])
    var CompanyName: String = "",
    @SerializedName(value = "IdentityNo", alternate = ["identityNumber"])
    var IdentityNo: String = "",
    var Field1: String = "",
    var Field2: String = "",
    var Field3: String = "",
    var Field4: String = "",
    var Field5: String = "",
    var Field6: String = "",
    var Field7: String = "",
    var Field8: String = "",
    var Field9: String = "",
    var Field10: String = "",
    var Field11: String = "",
    var Field12: String = "",
    var Field13: String = "",
    var Field14: String = "",
    var Field15: String = "",
    var Password: String = "",
    var PasswordAgain: String = "",
    var extraFields: HashMap<String, String> = hashMapOf(),
    var Kvkk: String = "-1",
    var KvkkApprovalTime: String = "0",
    var SmsCode: String? = null,
    @SerializedName(value = "CustomerGroupId", alternate = ["customerGroupId"])
    var CustomerGroupId: String? = null,
)
