package com.velvania.shopper

import com.velvania.shopper.util.Share

/**
 * The user's session preferences: chosen language, currency and country, the app token from the
 * store login, the logged-in customer and the flags that go with them. Kept in Share, so they
 * survive a restart; clear() forgets the customer but keeps the locale choices.
 */
object AppPreferences {

    var language: String
        get() = Share.getString("language", "tr")
        set(value) = Share.put("language", value)

    var currency: String
        get() = Share.getString("currency", "TL")
        set(value) = Share.put("currency", value)

    var countryCode: String
        get() = Share.getString("country_code", "")
        set(value) = Share.put("country_code", value)

    var countryName: String
        get() = Share.getString("country_name", "")
        set(value) = Share.put("country_name", value)

    /** App token from auth/login, sent as `token` with every request. */
    var token: String
        get() = Share.getString("token", "")
        set(value) = Share.put("token", value)

    /** Customer session token from customer/login, sent as `MobileToken`. */
    var mobileToken: String
        get() = Share.getString("mobile_token", "")
        set(value) = Share.put("mobile_token", value)

    var customerId: String
        get() = Share.getString("customer_id", "")
        set(value) = Share.put("customer_id", value)

    var isLoggedIn: Boolean
        get() = Share.getBoolean("logged_in", false)
        set(value) = Share.put("logged_in", value)

    var gender: String
        get() = Share.getString("gender", "")
        set(value) = Share.put("gender", value)

    var customerGroupId: String
        get() = Share.getString("customer_group_id", "")
        set(value) = Share.put("customer_group_id", value)

    var specialDiscountKey: String?
        get() = Share.getString("special_discount_key", "")
        set(value) = Share.put("special_discount_key", value ?: "")

    var decimalCount: Int
        get() = Share.getInt("decimal_count", 2)
        set(value) = Share.put("decimal_count", value)

    var isCurrencyBeforePrice: Boolean
        get() = Share.getBoolean("currency_before_price", false)
        set(value) = Share.put("currency_before_price", value)

    var isOrderCancelEnabled: Boolean
        get() = Share.getBoolean("order_cancel_enabled", false)
        set(value) = Share.put("order_cancel_enabled", value)

    var isOrderReturnEnabled: Boolean
        get() = Share.getBoolean("order_return_enabled", false)
        set(value) = Share.put("order_return_enabled", value)

    var orderDeadlineSeconds: Long
        get() = Share.getLong("order_deadline_seconds", 0L)
        set(value) = Share.put("order_deadline_seconds", value)

    var isDeliveryTimeEnabled: Boolean
        get() = Share.getBoolean("delivery_time_enabled", false)
        set(value) = Share.put("delivery_time_enabled", value)

    var fcmToken: String
        get() = Share.getString("fcm_token", "")
        set(value) = Share.put("fcm_token", value)

    /** Set when the locale choice changed while a screen was paused, so it reloads on resume. */
    var needsReload = false

    fun defaultCountry(): String = countryCode.ifEmpty { "TR" }

    fun clear() {
        listOf("logged_in", "customer_id", "mobile_token", "gender", "customer_group_id", "special_discount_key").forEach { Share.remove(it) }
    }
}
