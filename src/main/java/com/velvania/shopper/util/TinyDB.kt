/*
 * Keeps values in one private SharedPreferences file: objects as Gson JSON, lists as a JSON array
 * of separately encoded element strings, and doubles as text. Every write goes through apply(), so
 * it completes in the background.
 */
package com.velvania.shopper.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * SharedPreferences store that keeps objects and lists as Gson JSON.
 */
class TinyDB(context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences("tiny_db", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun <T> getObject(key: String, classOfT: Class<T>): T? =
        preferences.getString(key, null)?.let { gson.fromJson(it, classOfT) }

    fun putObject(key: String, value: Any?) {
        preferences.edit().putString(key, if (value == null) null else gson.toJson(value)).apply()
    }

    /**
     * Reads the outer array as strings, then decodes each one to classOfT, undoing putListObject;
     * for example [{"a":1}] is stored as ["{\"a\":1}"]. A missing key gives an empty list.
     */
    fun getListObject(key: String, classOfT: Class<*>): ArrayList<Any> {
        val list = ArrayList<Any>()
        preferences.getString(key, null)?.let { json ->
            gson.fromJson(json, Array<String>::class.java).forEach { list.add(gson.fromJson(it, classOfT)) }
        }
        return list
    }

    fun putListObject(key: String, value: ArrayList<Any>) {
        preferences.edit().putString(key, gson.toJson(value.map { gson.toJson(it) })).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * A missing or unparsable entry gives defaultValue.
     */
    fun getDouble(key: String, defaultValue: Double): Double =
        preferences.getString(key, null)?.toDoubleOrNull() ?: defaultValue

    fun putDouble(key: String, value: Double) {
        preferences.edit().putString(key, value.toString()).apply()
    }
}
