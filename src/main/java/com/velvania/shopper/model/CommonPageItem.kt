/*
 * Describes one page section from loosely typed data. optionsToArray turns the untyped options
 * list into a list of a concrete element type.
 */
package com.velvania.shopper.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

data class CommonPageItem(
    var header: Translation<String>?,
    var type: String,
    var column: Int,
    var is_header_visible: Boolean,
    var ratio: Double = 1.0,
    var options: ArrayList<*>,
    val overLimit: Translation<String>,
    val belowLimit: Translation<String>
){
    /**
     * Round-trips options through a Gson JSON tree; reified T lets the TypeToken carry the element
     * class. An empty options list yields an empty list.
     */
    inline fun <reified T> optionsToArray(): ArrayList<T> {
        val items = if(options.isNullOrEmpty()) ArrayList<T>() else options
        val json: JsonElement = Gson().toJsonTree(items)
        val jsonArray = json.asJsonArray
        val type = TypeToken.getParameterized(ArrayList::class.java, T::class.java).type
        return Gson().fromJson(jsonArray, type)
    }
}
