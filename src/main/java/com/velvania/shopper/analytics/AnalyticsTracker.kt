package com.velvania.shopper.analytics

import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.util.currencyFixTL
import com.velvania.shopper.util.currencyUniversal
import p.b.a.e_2
import java.math.BigDecimal

@Suppress("unused")
object AnalyticsTracker {

    fun e_2<AnalyticsTracker>.track(data: AppOpenData) {
        val bundle = Bundle()
        bundle.putString("ulke", AppPreferences.country)
        VelvaniaApplication.analytics().a("app_open", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: LoginAnalyticData) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, data.method)
        bundle.putBoolean("durum", data.success)
        VelvaniaApplication.analytics().a(FirebaseAnalytics.Event.LOGIN, bundle)

        delegate?.onLoggedIn(data)
    }

    fun e_2<AnalyticsTracker>.track(data: LogoutAnalyticData) {
        val bundle = Bundle()
        bundle.putString("islem_adi", data.actionName)
        VelvaniaApplication.analytics().a("user_logout", bundle)

        delegate?.onLoggedOut(data)
    }

    fun e_2<AnalyticsTracker>.track(data: StartCheckoutAnalyticData) {
        val bundle = Bundle()
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, data.price)
        // PRICE and VALUE both carry the same checkout total.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.price)
        bundle.putInt("urun_sayisi", data.count)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyFixTL(data.currency))
        bundle.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, data.items.convertItemBundles()
        )
        VelvaniaApplication.analytics().a(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)

        val bundleFB = Bundle()
        // Currency is run through currencyFixTL so that the Facebook event and the Firebase event
        // above use the same currency string.
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyFixTL(data.currency))
        bundleFB.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, data.count)
        bundleFB.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, data.items.convertItemBundles()
        )
        // The Facebook initiated-checkout event takes the total as its value sum, separate from
        // the bundle.
        facebookLogger.i(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, data.price, bundleFB)
    }

    fun e_2<AnalyticsTracker>.track(data: AddToCartAnalyticData) {
        val bundle = Bundle()
        bundle.putString("eklendigi_yer", data.inWhere)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, data.productName)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.productId)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyFixTL(data.currency))
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, data.category)
        // Price and value here are the line total, not the unit price: 12.5 with quantity 3 gives
        // 37.5. The single ItemData built below still carries the unit price.
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, data.price * data.quantity)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.price * data.quantity)
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, data.brand)
        // Quantity is sent as a string under "urun_sayisi", whereas checkout, order and gallery
        // events send the same key as an int.
        bundle.putString("urun_sayisi", data.quantity.toString())
        val item = ItemData(
            data.productId,
            data.productName,
            data.category,
            data.quantity.toLong(),
            data.brand,
            data.currency,
            data.price
        )
        // The item list is built once and converted twice, once for each SDK's bundle, so both
        // receive the same item.
        val list = arrayListOf<ItemData>()
        list.add(item)
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, list.convertItemBundles())
        VelvaniaApplication.analytics().a(FirebaseAnalytics.Event.ADD_TO_CART, bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.category)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.productId)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT, data.productName)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyFixTL(data.currency))
        bundleFB.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, list.convertItemBundles()
        )
        facebookLogger.i(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, data.price * data.quantity, bundleFB)

        // This runs after both the Firebase and the Facebook events have been logged, so the
        // delegate is only reached once both have been sent.
        delegate?.onCartRemoved(data)
    }

    fun e_2<AnalyticsTracker>.track(data: PurchaseAnalyticData) {
        val bundle = Bundle()
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, data.price)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, data.price)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyFixTL(data.currency))
        bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, data.shipping)
        bundle.putString("cargo_company", data.cargoCompany)
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, data.transactionId)
        bundle.putString("order_code", data.orderCode)
        bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, data.items.convertItemBundles())
        VelvaniaApplication.analytics().a(FirebaseAnalytics.Event.PURCHASE, bundle)

        val bundleFB = Bundle()
        bundleFB.putParcelableArrayList(
            FirebaseAnalytics.Param.ITEMS, data.items.convertItemBundles()
        )
        // The purchase goes to the Facebook logger with a BigDecimal amount and a currency from
        // currencyUniversal, not currencyFixTL as the Firebase event uses. The two can therefore
        // carry different currency strings for the same order.
        facebookLogger.k(
            BigDecimal.valueOf(data.price), currencyUniversal(data.currency), bundleFB
        )

        delegate?.onPurchased(data)
    }

    fun e_2<AnalyticsTracker>.track(data: OrderAnalyticData) {
        val bundle = Bundle()
        bundle.putString("odeme_yontemi", data.paymentType)
        bundle.putString("kargo_firmasi", data.cargo)
        // The grand total is passed through as a string, unlike the double PRICE and VALUE on the
        // purchase event.
        bundle.putString("genel_toplam", data.totalPrice)
        bundle.putString("ulke", data.deliveryCountry)
        bundle.putString("sehir", data.deliveryCity)
        bundle.putString("semt", data.deliveryTown)
        bundle.putInt("urun_sayisi", data.productCount)
        VelvaniaApplication.analytics().a("siparis", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: ContentViewAnalyticData) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, data.name)
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, data.category)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, data.type)
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, data.contentId)
        VelvaniaApplication.analytics().a(FirebaseAnalytics.Event.VIEW_ITEM, bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.type)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.contentId)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT, data.name)
        bundleFB.putString("kategori", data.category)
        // Language and currency come from stored preferences rather than from the event data, so
        // they show the app settings at the moment of logging. toUpperCase uses the default
        // locale.
        bundleFB.putString("dil", AppPreferences.language.toUpperCase())
        bundleFB.putString("para_birimi", currencyFixTL(AppPreferences.currency.toUpperCase()))
        facebookLogger.j(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundleFB)
    }

    fun e_2<AnalyticsTracker>.track(data: ProductListAnalyticData) {
        // Product-list views are only passed to the delegate and do not reach Firebase or
        // Facebook.
        delegate?.onProductListViewed(data)
    }

    fun e_2<AnalyticsTracker>.track(data: ProductDetailAnalyticData) {
        val bundle = Bundle()
        bundle.putString("urun_adi", data.name)
        bundle.putString("urun_id", data.id)
        bundle.putString("fiyati", data.priceStr)
        bundle.putString("variant_var_mi", data.hasVariant)
        bundle.putString("indirim_var_mi", data.hasDiscount)
        bundle.putString("geldigi_menu", data.previousPage)
        VelvaniaApplication.analytics().a("urun_detay", bundle)

        delegate?.onProductViewed(data)
    }

    fun e_2<AnalyticsTracker>.track(data: ProductGalleryAnalyticData) {
        val bundle = Bundle()
        bundle.putString("liste_adi", data.listName)
        bundle.putString("liste_tipi", data.actionType)
        bundle.putInt("urun_sayisi", data.totalItemCount)
        bundle.putString("geldigi_menu", data.previousPage)
        bundle.putString("hiyerarsi", data.hierarchy)
        VelvaniaApplication.analytics().a("urun_liste", bundle)

        delegate?.onProductGalleryViewed(data)
    }

    fun e_2<AnalyticsTracker>.track(data: CargoTrackingAnalyticData) {
        val bundle = Bundle()
        bundle.putString("kargo_firmasi", data.cargoName)
        bundle.putString("siparis_durumu", data.cargoStatus)
        bundle.putString("teslimat_sehir", data.deliveryCity)
        bundle.putString("fatura_sehir", data.invoiceCity)
        VelvaniaApplication.analytics().a("kargo_takip_tiklamalar", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: RatingAnalyticData) {
        val bundle = Bundle()
        bundle.putInt("puan", data.rate)
        bundle.putString("urun_id", data.id)
        bundle.putString("urun_adi", data.name)
        bundle.putString("kategori", data.category)
        // The name-visibility flag is sent as a word rather than a boolean. The Facebook bundle
        // below maps it to the same two words.
        bundle.putString("ad_gorunsun_durumu", if (data.nameShow) "Gorunsun" else "Gizlensin")
        VelvaniaApplication.analytics().a("urun_degerlendirme", bundle)

        val bundleFB = Bundle()
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.category)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.id)
        // The rating scale is fixed at 5. The rate itself is the value sum of the Facebook event.
        bundleFB.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, 5)
        bundleFB.putString(AppEventsConstants.EVENT_PARAM_CONTENT, data.name)
        bundleFB.putString("ad_gorunsun_durumu", if (!data.nameShow) "Gizlensin" else "Gorunsun")
        facebookLogger.i(AppEventsConstants.EVENT_NAME_RATED, data.rate.toDouble(), bundleFB)
    }

    fun e_2<AnalyticsTracker>.track(data: ClickShowCaseAnalyticData) {
        val bundle = Bundle()
        bundle.putString("icerik_adi", data.name)
        bundle.putString("icerik_tipi", data.type)
        bundle.putString("icerik_id", data.id)
        bundle.putString("vitrin_tipi", data.showCaseType)
        VelvaniaApplication.analytics().a("anasayfa_tiklamalar", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: LanguageAnalyticData) {
        // The language is first stored as a user property, so later events are tagged with it. It
        // is then logged as an event with the value in upper case.
        VelvaniaApplication.analytics().b("dil", data.language)

        val bundle = Bundle()
        bundle.putString("dil", data.language.toUpperCase())
        bundle.putString("islem_yapilan_yer", data.inWhere)
        bundle.putString("degisim_sekli", data.typeOfChange)
        VelvaniaApplication.analytics().a("dil", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: CurrencyAnalyticData) {
        // The raw currency is stored as a user property, while the event below sends the
        // currencyFixTL form, so the two may differ.
        VelvaniaApplication.analytics().b("currency", data.currency)

        val bundle = Bundle()
        bundle.putString("para_birimi", currencyFixTL(data.currency))
        bundle.putString("islem_yapilan_yer", data.inWhere)
        bundle.putString("degisim_sekli", data.typeOfChange)
        VelvaniaApplication.analytics().a("para_birimi", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: LinkParserAnalyticData) {
        val bundle = Bundle()
        bundle.putString("url", data.url)
        bundle.putString("geldigi_menu", data.previousPage)
        bundle.putString("acilacak_sayfa", data.targetPage)
        VelvaniaApplication.analytics().a("acilan_url", bundle)
    }

    fun e_2<AnalyticsTracker>.track(data: NotificationAnalyticData) {
        val bundle = Bundle()
        bundle.putString("bildirim_basligi", data.title)
        bundle.putString("bildirim_icerigi", data.body)
        bundle.putString("bildirim_durumu", data.actionName)
        bundle.putString("acilacak_sayfa", data.targetPage)
        VelvaniaApplication.analytics().a("bildirim", bundle)
    }

    fun e_2<AnalyticsTracker>.trackPushReceived(message: RemoteMessage) {
        // Push receipt is only passed on to the delegate. No analytics event is logged for it.
        delegate?.onPushReceived(message)
    }

    fun e_2<AnalyticsTracker>.trackFlushHttpCache() {
        // Flushing the HTTP cache resets the delegate and logs nothing.
        delegate?.onReset()
    }

    fun e_2<AnalyticsTracker>.trackSessionEnd() {
        // The end of a session is reported to the delegate as init completed.
        delegate?.onInitCompleted()
    }

    //region helpers
    private fun ArrayList<ItemData>.convertItemBundles(): ArrayList<Bundle> {
        // An empty item list gives an empty bundle list, and the ITEMS parameter is still set.
        val itemList = arrayListOf<Bundle>()
        for (anItem in this) {
            val mBundle = Bundle()
            mBundle.putString(FirebaseAnalytics.Param.ITEM_ID, anItem.productId)
            mBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, anItem.productName)
            mBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, anItem.productCategory)
            // Each item's price is truncated toward zero to a whole number, so 19.99 is sent as
            // 19, while the event-level PRICE and VALUE keep the full double.
            mBundle.putLong(FirebaseAnalytics.Param.PRICE, anItem.price.toLong())
            itemList.add(mBundle)
        }
        return itemList
    }
    //endregion
}
