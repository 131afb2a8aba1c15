/*
 * Each persisted property reads Share on every get and writes on every set. A missing key falls
 * back to that property's default, so no value is cached here. The fields without accessors live
 * only in memory and start false or null on each launch: countrySelected, the change flags,
 * needsReload, isGuest, hasDeliveryTimeOptions, brands and isAddressFieldsLoaded. The setters of
 * language, currency and countryCode read the old stored value before writing, and that comparison
 * gives the change flags. clear, clearDeliveryTime and clearDeliveryLocation remove keys by
 * literal name, so their lists must use the same strings as the accessors.
 */
package com.velvania.shopper

import android.annotation.SuppressLint
import android.provider.Settings
import com.velvania.shopper.model.enum_.RTLSupportLanguageType
import com.velvania.shopper.util.Share

/**
 * The user's session preferences: chosen language, currency and country, the app token from the
 * store login, the logged-in customer, the delivery choice and the mobile settings that go with
 * them. Kept in Share, so they survive a restart; clear() forgets the customer but keeps the
 * locale choices. The callers' other names for these (AppConfig3, Preferences, AppSession,
 * UserState, PreferenceStore, AppConfig.preferences) all mean this one object.
 */
object AppPreferences {

    /**
     * A missing key yields the default, which is an empty string unless the property passes its
     * own, as language and currency do.
     */
    private fun string(key: String, default: String = "") = Share.getString(key, default)
    /**
     * A missing key reads false unless the property passes true, as deviceRegistrationRequired,
     * isRegisterVisible, showFilterCount and isPersonalInfoEnabled do.
     */
    private fun flag(key: String, default: Boolean = false) = Share.getBoolean(key, default)

    /**
     * Reads "tr" until a language is stored. The setter compares with the stored value first:
     * setting "en" over "tr" raises isLanguageChanged, while setting "tr" again over "tr" lowers
     * it. The flag therefore reflects only the latest set.
     */
    var language: String
        get() = string("language", "tr")
        set(value) { isLanguageChanged = value != language; Share.put("language", value) }

    var languageName: String
        get() = string("language_name")
        set(value) = Share.put("language_name", value)

    /**
     * Reads "TL" until a currency is stored; each set recomputes isCurrencyChanged the same way as
     * isLanguageChanged.
     */
    var currency: String
        get() = string("currency", "TL")
        set(value) { isCurrencyChanged = value != currency; Share.put("currency", value) }

    /**
     * Empty until stored, and in that case defaultCountry substitutes "TR"; each set recomputes
     * isCountryChanged from the old value.
     */
    var countryCode: String
        get() = string("country_code")
        set(value) { isCountryChanged = value != countryCode; Share.put("country_code", value) }

    var countryName: String
        get() = string("country_name")
        set(value) = Share.put("country_name", value)

    /** Chosen during this run of the app; the splash asks again on the next start. */
    var countrySelected = false
    /**
     * These flags are memory only and false on launch. Every set recomputes them, so a consumer
     * has to read a flag before the next set of the same property.
     */
    var isLanguageChanged = false
    var isCurrencyChanged = false
    var isCountryChanged = false

    /** Set when the locale choice changed while a screen was paused, so it reloads on resume. */
    var needsReload = false

    /** App token from auth/login, sent as `token` with every request. */
    var token: String
        get() = string("token")
        set(value) = Share.put("token", value)

    /** Customer session token from customer/login, sent as `MobileToken`. */
    var mobileToken: String
        get() = string("mobile_token")
        set(value) = Share.put("mobile_token", value)

    /**
     * Removed by clear(), so after logout it reads empty; UserSession hands this value out as the
     * analytics user id.
     */
    var customerId: String
        get() = string("customer_id")
        set(value) = Share.put("customer_id", value)

    var customerName: String
        get() = string("customer_name")
        set(value) = Share.put("customer_name", value)

    var email: String
        get() = string("email")
        set(value) = Share.put("email", value)

    var userPassword: String
        get() = string("user_password")
        set(value) = Share.put("user_password", value)

    var gender: String
        get() = string("gender")
        set(value) = Share.put("gender", value)

    /**
     * Reads 0 when never stored or after clear() removes it.
     */
    var birthdate: Long
        get() = Share.getLong("birthdate", 0L)
        set(value) = Share.put("birthdate", value)

