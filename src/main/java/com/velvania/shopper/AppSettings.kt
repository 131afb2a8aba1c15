/*
 * Holds the app's settings as a process-wide singleton, storing each one under a fixed string key
 * in one of two stores: TinyDB for objects, lists, doubles and a few booleans, and Share for most
 * flags, numbers and strings. Each setting pairs a getter with a setter that writes only to its
 * store. Some getters read the store on every call. Others keep the first value they read in a
 * private cache field, and the object-valued ones also mark loadedFlags so a missing stored value
 * is looked up only once. No setter that writes to a store touches the matching cache, and a few
 * members, such as stringItems and the title bar list, live only in memory.
 */
package com.velvania.shopper

import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.CurrencyItem
import com.velvania.shopper.model.InitModel
import com.velvania.shopper.model.LanguageItem
import com.velvania.shopper.model.ProductDetailTitleBarModel
import com.velvania.shopper.model.Translation
import com.velvania.shopper.model.data.AddressFieldModel
import com.velvania.shopper.model.data.KuponYagmuru
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.enum_.ImageSizeType
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Share
import com.velvania.shopper.util.TinyDB
import com.velvania.shopper.util.toUnlocalized

/*
* File;         AppSettings.kt
* Package;      com.velvania.shopper
*
*  Uygulamanin ayarlari bu sinficta tutulur.
*
* */
object AppSettings {
    /**
     * Class simple name used as the log tag when the list loads in getAddressFields and
     * getProductMinOrderCounts throw.
     */
    private val tag = AppSettings::class.java.simpleName

    /**
     * Built when the object is first used, from VelvaniaApplication.instance, so that instance
     * must already be set before any AppSettings member is touched. Holds the object, list and
     * double settings and the booleans read through store.getBoolean.
     */
    private var store: TinyDB = TinyDB(VelvaniaApplication.instance)

    /**
     * Exposes the singleton as a static field so Java code can write AppSettings.instance.
     */
    @JvmField
    val instance = this

    /**
     * Records, per getter, that a store load has been tried, keyed by a name separate from the
     * storage key; for example, stock alarm uses "stockAlarmData" while storing under
     * "stock_alarm_tag_data". A true entry stops later reloads even when the load gave null, so
     * each getter needs its own distinct key; if two getters shared one, the second would skip its
     * load and return null.
     */
    private var loadedFlags: HashMap<String, Boolean> = HashMap()

    private var appVariablesCache: InitModel.Settings.VariablesModel? = null
    /**
     * Loads from the store at most once: the first call sets the flag and reads the object, and if
     * the key holds nothing the result stays null on every later call. Example: the first call
     * returns null, setAppVariables(x) runs, and the next call still returns null because the flag
     * is already true and the cache is not refreshed.
     */
    val appVariables: InitModel.Settings.VariablesModel? get() {
        if (appVariablesCache == null && loadedFlags["appVariables"] != true) {
            loadedFlags["appVariables"] = true
            appVariablesCache = store.getObject("app_variables", InitModel.Settings.VariablesModel::class.java)
        }
        return appVariablesCache
    }
    /**
     * Writes only to the store; appVariablesCache keeps whatever was read before, so the new value
     * reaches appVariables only once the object is initialized again in a new process.
     */
    fun setAppVariables(value: InitModel.Settings.VariablesModel?) {
        store.putObject("app_variables", value)
    }

    // Force Login
    val isForceLogin get() = Share.getBoolean("force_login", false)
    /**
     * Uncached pair: isForceLogin reads Share on every access, so a value written here is seen by
     * the very next read, unlike the cached settings further down.
     */
    fun setForceLogin(value: Boolean) { Share.put("force_login", value) }

    // Web App Option
    fun isWebApp() = Share.getBoolean("web_app", false)
    fun setWebApp(value: Boolean) { Share.put("web_app", value) }

    fun isShowAmountChange() = Share.getBoolean("show_amount_change", false)
    fun setShowAmountChange(value: Boolean) { Share.put("show_amount_change", value) }

    /**
     * Unlike most flags here this one defaults to true, so the getter reports true until a false
     * has been stored.
     */
    val isAutoSelectFirstVariant get() = Share.getBoolean("auto_select_first_variant", true)
    fun setAutoSelectFirstVariant(value: Boolean) {
        Share.put("auto_select_first_variant", value)
    }

    // Force Update
    fun isForceUpdate() = Share.getBoolean("force_update", false)
    fun setForceUpdate(value: Boolean) { Share.put("force_update", value) }

    // Open Cart In WebView
    fun isOpenCartInWebview() = Share.getBoolean("open_cart_in_webview", false)
    fun setOpenCartInWebview(value: Boolean) { Share.put("open_cart_in_webview", value) }

    // Hide Barcode Icon From Searchbar
    fun isHideBarcodeIconFromSearchbar() = Share.getBoolean("hide_barcode_icon_from_searchbar", false)
    fun setHideBarcodeIconFromSearchbar(value: Boolean) { Share.put("hide_barcode_icon_from_searchbar", value) }

    // Hide Microphone Icon From Searchbar
    fun isHideMicrophoneIconFromSearchbar() = Share.getBoolean("hide_microphone_icon_from_searchbar", false)
    fun setHideMicrophoneIconFromSearchbar(value: Boolean) { Share.put("hide_microphone_icon_from_searchbar", value) }

