/*
 * Sends the app's analytics events from one object. Each public track method queues a doAsync task
 * and returns at once. Inside that task, the track extension chosen by the payload's type fills
 * Firebase Analytics bundles and often a matching Facebook App Events bundle, then calls the
 * matching delegate callback. Some methods skip logging and only call the delegate, and a few hand
 * the payload to separate event classes instead. ItemData lists become per-item Bundles through
 * convertItemBundles before they are attached, and delegate is the object's only mutable field.
 */
package com.velvania.shopper.analytics

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.currencyFixTL
import com.velvania.shopper.util.currencyUniversal
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import java.math.BigDecimal
import java.util.Locale

// The delegate and the payloads are nested in AnalyticsTracker; these names let Kotlin callers
// import them from the package directly.
typealias AnalyticsDelegate = AnalyticsTracker.AnalyticsDelegate
typealias AddFavoriteAnalyticData = AnalyticsTracker.AddFavoriteAnalyticData
typealias AddToCartAnalyticData = AnalyticsTracker.AddToCartAnalyticData
typealias ClickShowCaseAnalyticData = AnalyticsTracker.ClickShowCaseAnalyticData
typealias LoginAnalyticData = AnalyticsTracker.LoginAnalyticData
typealias LogoutAnalyticData = AnalyticsTracker.LogoutAnalyticData
typealias NotificationAnalyticData = AnalyticsTracker.NotificationAnalyticData
typealias ProductClickAnalyticData = AnalyticsTracker.ProductClickAnalyticData
typealias ProductDetailAnalyticData = AnalyticsTracker.ProductDetailAnalyticData
typealias ProductGalleryAnalyticData = AnalyticsTracker.ProductGalleryAnalyticData
typealias PurchaseAnalyticData = AnalyticsTracker.PurchaseAnalyticData
typealias SearchAnalyticData = AnalyticsTracker.SearchAnalyticData
typealias SignUpAnalyticData = AnalyticsTracker.SignUpAnalyticData

/**
 * Singleton facade for analytics. Every track call runs its work on an Anko background thread via
 * doAsync and returns at once, so callers on the UI thread never block on logging or delegate
 * work. The task logs the event to Firebase Analytics (and, for some events, Facebook) and then
 * hands it on to the delegate where the event has a delegate callback.
 */
@Suppress("unused")
object AnalyticsTracker {

    /**
     * Serves only as the log tag in the delegate's default methods, where it reads
     * AnalyticsTracker.
     */
    private val TAG = AnalyticsTracker::class.java.simpleName

    /**
     * Created once when the object is first used, from the application context, so
     * VelvaniaApplication must already be initialized before the first call.
     */
    internal val facebookLogger = AppEventsLogger.newLogger(VelvaniaApplication.getContext())

    /**
     * This is read inside each background task, not when the track method is called, so the
     * callback goes to whatever delegate is set when the task runs. While it is null, every
     * delegate?. call is skipped and only the Firebase and Facebook logging still happens.
     */
    @JvmStatic
    var delegate: AnalyticsDelegate? = null

    @JvmStatic
    fun trackAddFavorite(data: AddFavoriteAnalyticData) {
        // This only reaches the delegate, and nothing goes to Firebase or Facebook.
        // trackFavoriteAdded is the call that passes the same payload type to AddToWishlistEvent
        // for logging.
        doAsync {
            delegate?.onFavoriteAdded(data)
        }
    }

    @JvmStatic
    fun trackRemoveFavorite(data: AddFavoriteAnalyticData) {
        doAsync {
            delegate?.onFavoriteRemoved(data)
        }
    }

    @JvmStatic
    fun trackAddToCart(data: AddToCartAnalyticData) {
        doAsync {
            // Overload resolution on the static type of data picks the matching track extension
            // below. A payload type with no overload fails to compile here rather than being
            // dropped at runtime.
            track(data)
        }
    }

    @JvmStatic
    fun trackScreenView(screenName: String) {
        doAsync {
            // The event object is given the AnkoAsyncContext as this, so its own tracking runs
            // inside the task doAsync has already started. trackSearch, trackShareProduct,
            // trackSignUp, trackFavoriteAdded and trackAddPaymentInfo follow the same pattern.
            ScreenViewEvent(screenName).track(this)
        }
    }

    @JvmStatic
    fun trackSearch(data: SearchAnalyticData) {
        doAsync {
            SearchEvent(data).track(this)
        }
    }

