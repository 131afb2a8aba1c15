package com.velvania.shopper.analytics

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.currencyFixTL
import org.jetbrains.anko.doAsync

/**
 * Singleton facade for analytics. Every track call runs its work on an Anko background thread via
 * doAsync and returns at once, so callers on the UI thread never block on delegate work. Calls
 * without a delegate body run an empty task and record nothing.
 */
object AnalyticsTracker {

    private val TAG = AnalyticsTracker::class.java.simpleName

    /**
     * Created once when the object is first used, from the application context, so
     * VelvaniaApplication must already be initialized before the first call.
     */
    private val facebookLogger = AppEventsLogger.newLogger(VelvaniaApplication.getAppContext())

    /**
     * Receives the forwarded events. It is read on background threads each time an event fires,
     * and a null delegate silently drops the event. Setting or replacing it affects only tasks
     * that have not yet run.
     */
    var delegate: AnalyticsDelegate? = null

    fun trackAddFavorite(data: AddFavoriteAnalyticData) {
        doAsync {
            delegate?.onFavoriteAdded(data)
        }
    }

    fun trackAddToCart(data: AddToCartAnalyticData) {
        doAsync {
            delegate?.onCartAdded(data)
        }
    }

    fun trackScreenView(screenName: String) {
        doAsync { }
    }

    fun trackSearch(data: SearchAnalyticData) {
        doAsync {
            delegate?.onSearched(data)
        }
    }

    fun trackShareProduct(data: ShareProductAnalyticData) {
        doAsync { }
    }

    fun trackSignUp(data: SignUpAnalyticData) {
        doAsync {
            delegate?.onSignedUp(data)
        }
    }

    fun trackAppLaunch() {
        doAsync {
            // On launch this only flushes events the Facebook logger has already queued. The
            // delegate is not notified.
            facebookLogger.flush()
        }
    }

    fun trackFavoriteAdded(data: AddFavoriteAnalyticData) {
        doAsync { }
    }

    fun trackAddPaymentInfo(data: AddPaymentInfoData) {
        doAsync { }
    }

    /**
     * Removal reuses the add-to-cart payload type and is forwarded as onCartRemoved.
     */
    fun trackRemoveFromCart(data: AddToCartAnalyticData) {
        doAsync {
            delegate?.onCartRemoved(data)
        }
    }

    fun trackAppStart() {
        doAsync {
            delegate?.onAppStarted()
        }
    }

    fun trackCargoTracking(data: CargoTrackingAnalyticData) {
        doAsync { }
    }

    fun trackStartCheckout(data: StartCheckOutAnalyticData) {
        doAsync { }
    }

    fun trackClickShowCase(data: ClickShowCaseAnalyticData) {
        doAsync { }
    }

    fun trackContentView(data: ContenViewAnalyticData) {
        doAsync { }
    }

    fun trackCurrencyChange(data: CurrencyAnalyticData) {
        doAsync { }
    }

    /**
     * App open is reported to the delegate as onReset, not as a start. trackAppStart is the call
     * that reports onAppStarted.
     */
    fun trackAppOpen() {
        doAsync {
            delegate?.onReset()
        }
    }

    fun trackLanguageChange(data: LanguageAnalyticData) {
        doAsync { }
    }

    fun trackLinkParsed(data: LinkParserAnalyticData) {
        doAsync { }
    }

    fun trackLogin(data: LoginAnalyticData) {
        doAsync {
            delegate?.onLoggedIn(data)
        }
    }

    fun trackLogout(data: LogoutAnalyticData) {
        doAsync {
            delegate?.onLoggedOut(data)
        }
    }

    fun trackNotification(data: NotificationAnalyticData) {
        doAsync { }
    }

    fun trackPushNotification(data: RemoteMessage) {
        doAsync {
            delegate?.onPushReceived(data)
        }
    }

    fun trackOrder(data: OrderAnalyticData) {
        doAsync { }
    }

    fun trackProductClick(data: ProductClickAnalyticData) {
        doAsync {
            delegate?.onProductClicked(data)
        }
    }

    fun trackProductDetail(data: ProductDetailAnalyticData) {
        doAsync {
            delegate?.onProductViewed(data)
        }
    }

    fun trackProductGallery(data: ProductGalleryAnalyticData) {
        doAsync {
            delegate?.onProductGalleryViewed(data)
        }
    }

    fun trackPurchase(data: PurchaseAnalyticData) {
        doAsync {
            delegate?.onPurchased(data)
        }
    }

    fun trackRating(data: RatingAnalyticData) {
        doAsync { }
    }

    /**
     * Converts each ItemData into a Firebase item Bundle. A field that is null is left out of that
     * item's bundle rather than written as null, so an item with every field null still adds one
     * empty Bundle. The output list always has the same length and order as the input.
     */
    private fun buildItemBundles(list: ArrayList<ItemData>): ArrayList<Bundle> {

        val itemList = arrayListOf<Bundle>()

        for (item in list) {
            val itemBundle = Bundle()

            item?.id?.let {
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, it)
            }

            item?.name?.let {
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it)
            }

