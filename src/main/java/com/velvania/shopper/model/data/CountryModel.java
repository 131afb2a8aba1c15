/*
 * Read-only country record; the Gson annotation binds the JSON key phone_code to phoneCode, while
 * title and code use their own names.
 */
package com.velvania.shopper.model.data;

import com.google.gson.annotations.SerializedName;

public final class CountryModel {

    private String title;
    private String code;

    @SerializedName("phone_code")
    private String phoneCode;

    public final String getCode() {
        return code;
    }

    public final String getPhoneCode() {
        return phoneCode;
    }

    public final String getTitle() {
        return title;
    }
}