    var customerGroupId: String
        get() = string("customer_group_id")
        set(value) = Share.put("customer_group_id", value)

    /**
     * Removed by clear(); the mail counterpart below is also what isEmailPermitActive reads and
     * writes.
     */
    var smsNotify: Boolean
        get() = flag("sms_notify")
        set(value) = Share.put("sms_notify", value)

    var mailNotify: Boolean
        get() = flag("mail_notify")
        set(value) = Share.put("mail_notify", value)

    /**
     * Removed by clear() together with mobileToken, so both read as signed out afterwards;
     * UserSession.isLoggedIn reads this flag.
     */
    var isLoggedIn: Boolean
        get() = flag("logged_in")
        set(value) = Share.put("logged_in", value)

    var isKvkkApproved: Boolean
        get() = flag("kvkk_approved")
        set(value) = Share.put("kvkk_approved", value)

    /**
     * Removed by clear(), so it reads 0 afterwards. kvkkLastChangeTime is kept, because clear()
     * does not list it.
     */
    var kvkkApprovalTime: Long
        get() = Share.getLong("kvkk_approval_time", 0L)
        set(value) = Share.put("kvkk_approval_time", value)

    /** When the KVKK text last changed, from the mobile settings. */
    var kvkkLastChangeTime: Long
        get() = Share.getLong("kvkk_last_change_time", 0L)
        set(value) = Share.put("kvkk_last_change_time", value)

    /**
     * clear() removes the two login-method flags and the two provider user ids; it does not remove
     * lastLoginMethod, which survives logout.
     */
    var isGoogleLogin: Boolean
        get() = flag("google_login")
        set(value) = Share.put("google_login", value)

    var isFacebookLogin: Boolean
        get() = flag("facebook_login")
        set(value) = Share.put("facebook_login", value)

    var googleUserId: String
        get() = string("google_user_id")
        set(value) = Share.put("google_user_id", value)

    var facebookUserId: String
        get() = string("facebook_user_id")
        set(value) = Share.put("facebook_user_id", value)

    var userPictureUrl: String
        get() = string("user_picture_url")
        set(value) = Share.put("user_picture_url", value)

    var lastLoginMethod: String
        get() = string("last_login_method")
        set(value) = Share.put("last_login_method", value)

    /**
     * Not in clear()'s key list, so it survives logout.
     */
    var fcmToken: String
        get() = string("fcm_token")
        set(value) = Share.put("fcm_token", value)

    /**
     * Reads true on a fresh install until something stores false; mobile/init overwrites it only
     * when the answer carries device_registration_required.
     */
    var deviceRegistrationRequired: Boolean
        get() = flag("device_registration_required", true)
        set(value) = Share.put("device_registration_required", value)

    var deferredLink: String
        get() = string("deferred_link")
        set(value) = Share.put("deferred_link", value)

    var facebookDeferredChecked: Boolean
        get() = flag("facebook_deferred_checked")
        set(value) = Share.put("facebook_deferred_checked", value)

    /**
     * Not removed by clear(), so a stored basket id outlives logout.
     */
    var basketId: String
        get() = string("basket_id")
        set(value) = Share.put("basket_id", value)

    var showWelcomeMessage: Boolean
        get() = flag("show_welcome_message")
        set(value) = Share.put("show_welcome_message", value)

    /** Shopping without a delivery area chosen; kept for this run only. */
    var isGuest = false
    /**
     * Memory only, false on each launch.
     */
    var hasDeliveryTimeOptions = false

    /**
     * clearDeliveryLocation removes the seven selected_* location keys together, and
     * clearDeliveryTime removes the operation, date and time-text keys; clear() touches none of
     * them.
     */
    var selectedCountryCode: String
        get() = string("selected_country_code")
        set(value) = Share.put("selected_country_code", value)

    var selectedCityCode: String
        get() = string("selected_city_code")
        set(value) = Share.put("selected_city_code", value)

    var selectedCityName: String
        get() = string("selected_city_name")
        set(value) = Share.put("selected_city_name", value)

    var selectedTownCode: String
        get() = string("selected_town_code")
        set(value) = Share.put("selected_town_code", value)

