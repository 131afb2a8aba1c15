/*
 * Sets up the app's marketing SDKs and is the single receiver for their work. At startup it
 * configures Segmentify (recommendations and events), EuroMobile (push registration and user
 * profile sync) and Visilabs (custom events), then registers itself in the shared delegate and
 * data-source slots of VelvaniaApplication, AnalyticsTracker and
 * FlavorCommunicationBridgeWithProject. Showcase requests send a page, product or basket view to
 * Segmentify and turn each returned recommendation into a titled product list for a completion
 * callback. Analytics callbacks forward each event to Segmentify and/or Visilabs, gated by
 * AppPreferences flags. Push callbacks record notification views and route opened messages to a
 * screen.
 */
package com.galnorel.bkmkitap

import android.content.Intent
import android.os.Bundle
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import com.segmentify.segmentifyandroidsdk.SegmentifyManager
import com.segmentify.segmentifyandroidsdk.model.BasketModel
import com.segmentify.segmentifyandroidsdk.model.CheckoutModel
import com.segmentify.segmentifyandroidsdk.model.NotificationModel
import com.segmentify.segmentifyandroidsdk.model.NotificationType
import com.segmentify.segmentifyandroidsdk.model.PageModel
import com.segmentify.segmentifyandroidsdk.model.ProductModel
import com.segmentify.segmentifyandroidsdk.model.RecommendationModel
import com.segmentify.segmentifyandroidsdk.model.SearchPageModel
import com.segmentify.segmentifyandroidsdk.model.SearchResponseModel
import com.segmentify.segmentifyandroidsdk.model.UserChangeModel
import com.segmentify.segmentifyandroidsdk.model.UserModel
import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.MainActivity
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.AddFavoriteAnalyticData
import com.velvania.shopper.analytics.AddToCartAnalyticData
import com.velvania.shopper.analytics.AnalyticsDelegate
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.LoginAnalyticData
import com.velvania.shopper.analytics.LogoutAnalyticData
import com.velvania.shopper.analytics.ProductClickAnalyticData
import com.velvania.shopper.analytics.ProductDetailAnalyticData
import com.velvania.shopper.analytics.ProductGalleryAnalyticData
import com.velvania.shopper.analytics.PurchaseAnalyticData
import com.velvania.shopper.analytics.SearchAnalyticData
import com.velvania.shopper.analytics.SignUpAnalyticData
import com.velvania.shopper.app_modules.basket.ProductDetailLoader
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.product_detail.ShowcaseListener
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryDataSource
import com.velvania.shopper.app_modules.showcase.ShowcaseDataSource
import com.velvania.shopper.app_modules.showcase.ShowcaseSegmentifyModel
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.util.FlavorCommunicationBridgeWithProject
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.currencyFixTL
import com.velvania.shopper.util.decimalFormatWithZero
import com.velvania.shopper.util.productDecimalFormat
import com.visilabs.Visilabs
import euromsg.com.euromobileandroid.EuroMobileManager
import euromsg.com.euromobileandroid.enums.EmailPermit
import euromsg.com.euromobileandroid.model.Message
import org.jetbrains.anko.intentFor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Every interface it implements is served by this one instance, because onCreate stores `this` in
 * each shared slot. Nothing here is reachable through those slots until onCreate has run.
 */