    // Show Add Cart In List
    private var showAddCartInListCache: Boolean? = null
    /**
     * Reads Share once and then serves the cached value; the type is nullable, but the elvis
     * fallback means a Boolean always comes back. Example: the first read gives false,
     * setShowAddCartInList(true) then runs, and the getter keeps returning false because the
     * setter writes only to Share.
     */
    val showAddCartInList: Boolean? get() {
        if (showAddCartInListCache == null) {
            showAddCartInListCache = Share.getBoolean("show_add_cart_in_list", false)
        }
        return showAddCartInListCache ?: false
    }
    fun setShowAddCartInList(value: Boolean?) { Share.put("show_add_cart_in_list", value) }

    // Show Brand In List
    private var showBrandInListCache: Boolean? = null
    /**
     * Same read-once cache as showAddCartInList, with false as the default for an absent key.
     */
    val showBrandInList: Boolean? get() {
        if (showBrandInListCache == null) {
            showBrandInListCache = Share.getBoolean("show_brand_in_list", false)
        }
        return showBrandInListCache ?: false
    }
    fun setShowBrandInList(value: Boolean?) { Share.put("show_brand_in_list", value) }

    // Show Open Branch Offices
    private var showBranchOfficesCache: Boolean? = null
    /**
     * Read-once cache defaulting to false; a later setShowBranchOffices is not reflected in this
     * process.
     */
    val showBranchOffices: Boolean? get() {
        if (showBranchOfficesCache == null) {
            showBranchOfficesCache = Share.getBoolean("show_branch_offices", false)
        }
        return showBranchOfficesCache ?: false
    }
    fun setShowBranchOffices(value: Boolean?) { Share.put("show_branch_offices", value) }

    // Show Category Child Count
    private var showCategoryChildCountCache: Boolean? = null
    /**
     * Read-once cache whose default, both for an absent key and for the fallback, is true, so it
     * reports true unless a false was stored before the first read.
     */
    val showCategoryChildCount: Boolean? get() {
        if (showCategoryChildCountCache == null) {
            showCategoryChildCountCache = Share.getBoolean("show_category_child_count", true)
        }
        return showCategoryChildCountCache ?: true
    }
    fun setShowCategoryChildCount(value: Boolean?) { Share.put("show_category_child_count", value) }

    // Show Basket Stock Unit
    private var showBasketStockUnitCache: Boolean? = null
    /**
     * Function form of the same read-once cache; it defaults to true and never returns null
     * despite the nullable type.
     */
    fun getShowBasketStockUnit(): Boolean? {
        if (showBasketStockUnitCache == null) {
            showBasketStockUnitCache = Share.getBoolean("show_basket_stock_unit", true)
        }
        return showBasketStockUnitCache ?: true
    }
    fun setShowBasketStockUnit(value: Boolean?) { Share.put("show_basket_stock_unit", value) }

    // Hide Product Detail Filter
    fun isHideProductDetailFilter() = Share.getBoolean("hide_product_detail_filter", false)
    fun setHideProductDetailFilter(value: Boolean) { Share.put("hide_product_detail_filter", value) }

    // Show quantity customization
    private var showQuantityCustomizationCache: Boolean? = null
    /**
     * Read-once cache defaulting to true, like showCategoryChildCount.
     */
    val showQuantityCustomization: Boolean? get() {
        if (showQuantityCustomizationCache == null) {
            showQuantityCustomizationCache = Share.getBoolean("show_quantity_customization", true)
        }
        return showQuantityCustomizationCache ?: true
    }
    fun setShowQuantityCustomization(value: Boolean?) { Share.put("show_quantity_customization", value) }

    // Min Image Ratio
    private var minImageRatioCache: Float? = null
    /**
     * Read-once Float cache that yields 0.60 when no ratio has been stored under the key.
     */
    val minImageRatio: Float? get() {
        if (minImageRatioCache == null) {
            minImageRatioCache = Share.getFloat("min_image_ratio", 0.60f)
        }
        return minImageRatioCache ?: 0.60f
    }
    fun setMinImageRatio(value: Float?) { Share.put("min_image_ratio", value) }

    // Active Coupon List
    fun setActiveCouponList(value: Boolean) { Share.put("is_active_coupon_list", value) }
    /**
     * Reads Share on each access and defaults to true, so the coupon list counts as active until
     * false is stored.
     */
    val isActiveCouponList get() = Share.getBoolean("is_active_coupon_list", true)

    // Active Message Product Repetition
    fun setActiveMessageProductRepetition(value: Boolean) { Share.put("is_active_message_product_repetition", value) }
    fun isActiveMessageProductRepetition() = Share.getBoolean("is_active_message_product_repetition", false)

    // Force Dealer
    private var forceDealerCache: Boolean? = null
    /**
     * Read-once cache defaulting to false; after the first read, a setForceDealer call in the same
     * process does not change what this returns.
     */
    val forceDealer: Boolean? get() {
        if (forceDealerCache == null) {
            forceDealerCache = Share.getBoolean("force_dealer", false)
        }
        return forceDealerCache ?: false
    }
    fun setForceDealer(value: Boolean?) { Share.put("force_dealer", value) }

    // Stock Out Product Hide
    fun isStockOutProductHide() = Share.getBoolean("stock_out_product_hide", false)
    fun setStockOutProductHide(value: Boolean) { Share.put("stock_out_product_hide", value) }

    // Show Delivery Time at Product Detail
    fun isShowDeliveryTimeAtProductDetail() = Share.getBoolean("show_delivery_time_at_product_detail", false)
    fun setShowDeliveryTimeAtProductDetail(value: Boolean) { Share.put("show_delivery_time_at_product_detail", value) }

