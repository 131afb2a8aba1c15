/*
 * Converts between customer form field descriptions and customer data. getFieldTypeByKey picks a
 * widget kind for a field from its type, or from its key when the type is blank. getValueByKey and
 * setValueByKey read and write a customer property named by the same keys, and send any key they
 * do not recognise to the customer's extra fields map. The key lists in the getter and setter
 * match case by case, so a value written under a key is read back from the same place.
 */
package com.velvania.shopper.model.extension;

import com.velvania.shopper.model.data.CustomerFieldModel;
import com.velvania.shopper.model.data.CustomerModel;
import com.velvania.shopper.model.enum_.CustomerFieldType;

import kotlin.text.StringsKt;

public final class CustomerDataExtensionKt {

    /**
     * Returns the widget kind for a field. The key switch is reached only when the type is
     * non-null and blank, meaning empty or whitespace only; a null type goes to the type switch
     * and returns Empty there.
     */
    public static final CustomerFieldType getFieldTypeByKey(CustomerFieldModel customerField) {

        String type = customerField.getType();
        // Example: type "  " with key email gives Email, while type INPUT with key email gives
        // EditTextSingle, because a non-blank type always takes precedence over the key.
        if (type != null && StringsKt.isBlank(type)) {
            String key = customerField.getKey();
            // A null key cannot be switched on, so it is caught here and mapped to Empty.
            if (key == null) {
                return CustomerFieldType.Empty;
            }
            // Case-sensitive match on the key; field1 to field15 and any other unlisted key fall
            // through to Empty.
            switch (key) {
                case "gender":
                    return CustomerFieldType.Gender;
                case "identity_number":
                    return CustomerFieldType.IdentityNumber;
                // Both the password and its confirmation key map to the same Password kind.
                case "password_again":
                case "password":
                    return CustomerFieldType.Password;
                case "tax_number":
                    return CustomerFieldType.TaxNumber;
                case "tax_office":
                    return CustomerFieldType.TaxOffice;
                case "home_phone":
                    return CustomerFieldType.HomePhone;
                case "name":
                    return CustomerFieldType.CustomerName;
                case "surname":
                    return CustomerFieldType.CustomerSurname;
                case "nationality":
                    return CustomerFieldType.Nationality;
                case "email":
                    return CustomerFieldType.Email;
                case "birthdate":
                    return CustomerFieldType.BirthDate;
                // district is matched by its full name, while town and city use their _code keys,
                // so a key of plain town or city returns Empty.
                case "district":
                    return CustomerFieldType.District;
                case "company":
                    return CustomerFieldType.Company;
                case "mobile_phone":
                    return CustomerFieldType.MobilePhone;
                case "country_code":
                    return CustomerFieldType.CountryCode;
                case "office_phone":

                    return CustomerFieldType.OfficePhone;
                case "town_code":
                    return CustomerFieldType.TownCode;
                case "address":
                    return CustomerFieldType.Address;
                case "city_code":
                    return CustomerFieldType.CityCode;
                case "post_code":
                    return CustomerFieldType.PostCode;
                default:
                    return CustomerFieldType.Empty;
            }
        } else {
            // The type is read again here; at this point it is either null or non-blank, since the
            // blank case was handled above.
            String type2 = customerField.getType();
            // A null type gives Empty without looking at the key.
            if (type2 == null) {
                return CustomerFieldType.Empty;
            }
            // Type names are matched exactly in upper case, so input, Input or any unlisted type
            // returns Empty.
            switch (type2) {
                case "SELECT_BOX":
                    return CustomerFieldType.SpinnerSimple;
                case "TEXTAREA":
                    return CustomerFieldType.EditTextArea;
                case "CHECK_BOX":
                    return CustomerFieldType.CheckBoxSimple;
                // CHECK_BOX_CLICKABLE_TEXT is a separate exact value from CHECK_BOX, not a prefix
                // match.
                case "CHECK_BOX_CLICKABLE_TEXT":
                    return CustomerFieldType.CheckBoxWithClikableText;
                case "RADIO":

                    return CustomerFieldType.RadioGroupSimple;
                case "INPUT":
                    return CustomerFieldType.EditTextSingle;
                case "NOTE":
                    return CustomerFieldType.Note;
                default:
                    return CustomerFieldType.Empty;
            }
        }
    }

