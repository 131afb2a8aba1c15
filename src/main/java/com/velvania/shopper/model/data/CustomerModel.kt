package com.velvania.shopper.model.data

import com.velvania.shopper.AppPreferences
import java.util.HashMap

/**
 * Every field has a default, so the class can be built with no arguments and filled in afterwards.
 * Country is read from AppPreferences when an instance is created, not once for the
 * class. Kvkk starts at "-1" and KvkkApprovalTime at "0". SmsCode and CustomerGroupId are the only
 * nullable fields and start as null.
 */
data class CustomerModel(
    var Name: String = "",
    var Surname: String = "",
    var Email: String = "",
    var Gender: String = "",
    var Birthdate: String = "",
    var BirthdateTimeStamp: Long = 0,
    var Phone: String = "",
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
    var TaxOffice: String = "",
    var TaxNo: String = "",
    var CompanyName: String = "",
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
    var CustomerGroupId: String? = null,
)
