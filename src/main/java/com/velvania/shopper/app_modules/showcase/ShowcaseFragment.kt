/*
 * Builds the shop's home screen as a vertical list of widgets fetched from the index endpoint,
 * with a search bar, pull-to-refresh, a page-up arrow and an optional bottom action button.
 * onCreateView sets things up in a fixed order: Rx event listeners, then colors and the adapter,
 * then click and scroll handlers, then LiveData observers, then the data load. When location-based
 * shipping is on, the load waits until the saved delivery location has been sent again. loadData
 * passes the filtered index items to onItemsLoaded, which can add catalog sections and a leading
 * delivery_area row before filling ShowcaseBaseAdapter. Widget taps come back through the
 * adapter's callbacks. The companion keeps story and gallery state that onResume and other screens
 * read across instances.
 */
package com.velvania.shopper.app_modules.showcase

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessaging
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.analytics.source.ScreenSource
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.link.LinkHandler
import com.velvania.shopper.app_modules.location_based_shipping.LocationRepository
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryTimeFragment
import com.velvania.shopper.app_modules.notification_center.NotificationCenterFragment
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.app_modules.story.StoryActivity
import com.velvania.shopper.binding.FragmentShowcaseBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.DeliveryTimeSelectedHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FlagHolder
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.events.QuantityHolder
import com.velvania.shopper.events.TextTripleHolder
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.response.GetCustomerInformationResponse
import com.velvania.shopper.model.response.IndexResponseItem
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.currencyTRYtoTL
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.shouldPageUpShow
import com.velvania.shopper.util.toArrayList
import com.velvania.shopper.util.toBooleanVelvaNia
import com.velvania.shopper.util.urlWithUserLoginSafety
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class ShowcaseFragment : BaseFragment() {

    /**
     * Set to true in applyColors only for the pageUpOnly and pageUpAndActionActive button types.
     * While it is false, the scroll listener never shows the arrow, though scrolling down still
     * hides it.
     */
    private var pageUpEnabled = false

    private lateinit var binding: FragmentShowcaseBinding

    /**
     * Starts empty and is filled by onItemsLoaded. The first callback routes banner, category and
     * product taps to startTypeArrParse. The next two open the delivery area and delivery time
     * pickers. The last opens the story screen, and a null story list becomes an empty one so
     * storyViewClicked always gets a list.
     */
    private val adapter: ShowcaseBaseAdapter = ShowcaseBaseAdapter(arrayListOf(), { url, type, optionsBean ->
        startTypeArrParse(url, type, optionsBean)
    }, {
        // delivery address area widget callback
        addressAreaClicked()
    }, {
        // delivery time area widget callback
        selectDeliveryTimeClicked()
    }, { optionsBeanList, clickedIndex ->
        // story widget callback
        storyViewClicked(optionsBeanList ?: arrayListOf(), clickedIndex)
    })

    private lateinit var viewModel: ShowcaseViewModel

    /**
     * Used only by updateDeliveryLocation to send the saved address codes and delivery time back
     * to the server.
     */
    private val locationRepository = LocationRepository()

    private val tag = ShowcaseFragment::class.java.simpleName

    /**
     * Reset to 0 whenever the list reports a zero scroll offset, so the value cannot stay above
     * zero once the list is back at the top.
     */
    private var scrollPositionY = 0 // Liste boyunca biriken dikey kaydırma mesafesi

    /**
     * Written only by showSearchBarExtraAction. It stays null for an unknown configured type, and
     * in that case observeData skips the badge and a tap on the extra action does nothing.
     */
    private var searchBarActionType: HomeExtraActionType? = null

    /**
     * Matches the lowercased searchbar extra types "notifications", "orders" and "deeplink" from
     * AppSettings.
     */
    enum class HomeExtraActionType {
        Notifications, Orders, Deeplink
    }

    companion object {
        /**
         * Options of the story widget tapped last. storyViewClicked replaces the list before
         * StoryActivity starts, and getStoryOptions exposes it. Because it lives in the companion,
         * every instance shares it.
         */
        private var storyOptions: ArrayList<IndexItem.OptionsBean> = arrayListOf()

        /**
         * One Handler shared by all instances. onPause removes the adapter's timerRunnable from it
         * to stop the slider timer.
         */
        private var mainHandler = Handler()

        /**
         * Stays -1 until a successful load writes slider_index into it through getStoryIndex, or 0
         * when the response has no slider_index.
         */
        private var storyIndex = -1

        /**
         * The three gallery fields are set from outside through the setters below. onResume opens
         * a product gallery from them once, and resetGalleryParams then empties them.
         */
        private var galleryType: String? = null

        private var galleryValue: String? = null

        private var galleryCategory: String? = null

        val getStoryOptions
            get() = storyOptions

        val getHandler
            get() = mainHandler

        var getStoryIndex
            get() = storyIndex
            set(value) {
                storyIndex = value
            }


        fun setGalleryType(value: String?) {
            galleryType = value
        }

        fun setGalleryValue(value: String?) {
            galleryValue = value
        }

        fun setGalleryCategory(value: String?) {
            galleryCategory = value
        }

        /**
         * Builds a fragment without an arguments bundle. Everything it shows comes from
         * preferences, settings and the index call. newInstance only delegates here.
         */
        fun create(): ShowcaseFragment {
            return ShowcaseFragment()
        }

        fun newInstance(): ShowcaseFragment = create()

    }

    /**
     * The order of calls matters. applyColors attaches the adapter and, through
     * showSearchBarExtraAction, sets searchBarActionType. observeData reads that field, so it must
     * run after applyColors. The data load comes last, so its results land in an adapter that is
     * already attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_showcase, container, false)

        AnalyticsTracker.trackScreenView("anasayfa")
        InsiderAnalytics.instance.trackSessionEnd()

        viewModel = ViewModelProviders.of(this).get(ShowcaseViewModel::class.java)

        registerRxListeners()

        // The topic comes from the configured appName, or from an empty string when appName is
        // null. getFcmTopicName shows how the name is built.
        FirebaseMessaging.getInstance().subscribeToTopic(getFcmTopicName(AppConfig.getInstance().appName ?: ""))
        Logger.d(tag, "Topic Name :" + getFcmTopicName(AppConfig.getInstance().appName ?: ""))

        applyColors()
        setupBackButton()
        observeData()

        // With location-based shipping, the saved address is sent again first, and loadData runs
        // from the onDone callback. updateDeliveryTimeGroup is false because the adapter has no
        // delivery_area row yet.
        if (AppPreferences.isActiveLocationBasedShipping) {
            updateDeliveryLocation(true, false) {
                Logger.d(tag, "updateDeliveryAddressArea bitti loadData çalışıyor.")
                loadData()
            }
        } else {
            Logger.d(tag, "loadData çalışıyor. Normal işleyiş")
            loadData()
        }

        if (AppConfig.isBrand(AppConfig.StoreBrand.VelvaniaMobile)) {
            refreshIfVelvaniaMobile()
        }

        // Customer info is requested only for a logged-in user. CustomerInfoObserver, attached in
        // observeData, stores the reply.
        if (AppPreferences.isLoggedIn) {
            viewModel.fetchCustomerInfo()
        }

        return attachContentView(binding.root)
    }

    /**
     * Each subscription does its work on io and delivers on the main thread, so the handlers can
     * touch binding. Each is added to the base fragment's composite through addToComposite.
     */
    private fun registerRxListeners() {
        subscribeLoginStatus()

        // A QuantityHolder event scrolls the list smoothly to the top. The filter lets a quantity
        // of 0 or more through and drops negative quantities.
        EventBus.observeEvent(QuantityHolder::class.java).filter { it.quantity >= 0 }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.recyclerView.smoothScrollToPosition(0)
            Logger.d(tag, "rx ile yukarı çıkma tetiklendi..")
        }.addToComposite()

        // These two listeners are registered only if location-based shipping is active when the
        // view is created. Turning the feature on later does not add them.
        if (AppPreferences.isActiveLocationBasedShipping) {
            // delivery address area changed
            EventBus.observeEvent(TextTripleHolder::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                Logger.d(tag, "rxUpdateDeliveryAddressArea tetiklendi. Veriler tekrar yüklenecek.")
                onDeliveryAddressAreaChanged()
            }.addToComposite()

            // A delivery time change only rewrites the texts of the delivery_area row. setLocation
            // is false, so no server call is made.
            EventBus.observeEvent(DeliveryTimeSelectedHolder::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                Logger.d(tag, "rxDeliveryTimeSelected tetiklendi. Zaman barı yenilenecek.")
                updateDeliveryLocation(false, true)
            }.addToComposite()
        }
    }

    /**
     * The notification badge is watched only in Notifications mode. The badge shows when the
     * unread list has at least one entry and hides when the list is empty or null.
     */
    private fun observeData() {
        when (searchBarActionType) {
            HomeExtraActionType.Notifications -> {
                Logger.d(tag, "Searchbar extra notification modunda. Bildirim sayısı dinlemeye başlandı.")
                sharedModel.items.observe(this, Observer {
                    Logger.d(tag, "unreadNotificationList size: ${it?.size}")
                    if ((it?.size ?: 0) > 0) {
                        binding.searchBarExtraActionBadge.visibility = View.VISIBLE
                    } else {
                        binding.searchBarExtraActionBadge.visibility = View.GONE
                    }
                })
            }

            else -> {}
        }

        // The customer and recently viewed observers are tied to the view lifecycle, so they stop
        // when the view is destroyed.
        viewModel.customerInfo.observe(viewLifecycleOwner, CustomerInfoObserver)
        viewModel.lastViewedProducts.observe(viewLifecycleOwner, Observer { updateLastViewedProducts() })
    }

    /**
     * Opens a pending gallery once. galleryType "category" opens a category gallery with
     * galleryValue. "newproducts" and "discounted" pass an empty value and forward galleryType as
     * an extra argument. Any other non-empty type is left as it is and is checked again on the
     * next resume.
     */
    override fun onResume() {
        super.onResume()

        if (!galleryType.isNullOrEmpty()) {
            if (galleryType == "category") {
                EventBus.post(
                    FragmentHolder(
                        ProductGalleryFragment.newInstance(
                            "category", galleryValue, galleryCategory, "", ScreenSource.showcaseGallery(),
                            null
                        )
                    )
                )
                // Emptying the fields makes the isNullOrEmpty check fail on later resumes, so the
                // gallery does not open again.
                resetGalleryParams()
            }

            if (galleryType == "newproducts" || galleryType == "discounted") {
                EventBus.post(
                    FragmentHolder(
                        ProductGalleryFragment.newInstance(
                            "category", "", galleryCategory, "", ScreenSource.showcaseGallery(),
                            null, galleryType
                        )
                    )
                )
                resetGalleryParams()
            }
        }
    }

    /**
     * The configured type is lowercased with Locale.ROOT, so "Orders" and "ORDERS" both select
     * Orders mode. Only a recognized type makes the container visible and loads its icon. A null
     * icon url is passed on as an empty string.
     */
    private fun showSearchBarExtraAction() {
        val searchBarHomeExtraActionType = AppSettings.getSearchBarHomeExtra()?.type?.toLowerCase(Locale.ROOT)

        var searchBarIconAvailable = true

        when (searchBarHomeExtraActionType) {
            "notifications" -> {
                Logger.d(tag, "showSearchBarAction: Notifiations")
                searchBarActionType = HomeExtraActionType.Notifications
            }

            "deeplink" -> {
                Logger.d(tag, "showSearchBarAction: Deeplink")
                searchBarActionType = HomeExtraActionType.Deeplink
            }

            "orders" -> {
                Logger.d(tag, "showSearchBarAction: Orders")
                searchBarActionType = HomeExtraActionType.Orders
            }

            else -> {
                Logger.d(tag, "showSearchBarAction: Undefined")
                searchBarIconAvailable = false
            }
        }

        if (searchBarIconAvailable) {
            Logger.d(tag, "searchbar home extra action görünecek. Icon yüklenecek.")
            binding.searchBarExtraActionContainer.visibility = View.VISIBLE
            binding.searchBarExtraActionView.loadUrl(AppSettings.getSearchBarHomeExtra()?.icon ?: "")
        }
    }

    /**
     * Called once from onCreateView. It wires pull-to-refresh, the page-up and bottom action
     * buttons, the list scroll listener and every search bar button.
     */
    private fun setupBackButton() {
        // A refresh reloads the index. The spinner is turned off later by onItemsLoaded or
        // showRetryDialog.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadData()
        }

        binding.bottomPageUpButton.setOnClickListener {
            binding.recyclerView.smoothScrollToPosition(0)
            Logger.d(tag, "Yukarı çıkma butonu tıklandı.")
        }

        // Routes the configured url. Urls on the app's own host open inside the app: a PDF through
        // Toolkt.openPdf and anything else in WebViewFragment. Other hosts open in a Custom Tab. A
        // missing url becomes an empty string.
        binding.bottomActionButton.setOnClickListener {
            try {
                val url = AppSettings.getBottomActionButton()?.actionButton?.url ?: ""

                // A url containing "whatsapp" is tracked as the start of a checkout before it
                // opens.
                if (url.contains("whatsapp")) {
                    InsiderAnalytics.instance.trackCheckoutStart()
                }

                if (url.contains(getString(R.string.app_host).replace("www.", ""))) {
                    if (url.isPdf()) {
                        context?.let {
                            Toolkt.openPdf(url, it)
                        }
                    } else {
                        EventBus.post(FragmentHolder(WebViewFragment.newInstance(url)))
                    }
                } else {
                    // The Custom Tab's toolbar uses the app's main color and shows the page title.
                    // The url goes through urlWithUserLoginSafety before it is parsed.
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ColorsAndBackgrounds.appMainColor)
                    builder.setShowTitle(true)
                    val customTabsIntent = builder.build()
                    context?.let { customTabsIntent.launchUrl(it, Uri.parse(url.urlWithUserLoginSafety())) }
                }
            } catch (e: Exception) {
                Logger.d(tag, e.message)
            }

            Logger.d(tag, "Action Butonu tıklandı hadi göster kendini kovboy.")
        }

        // dy is the change since the last callback, so scrollPositionY holds the net distance
        // scrolled down. For example, scrolling down 300 and then up 100 gives 200. When the list
        // reports a zero offset, the sum resets to 0.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()

                if (computeVerticalScrollOffset != 0)
                    scrollPositionY += dy
                else
                    scrollPositionY = 0

                Logger.d(tag, "dx pozisyon -> $dx")
                Logger.d(tag, "dy pozisyon -> $dy")
                Logger.d(tag, "compute vertical scroll offset = $computeVerticalScrollOffset")
                Logger.d(tag, "scrollPositionY = $scrollPositionY")

                // Scrolling down (positive dy) hides the arrow. Otherwise, and only when the arrow
                // is enabled, shouldPageUpShow decides from the summed distance whether to fade
                // the arrow in or hide it. The visibility checks keep an animation from starting
                // again while the arrow is already in that state.
                if (dy > 0) {
                    if (binding.bottomPageUpButton.visibility == View.VISIBLE) {
                        hideImage(binding.bottomPageUpButton)
                        Logger.d(tag, "yukarı çıkma oku gizlendi.")
                    }
                } else if (pageUpEnabled) {
                    if (shouldPageUpShow(scrollPositionY) && binding.bottomPageUpButton.visibility != View.VISIBLE) {
                        fadeInImage(binding.bottomPageUpButton)
                        Logger.d(tag, "yukarı çıkma oku görünür hale geldi.")
                    }

                    if (!shouldPageUpShow(scrollPositionY) && binding.bottomPageUpButton.visibility == View.VISIBLE) {
                        hideImage(binding.bottomPageUpButton)
                        Logger.d(tag, "yukarı çıkma oku belirli bir seviyede olduğu için gizlendi.")
                    }
                }
            }
        })

        // Opens the product search screen through the activity's fragment manager, under the tag
        // "SearchProductFragment".
        binding.containerSearchBar.searchButton.setOnClickListener {
            activity?.supportFragmentManager?.addFragment(SearchProductFragment.createInstance(), "SearchProductFragment")
        }

        // The voice and barcode buttons start the same text search screen as the search button.
        binding.containerSearchBar.voiceSearchButton.setOnClickListener {
            binding.containerSearchBar.searchButton.performClick()
        }

        binding.containerSearchBar.barcodeSearchButton.setOnClickListener {
            binding.containerSearchBar.searchButton.performClick()
        }

        // If the configured action needs login and the user is not logged in, the login screen
        // opens and the action does not run. Otherwise the mode picks the target: notification
        // center, order screen, or the configured url through linkHandler. A null mode does
        // nothing.
        binding.searchBarExtraActionContainer.setOnClickListener {
            Logger.d(tag, "searchBarExtraActionButton clicked")
            if (AppSettings.getSearchBarHomeExtra()?.needLogin.toBooleanVelvaNia() && !AppPreferences.isLoggedIn) {
                Logger.d(tag, "action için login gerekli ve kullanıcı login olmamış. Login ekranı açılacak.")
                goLogin()
            } else {
                when (searchBarActionType) {
                    HomeExtraActionType.Notifications -> {
                        Logger.d(tag, "NotificationListFragment açılacak")
                        EventBus.post(FragmentHolder(NotificationCenterFragment.create()))
                    }

                    HomeExtraActionType.Orders -> {
                        Logger.d(tag, "NewGetOrderActivity açılacak")
                        openGetOrder()
                    }

                    HomeExtraActionType.Deeplink -> {
                        Logger.d(tag, "Deeplink açılacak, link = ${AppSettings.getSearchBarHomeExtra()?.url}")
                        AppSettings.getSearchBarHomeExtra()?.let {
                            it.url?.let { url ->
                                linkHandler?.handleLink(url, ScreenSource.showcaseDeeplink())
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Besides the colors, this attaches the vertical LinearLayoutManager and the adapter, picks
     * the bottom button mode, hides the barcode and microphone icons when settings say so, and
     * sets up the searchbar extra action.
     */
    private fun applyColors() {
        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
        binding.baseContainer.setBackgroundColor(ColorsAndBackgrounds.indexBackgroundColor)
        binding.recyclerView.setHasFixedSize(true)
        context?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
        }
        binding.recyclerView.adapter = adapter

        // hide and null leave both buttons hidden. actionOnly shows the action button and loads
        // its icon. pageUpOnly enables only the arrow. pageUpAndActionActive does both.
        when (AppSettings.getBottomActionButtonType()) {
            BottomActionButtonType.hide -> {
                Logger.d(tag, "Bottom action button tamamen gizlenecek.")
            }

            BottomActionButtonType.actionOnly -> {
                binding.bottomActionButton.visibility = View.VISIBLE
                loadBottomActionIcon()
            }

            BottomActionButtonType.pageUpOnly -> {
                pageUpEnabled = true
            }

            BottomActionButtonType.pageUpAndActionActive -> {
                binding.bottomActionButton.visibility = View.VISIBLE
                pageUpEnabled = true
                loadBottomActionIcon()
            }

            null -> {}
        }

        if (AppSettings.isHideBarcodeIconFromSearchbar()) {
            binding.containerSearchBar.barcodeSearchButton.visibility = View.GONE
        }

        if (AppSettings.isHideMicrophoneIconFromSearchbar()) {
            binding.containerSearchBar.voiceSearchButton.visibility = View.GONE
        }

        // The extra action is set up only when a type is configured. An unrecognized non-empty
        // type still reaches showSearchBarExtraAction, but the container stays hidden.
        if (!AppSettings.getSearchBarHomeExtra()?.type.isNullOrEmpty()) {
            Logger.d(tag, "searchBarHomeExtraActionType : ${AppSettings.getSearchBarHomeExtra()?.type}")
            showSearchBarExtraAction()
        }
    }

    /**
     * Clears the adapter's shared timerRunnable so the slider timer does not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        ShowcaseBaseAdapter.timerRunnable = null

        Logger.d(tag, "composite disposable rx temizlendi..")
    }

    /**
     * sliderDuration is stored by loadData. The timer callback is removed unless the duration is
     * exactly 0, and a null duration also removes it.
     */
    override fun onPause() {
        super.onPause()

        val sliderDuration = AppPreferences.sliderDuration
        if (sliderDuration == null || sliderDuration != 0) {
            getHandler.removeCallbacks(ShowcaseBaseAdapter.timerRunnable)
            Logger.d(tag, "on Pause Çalıştı,removeCallbacks")
        }
    }

    /**
     * Loads the configured icon into the bottom action button with a center-crop transform. It is
     * called only for the two modes that show the button.
     */
    private fun loadBottomActionIcon() {
        Glide.with(this)
            .load(AppSettings.getBottomActionButton()?.actionButton?.icon)
            .apply(RequestOptions.centerCropTransform())
            .into(binding.bottomActionButton)
    }

    /**
     * Does two independent jobs. updateDeliveryTimeGroup rewrites the texts of the delivery_area
     * row. setLocation sends the saved country, city, town and district codes, then checks the
     * saved delivery date and operation against the returned options. The success and failure
     * branches call onDone, which callers use to continue, for example with loadData.
     */
    private fun updateDeliveryLocation(setLocation: Boolean = false, updateDeliveryTimeGroup: Boolean = true, onDone: (() -> Unit) = {}) {
        if (AppPreferences.isActiveLocationBasedShipping) {
            if (updateDeliveryTimeGroup) {
                // Adres/Süre barını yenile
                val day = adapter.getItems().firstOrNull {
                    it.type == "delivery_area"
                }

                day?.name = getDeliveryAreaText()

                day?.name2 = getDeliveryTimeText()

                // Position 0 is refreshed because onItemsLoaded always inserts the delivery_area
                // row at index 0, and catalog sections are only added after it.
                if (day != null) adapter.notifyItemChanged(0)
            }

            if (setLocation) {
                Logger.d(tag, "selectedCityCode: ${AppPreferences.selectedCityCode},selectedCityName: ${AppPreferences.selectedCityName}\n, selectedTownCode: ${AppPreferences.selectedTownCode}, selectedTownName: ${AppPreferences.selectedTownName}" + "selectedDistrictCode: ${AppPreferences.selectedDistrictCode}, selectedDistrictName: ${AppPreferences.selectedDistrictName}")
                // The log lists the saved city, town and district codes and names that are about
                // to be sent to the server.
                locationRepository.setLocation(AppPreferences.selectedCountryCode, AppPreferences.selectedCityCode, AppPreferences.selectedTownCode, AppPreferences.selectedDistrictCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ result ->
                    if (result is Result.Success) {
                        if (result.data?.success == true) {
                            Logger.d(tag, "setLocation başarılı, elimizdeki veriler kalacak.")

                            // Time options are considered available only when the response's data
                            // list is non-empty.
                            AppPreferences.hasDeliveryTimeOptions = !result.data?.data.isNullOrEmpty()

                            if (AppPreferences.hasDeliveryTimeOptions) {
                                // Kaydetmiş olduğumuz gün ve operasyon id'si var

                                if (AppPreferences.selectedDeliveryDate.isNotEmpty() && AppPreferences.selectedOperationId.isNotEmpty()) {
                                    // Kaydetmiş olduğumuz günü aradık
                                    val selectedDay = result.data?.data?.find { it?.Date == AppPreferences.selectedDeliveryDate }

                                    // The saved choice must match a day whose Date equals the
                                    // saved date and an item whose Id, as text, equals the saved
                                    // operation id. find takes the first match.
                                    val selectedOperation = selectedDay?.Items?.find { it?.Id?.toString() == AppPreferences.selectedOperationId }

                                    // Kaydetmiş olduğumuz tarih ve gün hala geçerli mi? !!
                                    if (selectedOperation?.Status == true) {
                                        Logger.d(tag, "Önceden seçili tarihler hala geçerli ve seçilebilir. setDeliveryTime servisine sorgu atılacak.")
                                        // The saved id is converted with toInt before it is sent.
                                        // It has just matched an Id returned by the server, and
                                        // the saved date is sent back as it is.
                                        locationRepository.setDeliveryTime(AppPreferences.selectedOperationId.toInt(), AppPreferences.selectedDeliveryDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                                { deliveryTimeResult ->
                                                if (deliveryTimeResult is Result.Success) {
                                                    if (deliveryTimeResult.data?.success == true) {
                                                        // Seçili olan tarihler tekrar set edildi. Tak çalıştır
                                                        Logger.d(tag, "Seçili olan tarihler tekrar set edildi. Servis başarılı döndü. Temiz operasyon.")

                                                        onDone()
                                                    } else {
                                                        // Tarihleri kurtaramamışız
                                                        Logger.d(tag, "Tarih set etme servisi başarısız döndü, localdeki tarih bilgileri silinecek. mesaj: ${getApiMessage(deliveryTimeResult.data?.message)}")
                                                        // When the time cannot be set again, only the saved
                                                        // time is cleared. The delivery location stays.
                                                        AppPreferences.clearDeliveryTime()

                                                        onDone()
                                                    }
                                                } else if (deliveryTimeResult is Result.Error) {
                                                    // A Result.Error or a thrown error keeps the saved
                                                    // time and still continues through onDone.
                                                    onDone()
                                                }
                                            }, {
                                                onDone()
                                            }).addToComposite()
                                    } else {
                                        Logger.d(tag, "Önceden seçili olan tarihler şu an geçerli değil. Localdeki zaman verileri sliniyor.")
                                        // The saved day or operation is missing from the response
                                        // or no longer has a true Status, so the stored time is
                                        // dropped.
                                        AppPreferences.clearDeliveryTime()

                                        onDone()
                                    }
                                } else {
                                    Logger.d(tag, "Gün ve operasyon id önceden kaydedilmemiş. Esgeçiliyor.")
                                    // A date without an operation id, or the reverse, is cleared
                                    // as well, so a partial choice does not remain.
                                    AppPreferences.clearDeliveryTime()

                                    onDone()
                                }
                            } else {
                                Logger.d(tag, "Seçilen adreste zaman seçenekleri yok. Localdeki zaman bilgileri silinecek.")
                                AppPreferences.clearDeliveryTime()

                                onDone()
                            }
                        } else {
                            Logger.d(tag, "setLocation başarısız : ${getApiMessage(result.data?.message)}, localde tutulan veriler silinecek")
                            // A rejected location clears both the location and the time. onDone
                            // still runs, so the index loads without a selected area.
                            AppPreferences.clearDeliveryLocation()
                            AppPreferences.clearDeliveryTime()

                            onDone()
                        }
                    } else if (result is Result.Error) {
                        // A transport error keeps all saved values and continues.
                        onDone()
                    }
                }, {
                    onDone()
                }).addToComposite()
            } else {
                onDone()
            }
        } else {
            onDone()
        }
    }

    /**
     * Banner, category and product taps: a single product opens its detail page, a single url is
     * resolved by the link handler (a content page of the store opens in the app, any other address
     * in the browser), a story balloon opens the stories (storyViewClicked) and every other type
     * list opens the product gallery filtered by it.
     */
    private fun startTypeArrParse(typeArr: List<TypeItem>?, source: String?, header: String?) {
        // singleOrNull gives null for an empty list or one with several entries, so those go to
        // the product list branch. A lone "story" entry does nothing in this method. A null
        // typeArr opens the list with an empty filter and an empty header.
        val single = typeArr?.singleOrNull()
        when (single?.type) {
            "product" -> context?.let { ctx -> ProductDetailActivity.newIntent(ctx, single.type_id ?: "", ScreenSource.showcaseGallery())?.let { startActivity(it) } }
            "url" -> linkHandler?.handleLink(single.type_id ?: "", ScreenSource.showcaseGallery())
            "story" -> {}
            else -> showProductList(typeArr ?: listOf(), ScreenSource.showcaseGallery(), header ?: "")
        }
    }

    /**
     * Only the clicked position travels in the intent. The options are passed through the
     * companion's storyOptions, which is set before the activity starts. Nothing happens when the
     * fragment has no context.
     */
    private fun storyViewClicked(options: ArrayList<IndexItem.OptionsBean>, storyWidgetClickedIndex: Int) {
        storyOptions = options
        if (context != null) {
            val intent = Intent(context, StoryActivity::class.java)
            intent.putExtra("CLICKED_POSITION", storyWidgetClickedIndex)
            startActivity(intent)
        }
    }

    /**
     * Starts from the default request params, adds the two flags and the device params, and posts
     * the request asynchronously. A success goes to onItemsLoaded. A false success flag, an HTTP
     * error or a network failure shows the retry dialog.
     */
    private fun loadData() {
        // API'den verileri çek ve adapter'ı güncelle
        val data = AppConfig2.INSTANCE.getDefaultParams()
        data["new"] = true
        data["fetch_product_detail"] = true

        // If collecting the device params fails, the failure is logged and the index is still
        // requested without them.
        try {
            data.putAll(buildDeviceParams())
        } catch (e: Exception) {
            Logger.d(tag, e.message)
            Logger.c(tag, "Notification Kriterleri gönderilemedi. " + e.message)
        }

        Logger.d(tag, "showcase send data : $data")

        ApiClient.INSTANCE.getService(null)
            .getIndex(data)
            .enqueue(object : Callback<IndexResponseItem> {
                override fun onResponse(call: Call<IndexResponseItem>, response: Response<IndexResponseItem>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body?.success == true) {
                            val showcase = body

                            // The cart total is posted to the event bus and the shared model only
                            // while the fragment is attached to an activity.
                            if (showcase.data?.cart_total_count != null && activity != null) {
                                EventBus.post(CartCountChangeHolder(CartCountChangeData(showcase.data.cart_total_count.toDouble(), false)))
                                sharedModel.count.postValue(showcase.data.cart_total_count)
                            }

                            // A response whose app_license is false posts FlagHolder(true). The
                            // list is still shown afterwards.
                            if (showcase.data != null && !showcase.data.app_license) {
                                Logger.d(tag, "lisans süresi dolmuş.")
                                EventBus.post(FlagHolder(true))
                            }

                            val items = arrayListOf<IndexItem>()

                            getStoryIndex = showcase.data?.slider_index ?: 0

                            // A missing slider_duration is stored as 0, and with that value
                            // onPause leaves the timer callback in place.
                            AppPreferences.sliderDuration = showcase.data?.slider_duration ?: 0

                            // Items without options are dropped. Items with an empty options list
                            // are kept.
                            showcase.data?.list?.forEach { indexItem ->
                                indexItem.options?.let {
                                    items.add(indexItem)
                                }
                            }

                            onItemsLoaded(items)
                        } else {
                            showRetryDialog()
                            Logger.c(tag, "Show Case success false döndü.")
                        }
                    } else {
                        showRetryDialog()
                        Logger.c(tag, "response durumu false döndü. ${response.errorBody()}")
                    }
                }

                override fun onFailure(call: Call<IndexResponseItem>, t: Throwable) {
                    Logger.c(tag, "showcase ürünler çekilemedi. : ${t.message}")
                    showRetryDialog()
                }
            })
    }

    /**
     * The isAdded check stops a late network reply from touching a detached fragment. Catalog
     * sections are requested before the delivery_area row goes to index 0.
     * updateLastViewedProducts runs after updateList, so it finds the section it fills.
     */
    private fun onItemsLoaded(items: ArrayList<IndexItem>) {
        Logger.d(tag, "New run fonksiyonu çalışıyor.")
        if (!isAdded) return

        if (AppPreferences.isCatalogEnabled && AppPreferences.isCatalogShownOnShowcase) {
            addCatalogSections(items)
        }

        if (AppPreferences.isActiveLocationBasedShipping) {
            items.add(
                0, IndexItem().apply {
                name = getDeliveryAreaText()
                name2 = getDeliveryTimeText()
                type = "delivery_area"
            })
        }

        adapter.updateList(items)
        updateLastViewedProducts()

        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        hideShimmerOrLoading()
    }

    /**
     * Shared by the success and failure paths. It either fades out the shimmer or calls
     * resetLoadingStates.
     */
    private fun hideShimmerOrLoading() {
        Logger.d(tag, "*** hideShimmerOrLoading ***")

        // Only a shimmer that is fully visible is faded. When the alpha is already below 1, for
        // example during an earlier fade, the else branch resets the loading states.
        if (binding.shimmerLayout.visibility == View.VISIBLE && binding.shimmerLayout.alpha == 1.0f) {
            // önce shimmer layout'u saydamlaştır
            Logger.d(tag, "*** Shimmer visible ***")
            // Fades the shimmer to alpha 0 over 400 ms, then stops the shimmer and shows the list
            // container.
            binding.shimmerLayout.animate().alphaBy(1f).alpha(0f).setDuration(400L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.shimmerLayout.stopShimmer()
                        binding.baseContainer.visibility = View.VISIBLE
                    }
                }).start()
        } else {
            resetLoadingStates()
        }
    }

    /**
     * Each catalog becomes a two-column "catalog" section with a visible header. The sections are
     * added only if the fragment is still started when the catalogs arrive. For example, [banner,
     * socialmedia] with catalogs A and B becomes [banner, A, B, socialmedia].
     */
    private fun addCatalogSections(b: ArrayList<IndexItem>) {
        VelvaniaApplication.showcaseDataSource?.requestShowcases { mList ->
            if (isStarted) {
                for (catalog in mList) {
                    val optionsBeanArrayList = ArrayList(catalog.items.map { productModel ->
                        IndexItem.toIndexItemBean(productModel)
                    })

                    val item = IndexItem()
                    item.name = catalog.title
                    item.column = 2
                    item.type = "catalog"
                    item.options = optionsBeanArrayList
                    item.is_header_visible = true

                    // Catalog sections go just before a trailing "socialmedia" widget, so that
                    // widget stays last.
                    if (b.lastOrNull()?.type == "socialmedia") {
                        // item moved before social media widget
                        b.add(b.size - 1, item)
                    } else {
                        b.add(item)
                    }
                }
                // The adapter is refreshed again with the grown list after every catalog has been
                // placed.
                adapter.updateList(b)
            }
        }
    }

    /**
     * An empty city name shows the selection prompt. A city "X", town "Y" and district "Z" give
     * "X, Y, Z". Without a district the text is "X, Y". The town name is not checked for
     * emptiness.
     */
    private fun getDeliveryAreaText(): String {
        var text: String

        if (AppPreferences.selectedCityName.isEmpty()) {
            text = getString(R.string.click_for_delivery_area_selection)
        } else {
            if (!AppPreferences.selectedDistrictName.isNullOrEmpty()) {
                text = "${AppPreferences.selectedCityName}, ${AppPreferences.selectedTownName}, ${AppPreferences.selectedDistrictName}"
            } else {
                text = "${AppPreferences.selectedCityName}, ${AppPreferences.selectedTownName}"
            }
        }

        return text
    }

    /**
     * Falls back to the two-line prompt string when no delivery time text has been saved.
     */
    private fun getDeliveryTimeText(): String {
        val text: String = if (AppPreferences.deliveryTimeText.isEmpty()) {
            getString(R.string.delivery_time_two_lines)
        } else {
            AppPreferences.deliveryTimeText
        }
        return text
    }

    private fun getFcmTopicName(clientUrl: String): String {
        val text: String = if (AppConfig.getInstance().special == true) {
            getString(R.string.app_name)
        } else {
            "Android_" + clientUrl.replace("https://", "", false).replace("http://", "", false).replace("www.", "", false).replace(".", "_", false).replace("/rest1/", "", false)
        }
        return text
    }

    /**
     * Hides the loading state and stops the refresh spinner before asking, so neither stays on
     * behind the dialog.
     */
    private fun showRetryDialog() {
        hideShimmerOrLoading()

        if (binding.swipeRefreshLayout?.isRefreshing == true) {
            binding.swipeRefreshLayout?.isRefreshing = false
        }

        // The dialog is shown only while the fragment is started and has an activity.
        if (isStarted)

            activity?.let {
                val dialog = ConfirmDialog(it)
                dialog.setPositiveText(it.getString(R.string.try_again))
                dialog.setNegativeText(it.getString(R.string.cancel))
                dialog.setPositiveListener(RetryClickListener(dialog, this))
                dialog.setNegativeListener(ExitOnButtonClick(it, dialog))
                dialog.setHeader(it.getString(R.string.unsuccessful))
                dialog.setBody(it.getString(R.string.something_went_wrong_try_again))
                // The dialog cannot be dismissed, so the user must choose between retrying the
                // load and leaving the activity.
                dialog.isCancelable = false
                dialog.show()
            }
    }

    private fun refreshIfVelvaniaMobile() {
    }

    /**
     * The area and time pickers are added on top through the activity's fragment manager. Their
     * results come back as the bus events handled in registerRxListeners.
     */
    private fun addressAreaClicked() {
        activity?.supportFragmentManager?.addFragment(SelectDeliveryAreaFragment(), "SelectDeliveryAddressAreaFragment")
    }

    private fun selectDeliveryTimeClicked() {
        activity?.supportFragmentManager?.addFragment(SelectDeliveryTimeFragment(), "SelectDeliveryTimeFragment")
    }

    /**
     * Teslimat alanı vb. bilgiler güncellendiğinde çalışan handler.
     */
    private fun onDeliveryAddressAreaChanged() {
        Logger.d(tag, "deliveryAddressAreaChanged. Veriler tekrar yüklenecek.")
        // Shows the loading view before reloading so the old list is covered while the new one
        // loads.
        showLoading2()
        loadData()
    }

    /**
     * Empty strings rather than null are stored, and onResume's isNullOrEmpty check treats both
     * alike.
     */
    private fun resetGalleryParams() {
        galleryCategory = ""
        galleryType = ""
        galleryValue = ""
    }

    /**
     * Shows the full loading view, starts a new load and dismisses the dialog. It holds the
     * fragment directly.
     */
    private class RetryClickListener(private val dialog: ConfirmDialog, private val fragment: ShowcaseFragment) : ConfirmDialog.ButtonClickListener {
        override fun onButtonClick() {
            fragment.showLoadingAll()
            fragment.loadData()
            dialog.dismiss()
        }
    }

    /**
     * Dismisses the dialog and finishes the host activity through Tool.finishActivity.
     */
    private class ExitOnButtonClick(private val activity: FragmentActivity, private val dialog: ConfirmDialog) : ConfirmDialog.ButtonClickListener {
        override fun onButtonClick() {
            dialog.dismiss()
            Tool.finishActivity(activity)
        }
    }

    /**
     * A login change sends the saved location and time again and refreshes the bar texts. When
     * prices depend on login or a dealer is enforced, every row is redrawn so the prices follow
     * the new status.
     */
    override fun onLoginStatusChanged(loginStatusChanged: Boolean, requestCode: Int) {
        Logger.d(tag, "loginStatusChanged : $loginStatusChanged requestCode : $requestCode")

        if (AppPreferences.isActiveLocationBasedShipping) {
            Logger.d(tag, "isLogin isActiveLocationBasedShipping")
            // login eventi tetiklendiğinde yapılacakları tekrar yap.
            updateDeliveryLocation(true, true)
        }

        if (AppSettings.hidePricesIfNoLogin!! || AppSettings.forceDealer!!) {
            Logger.d(tag, "Bayi zorlama veya fiyatları gizleme aktif. Liste yenilenecek.")
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Son bakılan ürünler bölümünü yeniler
     */
    private fun updateLastViewedProducts() {
        // Runs only when the loaded index contains a last_viewed_products section. Each viewed
        // product becomes a product option marked in stock with an empty url. The section's header
        // shows only when there is at least one product, and the section uses three columns.
        if (adapter.getItems().any { it.type == "last_viewed_products" }) {
            viewModel.lastViewedProducts.value?.let { lastViewedProducts ->
                val arrayList = ArrayList<IndexItem.OptionsBean>()
                lastViewedProducts.forEach { product ->
                    arrayList.add(IndexItem.OptionsBean().also { options ->
                        options.type = "product"
                        options.id = product.productId
                        options.type_id = product.productId
                        options.name = product.title
                        options.price_sell = product.priceSell
                        options.display_vat = product.displayVat
                        options.is_display_product = product.isDisplayProduct
                        options.brand = product.brand
                        options.image = product.pImage ?: ""
                        options.url = ""
                        options.vat = product.vat
                        options.in_stock = true
                        // A currency starting with "TRY", in any letter case, is replaced by
                        // currencyTRYtoTL's result, or by "TL" when that is null. Other currencies
                        // are kept as they are.
                        product.targetCurrency?.let { targetCurrency ->
                            options.target_currency = if (targetCurrency.startsWith("TRY", true)) {
                                targetCurrency.currencyTRYtoTL() ?: "TL"
                            } else {
                                targetCurrency
                            }
                        }
                        product.currency?.let { currency ->
                            options.currency = if (currency.startsWith("TRY", true)) {
                                currency.currencyTRYtoTL() ?: "TL"
                            } else {
                                currency
                            }
                        }
                    })
                }
                adapter.getItems().firstOrNull { it.type == "last_viewed_products" }?.apply {
                    is_header_visible = arrayList.isNotEmpty()
                    column = 3
                    options = arrayList.toArrayList()
                }
                // The index lookup cannot be -1 here, because the any check above already found
                // the section.
                adapter.notifyItemChanged(adapter.getItems().indexOfFirst { it.type == "last_viewed_products" })
            }
        }
    }

    /**
     * device_id is added only while an activity is attached. The registration token, customer id
     * and platform are always added.
     */
    private fun buildDeviceParams(): HashMap<String, Any> {
        val data = HashMap<String, Any>()
        activity?.let {
            data["device_id"] = AppPreferences.deviceId()
        }
        data["registration_id"] = AppPreferences.fcmToken
        data["customer_id"] = AppPreferences.customerId
        data["platform"] = "android"
        return data
    }

    /**
     * A stateless singleton observer that holds no fragment reference. On success it stores the
     * first customer record in AppPreferences and then sets up the notification topics. Error
     * results and other results are ignored.
     */
    private object CustomerInfoObserver : Observer<Result<GetCustomerInformationResponse>> {
        override fun onChanged(result: Result<GetCustomerInformationResponse>?) {
            when (result) {
                is Result.Success -> {
                    // Only the first entry is used. The stored name is Name and Surname joined
                    // with a space, and a null CustomerGroupId is saved as an empty string.
                    result.data?.data?.getOrNull(0)?.let { data ->
                        AppPreferences.customerName = "${data.Name} ${data.Surname}"
                        AppPreferences.birthdate = data.BirthdateTimeStamp
                        AppPreferences.gender = data.Gender
                        AppPreferences.customerGroupId = data.CustomerGroupId ?: ""
                        Toolkt.setupNotificationTopics()
                    }
                }
                else -> {}
            }
        }
    }
}