    @JvmStatic
    fun trackShareProduct(data: ShareProductAnalyticData) {
        doAsync {
            ShareEvent(data).track(this)
        }
    }

    @JvmStatic
    fun trackSignUp(data: SignUpAnalyticData) {
        doAsync {
            SignUpEvent(data).track(this)
        }
    }

    @JvmStatic
    fun trackAppLaunch() {
        doAsync {
            // This does no logging of its own. It only asks the Facebook logger to send the events
            // it has queued, and does so off the calling thread.
            facebookLogger.flush()
        }
    }

    @JvmStatic
    fun trackFavoriteAdded(data: AddFavoriteAnalyticData) {
        doAsync {
            AddToWishlistEvent(data).track(this)
        }
    }

    @JvmStatic
    fun trackAddPaymentInfo(data: AddPaymentInfoAnalyticData) {
        doAsync {
            AddPaymentInfoEvent(data).track(this)
        }
    }

    @JvmStatic
    fun trackRemoveFromCart(data: AddToCartAnalyticData) {
        doAsync {
            // Removing from the cart only reaches onCartRemoved. Unlike trackAddToCart, no
            // Firebase or Facebook event is written.
            delegate?.onCartRemoved(data)
        }
    }

    @JvmStatic
    fun trackAppStart() {
        doAsync {
            delegate?.onAppStarted()
        }
    }