    var selectedTownName: String
        get() = string("selected_town_name")
        set(value) = Share.put("selected_town_name", value)

    var selectedDistrictCode: String
        get() = string("selected_district_code")
        set(value) = Share.put("selected_district_code", value)

    var selectedDistrictName: String
        get() = string("selected_district_name")
        set(value) = Share.put("selected_district_name", value)

    var selectedOperationId: String
        get() = string("selected_operation_id")
        set(value) = Share.put("selected_operation_id", value)

    var selectedDeliveryDate: String
        get() = string("selected_delivery_date")
        set(value) = Share.put("selected_delivery_date", value)

    var deliveryTimeText: String
        get() = string("delivery_time_text")
        set(value) = Share.put("delivery_time_text", value)

    // Mobile settings (mobile/init), kept with the session.

    var specialDiscountKey: String?
        get() = string("special_discount_key")
        set(value) = Share.put("special_discount_key", value ?: "")

    /**
     * Reads 2 until mobile/init sends decimal_count.
     */
    var decimalCount: Int
        get() = Share.getInt("decimal_count", 2)
        set(value) = Share.put("decimal_count", value)

    var isCurrencyBeforePrice: Boolean
        get() = flag("currency_before_price")
        set(value) = Share.put("currency_before_price", value)

    /**
     * mobile/init writes this flag and the return flag on every answer, storing false when the
     * field is absent.
     */
    var isOrderCancelEnabled: Boolean
        get() = flag("order_cancel_enabled")
        set(value) = Share.put("order_cancel_enabled", value)

    var isOrderReturnEnabled: Boolean
        get() = flag("order_return_enabled")
        set(value) = Share.put("order_return_enabled", value)

    /**
     * Reads 0 until mobile/init sends order_deadline_seconds.
     */
    var orderDeadlineSeconds: Long
        get() = Share.getLong("order_deadline_seconds", 0L)
        set(value) = Share.put("order_deadline_seconds", value)

    var isDeliveryTimeEnabled: Boolean
        get() = flag("delivery_time_enabled")
        set(value) = Share.put("delivery_time_enabled", value)

    var isDeliveryAreaEnabled: Boolean
        get() = flag("delivery_area_enabled")
        set(value) = Share.put("delivery_area_enabled", value)

    var isActiveLocationBasedShipping: Boolean
        get() = flag("location_based_shipping")
        set(value) = Share.put("location_based_shipping", value)

    var isSegmentifyEnabled: Boolean
        get() = flag("segmentify_enabled")
        set(value) = Share.put("segmentify_enabled", value)

    var isVisilabsEnabled: Boolean
        get() = flag("visilabs_enabled")
        set(value) = Share.put("visilabs_enabled", value)

    /** The customer's e-mail permission: the mail_notify that the login answer carries. */
    var isEmailPermitActive: Boolean
        get() = mailNotify
        set(value) { mailNotify = value }

    var isPhoneLoginActive: Boolean
        get() = flag("phone_login_active")
        set(value) = Share.put("phone_login_active", value)

    /**
     * Reads true on a fresh install. mobile/init changes it only when register_visible is present,
     * so an answer without it keeps the last stored value.
     */
    var isRegisterVisible: Boolean
        get() = flag("register_visible", true)
        set(value) = Share.put("register_visible", value)

    var isDealerRegisterVisible: Boolean
        get() = flag("dealer_register_visible")
        set(value) = Share.put("dealer_register_visible", value)

    var isFacebookLoginVisible: Boolean
        get() = flag("facebook_login_visible")
        set(value) = Share.put("facebook_login_visible", value)

    var isGoogleLoginVisible: Boolean
        get() = flag("google_login_visible")
        set(value) = Share.put("google_login_visible", value)

    var isGalleryShowcaseEnabled: Boolean
        get() = flag("gallery_showcase_enabled")
        set(value) = Share.put("gallery_showcase_enabled", value)

    var isEmptyShowcaseEnabled: Boolean
        get() = flag("empty_showcase_enabled")
        set(value) = Share.put("empty_showcase_enabled", value)

    var isShowcaseHeaderActive: Boolean
        get() = flag("showcase_header_active")
        set(value) = Share.put("showcase_header_active", value)

