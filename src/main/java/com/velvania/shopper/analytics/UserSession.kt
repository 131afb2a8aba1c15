/*
 * The session id is drawn from a random UUID when the object is first touched and stays fixed.
 * Customer values are read from AppPreferences on each call, so they follow login and clear() at
 * once. The screen field starts empty and keeps only the last name passed to screenViewed; every
 * screen getter below returns that same field.
 */
package com.velvania.shopper.analytics

import com.velvania.shopper.AppPreferences
import java.util.UUID

/**
 * The running app session as analytics sees it: an id made once per process, the customer from
 * AppPreferences, and the screen the user is on, which the screens pass on as the "previous page"
 * of whatever they open. The screen is recorded by screenViewed (from each screen view).
 */
object UserSession {

    private val sessionId: String = UUID.randomUUID().toString()

    private var screen: String = ""

    fun screenViewed(name: String) {
        screen = name
    }

    val instance: UserSession get() = this

    fun getSessionId(): String = sessionId

    val id: String get() = sessionId

    fun getUserId(): String = AppPreferences.customerId
    /**
     * Renamed on the JVM because the property's default getter name would clash with getUserId().
     */
    @get:JvmName("userIdValue")
    val userId: String get() = getUserId()

    fun isLoggedIn(): Boolean = AppPreferences.isLoggedIn

    fun getCustomerGroup(): String = AppPreferences.customerGroupId

    // the screen the user is on, under the names the screens use

    fun currentScreen(): String = screen

    fun getCurrentSource(): String = screen

    fun getTrackingSource(): String = screen

    fun getSourceName(): String = screen

    fun galleryParameter(): String = screen

    fun getGalleryDisplayType(): String = screen

    fun previousPage(): String = screen

    fun getPreviousPage(): String = screen

    // fixed sources

    /** Opened from the cart (the cart's screen name). */
    fun cartSource(): String = "sepet"

    /** Opened from a link. */
    fun linkSource(): String = "link"
}