    /**
     * Reads a customer property by key. Each case label is the String.hashCode of the key it
     * guards, and the equals check inside rejects other strings that share that hash. On any
     * mismatch, break leads to the extra fields lookup.
     */
    public static final String getValueByKey(CustomerModel customer, String key) {

        // A null key throws here at hashCode.
        switch (key.hashCode()) {
            // Example: office_phone hashes to this label, equals succeeds and getOfficePhone is
            // returned. Any other string with the same hash fails equals, breaks out, and is read
            // from the extra fields instead.
            case -2116296149:
                if (key.equals("office_phone")) {
                    return customer.getOfficePhone();
                }
                break;
            // Several keys read getters with different names: mobile_phone reads getMobile,
            // identity_number getIdentityNo, tax_number getTaxNo, home_phone getPhone, company
            // getCompanyName, country_code getCountry and post_code getPostcode.
            case -2075676783:
                if (key.equals("mobile_phone")) {
                    return customer.getMobile();
                }
                break;
            case -1852993317:
                if (key.equals("surname")) {
                    return customer.getSurname();
                }
                break;
            case -1849112710:
                if (key.equals("town_code")) {
                    return customer.getTownCode();
                }
                break;
            // String.hashCode is s[0]*31^(n-1) + ... + s[n-1], so field1 to field9, which differ
            // only in their last character, have consecutive hashes from -1274708361 up to
            // -1274708353.
            case -1274708361:
                if (key.equals("field1")) {
                    return customer.getField1();
                }
                break;
            case -1274708360:
                if (key.equals("field2")) {
                    return customer.getField2();
                }
                break;
            case -1274708359:
                if (key.equals("field3")) {
                    return customer.getField3();
                }
                break;
            case -1274708358:
                if (key.equals("field4")) {
                    return customer.getField4();
                }
                break;
            case -1274708357:
                if (key.equals("field5")) {
                    return customer.getField5();
                }
                break;
            case -1274708356:
                if (key.equals("field6")) {
                    return customer.getField6();
                }
                break;
            case -1274708355:
                if (key.equals("field7")) {
                    return customer.getField7();
                }
                break;
            case -1274708354:
                if (key.equals("field8")) {
                    return customer.getField8();
                }
                break;
            case -1274708353:
                if (key.equals("field9")) {
                    return customer.getField9();
                }
                break;
            case -1249512767:
                if (key.equals("gender")) {
                    return customer.getGender();
                }
                break;
            case -1209078547:
                if (key.equals("birthdate")) {
                    return customer.getBirthdate();
                }
                break;
            case -1147692044:
                if (key.equals("address")) {
                    return customer.getAddress();
                }
                break;
            case -1106708415:
                if (key.equals("city_code")) {
                    return customer.getCityCode();
                }
                break;
            // The two-digit names field10 to field15 likewise differ only in their last character,
            // so their hashes also run consecutively from -861253479.
            case -861253479:
                if (key.equals("field10")) {
                    return customer.getField10();
                }
                break;
            case -861253478:
                if (key.equals("field11")) {
                    return customer.getField11();
                }
                break;
            case -861253477:
                if (key.equals("field12")) {
                    return customer.getField12();
                }
                break;
            case -861253476:
                if (key.equals("field13")) {
                    return customer.getField13();
                }
                break;
            case -861253475:
                if (key.equals("field14")) {
                    return customer.getField14();
                }
                break;
            case -861253474:
                if (key.equals("field15")) {
                    return customer.getField15();
                }
                break;
            case -744376854:
                if (key.equals("identity_number")) {
                    return customer.getIdentityNo();
                }
                break;
            case -203444036:
                if (key.equals("password_again")) {
                    return customer.getPasswordAgain();
                }
                break;
            case -192204195:
                if (key.equals("tax_number")) {
                    return customer.getTaxNo();
                }
                break;
            case -177629744:
                if (key.equals("tax_office")) {
                    return customer.getTaxOffice();
                }
                break;
            case 3373707:
                if (key.equals("name")) {
                    return customer.getName();
                }
                break;
            case 96619420:
                if (key.equals("email")) {
                    return customer.getEmail();
                }
                break;
            case 288961422:
                if (key.equals("district")) {
                    return customer.getDistrict();
                }
                break;
            case 950484093:
                if (key.equals("company")) {
                    return customer.getCompanyName();
                }
                break;
            case 1216985755:
                if (key.equals("password")) {
                    return customer.getPassword();
                }
                break;
            case 1236218382:
                if (key.equals("home_phone")) {
                    return customer.getPhone();
                }
                break;
            case 1481071862:
                if (key.equals("country_code")) {
                    return customer.getCountry();
                }
                break;
            case 2002465324:
                if (key.equals("post_code")) {
                    return customer.getPostcode();
                }
                break;
        }
        // Unrecognised keys, for example a custom key such as newsletter, are looked up in the
        // extra fields map. An absent entry, or one holding null, returns an empty string, so this
        // path never returns null.
        String str = customer.getExtraFields().get(key);
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * Writes a customer property by key, using the same hash-then-equals dispatch and the same key
     * list as getValueByKey. A value set under a known key is therefore read back from the same
     * property, and any other key is stored in the extra fields map.
     */
    public static final void setValueByKey(CustomerModel customer, String key, String value) {

        // A null key throws here before anything is written.
        switch (key.hashCode()) {
            // Each setter call is followed by return, so a known key is never also written to the
            // extra fields map.
            case -2116296149:
                if (key.equals("office_phone")) {
                    customer.setOfficePhone(value);
                    return;
                }
                // break, unlike return, leads to the extra fields write at the end, which is where
                // a hash collision with a known key ends up.
                break;
            case -2075676783:
                if (key.equals("mobile_phone")) {
                    customer.setMobile(value);
                    return;
                }
                break;
            case -1852993317:
                if (key.equals("surname")) {
                    customer.setSurname(value);
                    return;
                }
                break;
            case -1849112710:
                if (key.equals("town_code")) {
                    customer.setTownCode(value);
                    return;
                }
                break;
            // field1 to field15 are fixed slots on the customer; only keys outside this switch,
            // for example field16, go to the extra fields.
            case -1274708361:
                if (key.equals("field1")) {
                    customer.setField1(value);
                    return;
                }
                break;
            case -1274708360:
                if (key.equals("field2")) {
                    customer.setField2(value);
                    return;
                }
                break;
            case -1274708359:
                if (key.equals("field3")) {
                    customer.setField3(value);
                    return;
                }
                break;
            case -1274708358:
                if (key.equals("field4")) {
                    customer.setField4(value);
                    return;
                }
                break;
            case -1274708357:
                if (key.equals("field5")) {
                    customer.setField5(value);
                    return;
                }
                break;
            case -1274708356:
                if (key.equals("field6")) {
                    customer.setField6(value);
                    return;
                }
                break;
            case -1274708355:
                if (key.equals("field7")) {
                    customer.setField7(value);
                    return;
                }
                break;
            case -1274708354:
                if (key.equals("field8")) {
                    customer.setField8(value);
                    return;
                }
                break;
            case -1274708353:
                if (key.equals("field9")) {
                    customer.setField9(value);
                    return;
                }
                break;
            case -1249512767:
                if (key.equals("gender")) {
                    customer.setGender(value);
                    return;
                }
                break;
            case -1209078547:
                if (key.equals("birthdate")) {
                    customer.setBirthdate(value);
                    return;
                }
                break;
            case -1147692044:
                if (key.equals("address")) {
                    customer.setAddress(value);
                    return;
                }
                break;
            case -1106708415:
                if (key.equals("city_code")) {
                    customer.setCityCode(value);
                    return;
                }
                break;
            case -861253479:
                if (key.equals("field10")) {
                    customer.setField10(value);
                    return;
                }
                break;
            case -861253478:
                if (key.equals("field11")) {
                    customer.setField11(value);
                    return;
                }
                break;
            case -861253477:
                if (key.equals("field12")) {
                    customer.setField12(value);
                    return;
                }
                break;
            case -861253476:
                if (key.equals("field13")) {
                    customer.setField13(value);
                    return;
                }
                break;
            case -861253475:
                if (key.equals("field14")) {
                    customer.setField14(value);
                    return;
                }
                break;
            case -861253474:
                if (key.equals("field15")) {
                    customer.setField15(value);
                    return;
                }
                break;
            case -744376854:
                if (key.equals("identity_number")) {
                    customer.setIdentityNo(value);
                    return;
                }
                break;
            // password_again is stored separately from password; nothing here compares the two.
            case -203444036:
                if (key.equals("password_again")) {
                    customer.setPasswordAgain(value);
                    return;
                }
                break;
            case -192204195:
                if (key.equals("tax_number")) {
                    customer.setTaxNo(value);
                    return;
                }
                break;
            case -177629744:
                if (key.equals("tax_office")) {
                    customer.setTaxOffice(value);
                    return;
                }
                break;
            case 3373707:
                if (key.equals("name")) {
                    customer.setName(value);
                    return;
                }
                break;
            case 96619420:
                if (key.equals("email")) {
                    customer.setEmail(value);
                    return;
                }
                break;
            case 288961422:
                if (key.equals("district")) {
                    customer.setDistrict(value);
                    return;
                }
                break;
            case 950484093:
                if (key.equals("company")) {
                    customer.setCompanyName(value);
                    return;
                }
                break;
            case 1216985755:
                if (key.equals("password")) {
                    customer.setPassword(value);
                    return;
                }
                break;
            case 1236218382:
                if (key.equals("home_phone")) {
                    customer.setPhone(value);
                    return;
                }
                break;
            // country_code is written with setCountry and home_phone with setPhone, matching the
            // getters used for the same keys in getValueByKey.
            case 1481071862:
                if (key.equals("country_code")) {
                    customer.setCountry(value);
                    return;
                }
                break;
            case 2002465324:
                if (key.equals("post_code")) {
                    customer.setPostcode(value);
                    return;
                }
                break;
        }
        // Reached only when no case returned. put replaces any earlier value stored under the same
        // key.
        customer.getExtraFields().put(key, value);
    }
}