class BkmApplication : VelvaniaApplication(), AnalyticsDelegate,
    FlavorCommunicationBridgeWithProject.Delegate, ShowcaseListener,
    ShowcaseDataSource, ProductGalleryDataSource,
    ProductDetailLoader {

    /**
     * Runtime simple name of the class, used as the tag for most log lines. The analytics login,
     * sign-up and cart handlers log under their own fixed tag instead.
     */
    private val logTag: String = this::class.java.simpleName
    /**
     * Set once in onCreate from EuroMobileManager.init. Every use goes through a safe call, so any
     * call made before init, or after init returns null, is silently skipped.
     */
    private var euroMobileManager: EuroMobileManager? = null
    /**
     * Passed to EuroMobileManager.init and also sent as OM.sys.AppID in every Visilabs event, so
     * both SDKs see the same app identifier.
     */
    private val appId = "YOUR_APP_ALIAS"
    /**
     * Formats the ConsentTime user property. The pattern has no zone, so the text uses the
     * device's default time zone and locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * The order matters. Segmentify and EuroMobile are configured first, then the EuroMobile user
     * is synced (which needs the manager), and only then is this instance registered as delegate
     * and data source. Events arriving through the shared slots therefore find the SDKs already
     * set up.
     */
    override fun onCreate() {
        super.onCreate()
        // Host name from resources, given to Segmentify as the last configuration argument
        // alongside the API key and endpoint.
        val appHost = getString(R.string.app_host)
        SegmentifyManager.setPushConfig("https://gandalf.segmentify.com")
        SegmentifyManager.config(
            this,
            "YOUR_SEGMENTIFY_API_KEY",
            "https://gandalf.segmentify.com",
            appHost
        )
        SegmentifyManager.setSessionKeepSecond(100000)
        SegmentifyManager.logStatus(true)
        // init returns the manager, which is kept in the field. The FCM registration on the next
        // line runs through that field, so it is skipped if init yields null.
        this.euroMobileManager = EuroMobileManager.init(this.appId, this)
        euroMobileManager?.registerToFCM(this)
        Visilabs.CreateAPI(
            "YOUR_VISILABS_ORGANIZATION_ID",
            "YOUR_VISILABS_SITE_ID",
            "http://lgr.visilabs.net",
            "YOUR_VISILABS_DATASOURCE",
            "http://rt.visilabs.net",
            "Android",
            this
        )
        // Runs after init so euroMobileManager is already set. It still does nothing unless
        // AppPreferences.isVisilabsEnabled is true.
        this.syncEuroMobileUser()
        // From here on the bridge, the tracker and the four VelvaniaApplication slots all point at
        // this object. Any later assignment elsewhere to one of these slots replaces this instance
        // for that role only.
        FlavorCommunicationBridgeWithProject.setDelegate(this)
        AnalyticsTracker.delegate = this
        VelvaniaApplication.showcaseListener = this
        VelvaniaApplication.productDetailLoader = this
        VelvaniaApplication.productGalleryDataSource = this
        VelvaniaApplication.showcaseDataSource = this
    }

    /**
     * Builds a fresh map on each call, so a handler can add its own keys without those keys
     * leaking into another event. Every Visilabs event in this class starts from it and always
     * carries the customer id, the stored FCM token and appId.
     */
    private fun buildEventParams(): HashMap<String, String> {
        return HashMap<String, String>().also {
            it["OM.exVisitorID"] = AppPreferences.customerId
            it["OM.sys.TokenID"] = AppPreferences.fcmToken
            it["OM.sys.AppID"] = appId
        }
    }

    /* ***************************************************************************
        Functions for launching the correct start screen
     ***************************************************************************/

    private fun launchStartScreen() {
        // Forced login applies only when the settings require it and no user is logged in.
        // Otherwise the main screen opens directly.
        if (AppSettings.instance.isForceLogin && !AppPreferences.isLoggedIn) {
            this.launchLoginScreenForNotification()
        } else {
            this.launchMainScreenForNotification()
        }
    }

    private fun launchMainScreenForNotification() {
        // Both flags are needed because the activity is started from the Application context:
        // NEW_TASK allows starting outside an activity, and CLEAR_TASK removes any existing task
        // so MainActivity becomes its root.
        val intent = intentFor<MainActivity>()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun launchLoginScreenForNotification() {
        // Passes MainActivity's class name as the class_name extra and uses the same task-clearing
        // flags as the main-screen launch.
        val intent = intentFor<LoginActivity>("class_name" to MainActivity::class.java.name)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /* ***************************************************************************
        Functions for synchronizing user information
     ***************************************************************************/
    private fun syncSegmentifyUser() {
        // An empty customer id is sent as a null userId rather than as an empty string. It reads
        // AppPreferences at call time, so it reflects whatever state the calling handler has just
        // set.
        val model = UserChangeModel().also {
            it.userId =
                if (AppPreferences.customerId.isEmpty()) null else AppPreferences.customerId
        }
        SegmentifyManager.sendChangeUser(model)
    }

    private fun syncEuroMobileUser() {
        // The whole EuroMobile profile sync is gated by the Visilabs flag, not by a separate
        // EuroMobile flag. When that flag is off, onCreate, sign-up and login push nothing to
        // EuroMobile.
        if (AppPreferences.isVisilabsEnabled) {
            // Email and customer id come from preferences as they stand at call time. That is why
            // the sign-up and login handlers call this again after the user changes.
            this.euroMobileManager?.setEmail(AppPreferences.email, this)
            this.euroMobileManager?.setEuroUserId(AppPreferences.customerId, this)
            this.euroMobileManager?.setUserProperty("ConsentSource", "HS_MOBIL", this)
            // ConsentTime is the moment of this call, not a stored consent date, so each sync
            // stamps a new time.
            this.euroMobileManager?.setUserProperty("ConsentTime", dateFormat.format(Date()), this)
            this.euroMobileManager?.setUserProperty("RecipientType", "BIREYSEL", this)
            // The email permit mirrors the stored preference on every sync, so turning the
            // preference off demotes the user to PASSIVE on the next sync.
            if (AppPreferences.isEmailPermitActive) {
                this.euroMobileManager?.setEmailPermit(EmailPermit.ACTIVE, this)
                Logger.d(logTag, "related email permit activated")
            } else {
                this.euroMobileManager?.setEmailPermit(EmailPermit.PASSIVE, this)
                Logger.d(logTag, "related email permit deactivated")
            }
            // sync is called last so that all properties and the permit set above are sent
            // together.
            this.euroMobileManager?.sync(this)
        }
    }

    /* ***************************************************************************
        push notification received
     ***************************************************************************/
    override fun onPushReceived(message: RemoteMessage) {
        // A VIEW interaction is sent only when the payload has both a non-empty instanceId and a
        // non-empty productId. For example, a message with instanceId but no productId sends
        // nothing. A null data map also fails the checks, because isNullOrEmpty is true for null.
        val data = message.data
        if (data?.get("instanceId").isNullOrEmpty().not()) {
            if (data?.get("productId").isNullOrEmpty().not()) {
                SegmentifyManager.sendNotificationInteraction(
                    NotificationModel().also {
                        // The device token is read from FirebaseInstanceId at the moment the
                        // message arrives, not from AppPreferences.fcmToken.
                        it.deviceToken = FirebaseInstanceId.getInstance().token
                        it.instanceId = message.data["instanceId"]
                        it.productId = message.data["productId"]
                        it.type = NotificationType.VIEW
                    }
                )
            }
        }
    }

    /* ***************************************************************************
        push opened event
     ***************************************************************************/
    override fun handleAppOpeningForExternalNotificationService(bundle: Bundle) {
        // Handles the opening of a push message from the notification service.
        Logger.d(logTag, "handleAppOpeningForExternalNotificationService overriding")
        try {
            // A missing "message" entry or one of another type makes this cast throw. The catch
            // below then logs the error and falls back to the start screen, so opening a
            // notification always tries to launch some screen.
            val message = bundle.get("message") as Message
            val title = message.title
            val body = message.message
            val deepLink = message.url
            // With a blank or missing URL the normal start flow runs, including forced login. A
            // non-blank URL goes straight to MainActivity with the deep link, without the
            // forced-login check.
            if (deepLink.isNullOrBlank()) {
                this.launchStartScreen()
            } else {
                // Title, body and a fixed previous_page marker travel with the deep link as
                // extras. The same task-clearing flags as the other launches make MainActivity the
                // new task root.
                val intent = Intent(this, MainActivity::class.java).apply {
                    putExtra("deep_link", deepLink)
                    putExtra("previous_page", "euro_message")
                    putExtra("notification_title", title)
                    putExtra("notification_body", body)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.d(logTag, "error :" + e.localizedMessage)
            this.launchStartScreen()
        }
    }

    /* ***************************************************************************
        implementation for ShowcaseDataSource interface
     ***************************************************************************/
    override fun requestShowcases(completion: (list: ArrayList<ShowcaseSegmentifyModel>) -> Unit) {
        Logger.d(logTag, "getSegmentifyWidgetsForShowcase")
        // Filled only inside onDataLoaded and handed to completion once, after every
        // recommendation has been converted. Completion is invoked only from onDataLoaded, so the
        // caller gets nothing back if that callback never fires.
        val showcaseList = ArrayList<ShowcaseSegmentifyModel>()
        // Home-page view with user id, adjusted currency and upper-cased language. The
        // recommendations in the callback are Segmentify's answer to this view.
        val pageViewModel = PageModel().also {
            it.category = "Home Page"
            it.userId = AppPreferences.customerId
            it.currency = AppPreferences.currency.currencyFixTL()
            it.lang = AppPreferences.language.toUpperCase()
        }
        SegmentifyManager.sendPageView(pageViewModel, object :
            SegmentifyCallback<ArrayList<RecommendationModel>>() {
            override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                for (recommendationModel in data) {
                    // An error string is only logged. The recommendation is still added, so a
                    // failed widget with null products becomes a showcase with an empty title and
                    // an empty list.
                    recommendationModel.errorString?.let {
                        Logger.d(logTag, "recommendationModel errorString: $it")
                    }
                    val products = java.util.ArrayList<ProductItem>()
                    recommendationModel.products?.let { mProductModelArrayList ->
                        for (pm in mProductModelArrayList) {
                            products.add(pm.toProductItem().also {
                                // Tagging each product with its recommendation's instanceId is
                                // what lets onProductClicked later report the click to Segmentify.
                                // Products without this tag are never reported.
                                it.instanceIdForSegmentify = recommendationModel.instanceId
                            })
                        }
                    }
                    Logger.d(
                        logTag,
                        "segmentify title: ${recommendationModel.notificationTitle}, productCount: ${recommendationModel.products?.size}, instanceId: ${recommendationModel.instanceId}"
                    )
                    showcaseList.add(
                        ShowcaseSegmentifyModel(
                            recommendationModel.notificationTitle ?: "",
                            products
                        )
                    )
                }
                Logger.d(logTag, "listSize: ${showcaseList.size}")
                completion(showcaseList)
            }
        })
    }

    /**
     * Works like requestShowcases but sends a "Search Page" view and produces
     * ProductDetailShowcaseModel entries, each already marked ready.
     */
    override fun refreshShowcase(completion: (list: ArrayList<ProductDetailShowcaseModel>) -> Unit) {
        Logger.d(logTag, "getSegmentifyWidgetsForSearchNotFound")
        val showcaseList = ArrayList<ProductDetailShowcaseModel>()
        val pageViewModel = PageModel().also {
            it.category = "Search Page"
            it.userId = AppPreferences.customerId
            it.currency = AppPreferences.currency.currencyFixTL()
            it.lang = AppPreferences.language.toUpperCase()
            Logger.d(logTag, "currency: ${it.currency}, lang: ${it.lang}")
        }
        SegmentifyManager.sendPageView(pageViewModel, object :
            SegmentifyCallback<ArrayList<RecommendationModel>>() {
            override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                for (recommendationModel in data) {
                    recommendationModel.errorString?.let {
                        Logger.d(logTag, "recommendationModel errorString: $it")
                    }
                    val products = java.util.ArrayList<ProductItem>()
                    recommendationModel.products?.let { mProductModelArrayList ->
                        for (pm in mProductModelArrayList) {
                            products.add(pm.toProductItem().also {
                                it.instanceIdForSegmentify = recommendationModel.instanceId
                            })
                        }
                    }
                    Logger.d(
                        logTag,
                        "segmentify title: ${recommendationModel.notificationTitle}, productCount: ${recommendationModel.products?.size}, instanceId: ${recommendationModel.instanceId}"
                    )
                    showcaseList.add(
                        ProductDetailShowcaseModel(
                            title = recommendationModel.notificationTitle ?: "",
                            list = products,
                            ready = true
                        )
                    )
                }
                Logger.d(logTag, "listSize: ${showcaseList.size}")
                completion(showcaseList)
            }
        })
    }

    override fun clearShowcase() {
        Logger.d(logTag, "segmentifyProductPageAnalytic")
        // Unlike the showcase loaders, this view is sent only when Segmentify is enabled. It
        // carries just category and user id, and the returned recommendations are only scanned for
        // errors and logged, never returned.
        if (AppPreferences.isSegmentifyEnabled) {
            SegmentifyManager.sendPageView(
                PageModel().also {
                    it.category = "Product Page"
                    it.userId = AppPreferences.customerId
                },
                object : SegmentifyCallback<ArrayList<RecommendationModel>>() {
                    override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                        for (recommendationModel in data) {
                            recommendationModel.errorString?.let {
                                Logger.d(logTag, "recommendationModel errorString: $it")
                            }
                        }
                    }
                })
        }
    }


    /* ***************************************************************************
        Product detail showcase
     ***************************************************************************/
    override fun loadShowcase(
        product: ProductItem,
        price: Double,
        completion: (list: ArrayList<ProductDetailShowcaseModel>) -> Unit
    ) {
        // The price comes from the caller rather than from the product. Segmentify receives
        // exactly the value the caller passes in, with noUpdate set on the model.
        Logger.d(logTag, "getSegmentifyWidgetsForProductDetail")
        val showcaseList = ArrayList<ProductDetailShowcaseModel>()
        val productModel = ProductModel().also {
            val categoryList = ArrayList<String>()
            // Segmentify gets a one-element category list. A product without a category name sends
            // a single empty string rather than an empty list.
            categoryList.add(product.category_name ?: "")
            it.productId = product.id
            it.categories = categoryList
            it.price = price
            it.title = product.title
            it.image = product.image?.small
            it.url = product.url
            it.inStock = product.in_stock
            it.currency = AppPreferences.currency.currencyFixTL()
            it.lang = AppPreferences.language.toUpperCase()
            it.noUpdate = true
            Logger.d(logTag, "currency: ${it.currency}, lang: ${it.lang}")
        }
        // Uses a product view rather than a page view. The recommendations in the callback go
        // through the same conversion as the other showcase loaders.
        SegmentifyManager.sendProductView(productModel, object :
            SegmentifyCallback<ArrayList<RecommendationModel>>() {
            override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                for (recommendationModel in data) {
                    recommendationModel.errorString?.let {
                        Logger.d(logTag, "recommendationModel errorString: $it")
                    }
                    val products = java.util.ArrayList<ProductItem>()
                    recommendationModel.products?.let { mProductModelArrayList ->
                        for (pm in mProductModelArrayList) {
                            products.add(pm.toProductItem().also {
                                it.instanceIdForSegmentify = recommendationModel.instanceId
                            })
                        }
                    }
                    Logger.d(
                        logTag,
                        "segmentify title: ${recommendationModel.notificationTitle}, productCount: ${recommendationModel.products?.size}, instanceId: ${recommendationModel.instanceId}"
                    )
                    showcaseList.add(
                        ProductDetailShowcaseModel(
                            title = recommendationModel.notificationTitle ?: "",
                            list = products,
                            ready = true
                        )
                    )
                }
                Logger.d(logTag, "listSize : ${showcaseList.size}")
                completion(showcaseList)
            }
        })
    }

    /* ***************************************************************************
        Product Gallery Showcase Data Source
     ***************************************************************************/
    override fun loadShowcase(completion: (list: ArrayList<ProductDetailShowcaseModel>) -> Unit) {
        // Same flow as the search-page loader but for a "Category Page" view.
        Logger.d(logTag, "getSegmentifyWidgetsForProductGallery")
        val showcaseList = ArrayList<ProductDetailShowcaseModel>()
        val pageViewModel = PageModel().also {
            it.category = "Category Page"
            it.userId = AppPreferences.customerId
            it.currency = AppPreferences.currency.currencyFixTL()
            it.lang = AppPreferences.language.toUpperCase()
        }
        SegmentifyManager.sendPageView(pageViewModel, object :
            SegmentifyCallback<ArrayList<RecommendationModel>>() {
            override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                for (recommendationModel in data) {
                    recommendationModel.errorString?.let {
                        Logger.d(logTag, "recommendationModel errorString: $it")
                    }
                    val products = java.util.ArrayList<ProductItem>()
                    recommendationModel.products?.let { mProductModelArrayList ->
                        for (pm in mProductModelArrayList) {
                            products.add(pm.toProductItem().also {
                                it.instanceIdForSegmentify = recommendationModel.instanceId
                            })
                        }
                    }
                    Logger.d(
                        logTag,
                        "segmentify title: ${recommendationModel.notificationTitle}, productCount: ${recommendationModel.products?.size}, instanceId: ${recommendationModel.instanceId}"
                    )
                    showcaseList.add(
                        ProductDetailShowcaseModel(
                            title = recommendationModel.notificationTitle ?: "",
                            list = products,
                            ready = true
                        )
                    )
                }
                Logger.d(logTag, "listSize: ${showcaseList.size}")
                completion(showcaseList)
            }
        })
    }

    /* ***************************************************************************
        segmentify basket page showcase analytics
     ***************************************************************************/
    override fun loadDetails(
        products: List<ProductItem>,
        completion: (list: ArrayList<ProductDetailShowcaseModel>) -> Unit
    ) {
        // Sends a basket view built from the given products and returns Segmentify's
        // recommendations for it. Like the other loaders it does not check isSegmentifyEnabled.
        Logger.d(logTag, "getSegmentifyWidgetsForBasket")
        val showcaseList = ArrayList<ProductDetailShowcaseModel>()
        val checkoutProducts = ArrayList<ProductModel>()
        // Sums the VAT-inclusive price of each product once, regardless of any quantity. For
        // example, two products at 10.0 and 5.0 after VAT give a totalPrice of 15.0.
        var totalPrice = 0.0
        for (productDetail in products) {
            val productModel = ProductModel()
            val categoryList = ArrayList<String>()
            categoryList.add(productDetail.category_name ?: "")
            // The VAT-inclusive price from Tool.addVat is used both as each model's price and in
            // the running total, so the two always agree.
            val price = Tool.addVat(productDetail.price_sell, productDetail.vat)
            productModel.productId = productDetail.id
            productModel.categories = categoryList
            productModel.price = price
            productModel.title = productDetail.title
            productModel.image = productDetail.image?.small
            productModel.url = productDetail.url
            productModel.inStock = productDetail.in_stock
            productModel.currency = AppPreferences.currency.currencyFixTL()
            productModel.lang = AppPreferences.language.toUpperCase()
            productModel.noUpdate = true
            checkoutProducts.add(productModel)
            totalPrice += price
        }
        val checkoutModel = CheckoutModel().also {
            it.productList = checkoutProducts
            it.totalPrice = totalPrice
        }
        SegmentifyManager.sendViewBasket(checkoutModel, object :
            SegmentifyCallback<ArrayList<RecommendationModel>>() {
            override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                Logger.d(logTag, "data: $data")
                for (recommendationModel in data) {
                    recommendationModel.errorString?.let {
                        Logger.d(logTag, "recommendationModel errorString: $it")
                    }
                    val recommendationProducts = java.util.ArrayList<ProductItem>()
                    recommendationModel.products?.let { mProductModelArrayList ->
                        for (pm in mProductModelArrayList) {
                            recommendationProducts.add(pm.toProductItem().also {
                                it.instanceIdForSegmentify = recommendationModel.instanceId
                            })
                        }
                    }
                    // Unlike the other loaders, this logs the size of the converted list rather
                    // than the raw product count from the recommendation.
                    Logger.d(
                        logTag,
                        "title:${recommendationModel.notificationTitle} mProducts : ${recommendationProducts.size} "
                    )
                    showcaseList.add(
                        ProductDetailShowcaseModel(
                            title = recommendationModel.notificationTitle ?: "",
                            list = recommendationProducts,
                            ready = true
                        )
                    )
                }
                Logger.d(logTag, "listSize: ${showcaseList.size}")
                completion(showcaseList)
            }
        })
    }

    /**
     * Sends a "Basket Page" view through Segmentify's category-and-params overload with no extra
     * parameters. It only runs when Segmentify is enabled, and its recommendations are only
     * checked for errors and logged.
     */
    override fun reset() {
        Logger.d(logTag, "segmentifyBasketPageAnalytic")
        if (AppPreferences.isSegmentifyEnabled) {
            SegmentifyManager.sendPageView(
                "Basket Page",
                null,
                object : SegmentifyCallback<ArrayList<RecommendationModel>>() {
                    override fun onDataLoaded(data: ArrayList<RecommendationModel>) {
                        for (recommendationModel in data) {
                            recommendationModel.errorString?.let {
                                Logger.d(logTag, "recommendationModel errorString: $it")
                            }
                        }
                    }
                })
        }
    }

    /* ***************************************************************************
       Implementation for AnalyticsDelegate
    ***************************************************************************/
    override fun onSignedUp(data: SignUpAnalyticData) {
        // Each SDK block is gated independently, so either, both or neither may receive the
        // sign-up.
        Logger.d("AnalyticsFunctions", "signUp")
        if (AppPreferences.isSegmentifyEnabled) {
            // The stored customer name fills both the first and second arguments, with the email
            // as the third. The remaining four arguments are passed as null.
            SegmentifyManager.sendUserRegister(
                AppPreferences.customerName,
                AppPreferences.customerName,
                AppPreferences.email,
                null,
                null,
                null,
                null
            )
            // The change-user sync follows registration so that Segmentify gets the new customer
            // id, or null if the id is still empty.
            this.syncSegmentifyUser()
        }
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                it["OM.b_sgnp"] = "SignUp"
                Logger.d(logTag, "SignUp params: $it")
                Visilabs.CallAPI().customEvent("SignUp", it)
            }
            // Re-syncing EuroMobile after the event pushes the new email, id, consent time and
            // permit for the signed-up user.
            this.syncEuroMobileUser()
        }
    }

    override fun onLoggedIn(data: LoginAnalyticData) {
        Logger.d("AnalyticsFunctions", "login")
        if (AppPreferences.isSegmentifyEnabled) {
            // Login sends name and email, then the same change-user and EuroMobile syncs as
            // sign-up.
            SegmentifyManager.sendUserLogin(
                AppPreferences.customerName,
                AppPreferences.email
            )
            this.syncSegmentifyUser()
        }
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                it["OM.b_login"] = "Login"
                Logger.d(logTag, "Login params: $it")
                Visilabs.CallAPI().customEvent("Login", it)
            }
            this.syncEuroMobileUser()
        }
    }

    override fun onProductClicked(data: ProductClickAnalyticData) {
        Logger.d(logTag, "productClick overriding")
        // Clicks are reported only for products that came from a recommendation, which carry a
        // non-empty instanceIdForSegmentify. Products from other sources are skipped.
        data.product.run {
            val instanceId = data.product.instanceIdForSegmentify
            if (instanceId != null && AppPreferences.isSegmentifyEnabled && instanceId.isNotEmpty()) {
                Logger.d(logTag, "instanceId: $instanceId, interactionId:${data.product.id}")
                // The product id is sent as the interaction id, paired with the recommendation
                // instance it came from.
                SegmentifyManager.sendClickView(instanceId, data.product.id)
            }
        }
    }

    override fun onProductViewed(data: ProductDetailAnalyticData) {
        Logger.d(logTag, "productDetail overriding")
        // Product views go only to Visilabs. The Segmentify product view is sent separately by
        // loadShowcase.
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                it["OM.pv"] = data.id
                it["OM.pn"] = data.name
                // The price is formatted with decimalFormatWithZero, the same formatter the cart
                // and favorite events use for OM.ppr.
                it["OM.ppr"] = data.price.decimalFormatWithZero()
                it["OM.pv.1"] = data.brand
                Visilabs.CallAPI().customEvent("Product View", it)
                Logger.d(logTag, "Product View params: $it")
            }
        }
    }

    override fun onProductGalleryViewed(data: ProductGalleryAnalyticData) {
        Logger.d(logTag, "productGallery overriding")
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                // Only the category id is added to the shared base parameters for a Category View.
                it["OM.clist"] = data.categoryId
                Visilabs.CallAPI().customEvent("Category View", it)
                Logger.d(logTag, "Category View params: $it")
            }
        }
    }

    override fun onSearched(data: SearchAnalyticData) {
        Logger.d(logTag, "search overriding")
        if (AppPreferences.isSegmentifyEnabled) {
            // The Segmentify search response is only logged, never returned. The `data` parameter
            // inside the callback shadows the analytic data of the outer function.
            SegmentifyManager.sendSearchPageView(
                SearchPageModel().also {
                    it.query = data.queryWord
                },
                object : SegmentifyCallback<SearchResponseModel>() {
                    override fun onDataLoaded(data: SearchResponseModel) {
                        Logger.d(logTag, "segmentify search response came")
                    }
                })
        }
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                // The query word is sent to Visilabs as OM.oss, independently of the Segmentify
                // call.
                it["OM.oss"] = data.queryWord
                Visilabs.CallAPI().customEvent("In App Search", it)
            }
        }
    }

    override fun onCartAdded(data: AddToCartAnalyticData) {
        Logger.d("AnalyticsFunctions", "addToCart")
        if (AppPreferences.isSegmentifyEnabled) {
            SegmentifyManager.sendAddOrRemoveBasket(
                BasketModel().also {
                    // Segmentify receives the quantity converted with toInt and the unit price,
                    // whereas Visilabs below receives the formatted quantity and the line total.
                    it.step = "add"
                    it.productId = data.productId
                    it.quantity = data.quantity.toInt()
                    it.price = data.price
                }
            )
        }
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                it["OM.pbid"] = AppPreferences.basketId
                it["OM.pb"] = data.productId
                it["OM.pu"] = data.quantity.productDecimalFormat()
                // Line total is unit price times quantity. For example, 12.5 × 2 becomes 25.0
                // before formatting.
                it["OM.ppr"] = (data.price * data.quantity).decimalFormatWithZero()
                Visilabs.CallAPI().customEvent("Cart", it)
                Logger.d(logTag, "Cart params: $it")
            }
        }
    }

    override fun onCartRemoved(data: AddToCartAnalyticData) {
        Logger.d("AnalyticsFunctions", "removeToCart")
        if (AppPreferences.isSegmentifyEnabled) {
            SegmentifyManager.sendAddOrRemoveBasket(
                BasketModel().also {
                    // Same as onCartAdded except for the "remove" step.
                    it.step = "remove"
                    it.productId = data.productId
                    it.quantity = data.quantity.toInt()
                    it.price = data.price
                }
            )
        }
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                it["OM.pbid"] = AppPreferences.basketId
                it["OM.pb"] = data.productId
                // Removal is the same Visilabs "Cart" event as an addition. Only OM.pu differs,
                // carrying a leading minus (e.g. quantity 2 becomes "-2"), while OM.ppr stays
                // positive.
                it["OM.pu"] = "-${data.quantity.productDecimalFormat()}"
                it["OM.ppr"] = (data.price * data.quantity).decimalFormatWithZero()
                Visilabs.CallAPI().customEvent("Cart", it)
                Logger.d(logTag, "Cart params: $it")
            }
        }
    }

    override fun onFavoriteAdded(data: AddFavoriteAnalyticData) {
        Logger.d(logTag, "addFavorite overriding")
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                // Only the first item's id is sent. An empty item list leaves OM.pf out entirely,
                // and an item with a null id sends an empty string.
                data.items.firstOrNull()?.let { item -> it["OM.pf"] = item.id ?: "" }
                it["OM.pfu"] = "1"
                it["OM.ppr"] = data.price.decimalFormatWithZero()
                Visilabs.CallAPI().customEvent("Add To Favorites", it)
                Logger.d(logTag, "Add To Favorites params: $it")
            }
        }
    }

    override fun onFavoriteRemoved(data: AddFavoriteAnalyticData) {
        Logger.d(logTag, "removeFavorite overriding")
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                data.items.firstOrNull()?.let { item -> it["OM.pf"] = item.id ?: "" }
                // Removal uses the same keys as addition, with OM.pfu set to "-1" instead of "1"
                // and a different event name.
                it["OM.pfu"] = "-1"
                it["OM.ppr"] = data.price.decimalFormatWithZero()
                Visilabs.CallAPI().customEvent("Remove From Favorites", it)
                Logger.d(logTag, "Add To Favorites params: $it")
            }
        }
    }

    override fun onPurchased(data: PurchaseAnalyticData) {
        Logger.d(logTag, "purchase overriding")
        if (AppPreferences.isVisilabsEnabled) {
            buildEventParams().let {
                // Items are sent as three parallel semicolon-joined lists in item order. For
                // example, ids A and B with quantities 1 and 2 give OM.pp "A;B" and OM.pu "1;2".
                it["OM.tid"] = data.orderCode
                it["OM.pp"] = data.items.map { element -> element.id }.joinToString(";")
                it["OM.pu"] = data.items.map { element -> element.quantity }.joinToString(";")
                it["OM.ppr"] =
                    data.items.map { element -> element.price?.decimalFormatWithZero() }
                        .joinToString(";")
                Visilabs.CallAPI().customEvent("Product Purchase", it)
                Logger.d(logTag, "Product Purchase params: $it")
            }
        }
    }

    /**
     * Sends Segmentify a full user record from current preferences, including the login state,
     * followed by the change-user sync. Visilabs and EuroMobile are not updated here.
     */
    override fun onReset() {
        if (AppPreferences.isSegmentifyEnabled) {
            SegmentifyManager.sendUserUpdate(UserModel().also {
                it.username = AppPreferences.customerName
                it.email = AppPreferences.email
                it.fullName = AppPreferences.customerName
                it.userId = AppPreferences.customerId
                it.login = AppPreferences.isLoggedIn
            })
            this.syncSegmentifyUser()
        }
    }

    override fun onLoggedOut(data: LogoutAnalyticData) {
        Logger.d("AnalyticsFunctions", "logout")
        if (AppPreferences.isSegmentifyEnabled) {
            // Logout sends the stored name and email. The following change-user sync reads
            // customerId at call time, so whether Segmentify gets null depends on whether that
            // preference is already cleared when this callback runs.
            SegmentifyManager.sendUserLogout(
                AppPreferences.customerName,
                AppPreferences.email
            )
            this.syncSegmentifyUser()
        }
    }
}

/**
 * A Segmentify recommendation product as the app's product: id, title, link, image, price,
 * currency and stock are what the recommendation carries.
 */
private fun ProductModel.toProductItem(): ProductItem = ProductItem().also {
    // Missing values fall back to defaults: an empty id, title or currency, a price of 0.0, and
    // out of stock. The returned item therefore never has a null in these fields.
    it.id = productId ?: ""
    it.title = title ?: ""
    it.url = url
    // A recommendation carries a single image URL, so that URL fills the small, medium and big
    // sizes alike.
    it.image = ProductImageItem().also { img ->
        img.small = image
        img.medium = image
        img.setBig(image)
    }
    it.price_sell = price ?: 0.0
    it.currency = currency ?: ""
    // The same currency is written as both currency and target_currency, so no conversion between
    // the two is implied.
    it.target_currency = currency ?: ""
    it.in_stock = inStock ?: false
}