    // Homepage Separator Thickness
    private var homepageSeparatorThicknessCache: Int? = null
    /**
     * Read-once Int cache; 0 both when the key is absent and as the fallback.
     */
    val homepageSeparatorThickness: Int? get() {
        if (homepageSeparatorThicknessCache == null) {
            homepageSeparatorThicknessCache = Share.getInt("homepage_separator_thickness", 0)
        }
        return homepageSeparatorThicknessCache ?: 0
    }
    fun setHomepageSeparatorThickness(value: Int?) { Share.put("homepage_separator_thickness", value) }

    // Show Product Brand
    private var showProductBrandCache: Boolean? = null
    /**
     * Read-once cache defaulting to true.
     */
    val showProductBrand: Boolean? get() {
        if (showProductBrandCache == null) {
            showProductBrandCache = Share.getBoolean("show_product_brand", true)
        }
        return showProductBrandCache ?: true
    }
    fun setShowProductBrand(value: Boolean?) { Share.put("show_product_brand", value) }

    // get/set Language Items
    val languageList: List<LanguageItem> get() {
        // Not cached: each access reads the stored list and maps every item through toUnlocalized
        // into a new list. Any exception, including a failed cast of the stored result, yields an
        // empty list, so callers never receive null.
        return try {
            (store.getListObject("language_list", LanguageItem::class.java) as List<LanguageItem>).map { item -> item.toUnlocalized() }.toList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
    fun setLanguageList(value: List<LanguageItem>) {
        // The list must be an ArrayList at runtime, because the cast to ArrayList<Any> throws
        // otherwise; items are stored as given, and the toUnlocalized mapping happens only when
        // languageList reads them back.
        store.putListObject("language_list", value as ArrayList<Any>)
    }

    // get/set Currency Items
    val currencyList: List<CurrencyItem> get() {
        // Not cached and not transformed; any exception from the read or the cast gives an empty
        // list.
        return try {
            store.getListObject("currency_list", CurrencyItem::class.java) as List<CurrencyItem>
        } catch (e: Exception) {
            ArrayList()
        }
    }
    fun setCurrencyList(value: List<CurrencyItem>) {
        // Same ArrayList requirement as setLanguageList.
        store.putListObject("currency_list", value as ArrayList<Any>)
    }

    // get/set Contact Information List
    fun getContactInformationList(): List<InitModel.Settings.Contact> {
        // Read on every call, with the same empty-list fallback on any exception as currencyList.
        return try {
            store.getListObject("contact_information_list", InitModel.Settings.Contact::class.java) as List<InitModel.Settings.Contact>
        } catch (e: Exception) {
            ArrayList()
        }
    }
    fun setContactInformationList(value: List<InitModel.Settings.Contact>) {
        store.putListObject("contact_information_list", value as ArrayList<Any>)
    }

    // Show Language
    val isShowLanguage get() = Share.getBoolean("show_language", false)
    fun setShowLanguage(value: Boolean) { Share.put("show_language", value) }

    // Show Country
    val isShowCountry get() = Share.getBoolean("show_country", false)
    fun setShowCountry(value: Boolean) { Share.put("show_country", value) }

    // Show Currency
    val isShowCurrency get() = Share.getBoolean("show_currency", false)
    fun setShowCurrency(value: Boolean) { Share.put("show_currency", value) }

    // Stock Alarm Tag Data
    private var stockAlarmTagDataCache: InitModel.Settings.Tags.StockAlarm? = null
    /**
     * Loads once, flagged under "stockAlarmData"; if no object is stored the cache stays null and
     * no later call retries.
     */
    val stockAlarmTagData: InitModel.Settings.Tags.StockAlarm? get() {
        if (stockAlarmTagDataCache == null) {
            if (loadedFlags["stockAlarmData"] != true) {
                loadedFlags["stockAlarmData"] = true
                stockAlarmTagDataCache = store.getObject("stock_alarm_tag_data", InitModel.Settings.Tags.StockAlarm::class.java)
            }
        }
        return stockAlarmTagDataCache
    }

    fun setStockAlarmTagData(value: InitModel.Settings.Tags.StockAlarm?) {
        store.putObject("stock_alarm_tag_data", value)
    }

    // S1 Tag Data
    private var s1TagDataCache: InitModel.Settings.Tags.S1? = null
    /**
     * Same load-once pattern under flag "s1TagData"; null when nothing is stored.
     */
    val s1TagData: InitModel.Settings.Tags.S1? get() {
        if (s1TagDataCache == null) {
            if (loadedFlags["s1TagData"] != true) {
                loadedFlags["s1TagData"] = true
                s1TagDataCache = store.getObject("s1_tag_data", InitModel.Settings.Tags.S1::class.java)
            }
        }
        return s1TagDataCache
    }

    fun setS1TagData(value: InitModel.Settings.Tags.S1?) {
        store.putObject("s1_tag_data", value)
    }

    // S2 Tag Data
    private var s2TagDataCache: InitModel.Settings.Tags.S2? = null
    /**
     * Same load-once pattern under flag "s2TagData".
     */
    val s2TagData: InitModel.Settings.Tags.S2? get() {
        if (s2TagDataCache == null) {
            if (loadedFlags["s2TagData"] != true) {
                loadedFlags["s2TagData"] = true
                s2TagDataCache = store.getObject("s2_tag_data", InitModel.Settings.Tags.S2::class.java)
            }
        }
        return s2TagDataCache
    }

    fun setS2TagData(value: InitModel.Settings.Tags.S2?) {
        store.putObject("s2_tag_data", value)
    }

    // Free Shipping Tag Data
    private var freeShippingTagDataCache: InitModel.Settings.Tags.FreeShipping? = null
    /**
     * Load-once object under flag "freeShippingTagData"; setFreeShippingTagData does not update
     * the cached copy.
     */
    val freeShippingTagData: InitModel.Settings.Tags.FreeShipping? get() {
        if (freeShippingTagDataCache == null) {
            if (loadedFlags["freeShippingTagData"] != true) {
                loadedFlags["freeShippingTagData"] = true
                freeShippingTagDataCache = store.getObject("free_shipping_tag_data", InitModel.Settings.Tags.FreeShipping::class.java)
            }
        }
        return freeShippingTagDataCache
    }

    fun setFreeShippingTagData(value: InitModel.Settings.Tags.FreeShipping?) {
        store.putObject("free_shipping_tag_data", value)
    }

    // Stock Out Tag Data
    private var stockOutTagDataCache: InitModel.Settings.Tags.StockOut? = null
    /**
     * Exposed as a function rather than a property, with the same once-only load and null result
     * when nothing is stored.
     */
    fun getStockOutTagData(): InitModel.Settings.Tags.StockOut? {
        if (stockOutTagDataCache == null) {
            if (loadedFlags["stockOutTagData"] != true) {
                loadedFlags["stockOutTagData"] = true
                stockOutTagDataCache = store.getObject("stock_out_tag_data", InitModel.Settings.Tags.StockOut::class.java)
            }
        }
        return stockOutTagDataCache
    }

    fun setStockOutTagData(value: InitModel.Settings.Tags.StockOut?) {
        store.putObject("stock_out_tag_data", value)
    }

    // Favorite Tag Data
    private var favoriteTagDataCache: InitModel.Settings.Tags.Favorite? = null
    /**
     * Load-once object under flag "favoriteTagData".
     */
    val favoriteTagData: InitModel.Settings.Tags.Favorite? get() {
        if (favoriteTagDataCache == null) {
            if (loadedFlags["favoriteTagData"] != true) {
                loadedFlags["favoriteTagData"] = true
                favoriteTagDataCache = store.getObject("favorite_tag_data", InitModel.Settings.Tags.Favorite::class.java)
            }
        }
        return favoriteTagDataCache
    }

    fun setFavoriteTagData(value: InitModel.Settings.Tags.Favorite?) {
        store.putObject("favorite_tag_data", value)
    }

    // Price Alarm Tag Data
    private var priceAlarmTagDataCache: InitModel.Settings.Tags.PriceAlarm? = null
    /**
     * Its flag key "priceAlarmData" differs from the storage key "price_alarm_tag_data" and must
     * stay distinct from every other key used in loadedFlags.
     */
    val priceAlarmTagData: InitModel.Settings.Tags.PriceAlarm? get() {
        if (priceAlarmTagDataCache == null) {
            if (loadedFlags["priceAlarmData"] != true) {
                loadedFlags["priceAlarmData"] = true
                priceAlarmTagDataCache = store.getObject("price_alarm_tag_data", InitModel.Settings.Tags.PriceAlarm::class.java)
            }
        }
        return priceAlarmTagDataCache
    }

    fun setPriceAlarmTagData(value: InitModel.Settings.Tags.PriceAlarm?) {
        store.putObject("price_alarm_tag_data", value)
    }

    // New Tag Data
    private var newTagDataCache: InitModel.Settings.Tags.New? = null
    /**
     * Load-once object under flag "newTagData", null when absent.
     */
    val newTagData: InitModel.Settings.Tags.New? get() {
        if (newTagDataCache == null) {
            if (loadedFlags["newTagData"] != true) {
                loadedFlags["newTagData"] = true
                newTagDataCache = store.getObject("new_tag_data", InitModel.Settings.Tags.New::class.java)
            }
        }
        return newTagDataCache
    }

    fun setNewTagData(value: InitModel.Settings.Tags.New?) {
        store.putObject("new_tag_data", value)
    }

    // Stock Tag Data
    private var stockTagDataCache: InitModel.Settings.Tags.Stock? = null
    /**
     * Function form of the load-once pattern under flag "stockTagData".
     */
    fun getStockTagData(): InitModel.Settings.Tags.Stock? {
        if (stockTagDataCache == null) {
            if (loadedFlags["stockTagData"] != true) {
                loadedFlags["stockTagData"] = true
                stockTagDataCache = store.getObject("stock_tag_data", InitModel.Settings.Tags.Stock::class.java)
            }
        }
        return stockTagDataCache
    }

    fun setStockTagData(value: InitModel.Settings.Tags.Stock?) {
        store.putObject("stock_tag_data", value)
    }

    // Opportunity Tag Data
    private var opportunityTagDataCache: InitModel.Settings.Tags.Opportunity? = null
    /**
     * Load-once object under flag "opportunityTagData".
     */
    val opportunityTagData: InitModel.Settings.Tags.Opportunity? get() {
        if (opportunityTagDataCache == null) {
            if (loadedFlags["opportunityTagData"] != true) {
                loadedFlags["opportunityTagData"] = true
                opportunityTagDataCache = store.getObject("opportunity_tag_data", InitModel.Settings.Tags.Opportunity::class.java)
            }
        }
        return opportunityTagDataCache
    }

    fun setOpportunityTagData(value: InitModel.Settings.Tags.Opportunity?) {
        store.putObject("opportunity_tag_data", value)
    }

    // Share Tag Data
    private var shareTagDataCache: InitModel.Settings.Tags.Share? = null
    /**
     * Load-once object under flag "shareTagData".
     */
    val shareTagData: InitModel.Settings.Tags.Share? get() {
        if (shareTagDataCache == null) {
            if (loadedFlags["shareTagData"] != true) {
                loadedFlags["shareTagData"] = true
                shareTagDataCache = store.getObject("share_tag_data", InitModel.Settings.Tags.Share::class.java)
            }
        }
        return shareTagDataCache
    }

    fun setShareTagData(value: InitModel.Settings.Tags.Share?) {
        store.putObject("share_tag_data", value)
    }

    // get/set Address Fields
    private var addressFieldsCache: List<AddressFieldModel>? = null
    /**
     * Loads the list once. If the read or cast throws, the message is logged, the cache stays
     * null, and because the flag is already set, later calls return null without retrying.
     */
    fun getAddressFields(): List<AddressFieldModel>? {
        if (addressFieldsCache == null) {
            if (loadedFlags["addressFields"] != true) {
                loadedFlags["addressFields"] = true
                try {
                    addressFieldsCache = store.getListObject("address_fields", AddressFieldModel::class.java) as List<AddressFieldModel>?
                } catch (e: Exception) {
                    Logger.d(tag, e.localizedMessage)
                    addressFieldsCache = null
                }
            }
        }
        return addressFieldsCache
    }

    fun setAddressFields(value: List<AddressFieldModel>?) {
        // A null argument is stored as an empty list, so the key holds a list after this call; the
        // cache in getAddressFields is left as it was.
        store.putListObject("address_fields", (value ?: ArrayList<AddressFieldModel>()) as ArrayList<Any>)
    }

    // Show Opportunity Counter
    val isShowOpportunityCounter get() = store.getBoolean("show_opportunity_counter")
    /**
     * Written through store.putBoolean rather than Share, so isShowOpportunityCounter reads it
     * back through store.getBoolean with the same key, on every access.
     */
    fun setShowOpportunityCounter(value: Boolean) {
        store.putBoolean("show_opportunity_counter", value)
    }

    // get/set Site Version
    private var siteVersionCache: Int? = null
    /**
     * Read-once Int cache; 0 when no version has been stored.
     */
    fun getSiteVersion(): Int? {
        if (siteVersionCache == null) {
            siteVersionCache = Share.getInt("site_version", 0)
        }
        return siteVersionCache ?: 0
    }
    fun setSiteVersion(value: Int?) {
        Share.put("site_version", value)
    }

    // Kupon Yagmuru
    val kuponYagmuru: KuponYagmuru get() {
        // Never returns null: a missing object, or any exception while reading it, yields a
        // freshly constructed KuponYagmuru. Not cached, so each access reads the store again.
        return try {
            store.getObject("kupon_yagmuru", KuponYagmuru::class.java) ?: KuponYagmuru()
        } catch (ex: Exception) {
            KuponYagmuru()
        }
    }

    fun setKuponYagmuru(value: KuponYagmuru) {
        store.putObject("kupon_yagmuru", value)
    }

    // Detail Showcase Setting
    private var productDetailShowcaseCache: InitModel.Settings.DetailShowcase? = null
    /**
     * Load-once object under flag "productDetailShowcaseSetting", null when absent.
     */
    fun getProductDetailShowcase(): InitModel.Settings.DetailShowcase? {
        if (productDetailShowcaseCache == null) {
            if (loadedFlags["productDetailShowcaseSetting"] != true) {
                loadedFlags["productDetailShowcaseSetting"] = true
                productDetailShowcaseCache = store.getObject("product_detail_showcase_setting", InitModel.Settings.DetailShowcase::class.java)
            }
        }
        return productDetailShowcaseCache
    }
    fun setProductDetailShowcase(value: InitModel.Settings.DetailShowcase?) {
        // Derives the two Share flags before storing the object. The list flag is true only for a
        // non-null, non-empty list, and the variant flag only for a non-null variant. Example: a
        // value with an empty list and a set variant gives list false and variant true, while a
        // null value sets both to false. Callers can then test the flags without loading the
        // object.
        setDetailShowcaseListActive(value?.list?.isNotEmpty() == true)
        setDetailShowcaseVariantActive(value?.variant != null)
        store.putObject("product_detail_showcase_setting", value)
    }
    // Detail Showcase List Active
    fun isDetailShowcaseListActive() = Share.getBoolean("detail_showcase_list_active", false)
    /**
     * Normally set through setProductDetailShowcase so it follows the stored object; a direct call
     * can make the two disagree.
     */
    fun setDetailShowcaseListActive(value: Boolean) {
        Share.put("detail_showcase_list_active", value)
    }
    // Detail Showcase Variant Active
    fun isDetailShowcaseVariantActive() = Share.getBoolean("detail_showcase_variant_active", false)
    fun setDetailShowcaseVariantActive(value: Boolean) {
        Share.put("detail_showcase_variant_active", value)
    }

    // Product List Special Discount
    private var productListSpecialDiscountCache: InitModel.Settings.ProductList? = null
    /**
     * Load-once object under flag "productListSpecialDiscountInTheCart", null when absent.
     */
    val productListSpecialDiscount: InitModel.Settings.ProductList? get() {
        if (productListSpecialDiscountCache == null) {
            if (loadedFlags["productListSpecialDiscountInTheCart"] != true) {
                loadedFlags["productListSpecialDiscountInTheCart"] = true
                productListSpecialDiscountCache = store.getObject("product_list_special_discount_in_the_cart", InitModel.Settings.ProductList::class.java)
            }
        }
        return productListSpecialDiscountCache
    }
    fun setProductListSpecialDiscount(value: InitModel.Settings.ProductList?) {
        store.putObject("product_list_special_discount_in_the_cart", value)
    }

    // Min Cart Price
    fun getMinCartPrice() = store.getDouble("min_cart_price", 0.0)
    /**
     * Stored as a double in TinyDB; getMinCartPrice passes 0.0 as the default for an unset key.
     */
    fun setMinCartPrice(value: Double) {
        store.putDouble("min_cart_price", value)
    }

    // Force KVKK Approve
    fun isForceKvkkApprove() = Share.getBoolean("force_kvkk_approve", false)
    fun setForceKvkkApprove(value: Boolean) {
        Share.put("force_kvkk_approve", value)
    }

    // Basket Items
    fun getBasketItems(): ArrayList<CommonPageItem> {
        // Not cached: each call reads the stored list and returns it when it has at least one
        // item.
        return try {
            val cache = store.getListObject("basket_items", CommonPageItem::class.java) as ArrayList<CommonPageItem>?
            if (cache.isNullOrEmpty()) throw Exception("empty")
            cache
        } catch (e: Exception) {
            // Default basket items
            arrayListOf(
                CommonPageItem(Translation("", "", "", "", "", "", "", ""),
                    "cart_items",
                    1,
                    false,
                    1.0,
                    arrayListOf<Any>(),
                    Translation("", "", "", "", "", "", "", ""),
                    Translation("", "", "", "", "", "", "", "")
                ), CommonPageItem(
                    Translation(
                        "Kampanyalar",
                        "Campaigns",
                        "Kampaniyalar",
                        "الحملات",
                        "Акции",
                        "Kampagnen",
                        "კამპანიები",
                        "Campaigns"
                    ),
                    "cart_campaigns",
                    1,
                    true,
                    1.0,
                    arrayListOf<Any>(),
                    Translation("", "", "", "", "", "", "", ""),
                    Translation("", "", "", "", "", "", "", "")
                )
            )
        }
    }

    fun setBasketItems(value: ArrayList<CommonPageItem>) {
        // Same ArrayList requirement as the other list setters; storing an empty list does not
        // clear the defaults, because getBasketItems treats an empty list as missing.
        store.putListObject("basket_items", value as ArrayList<Any>)
    }

    // Hide Prices If No Stock
    private var hidePricesIfNoStockCache: Boolean? = null
    /**
     * Read-once cache that defaults to true unless a false was stored before the first read.
     */
    val hidePricesIfNoStock: Boolean? get() {
        if (hidePricesIfNoStockCache == null) {
            hidePricesIfNoStockCache = Share.getBoolean("hide_prices_if_no_stock", true)
        }
        return hidePricesIfNoStockCache ?: true
    }
    fun setHidePricesIfNoStock(value: Boolean?) { Share.put("hide_prices_if_no_stock", value) }

    // Hide Prices If No Login
    private var hidePricesIfNoLoginCache: Boolean? = null
    /**
     * Read-once cache defaulting to false.
     */
    val hidePricesIfNoLogin: Boolean? get() {
        if (hidePricesIfNoLoginCache == null) {
            hidePricesIfNoLoginCache = Share.getBoolean("hide_prices_if_no_login", false)
        }
        return hidePricesIfNoLoginCache ?: false
    }
    fun setHidePricesIfNoLogin(value: Boolean?) { Share.put("hide_prices_if_no_login", value) }

    // Credit Card Special Discount
    private var creditCardSpecialDiscountCache: Double? = null
    /**
     * Read-once Double cache backed by TinyDB rather than Share; 0.0 when nothing is stored.
     */
    val creditCardSpecialDiscount: Double? get() {
        if (creditCardSpecialDiscountCache == null) {
            creditCardSpecialDiscountCache = store.getDouble("credit_card_special_discount", 0.0)
        }
        return creditCardSpecialDiscountCache ?: 0.0
    }
    /**
     * Null is stored as 0.0, which reads back the same as an unset value.
     */
    fun setCreditCardSpecialDiscount(value: Double?) { store.putDouble("credit_card_special_discount", value ?: 0.0) }

    // Variant as photo
    private var variantAsPhotoCache: Boolean? = null
    /**
     * Function form of the read-once Boolean cache, defaulting to false.
     */
    fun getVariantAsPhoto(): Boolean? {
        if (variantAsPhotoCache == null) {
            variantAsPhotoCache = Share.getBoolean("variant_as_photo", false)
        }
        return variantAsPhotoCache ?: false
    }
    fun setVariantAsPhoto(value: Boolean?) { Share.put("variant_as_photo", value) }

    // Hide Discount Percent View
    private var hideDiscountPercentViewCache: Boolean? = null
    /**
     * Read-once cache defaulting to false.
     */
    val hideDiscountPercentView: Boolean? get() {
        if (hideDiscountPercentViewCache == null) {
            hideDiscountPercentViewCache = Share.getBoolean("hide_discount_percent_view", false)
        }
        return hideDiscountPercentViewCache ?: false
    }
    fun setHideDiscountPercentView(value: Boolean?) { Share.put("hide_discount_percent_view", value) }

    // Set Search Bar Home Extra Action
    private var searchBarHomeExtraCache: InitModel.SearchBar.HomeExtraAction? = null
    /**
     * Load-once object under flag "searchBarHomeExtraAction", null when absent.
     */
    fun getSearchBarHomeExtra() : InitModel.SearchBar.HomeExtraAction? {
        if (searchBarHomeExtraCache == null) {
            if (loadedFlags["searchBarHomeExtraAction"] != true) {
                loadedFlags["searchBarHomeExtraAction"] = true
                searchBarHomeExtraCache = store.getObject("search_bar_home_extra", InitModel.SearchBar.HomeExtraAction::class.java)
            }
        }
        return searchBarHomeExtraCache
    }
    fun setSearchBarHomeExtra(value: InitModel.SearchBar.HomeExtraAction?) {
        store.putObject("search_bar_home_extra", value)
    }

    // Set Variant Title Message In Warning Box
    // VaryantUyariMesajindaVaryantBasligiYazsin
    fun isVariantTitleInWarning() = store.getBoolean("varyantUyariMesajindaVaryantBasligiYazsin")
    /**
     * Uses the same TinyDB key as isVariantTitleInWarning; this setting is read and written only
     * through store, never Share.
     */
    fun setVariantTitleInWarning(value: Boolean) {
        return store.putBoolean("varyantUyariMesajindaVaryantBasligiYazsin", value)
    }
    // Bottom Action Button Settings
    private var bottomActionButtonCache: InitModel.Settings.BottomActionButton? = null
    /**
     * Load-once object under flag "bottomActionButton", null when absent.
     */
    fun getBottomActionButton() : InitModel.Settings.BottomActionButton? {
        if (bottomActionButtonCache == null) {
            if (loadedFlags["bottomActionButton"] != true) {
                loadedFlags["bottomActionButton"] = true
                bottomActionButtonCache = store.getObject("bottom_action_button", InitModel.Settings.BottomActionButton::class.java)
            }
        }
        return bottomActionButtonCache
    }
    fun setBottomActionButton(value: InitModel.Settings.BottomActionButton?) {
        store.putObject("bottom_action_button", value)
    }
    // Bottom Action Button Type Settings
    private var bottomActionButtonTypeCache: BottomActionButtonType? = null
    /**
     * If the first load finds nothing, the cache is set to pageUpOnly, so this getter never
     * returns null despite its nullable type. The value chosen on the first call is kept for the
     * whole process.
     */
    fun getBottomActionButtonType() : BottomActionButtonType? {
        if (bottomActionButtonTypeCache == null) {
            if (loadedFlags["bottomActionButtonType"] != true) {
                loadedFlags["bottomActionButtonType"] = true
                bottomActionButtonTypeCache = store.getObject("bottom_action_button_type", BottomActionButtonType::class.java)
                        ?: BottomActionButtonType.pageUpOnly    // Goto top setting is default
            }
        }
        return bottomActionButtonTypeCache
    }
    fun setBottomActionButtonType(value: BottomActionButtonType?) {
        store.putObject("bottom_action_button_type", value)
    }

    // Image Size For Detail
    private var imageSizeDetailCache: ImageSizeType? = null
    /**
     * Falls back to big when nothing is stored, and the final elvis supplies big again so the
     * return type can be non-null.
     */
    fun getImageSizeDetail(): ImageSizeType {
        if (imageSizeDetailCache == null) {
            if (loadedFlags["imageSizeDetail"] != true) {
                loadedFlags["imageSizeDetail"] = true
                imageSizeDetailCache = store.getObject("image_size_detail", ImageSizeType::class.java) ?: ImageSizeType.big
            }
        }
        return imageSizeDetailCache ?: ImageSizeType.big
    }

    fun setImageSizeDetail(value: ImageSizeType?) {
        store.putObject("image_size_detail", value)
    }

    // Image Size For List
    private var imageSizeListCache: ImageSizeType? = null
    /**
     * Same pattern with medium as the default. Example: with no stored value, the first call
     * caches medium and every later call returns it, even after setImageSizeList.
     */
    fun getImageSizeList(): ImageSizeType {
        if (imageSizeListCache == null) {
            if (loadedFlags["imageSizeList"] != true) {
                loadedFlags["imageSizeList"] = true
                imageSizeListCache = store.getObject("image_size_list", ImageSizeType::class.java) ?: ImageSizeType.medium
            }
        }
        return imageSizeListCache ?: ImageSizeType.medium
    }

    fun setImageSizeList(value: ImageSizeType?) {
        store.putObject("image_size_list", value)
    }

    // my account menu icon heart etc.
    val myAccountHeartType get() = Share.getString("my_account_heart_type", "heart")
    /**
     * Stores the icon type string; myAccountHeartType reads it on each access and yields "heart"
     * when unset.
     */
    fun setMyAccountHeartType(value: String) { Share.put("my_account_heart_type", value) }

    // login minimum character
    fun getLoginMinimumCharacter() = Share.getInt("login_minimum_character", 6)
    /**
     * getLoginMinimumCharacter reads this on every call and falls back to 6 when nothing is
     * stored.
     */
    fun setLoginMinimumCharacter(value: Int) { Share.put("login_minimum_character", value) }

    // String Items
    private var stringItemsCache: ArrayList<String>? = null
    /**
     * Kept only in memory and never persisted. The getter lazily creates an empty list and returns
     * that same mutable instance each time, so changes one caller makes are seen by every other
     * caller.
     */
    val stringItems: ArrayList<String> get() {
        if (stringItemsCache == null) {
            stringItemsCache = ArrayList()
        }
        return stringItemsCache!!
    }
    fun setStringItems(value: ArrayList<String>) {
        // Replaces the in-memory list by reference; the caller's list becomes the shared one, and
        // its contents are gone once the process ends.
        stringItemsCache = value
    }

    // Variant Column Size
    fun setVariantColumnSize(value: Int) { Share.put("variant_column_size", value) }

    // Order Detail Url
    val orderDetailUrl get() = Share.getString("order_detail_url", "")
    /**
     * An unset URL reads back through orderDetailUrl as an empty string.
     */
    fun setOrderDetailUrl(value: String) { Share.put("order_detail_url", value) }

    // Refund Form Url
    fun getRefundFormUrl() = Share.getString("refund_form_url", "")
    /**
     * getRefundFormUrl reads Share on each call and yields an empty string when no URL is stored.
     */
    fun setRefundFormUrl(value: String) { Share.put("refund_form_url", value) }

    // Free Shipping Limit
    fun getFreeShippingLimit() = Share.getString("free_shipping_limit", "")
    /**
     * Stored as a String, not a number; an empty string comes back from getFreeShippingLimit when
     * nothing is stored.
     */
    fun setFreeShippingLimit(value: String) { Share.put("free_shipping_limit", value) }

    // Will Not Update Control
    fun setWillNotUpdateControl(value: Boolean) { Share.put("will_not_update_control", value) }
    /**
     * Reads Share on each call, defaulting to false.
     */
    fun isWillNotUpdateControl() = Share.getBoolean("will_not_update_control", false)

    /* Title Bar Models */
    private val titleBar = ProductDetailTitleBarModel(Translation(
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>",
        "<div style='text-align:center'><b>\$key</b></div>"), "title", null, null, false)
    /**
     * Fixed in-memory list holding the single titleBar entry. Its Translation repeats one HTML
     * template in all eight slots, and the backslash keeps $key a literal placeholder rather than
     * a Kotlin string template.
     */
    private var titleBars:ArrayList<ProductDetailTitleBarModel> = arrayListOf(titleBar)
    /**
     * Returns the shared list itself, so additions or removals by a caller change what every later
     * call sees; nothing here is persisted.
     */
    fun getTitleBars(): ArrayList<ProductDetailTitleBarModel> {
        return titleBars
    }

    // Minimum Quantity Requests
    private var productMinOrderCountsCache: List<InitModel.Settings.Product.MinOrderCount>? = null
    /**
     * Loads the list once under flag "productMinOrderCountSettings". If the read or cast throws,
     * the message is logged, the cache stays null, and later calls return null without retrying.
     */
    fun getProductMinOrderCounts(): List<InitModel.Settings.Product.MinOrderCount>? {
        if (productMinOrderCountsCache == null) {
            if (loadedFlags["productMinOrderCountSettings"] != true) {
                loadedFlags["productMinOrderCountSettings"] = true
                try {
                    productMinOrderCountsCache = store.getListObject("product_min_order_count_settings", InitModel.Settings.Product.MinOrderCount::class.java) as List<InitModel.Settings.Product.MinOrderCount>?
                } catch (e: Exception) {
                    Logger.d(tag, e.localizedMessage)
                    productMinOrderCountsCache = null
                }
            }
        }
        return productMinOrderCountsCache
    }
    fun setProductMinOrderCounts(value: List<InitModel.Settings.Product.MinOrderCount>?) {
        // A null argument is stored as an empty list; the cached list in getProductMinOrderCounts
        // is not replaced.
        store.putListObject("product_min_order_count_settings", (value ?: ArrayList<InitModel.Settings.Product.MinOrderCount>()) as ArrayList<Any>)
    }

    // Quantity of Running Out
    fun getProductRunningOutCount() = store.getDouble("product_running_out_count", 0.0)
    /**
     * Stored as a double in TinyDB; getProductRunningOutCount yields 0.0 when unset.
     */
    fun setProductRunningOutCount(value: Double) { store.putDouble("product_running_out_count", value) }

    // Message Product Repetition
    private var messageProductRepetitionCache: InitModel.Settings.MessageModel? = null
    /**
     * Load-once object under flag "messageProductRepetition", null when absent.
     */
    fun getMessageProductRepetition(): InitModel.Settings.MessageModel? {
        if (messageProductRepetitionCache == null) {
            if (loadedFlags["messageProductRepetition"] != true) {
                loadedFlags["messageProductRepetition"] = true
                messageProductRepetitionCache = store.getObject("message_product_repetition", InitModel.Settings.MessageModel::class.java)
            }
        }
        return messageProductRepetitionCache
    }
    fun setMessageProductRepetition(value: InitModel.Settings.MessageModel?) {
        store.putObject("message_product_repetition", value)
    }

    // Login Customize Settings
    private var loginCustomizeSettingsCache: InitModel.Settings.LoginCustomizeModel? = null
    /**
     * Load-once object under flag "loginCustomizeSettings", null when absent;
     * setLoginCustomizeSettings writes only to the store.
     */
    fun getLoginCustomizeSettings(): InitModel.Settings.LoginCustomizeModel? {
        if (loginCustomizeSettingsCache == null) {
            if (loadedFlags["loginCustomizeSettings"] != true) {
                loadedFlags["loginCustomizeSettings"] = true
                loginCustomizeSettingsCache = store.getObject("login_customize_settings", InitModel.Settings.LoginCustomizeModel::class.java)
            }
        }
        return loginCustomizeSettingsCache
    }
    fun setLoginCustomizeSettings(value: InitModel.Settings.LoginCustomizeModel?) {
        store.putObject("login_customize_settings", value)
    }

    /**
     * Starts false each time the object is initialized; no member of this object reads or changes
     * it.
     */
    var isLoaded = false

}