    var isCatalogEnabled: Boolean
        get() = flag("catalog_enabled")
        set(value) = Share.put("catalog_enabled", value)

    var isCatalogShownOnShowcase: Boolean
        get() = flag("catalog_shown_on_showcase")
        set(value) = Share.put("catalog_shown_on_showcase", value)

    /**
     * Also defaults to true, and is overwritten only when show_filter_count is present.
     */
    var showFilterCount: Boolean
        get() = flag("show_filter_count", true)
        set(value) = Share.put("show_filter_count", value)

    var isOrderPageEnabled: Boolean
        get() = flag("order_page_enabled")
        set(value) = Share.put("order_page_enabled", value)

    var isOrdersV2Enabled: Boolean
        get() = flag("orders_v2_enabled")
        set(value) = Share.put("orders_v2_enabled", value)

    var descriptionTemplate: String
        get() = string("description_template")
        set(value) = Share.put("description_template", value)

    var basketUrl: String
        get() = string("basket_url")
        set(value) = Share.put("basket_url", value)

    var sliderDuration: Int
        get() = Share.getInt("slider_duration", 0)
        set(value) = Share.put("slider_duration", value)

    /**
     * Reads 0 until mobile/init sends auto_scroll_interval.
     */
    var autoScrollInterval: Int
        get() = Share.getInt("auto_scroll_interval", 0)
        set(value) = Share.put("auto_scroll_interval", value)

    /**
     * Computed from the stored language on every read and never stored, so it follows a language
     * change at once.
     */
    val isRtl: Boolean
        get() = RTLSupportLanguageType.isLanguageRTL(language)

    /**
     * ifEmpty tests for an empty string only: an empty countryCode gives "TR", while any stored
     * value, even spaces, is returned unchanged.
     */
    fun defaultCountry(): String = countryCode.ifEmpty { "TR" }

    /**
     * Reads ANDROID_ID through the application context on every call and turns a null answer into
     * an empty string. The application's onCreate must already have set that context.
     */
    @SuppressLint("HardwareIds")
    fun deviceId(): String =
        Settings.Secure.getString(VelvaniaApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Removes the keys instead of writing empty strings, so the getters fall back to their
     * defaults; hasDeliveryTimeOptions is not reset here.
     */
    fun clearDeliveryTime() {
        listOf("selected_operation_id", "selected_delivery_date", "delivery_time_text").forEach { Share.remove(it) }
    }

    /**
     * Removes the location keys the same way; isGuest and the delivery-time keys are left as they
     * are.
     */
    fun clearDeliveryLocation() {
        listOf("selected_country_code", "selected_city_code", "selected_city_name", "selected_town_code",
            "selected_town_name", "selected_district_code", "selected_district_name").forEach { Share.remove(it) }
    }

    /** Forgets the customer of this session; the locale choices and the app token stay. */
    fun clear() {
        // This list must track the accessor keys; any key left out, such as basket_id, fcm_token
        // or last_login_method, survives. special_discount_key comes from mobile/init yet is
        // removed here, so it reads empty until the next mobile/init answer carries it.
        listOf("logged_in", "customer_id", "customer_name", "email", "user_password", "mobile_token", "gender",
            "birthdate", "customer_group_id", "sms_notify", "mail_notify", "kvkk_approved", "kvkk_approval_time",
            "google_login", "facebook_login", "google_user_id", "facebook_user_id", "user_picture_url",
            "special_discount_key").forEach { Share.remove(it) }
    }

    // catalogue
    /** The brands the product lists have offered in their brand filter this session, for the brands screen. */
    var brands: ArrayList<com.velvania.shopper.model.data.CategoryModel>? = null

    // account
    var isPersonalInfoEnabled: Boolean
        get() = flag("personal_info_enabled", true)
        set(value) = Share.put("personal_info_enabled", value)

    /**
     * Reads false until mobile/init sends password_change_hidden, whereas personal info above
     * defaults to true.
     */
    var isPasswordChangeHidden: Boolean
        get() = flag("password_change_hidden")
        set(value) = Share.put("password_change_hidden", value)

    // account2
    /** The address form fields were fetched in this run and are kept in AppSettings. */
    var isAddressFieldsLoaded = false
}