            item?.category?.let {
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it)
            }

            item?.quantity?.let {
                // A zero or negative quantity is written as 1, so a quantity of 0 or -2 becomes 1
                // and a quantity of 3 stays 3. A null quantity is omitted rather than defaulted.
                itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, if (it > 0) it else 1)
            }


            item?.brand?.let {
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, it)
            }

            item?.currency?.let {
                // Currency codes pass through currencyFixTL before they are written, so every item
                // bundle carries the normalized form.
                itemBundle.putString(FirebaseAnalytics.Param.CURRENCY, it.currencyFixTL())
            }

            item?.price?.let {
                // The unit price is written under both PRICE and VALUE. VALUE is not multiplied by
                // quantity, so price 10.0 with quantity 3 gives VALUE 10.0.
                itemBundle.putDouble(FirebaseAnalytics.Param.PRICE, it)
                itemBundle.putDouble(FirebaseAnalytics.Param.VALUE, it)
            }

            itemList.add(itemBundle)
        }

        return itemList
    }

    /**
     * Callbacks are invoked on background threads, so implementations must not touch UI directly.
     * Only onInitCompleted has a default, which just logs. onInitCompleted and onFavoriteRemoved
     * are never called from this object.
     */
    interface AnalyticsDelegate {
        fun onInitCompleted() {
            Logger.d(TAG, "initCompleted delegate not overriding")
        }
        fun onLoggedIn(data: LoginAnalyticData)
        fun onSignedUp(data: SignUpAnalyticData)
        fun onLoggedOut(data: LogoutAnalyticData)
        fun onPurchased(data: PurchaseAnalyticData)
        fun onReset()
        fun onAppStarted()
        fun onCartAdded(data: AddToCartAnalyticData)
        fun onFavoriteAdded(data: AddFavoriteAnalyticData)
        fun onCartRemoved(data: AddToCartAnalyticData)
        fun onProductViewed(data: ProductDetailAnalyticData)
        fun onSearched(data: SearchAnalyticData)
        fun onProductClicked(data: ProductClickAnalyticData)
        fun onProductGalleryViewed(data: ProductGalleryAnalyticData)
        fun onPushReceived(message: RemoteMessage)
        fun onFavoriteRemoved(data: AddFavoriteAnalyticData)

    }

    /**
     * All fields are nullable so that partial product data can still be sent. Each null field is
     * skipped when the item bundle is built.
     */
    data class ItemData(
        val id: String? = null,
        val name: String? = null,
        val category: String? = null,
        val quantity: Long? = null,
        val brand: String? = null,
        val currency: String? = null,
        val price: Double? = null
    )

    //cart
    data class AddToCartAnalyticData(
        val productId: String,
        val productName: String,
        val productPrice: Double,
        val currency: String,
        val category: String,
        val brand: String,
        val inWhere: String,
        val quantity: Double
    )

    //favorite
    data class AddFavoriteAnalyticData(
        val currency: String,
        val items: ArrayList<ItemData>,
        val price: Double
    )


    data class AddPaymentInfoData(
        val currency: String,
        val paymentType: String
    )

    data class ClickShowCaseAnalyticData(
        val name: String,
        val id: String,
        val type: String,
        val showCaseType: String
    )

    data class ContenViewAnalyticData(
        val name: String,
        val type: String,
        val contentId: String,
        val category: String
    )


    data class LanguageAnalyticData(
        val language: String,
        val inWhere: String,
        val typeOfChange: String
    )

    data class CurrencyAnalyticData(
        val currency: String,
        val inWhere: String,
        val typeOfChange: String
    )

    //push notification
    data class NotificationAnalyticData(
        val title: String,
        val body: String,
        val targetPage: String,
        val actionName: String
    )

    data class LinkParserAnalyticData(val url: String, val previousPage: String, val targetPage: String)

    data class ProductClickAnalyticData(val product: ProductItem)

    data class ProductDetailAnalyticData(
        val name: String,
        val id: String,
        val priceStr: String,
        val hasVariant: String,
        val hasDiscount: String,
        val previousPage: String,
        val brand: String,
        val price: Double
    )

    data class ProductGalleryAnalyticData(
        val listName: String,
        val actionType: String,
        val totalItemCount: Int,
        val previousPage: String,
        val hierarchy: String,
        val categoryId: String
    )

    //purchase
    data class PurchaseAnalyticData(
        val price: Double,
        val currency: String,
        val shipping: Double,
        val cargoCompany: String,
        val orderCode: String,
        val transactionId: String,
        val items: ArrayList<ItemData>
    )

    //rating
    data class RatingAnalyticData(
        val rate: Int,
        val id: String,
        val name: String,
        val category: String,
        val nameShow: Boolean
    )


    //search
    data class SearchAnalyticData(
        val queryWord: String,
        val searchType: String
    )

    //profile
    data class SignUpAnalyticData(
        val method: String,
        val success: Boolean
    )

    data class LoginAnalyticData(
        val method: String,
        val success: Boolean
    )

    data class LogoutAnalyticData(
        val actionName: String
    )

    data class ShareProductAnalyticData(
        val id: String,
        val name: String,
        val url: String
    )

    data class CargoTrackingAnalyticData(
        val cargoName: String,
        val cargoTrackCode: String,
        val cargoStatus: String,
        val deliveryCity: String,
        val invoiceCity: String
    )

    data class StartCheckOutAnalyticData(
        val price: Double,
        val count: Int,
        val currency: String,
        val items: ArrayList<ItemData>
    )

    data class OrderAnalyticData(
        val paymentType: String,
        val cargo: String,
        val totalPrice: String,
        val deliveryCountry: String,
        val deliveryCity: String,
        val deliveryTown: String,
        val productCount: Int
    )
}