    @JvmStatic
    fun trackCargoTracking(data: CargoTrackingAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackStartCheckout(data: StartCheckoutAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackClickShowCase(data: ClickShowCaseAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackContentView(data: ContentViewAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackCurrencyChange(data: CurrencyAnalyticData) {
        doAsync {
            track(data)
        }
    }

    /**
     * Logs app_open, then reports it to the delegate as onReset, not as a start. trackAppStart is
     * the call that reports onAppStarted.
     */
    @JvmStatic
    fun trackAppOpen() {
        doAsync {
            track(AppOpenData())
            delegate?.onReset()
        }
    }

    @JvmStatic
    fun trackLanguageChange(data: LanguageAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackLinkParsed(data: LinkParserAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackLogin(data: LoginAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackLogout(data: LogoutAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackNotification(data: NotificationAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackPushNotification(data: RemoteMessage) {
        doAsync {
            // The raw RemoteMessage goes straight to onPushReceived and is not written to Firebase
            // here. NotificationAnalyticData is logged separately by trackNotification.
            trackPushReceived(data)
        }
    }

    @JvmStatic
    fun trackOrder(data: OrderAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackProductClick(data: ProductClickAnalyticData) {
        doAsync {
            // A product click is not logged to Firebase or Facebook. The whole ProductItem reaches
            // the delegate inside the payload.
            delegate?.onProductClicked(data)
        }
    }

    @JvmStatic
    fun trackProductDetail(data: ProductDetailAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackProductGallery(data: ProductGalleryAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackProductList(data: ProductListAnalyticData) {
        doAsync {
            // The overload for ProductListAnalyticData only calls the delegate, so nothing from
            // this payload is logged to Firebase.
            track(data)
        }
    }

    @JvmStatic
    fun trackPurchase(data: PurchaseAnalyticData) {
        doAsync {
            track(data)
        }
    }

    @JvmStatic
    fun trackRating(data: RatingAnalyticData) {
        doAsync {
            track(data)
        }
    }

    /**
     * These overloads are member extensions on the doAsync receiver, so they can only be called
     * where an AnkoAsyncContext<AnalyticsTracker> is the receiver, as inside the tasks above. The
     * country is read from AppPreferences when the task runs, and the empty AppOpenData only
     * selects this overload.
     */
    fun AnkoAsyncContext<AnalyticsTracker>.track(data: AppOpenData) {
        val bundle = Bundle()
        bundle.putString("ulke", AppPreferences.countryCode)
        VelvaniaApplication.firebaseAnalytics.logEvent("app_open", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: LoginAnalyticData) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, data.method)
        // success goes in as a boolean parameter. The delegate below hears of every attempt,
        // failed ones too, and only after the Firebase event is logged.
        bundle.putBoolean("durum", data.success)
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)

        // onLoggedIn runs only after logEvent returns, so it always sees the login already handed
        // to Firebase.
        delegate?.onLoggedIn(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: LogoutAnalyticData) {
        val bundle = Bundle()
        bundle.putString("islem_adi", data.actionName)
        VelvaniaApplication.firebaseAnalytics.logEvent("user_logout", bundle)

        delegate?.onLoggedOut(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: StartCheckoutAnalyticData) {
        val bundle = Bundle()
        // The same amount fills PRICE and VALUE, so Firebase counts it as the event value. For
        // Facebook it is passed as the valueToSum argument rather than as a bundle entry.
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, data.price)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.price)
        bundle.putInt("urun_sayisi", data.count)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, data.currency.currencyFixTL())
        bundle.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, convertItemBundles(data.items)
        )
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, data.currency.currencyFixTL())
        bundleFB.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, data.count)
        // The items are converted a second time instead of reusing the list above. Each call
        // builds fresh Bundles, so the two events never hold the same Bundle objects.
        bundleFB.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, convertItemBundles(data.items)
        )
        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, data.price, bundleFB)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: AddToCartAnalyticData) {
        val bundle = Bundle()
        bundle.putString("eklendigi_yer", data.inWhere)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, data.productName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.productId)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, data.currency.currencyFixTL())
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, data.category)
        // The value is the line total, not the unit price: price 49.9 with quantity 2.0 logs 99.8
        // as both PRICE and VALUE.
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, data.price * data.quantity)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.price * data.quantity)
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, data.brand)
        // The Double quantity becomes a string, so 2.0 is sent as "2.0". Start checkout sends its
        // count as an int under the same key.
        bundle.putString("urun_sayisi", data.quantity.toString())
        // The item keeps the unit price, and toLong truncates the quantity. So 2.5 becomes 2,
        // while 0.5 becomes 0, which convertItemBundles then raises to 1.
        val item = ItemData(
            data.productId,
            data.productName,
            data.category,
            data.quantity.toLong(),
            data.brand,
            data.currency,
            data.price
        )
        val list = arrayListOf<ItemData>()
        list.add(item)
        // The single-item list is converted here and again for the Facebook bundle, so each logger
        // gets its own item Bundles.
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, convertItemBundles(list))
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.category)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.productId)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT, data.productName)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, data.currency.currencyFixTL())
        bundleFB.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, convertItemBundles(list)
        )
        // Facebook receives the same line total as valueToSum, so 49.9 times 2.0 gives 99.8 here
        // as well.
        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, data.price * data.quantity, bundleFB)

        // The delegate is called last, after both loggers have been handed the event.
        delegate?.onCartAdded(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: PurchaseAnalyticData) {
        val bundle = Bundle()
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, data.price)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.price)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, data.currency.currencyFixTL())
        // Shipping is its own parameter and is not added into PRICE or VALUE.
        bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, data.shipping)
        bundle.putString("cargo_company", data.cargoCompany)
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, data.transactionId)
        bundle.putString("order_code", data.orderCode)
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, convertItemBundles(data.items))
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

        val bundleFB = Bundle()
        bundleFB.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, convertItemBundles(data.items)
        )
        // logPurchase takes a BigDecimal. BigDecimal.valueOf goes through the double's string
        // form, so 99.8 stays 99.8 instead of its long binary expansion. The currency here goes
        // through currencyUniversal, while the Firebase bundle uses currencyFixTL.
        facebookLogger.logPurchase(
            BigDecimal.valueOf(data.price), data.currency.currencyUniversal(), bundleFB
        )

        // onPurchased runs after both the Firebase purchase and the Facebook purchase have been
        // logged.
        delegate?.onPurchased(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: OrderAnalyticData) {
        val bundle = Bundle()
        bundle.putString("odeme_yontemi", data.paymentType)
        bundle.putString("kargo_firmasi", data.cargo)
        // totalPrice is passed on as the string it arrives in. This is the only Firebase-only
        // event here that sends a price, and it sends it unparsed.
        bundle.putString("genel_toplam", data.totalPrice)
        bundle.putString("ulke", data.deliveryCountry)
        bundle.putString("sehir", data.deliveryCity)
        bundle.putString("semt", data.deliveryTown)
        bundle.putInt("urun_sayisi", data.productCount)
        VelvaniaApplication.firebaseAnalytics.logEvent("siparis", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: ContentViewAnalyticData) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, data.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, data.category)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, data.type)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.contentId)
        // The standard view_item event carries the category as ITEM_CATEGORY. The Facebook bundle
        // below sends the same value under its own kategori key.
        VelvaniaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.type)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.contentId)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT, data.name)
        bundleFB.putString("kategori", data.category)
        // Language and currency come from stored preferences rather than from the event data, so
        // they show the app settings at the moment of logging. Upper-casing uses the default
        // locale.
        bundleFB.putString("dil", AppPreferences.language.uppercase(Locale.getDefault()))
        bundleFB.putString("para_birimi", AppPreferences.currency.uppercase(Locale.getDefault()).currencyFixTL())
        // This Facebook call passes no valueToSum, so a content view carries no amount.
        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundleFB)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: ProductListAnalyticData) {
        // No Firebase or Facebook event is written. The payload goes only to onProductListViewed,
        // whose default just writes a debug log.
        delegate?.onProductListViewed(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: ProductDetailAnalyticData) {
        val bundle = Bundle()
        bundle.putString("urun_adi", data.name)
        bundle.putString("urun_id", data.id)
        // The price is logged as the preformatted priceStr text. The Double price and the brand
        // reach only the delegate, inside the full payload.
        bundle.putString("fiyati", data.priceStr)
        bundle.putString("variant_var_mi", data.hasVariant)
        bundle.putString("indirim_var_mi", data.hasDiscount)
        bundle.putString("geldigi_menu", data.previousPage)
        VelvaniaApplication.firebaseAnalytics.logEvent("urun_detay", bundle)

        // The delegate gets the whole payload after the custom urun_detay event is logged.
        delegate?.onProductViewed(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: ProductGalleryAnalyticData) {
        val bundle = Bundle()
        bundle.putString("liste_adi", data.listName)
        bundle.putString("liste_tipi", data.actionType)
        // totalItemCount is logged as an int, so a gallery of 24 products sends 24 under
        // urun_sayisi.
        bundle.putInt("urun_sayisi", data.totalItemCount)
        bundle.putString("geldigi_menu", data.previousPage)
        bundle.putString("hiyerarsi", data.hierarchy)
        VelvaniaApplication.firebaseAnalytics.logEvent("urun_liste", bundle)

        // onProductGalleryViewed follows the Firebase urun_liste event, in the same task.
        delegate?.onProductGalleryViewed(data)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: CargoTrackingAnalyticData) {
        val bundle = Bundle()
        bundle.putString("kargo_firmasi", data.cargoName)
        bundle.putString("siparis_durumu", data.cargoStatus)
        bundle.putString("teslimat_sehir", data.deliveryCity)
        bundle.putString("fatura_sehir", data.invoiceCity)
        // Cargo tracking is logged only to Firebase, and no delegate callback follows.
        VelvaniaApplication.firebaseAnalytics.logEvent("kargo_takip_tiklamalar", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: RatingAnalyticData) {
        val bundle = Bundle()
        bundle.putInt("puan", data.rate)
        bundle.putString("urun_id", data.id)
        bundle.putString("urun_adi", data.name)
        bundle.putString("kategori", data.category)
        // nameShow true is sent as "Gorunsun" and false as "Gizlensin".
        bundle.putString("ad_gorunsun_durumu", if (data.nameShow) "Gorunsun" else "Gizlensin")
        VelvaniaApplication.firebaseAnalytics.logEvent("urun_degerlendirme", bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.category)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.id)
        // The rated event states a fixed maximum of 5 next to the rating, which is passed
        // unchanged as valueToSum, so 4 is sent as 4.0.
        bundleFB.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, 5)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT, data.name)
        // This is the same mapping as in the Firebase bundle with the test inverted. false gives
        // "Gizlensin" in both bundles.
        bundleFB.putString("ad_gorunsun_durumu", if (!data.nameShow) "Gizlensin" else "Gorunsun")
        facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_RATED, data.rate.toDouble(), bundleFB)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: ClickShowCaseAnalyticData) {
        val bundle = Bundle()
        bundle.putString("icerik_adi", data.name)
        bundle.putString("icerik_tipi", data.type)
        bundle.putString("icerik_id", data.id)
        bundle.putString("vitrin_tipi", data.showCaseType)
        // Home showcase clicks go only to Firebase, and no delegate callback follows.
        VelvaniaApplication.firebaseAnalytics.logEvent("anasayfa_tiklamalar", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: LanguageAnalyticData) {
        // The user property keeps the language exactly as passed. The event parameter below is
        // upper-cased with the default locale, so "en" is stored as "en" but logged as "EN".
        VelvaniaApplication.firebaseAnalytics.setUserProperty("dil", data.language)

        val bundle = Bundle()
        bundle.putString("dil", data.language.uppercase(Locale.getDefault()))
        bundle.putString("islem_yapilan_yer", data.inWhere)
        bundle.putString("degisim_sekli", data.typeOfChange)
        VelvaniaApplication.firebaseAnalytics.logEvent("dil", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: CurrencyAnalyticData) {
        // The user property gets the raw currency. The event parameter is passed through
        // currencyFixTL, so the two can differ.
        VelvaniaApplication.firebaseAnalytics.setUserProperty("currency", data.currency)

        val bundle = Bundle()
        bundle.putString("para_birimi", data.currency.currencyFixTL())
        bundle.putString("islem_yapilan_yer", data.inWhere)
        bundle.putString("degisim_sekli", data.typeOfChange)
        VelvaniaApplication.firebaseAnalytics.logEvent("para_birimi", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: LinkParserAnalyticData) {
        val bundle = Bundle()
        bundle.putString("url", data.url)
        bundle.putString("geldigi_menu", data.previousPage)
        bundle.putString("acilacak_sayfa", data.targetPage)
        // Parsed links go only to Firebase, and no delegate callback follows.
        VelvaniaApplication.firebaseAnalytics.logEvent("acilan_url", bundle)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.track(data: NotificationAnalyticData) {
        val bundle = Bundle()
        bundle.putString("bildirim_basligi", data.title)
        bundle.putString("bildirim_icerigi", data.body)
        bundle.putString("bildirim_durumu", data.actionName)
        bundle.putString("acilacak_sayfa", data.targetPage)
        // Notification events are logged only to Firebase. Push arrivals reach the delegate
        // through trackPushReceived instead.
        VelvaniaApplication.firebaseAnalytics.logEvent("bildirim", bundle)
    }

    /**
     * This is called from trackPushNotification's task and only passes the message on.
     */
    fun AnkoAsyncContext<AnalyticsTracker>.trackPushReceived(message: RemoteMessage) {
        delegate?.onPushReceived(message)
    }

    fun AnkoAsyncContext<AnalyticsTracker>.trackFlushHttpCache() {
        // This reports through onReset, the same callback trackAppOpen uses after logging
        // app_open.
        delegate?.onReset()
    }

    fun AnkoAsyncContext<AnalyticsTracker>.trackSessionEnd() {
        // This reports through onInitCompleted, whose default implementation only writes a debug
        // log.
        delegate?.onInitCompleted()
    }

    /**
     * Builds one Bundle per ItemData, in list order. A null field leaves its key out rather than
     * writing a null value, and an empty list gives an empty result.
     */
    internal fun convertItemBundles(list: ArrayList<ItemData>): ArrayList<Bundle> {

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
                // A quantity of zero or less is sent as 1, so 0 or -3 both log 1 and 4 logs 4. A
                // null quantity leaves the key out entirely.
                itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, if (it > 0) it else 1)
            }


            item?.brand?.let {
                itemBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, it)
            }

            item?.currency?.let {
                itemBundle.putString(FirebaseAnalytics.Param.CURRENCY, it.currencyFixTL())
            }

            item?.price?.let {
                // Each item's price fills both PRICE and VALUE unchanged. An item at 49.9 with
                // quantity 3 still carries 49.9 here.
                itemBundle.putDouble(FirebaseAnalytics.Param.PRICE, it)
                itemBundle.putDouble(FirebaseAnalytics.Param.VALUE, it)
            }

            itemList.add(itemBundle)
        }

        return itemList
    }

    /**
     * Callbacks are invoked on background threads, so implementations must not touch UI directly.
     * Only onInitCompleted, onAppStarted and onProductListViewed have defaults, which just log.
     * onInitCompleted is called only from trackSessionEnd; onFavoriteRemoved only from
     * trackRemoveFavorite.
     */
    interface AnalyticsDelegate {
        fun onInitCompleted() {
            Logger.d(TAG, "initCompleted delegate not overriding")
        }
        fun onLoggedIn(data: LoginAnalyticData)
        fun onSignedUp(data: SignUpAnalyticData)
        fun onLoggedOut(data: LogoutAnalyticData)
        fun onPurchased(data: PurchaseAnalyticData)
        /**
         * Both trackAppOpen and trackFlushHttpCache call this, so an implementation cannot tell
         * from this call which one it came from.
         */
        fun onReset()
        fun onAppStarted() {
            Logger.d(TAG, "appStarted delegate not overriding")
        }
        fun onCartAdded(data: AddToCartAnalyticData)
        fun onFavoriteAdded(data: AddFavoriteAnalyticData)
        fun onCartRemoved(data: AddToCartAnalyticData)
        fun onProductViewed(data: ProductDetailAnalyticData)
        fun onSearched(data: SearchAnalyticData)
        fun onProductClicked(data: ProductClickAnalyticData)
        fun onProductGalleryViewed(data: ProductGalleryAnalyticData)
        /**
         * This receives the FCM message as delivered, with no fields extracted by the tracker.
         */
        fun onPushReceived(message: RemoteMessage)
        fun onFavoriteRemoved(data: AddFavoriteAnalyticData)
        fun onProductListViewed(data: ProductListAnalyticData) {
            Logger.d(TAG, "productListViewed delegate not overriding")
        }

    }

    /**
     * Every field defaults to null so callers can give only what they have. convertItemBundles
     * writes only the fields that are non-null.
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
        val price: Double,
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


    /**
     * trackAddPaymentInfo hands this to AddPaymentInfoEvent, and no track overload in this object
     * reads it.
     */
    data class AddPaymentInfoAnalyticData(
        val currency: String,
        val paymentType: String
    )

    /**
     * Sent under anasayfa_tiklamalar, with showCaseType logged as vitrin_tipi.
     */
    data class ClickShowCaseAnalyticData(
        val name: String,
        val id: String,
        val type: String,
        val showCaseType: String
    )

    /**
     * The same four values feed both the Firebase view_item event and the Facebook viewed-content
     * event.
     */
    data class ContentViewAnalyticData(
        val name: String,
        val type: String,
        val contentId: String,
        val category: String
    )


    /**
     * language becomes both a user property and, upper-cased, an event parameter.
     */
    data class LanguageAnalyticData(
        val language: String,
        val inWhere: String,
        val typeOfChange: String
    )

    /**
     * currency becomes both a raw user property and a currencyFixTL-converted event parameter.
     */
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

    /**
     * Logged only to Firebase, with previousPage and targetPage as separate keys.
     */
    data class LinkParserAnalyticData(val url: String, val previousPage: String, val targetPage: String)

    /**
     * This wraps the ProductItem unchanged for onProductClicked, and nothing from it is logged
     * here.
     */
    data class ProductClickAnalyticData(val product: ProductItem)

    /**
     * Only the string fields reach Firebase. brand and the Double price travel to onProductViewed
     * inside the whole payload.
     */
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

    /** App open carries no fields of its own; its event reads the stored country. */
    class AppOpenData

    /**
     * This payload only ever reaches onProductListViewed. A delegate that does not override that
     * default sees none of these fields.
     */
    data class ProductListAnalyticData(
        val listName: String,
        val listType: String,
        val filters: String,
        val category: String
    )

    /**
     * Five of these fields are logged under urun_liste. The whole object, categoryId included,
     * reaches onProductGalleryViewed.
     */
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

    /**
     * success is logged as a boolean under durum, and the payload is then passed to onLoggedIn.
     */
    data class LoginAnalyticData(
        val method: String,
        val success: Boolean
    )

    /**
     * actionName is logged under islem_adi before onLoggedOut receives the payload.
     */
    data class LogoutAnalyticData(
        val actionName: String
    )

    /**
     * trackShareProduct hands this to ShareEvent, and no track overload here reads it.
     */
    data class ShareProductAnalyticData(
        val id: String,
        val name: String,
        val url: String
    )

    /**
     * The city and status fields become Firebase parameters under kargo_takip_tiklamalar.
     */
    data class CargoTrackingAnalyticData(
        val cargoName: String,
        val cargoTrackCode: String,
        val cargoStatus: String,
        val deliveryCity: String,
        val invoiceCity: String
    )

    /**
     * count is sent on its own, separately from items, so nothing here requires it to equal
     * items.size.
     */
    data class StartCheckoutAnalyticData(
        val price: Double,
        val count: Int,
        val currency: String,
        val items: ArrayList<ItemData>
    )

    /**
     * totalPrice is a String and is logged unparsed, unlike the Double prices in the other
     * payloads. productCount is sent as an int.
     */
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
