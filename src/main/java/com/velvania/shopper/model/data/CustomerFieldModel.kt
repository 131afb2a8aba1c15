/*
 * Models one customer data field read from JSON: the SerializedName properties carry the server
 * attributes, while the Transient properties hold client-side input and validation state that Gson
 * skips. fieldType stays Empty until setFieldType runs.
 */
package com.velvania.shopper.model.data

import com.google.gson.annotations.SerializedName
import com.velvania.shopper.model.enum_.CustomerFieldType
import com.velvania.shopper.model.extension.CustomerDataExtensionKt

/**
 * Every property has a default, so a no-argument instance is possible. The JSON keys come from the
 * SerializedName values, not from the Kotlin property names.
 */
data class CustomerFieldModel(

    @SerializedName("Id")
    val id: String? = "",

    @SerializedName("Title")
    val title: String? = "",

    @SerializedName("Key")
    val key: String? = "",

    @SerializedName("Type")
    val type: String? = "",

    @SerializedName("IsRequired")
    val isRequired: String? = "",

    @SerializedName("Options")
    val options: ArrayList<String>? = null,

    // Client-side state, not part of the serialized payload
    @Transient
    var value: String = "",

    @Transient
    var isValid: Boolean = false,

    @Transient
    var fieldType: CustomerFieldType  = CustomerFieldType.Empty ,
    @Transient
    var forceRead: String? = null ,
    @Transient
    var isSettingKey: Boolean? = null

) {
    /**
     * Overwrites fieldType with the result computed from this whole model, and prints a marker on
     * every call.
     */
    fun setFieldType(){
        System.out.print("setFieldType")
        fieldType = CustomerDataExtensionKt.getFieldTypeByKey(this)
    }

    /**
     * Covers value, forceRead and isSettingKey but leaves out options, isValid and fieldType. The
     * text ends with a newline.
     */
    override fun toString(): String {
        return "title -> $title" +
                " , key: $key" +
                ", id: $id" +
                ",  type : $type" +
                " , isRequired: $isRequired" +
                " , value: $value" +
                " forceRead : $forceRead" +
                ",isSettingKey: $isSettingKey" +
                " \n"
    }
}
