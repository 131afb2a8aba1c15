/*
 * Hosts the app's main screen: a bottom navigation bar whose five tabs each keep their own
 * fragment stack through a FragmentNavigator. The activity also routes incoming intents, deep
 * links and in-app message clicks to fragments, activities or custom tabs. In onCreate it wires
 * data binding and view models, then subscribes to EventBus and network events, builds the home
 * root, sets up the bar and then handles the launch intent; the order matters because the bar's
 * listener and the event subscriptions must exist before the intent posts navigation events.
 * Shared state such as the selected tab, the resumed flag and the pending consent flag is read by
 * the back handling, the snackbars and the event handlers. It also runs a once-per-process store
 * version check, keeps favorites in the Room database in step with the login state and updates the
 * cart and notification badges.
 */
package com.velvania.shopper

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.galnorel.bkmkitap.R
import com.mikhaellopez.ratebottomsheet.RateBottomSheet
import com.mikhaellopez.ratebottomsheet.RateBottomSheetManager
import com.velvania.shopper.analytics.page.PreviousPage
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.analytics2.InsiderAnalytics.UserAnalyticData
import com.velvania.shopper.app_modules.basket.BasketFragment
import com.velvania.shopper.app_modules.basket.DeleteBasketItemSuggestionFragment
import com.velvania.shopper.app_modules.categories.CategoriesFragment
import com.velvania.shopper.app_modules.favorite.FavoritesFragment
import com.velvania.shopper.app_modules.favorite.FavoritesPresenter
import com.velvania.shopper.app_modules.favorite.FavoritesView
import com.velvania.shopper.app_modules.link.LinkCallback
import com.velvania.shopper.app_modules.link.LinkHandler
import com.velvania.shopper.app_modules.login_logout.ForgotPasswordView
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.app_modules.product_gallery.ProductShowcaseViewModel
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.app_modules.profile.ProfileFragment2
import com.velvania.shopper.app_modules.showcase.ShowcaseFragment
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.CustomTypefaceSpan
import com.velvania.shopper.custom_views.Fonts
import com.velvania.shopper.binding.ActivityMainBinding
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.favorite.Favorite
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.extension.ProductDataExtensionKt
import com.velvania.shopper.n.d.ErrorMessage
import com.velvania.shopper.events.AmountHolder
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.EnabledCountHolder
import com.velvania.shopper.events.LabeledFlagHolder
import com.velvania.shopper.events.Marker
import com.velvania.shopper.events.FlagHolder
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.events.IndexHolder
import com.velvania.shopper.ui.kvkk.KvkkApprovalHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.ui.kvkk.KvkkApproveWindowFragment
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.LogTags
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.Version
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.leolin.shortcutbadger.ShortcutBadger
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import org.jsoup.Jsoup

/**
 * The implemented callbacks all feed into this activity: links from LinkHandler, in-app message
 * clicks, basket item actions from the suggestion fragment, and favorites results from
 * FavoritesPresenter.
 */
class MainActivity : AppCompatActivity(), LinkCallback, FirebaseInAppMessagingClickListener,
    DeleteBasketItemSuggestionFragment.OnBasketItemActionListener, FavoritesView {

    // region #variables

    private lateinit var binding: ActivityMainBinding
    /**
     * Shared HomeViewModel; data binding reads it, and its LiveData drives the cart badge, the
     * notification count and activity reloads.
     */
    private lateinit var model: HomeViewModel

    /**
     * Root fragments for the non-home tabs, created lazily the first time their tab is selected
     * and registered with the navigator only once.
     */
    private var categoriesFragment: CategoriesFragment? = null
    private var favoriteFragment: FavoritesFragment? = null
    /**
     * Also the target of basket item delete and update callbacks, so those callbacks do nothing
     * until the basket tab has been opened once.
     */
    private var basketFragment: BasketFragment? = null
    private var profileFragment: ProfileFragment2? = null

    /**
     * True between onStart/onResume and onPause; snackbars for cart additions and lost
     * connectivity are only shown while it is true.
     */
    private var resumed = false
    /**
     * Set while the consent window is showing; onBackPressed refuses to pop the last entry while
     * it is true, and the approval event clears it.
     */
    private var kvkkPending: Boolean = false
    /**
     * Keeps one fragment stack per menu id plus the order of visited menus; it is cleared in
     * onCreate and onDestroy and set to null afterwards, so every call goes through a safe call.
     */
    private var backStackManager: FragmentNavigator? = null
    private lateinit var favoritePresenter: FavoritesPresenter
    /**
     * Guards the favorites refresh retry in showError2 and onError so a failing refresh is retried
     * only once per activity instance.
     */
    private var favoritesLoaded: Boolean = false
    /**
     * Source of the cached favorites list that is used to post removal events on logout.
     */
    private var productGalleryViewModel: ProductShowcaseViewModel? = null

    private val tag = MainActivity::class.java.simpleName

    /**
     * Read once when the activity is constructed; decides whether a found update blocks the user
     * and whether the check repeats on every resume.
     */
    private var mandatoryUpdate = AppSettings.isForceUpdate()

    private val disposables = CompositeDisposable()
    /**
     * Menu id of the tab shown now; back handling and tab switching use it as the key into the
     * navigator's per-menu stacks.
     */
    private var selectedMenuId: Int = R.id.home

    /**
     * Root fragment of the home tab, added to the navigator in onCreate before any other tab
     * exists.
     */
    private val showcaseConfig = ShowcaseFragment.create()
    /**
     * Set to null in onDestroy, so deep links and in-app clicks that arrive later are ignored.
     */
    private var linkHandler: LinkHandler? = LinkHandler(this)

    /**
     * Last favorites list seen from the product gallery view model; on logout a removal event is
     * posted for each entry.
     */
    private var favoriteItems: List<Favorite> = emptyList()

    companion object {
        // Process-wide: the startup checks run once per process, and the market check is kept on
        // after a mandatory update was found.
        private var appJustOpened = true
        // Set to the value of mandatoryUpdate when a newer store version is found, and cleared
        // when none is found; onResume re-runs the check while it is true.
        private var updateCheckActive = false
        // Written by the unread notifications observer and public so other screens can read the
        // count without their own query.
        var unreadNotificationCount = 0
    }

    // endregion #variables

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context so resources resolve in the language stored in preferences; a
        // null context is passed through unchanged.
        newBase?.let {
            super.attachBaseContext(LocaleHelper.onAttach(newBase, AppPreferences.language))
        } ?: super.attachBaseContext(newBase)
    }

    /**
     * Order matters: binding must exist before the observers touch the badge, and the navigator
     * must hold the home root before the bar listener, the startup checks and the intent handling
     * can switch or push fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the stored language to this activity's resources again; attachBaseContext only
        // covers the base context.
        LocaleHelper.setLocale(this, AppPreferences.language)
        binding = DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        model = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        productGalleryViewModel =
            ViewModelProviders.of(this).get(ProductShowcaseViewModel::class.java)
        // Gives binding expressions a lifecycle so LiveData in the model updates the layout.
        binding.lifecycleOwner = this
        binding.model = model
        observeViewModel()
        subscribeRxEvents()
        setCrashlyticsUser()

        Logger.d(tag, "deep link url : ${intent.dataString}")

        backStackManager = FragmentNavigator(supportFragmentManager)
        // Starts from an empty navigator so a recreated activity does not keep stale stacks, then
        // registers the home root and shows it by switching from home to home.
        backStackManager?.clear()
        backStackManager?.addRoot(showcaseConfig, R.id.home)
        selectedMenuId = R.id.home
        onMenuSwitched(R.id.home, R.id.home)
        setupBottomBar()
        setupBottomNavigation()
        runStartupChecks()
        checkKvkkApproval()
        // Handled after subscribeRxEvents and setupBottomNavigation, so the AmountHolder events
        // this posts reach a registered subscriber and a wired bar.
        handleIntent(intent)
        FirebaseInAppMessaging.getInstance().addClickListener(this)

        FirebaseAnalytics.getInstance(this).logEvent("anasayfa_hazir", null)
        observeProductGallery()
        // Created after the event subscriptions; the login handler calls refreshFavorites, which
        // needs this presenter.
        favoritePresenter = FavoritesPresenter(this)
        // Guests have no server favorites, so the first refresh only runs for a logged-in user.
        if (AppPreferences.isLoggedIn)
            refreshFavorites()
        Toolkt.setupNotificationTopics()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // While a mandatory update is still pending, returning to the app (for example from the
        // store without updating) checks the store again and shows the blocking dialog again.
        if (updateCheckActive) {
            Logger.d(
                LogTags.getAppUpdate(),
                "uygulama g\u00fcncelleme a\u00e7\u0131k ve kontrol sistemi aktif hale getirilmi\u015f."
            )
            checkMarketVersion()
        }
    }

    override fun onStart() {
        super.onStart()
        // Also set here so a snackbar event delivered between onStart and onResume is still shown.
        resumed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(tag, "onDestroy, backstack manager temizlenip silinecek.")
        // Ends every EventBus and network subscription, so no handler touches the destroyed
        // binding.
        disposables.dispose()
        linkHandler = null
        // Must mirror the addClickListener in onCreate, or the in-app messaging SDK keeps a
        // reference to this activity.
        FirebaseInAppMessaging.getInstance().removeClickListener(this)
        backStackManager?.clear()
        backStackManager = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * With a reused activity, new notification or shortcut intents arrive here instead of onCreate
     * and go through the same routing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun reloadActivity() {
        // Resets the saved tab first so the restarted activity opens on home instead of
        // re-selecting the old tab in handleIntent.
        AppConfig2.INSTANCE.selectedTabId = R.id.home
        intent.run {
            // Restarts with the same intent object, so its extras (deep link, barcode, menu
            // target) are handled again by the new instance.
            finish()
            startActivity(this)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        Logger.d(tag, "onAttachFragment")
        // Suggestion fragments can be recreated by the framework, so the delegate is attached on
        // every attach instead of only where they are created.
        if (fragment is DeleteBasketItemSuggestionFragment) {
            Logger.d(tag, "onAttachFragment DeleteBasketItemSuggestionFragment init delegate")
            fragment.setDelegate(this)
        }
    }

    private fun handleIntent(intent: Intent?) {
        // Restores the tab stored in AppConfig2; setting selectedItemId runs the bar's listener,
        // which switches the navigator's stacks.
        if (AppConfig2.INSTANCE.selectedTabId != R.id.home)
            binding.bottomNavigationView.selectedItemId = AppConfig2.INSTANCE.selectedTabId
        // A requested tab is posted as an AmountHolder and handled by the subscriber in
        // subscribeRxEvents; extras are only read when the key exists, so getInt never falls back
        // to its default of 0.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("will_menu_navigate")) {
            val newSelection = intent.extras?.getInt("will_menu_navigate") ?: R.id.home
            // rxUpdateBottomNavigationSelection
            EventBus.post(AmountHolder(newSelection))
            // Entries added directly to the fragment manager would cover the target tab, so all of
            // them are popped, including the first.
            if (supportFragmentManager.backStackEntryCount > 0) {
                Logger.d(tag, "menü navigate edilecek ama başka fragmentler basılmış. Kaldırılacak.")
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }

        // A missing barcode string becomes an empty string; the gallery fragment is pushed onto
        // the current tab's stack and the scan counts toward the search-based rating prompt.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("barcode")) {
            val barcode = intent.extras?.getString("barcode") ?: ""
            backStackManager?.push(
                ProductGalleryFragment.newInstance(
                    "barcode",
                    barcode,
                    barcode,
                    "",
                    PreviousPage.Barcode,
                    null
                )
            )
            maybeRequestRating(ReviewPrompter.ReviewTrigger.SEARCHED_X_TIMES)
        }

        // deep link gelmiş mi diye bakar, aktifse direk yönlendirir.
        handleDeepLink(intent)
    }

    /**
     * Back is resolved in layers: fragment manager entries first, then the current tab's own
     * stack, then the history of visited tabs, and last a quit confirmation.
     */
    override fun onBackPressed() {
        Logger.d(tag, "onBackPressed backStackEntryCount : ${supportFragmentManager.backStackEntryCount}")
        if (supportFragmentManager.backStackEntryCount > 0) {
            // The consent window is the only entry while kvkkPending is true, so back does nothing
            // and the window cannot be dismissed without approval.
            if (kvkkPending && supportFragmentManager.backStackEntryCount == 1) {
                Logger.d(
                    tag,
                    "Kvkk Fragmentı gösteriliyor. Herhangi bir işlem yapılamayacak. Geri gitme işlemi yapılamaz."
                )
                return
            } else if (AppPreferences.isDeliveryTimeEnabled && AppPreferences.isGuest) {
                // For a guest with delivery time selection on, backing out of the visible
                // SelectDeliveryTimeFragment pops every entry at once, returning to the tab
                // instead of earlier steps of the flow.
                val deliveryTimeFragment = supportFragmentManager.findFragmentByTag("SelectDeliveryTimeFragment")
                if (deliveryTimeFragment != null && deliveryTimeFragment.isVisible) {
                    Logger.d(
                        tag,
                        "DeliveryTimeFragment'ta geri işlemi yapıldı. Ana menüye atılacak."
                    )
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else
                    supportFragmentManager.popBackStack()
            } else
                supportFragmentManager.popBackStack()
        } else {
            // Size of the current tab's stack; a missing navigator counts as 0 and falls through
            // to the menu history check.
            val fragmentBackStackSizeBackStackManager =
                backStackManager?.stackSize(selectedMenuId) ?: 0
            Logger.d(tag, "fragmentBackStackSizeBackStackManager:$fragmentBackStackSizeBackStackManager")
            val lastFragment =
                backStackManager?.backStackStore()?.stackFor(selectedMenuId)?.lastOrNull()

            // Web view and category fragments can register their own back callbacks (such as page
            // history); when one is enabled it handles back instead of the tab stack.
            if ((lastFragment is WebViewFragment || lastFragment is CategoriesFragment)
                && onBackPressedDispatcher.hasEnabledCallbacks()
            ) {
                onBackPressedDispatcher.onBackPressed()
                return
            }

            // Example: a categories stack of [root, list, detail] has size 3, so back pops the
            // detail; at size 1 only the root remains and the tab history decides.
            if (fragmentBackStackSizeBackStackManager > 1) {
                backStackManager?.pop(selectedMenuId)
            } else {
                val menuStackSize = backStackManager?.menuStackSize() ?: 0
                Logger.d(tag, "menuStackSize:$menuStackSize")
                // With more than one visited tab, popMenu returns the previous tab's id; selecting
                // it runs the bar's listener, which switches stacks. If it returns null, home is
                // selected.
                if (menuStackSize > 1) {
                    binding.bottomNavigationView.selectedItemId = backStackManager?.popMenu() ?: R.id.home
                } else {
                    // Only reached on the root of the only remaining tab; the app closes only on
                    // an explicit yes.
                    val confirmDialog = ConfirmDialog(this)
                    confirmDialog.run {
                        setPositiveText(getString(R.string.yes))
                        setNegativeText(getString(R.string.no))
                        setPositiveClickListener(object :
                            ConfirmDialog.ButtonClickListener {
                            override fun onButtonClick() {
                                confirmDialog.dismiss()
                                Tool.finishActivity(this@MainActivity)
                            }
                        })
                        setNegativeClickListener { confirmDialog.dismiss() }
                        setTitleText(getString(R.string.quit_app_title))
                        setMessageText(getString(R.string.sure_quit_app))
                        setCancelable(false)
                        show()
                    }
                }
            }
        }
    }

    private fun refreshFavorites() {
        // Results come back through showFavorites, showEmpty, showError2 or onError.
        favoritePresenter.refresh()
    }

    /**
     * Every subscription observes on io and delivers on the main thread, so handlers can touch
     * views; errors are only logged, and an error ends that subscription.
     */
    private fun subscribeRxEvents() {

        disposables.add(
            // gelen home menu navigate talepleri dinlenir
            EventBus.observeEvent(AmountHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(tag, "rxUpdateBottomNavigationSelection")
                    // The value posted in AmountHolder is used as a menu item id; setting it runs
                    // the bar's listener like a user tap.
                    binding.bottomNavigationView.selectedItemId = it.amount
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )

        // Login state changes: enabled means logged in. The logout branch also runs on the
        // EnabledCountHolder(false, 0, false) that setupBottomBar posts from showEmailError.
        disposables.add(
            EventBus.observeEvent(EnabledCountHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Toolkt.setupTestNotificationTopic()
                    Logger.d(tag, "rxLoginStatusChangeListener : ${it.enabled}")
                    if (it.enabled) {
                        // login ise
                        // topic aboneliklerini güncelle.
                        Toolkt.setupNotificationTopics()

                        // favori listelerini yeniden çek.
                        refreshFavorites()

                        // The welcome dialog is shown only when the event's count matches the
                        // model's sessionCode, and only once, because the preference flag is
                        // cleared before the dialog is shown.
                        if (it.count == model.sessionCode) {
                            if (AppPreferences.showWelcomeMessage) {
                                AppPreferences.showWelcomeMessage = false
                                val confirmdialog = ConfirmDialog(this)
                                confirmdialog.run {
                                    setPositiveText(getString(R.string.go_on))
                                    // Inside run, this is the dialog itself, so the listener
                                    // dismisses the same dialog it belongs to.
                                    setPositiveClickListener(LoginDismissListener(this))
                                    setTitleText(getString(R.string.successful))
                                    setMessageText("${getString(R.string.welcome)} ${AppPreferences.customerName}")
                                    setCancelable(false)
                                    show()
                                }
                            }
                        }

                        // analitik kısmına login bilgilerini yolla.
                        InsiderAnalytics.login(UserAnalyticData())
                    } else {
                        // On logout the local favorites table is emptied on a background
                        // coroutine, and removal events are posted for every cached favorite so
                        // open screens clear their markers.
                        Toolkt.unsubscribeGenderTopic()
                        GlobalScope.launch {
                            AppDataBase.getDatabase(this@MainActivity).favoriteDao.clearAll()
                        }

                        postFavoriteEvents(favoriteItems, false)

                        // analitik kısmına logout bilgilerini yolla.
                        InsiderAnalytics.logout()

                        val confirmDialog = ConfirmDialog(this)
                        confirmDialog.run {
                            setPositiveClickListener(LogoutDismissListener(this))
                            setTitleText(getString(R.string.successful))
                            setMessageText(getString(R.string.successful_logout))
                            setCancelable(false)
                            show()
                        }
                    }
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )

        // Posted when the consent text is approved; the window is removed by the same tag it was
        // added with, and the back lock is released.
        disposables.add(
            EventBus.observeEvent(KvkkApprovalHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(tag, "KVKK rx çözümlendi. Onaylama Zorunlu olacak.")
                    val kvkkFragment =
                        supportFragmentManager.findFragmentByTag("KvkkApproveWindowFragment")
                    if (kvkkFragment != null) {
                        supportFragmentManager.beginTransaction().run {
                            remove(kvkkFragment)
                            commit()
                        }
                    }
                    kvkkPending = false
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )

        disposables.add(
            EventBus.observeEvent(CartCountChangeHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Every count change also updates the basket badge through model.total and its
                    // observer in observeViewModel.
                    it.cartCountChange.let { data ->
                        model.total.postValue(data.count)
                        // An empty cart gets a fresh random basket id, so later additions start a
                        // new basket.
                        if (data.count == 0.0) {
                            AppPreferences.basketId = UUID.randomUUID().toString()
                            Logger.d(tag, "basketId: ${AppPreferences.basketId}")
                        }
                        // Only shown while the activity is in the foreground and the sender asked
                        // for it; the action posts AmountHolder(basket) through
                        // GoToCartClickListener.
                        if (resumed && data.showGoCartDialog) {
                            val snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                getString(R.string.product_added_cart),
                                5000
                            )
                            snackbar.setAnimationMode(0)
                            val actionBtn =
                                snackbar.view.findViewById<TextView>(R.id.snackbar_action)
                            actionBtn.isAllCaps = false
                            actionBtn.setTextColor(ColorsAndBackgrounds.goToCartTextColor)
                            snackbar.setAction(
                                getString(R.string.go_to_cart),
                                GoToCartClickListener
                            )
                            snackbar.show()
                        }
                    }
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )

        // Only transitions into the DISCONNECTED state pass the filter; reconnecting shows
        // nothing.
        disposables.add(
            ReactiveNetwork.observeNetworkConnectivity(VelvaniaApplication.getContext())
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Disconnects while the activity is paused are dropped rather than queued.
                    if (resumed) {
                        val snackbar = Snackbar.make(
                            findViewById(android.R.id.content),
                            getString(R.string.check_connection),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.setBackgroundColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.md_red_800
                            )
                        )
                        snackbar.show()
                    }
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )

        // Navigation requests from fragments; a position of 0 pushes onto the current stack, and
        // any other value is passed to the navigator's two-argument push unchanged.
        disposables.add(
            EventBus.observeEvent(FragmentHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(tag, "NavigateToFragment")
                    if (it.position == 0) {
                        backStackManager?.push(it.fragment)
                    } else {
                        backStackManager?.push(it.fragment, it.position)
                    }
                }, {
                    Logger.e(tag, "error: ${it.localizedMessage}")
                })
        )
        // The posted index is passed to pop in the same argument position where other calls pass a
        // menu id.
        disposables.add(
            EventBus.observeEvent(IndexHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(tag, "PopToNavigate")
                    backStackManager?.pop(it.index)
                }, {
                    Logger.e(tag, it.localizedMessage)
                })
        )
        // Only ever shows the license layout; nothing in this activity hides it again.
        disposables.add(
            EventBus.observeEvent(FlagHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.flag) {
                        Logger.d(tag, "lisans süresi dolmuş...")
                        binding.licenseLayout.visibility = View.VISIBLE
                    }
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )
        // Forces a fresh logged-out start: the cart badge is reset, local favorites and all
        // preferences are cleared, and a new MainActivity replaces the whole task.
        disposables.add(
            EventBus.observeEvent(Marker::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // sepet sayısını sıfırla
                    EventBus.post(CartCountChangeHolder(CartCountChangeData(0.0, false)))
                    Toasty.info(this, R.string.login_to_continue).show()
                    GlobalScope.launch {
                        AppDataBase.getDatabase(this@MainActivity).favoriteDao.clearAll()
                    }
                    AppPreferences.clear()
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }, { throwable ->
                    Logger.e(tag, throwable.localizedMessage)
                })
        )
    }

    /**
     * Stateless, so one shared instance serves every go-to-cart snackbar.
     */
    object GoToCartClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            EventBus.post(AmountHolder(R.id.basket))
        }
    }

    /**
     * Only dismisses its dialog; kept apart from LogoutDismissListener although both behave the
     * same.
     */
    class LoginDismissListener(private val difDialog: ConfirmDialog) :
        ConfirmDialog.ButtonClickListener {
        override fun onButtonClick() {
            difDialog.dismiss()
        }
    }

    class LogoutDismissListener(private val difDialog: ConfirmDialog) :
        ConfirmDialog.ButtonClickListener {
        override fun onButtonClick() {
            difDialog.dismiss()
        }
    }

    /**
     * Used below Lollipop instead of ReviewPrompter; the manager records launches against the
     * given install-day, launch-count and remind-interval thresholds, and the sheet is shown only
     * when they are met.
     */
    private fun showRateDialog() {
        // Monitor launch times and interval from installation
        RateBottomSheetManager(this).run {
            setInstallDays(6)
            setLaunchTimes(10)
            setRemindInterval(2)
            setShowAskBottomSheet(false)
            monitor()
        }
        RateBottomSheet.showRateBottomSheetIfMeetsConditions(this)
    }

    private fun setupBottomNavigation() {
        // The listener runs before the bar updates its selection, so selectedItemId still holds
        // the old tab and equality means a reselect.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { it ->
            if (binding.bottomNavigationView.selectedItemId == it.itemId) {
                // aynı menüye tekrar basılırsa menünün kök fragment'ına dönülür
                if ((backStackManager?.stackSize(it.itemId) ?: 0) > 1) {
                    // Example: a stack size of 3 runs the loop for i = 1 and 2, popping twice and
                    // leaving only the root.
                    for (i in 1 until (backStackManager?.stackSize(it.itemId) ?: 0)) {
                        backStackManager?.pop(it.itemId)
                    }
                }
                return@setOnNavigationItemSelectedListener true
            }
            // Stored in AppConfig2 so handleIntent can restore the same tab after a new intent or
            // restart.
            AppConfig2.INSTANCE.selectedTabId = it.itemId

            model.count.postValue(it.itemId)
            checkMenuItem(it.itemId)

            // Switches the navigator from the previous tab to the new one before selectedMenuId is
            // updated, so onMenuSwitched gets the correct source tab.
            fun openFragment() {
                onMenuSwitched(selectedMenuId, it.itemId)
                selectedMenuId = it.itemId
            }

            when (it.itemId) {
                R.id.home -> {
                    Logger.d(tag, "home menu selected.")
                    openFragment()
                }
                R.id.categories -> {
                    Logger.d(tag, "categories menu selected.")
                    // Each tab's root is created once and registered with the navigator; later
                    // selections only switch to the existing stack.
                    if (categoriesFragment == null) {
                        categoriesFragment = CategoriesFragment.newInstance()
                        backStackManager?.addRoot(categoriesFragment!!, R.id.categories)
                    }
                    openFragment()
                }
                R.id.favorites -> {
                    Logger.d(tag, "favorites menu selected.")
                    if (favoriteFragment == null) {
                        favoriteFragment = FavoritesFragment.create()
                        backStackManager?.addRoot((favoriteFragment!!), R.id.favorites)
                    }
                    openFragment()
                }
                R.id.basket -> {
                    Logger.d(tag, "basket menu selected.")
                    if (basketFragment == null) {
                        basketFragment = BasketFragment.newInstance()
                        backStackManager?.addRoot((basketFragment!!), R.id.basket)
                    }
                    openFragment()
                }
                R.id.profile -> {
                    Logger.d(tag, "profile menu selected.")
                    if (profileFragment == null) {
                        profileFragment = ProfileFragment2.newInstance()
                        backStackManager?.addRoot((profileFragment!!), R.id.profile)
                    }
                    openFragment()
                }
            }
            // Returning true lets the bar mark the tapped item as selected.
            true
        }
    }

    private fun setupMenuTitles() {
        val menu = binding.bottomNavigationView.menu
        // One span instance is applied over the full length of each of the five titles so they all
        // use the menu typeface.
        val typefaceSpan = CustomTypefaceSpan(Fonts.menuTypeface())
        val home = SpannableStringBuilder(getString(R.string.menu_home))
        val home2 = SpannableStringBuilder(getString(R.string.menu_categories))
        val home3 = SpannableStringBuilder(getString(R.string.menu_favorites))
        val home4 = SpannableStringBuilder(getString(R.string.menu_basket))
        val home5 = SpannableStringBuilder(getString(R.string.menu_profile))
        home.setSpan(typefaceSpan, 0, home.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        home2.setSpan(typefaceSpan, 0, home2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        home3.setSpan(typefaceSpan, 0, home3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        home4.setSpan(typefaceSpan, 0, home4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        home5.setSpan(typefaceSpan, 0, home5.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val menuItemHome = menu.findItem(R.id.home)
        val menuItemCategories = menu.findItem(R.id.categories)
        val menuItemFavorites = menu.findItem(R.id.favorites)
        val menuItemBasket = menu.findItem(R.id.basket)
        val menuItemProfile = menu.findItem(R.id.profile)
        menuItemHome.title = home
        menuItemCategories.title = home2
        menuItemFavorites.title = home3
        menuItemBasket.title = home4
        menuItemProfile.title = home5
    }

    private fun observeViewModel() {
        model.run {
            // The badge follows the cart quantity: 0 or less hides it, 0.4 shows 1 so a fractional
            // amount is still visible, and 2.5 becomes 3 through roundToInt.
            total.observe(this@MainActivity, Observer<Double> { count ->
                Logger.d(tag, "cart count : $count")
                val badge = binding.bottomNavigationView.getOrCreateBadge(R.id.basket)
                if (count > 0) {
                    badge.setVisible(true)
                    if (count < 1) badge.number = 1
                    else badge.number = count.roundToInt()
                } else {
                    badge.setVisible(false)
                }
            })
            // Any change in these three texts restarts the activity through reloadActivity, so the
            // whole screen is rebuilt with the new values.
            titleText.observe(this@MainActivity, Observer {
                reloadActivity()
            })
            subtitleText.observe(this@MainActivity, Observer {
                reloadActivity()
            })
            buttonText.observe(this@MainActivity, Observer {
                reloadActivity()
            })
            items?.observe(this@MainActivity, Observer {
                Logger.d(tag, "Okunmamış bildirim sayısı değişti : ${it?.size}")
                // The unread list size is stored for other screens; a null list counts as 0.
                unreadNotificationCount = it?.size ?: 0
                // From Oreo on the launcher badge is not set here; below it ShortcutBadger is
                // called from a background coroutine.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    GlobalScope.launch {
                        Logger.d(
                            LogTags.getNotification(),
                            "Okunmamış bildirim sayısı : ${it?.size}"
                        )
                        ShortcutBadger.applyCount(this@MainActivity, it?.size ?: 0)
                    }
                }
            })
        }
    }

    /**
     * Marks the item as checked explicitly, in addition to the selection the bar makes after the
     * listener returns.
     */
    private fun checkMenuItem(itemId: Int) {
        val menu = binding.bottomNavigationView.menu
        val menuItem = menu.findItem(itemId)
        menuItem.isChecked = true
    }

    private fun setupBottomBar() {
        setupMenuTitles()
        binding.bottomNavigationView.setBackgroundColor(ColorsAndBackgrounds.bottomBarBackgroundColor)
        binding.bottomNavigationView.itemIconTintList = ColorsAndBackgrounds.bottomBarItemIconTintList
        binding.bottomNavigationView.itemTextColor = ColorsAndBackgrounds.bottomBarItemIconTintList
        // The favorites tab is removed when both favorite tag positions are configured as hide.
        if (AppConfig2.INSTANCE.favoriteListPosition == TagPosition.hide &&
            AppConfig2.INSTANCE.favoriteDetailPosition == TagPosition.hide
        )
            binding.bottomNavigationView.menu.removeItem(R.id.favorites)
        // showEmailError is turned into a logout event; showPhoneError only shows the message as
        // an error toast.
        model.setLoginListener(object : ForgotPasswordView {
            override fun showPhoneError(message: String) {
                Toasty.error(this@MainActivity, message).show()
            }

            override fun showEmailError(message: String) {
                EventBus.post(EnabledCountHolder(false, 0, false))
            }
        })
    }

    private fun maybeRequestRating(trigger: ReviewPrompter.ReviewTrigger) {
        // From Lollipop on ReviewPrompter decides for the given trigger; older devices use the
        // rate bottom sheet instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ReviewPrompter().maybeShowReview(trigger, this)
        } else
            showRateDialog()
    }

    private fun onMenuSwitched(from: Int, to: Int) {
        Logger.d(tag, "Menu Switched -> $from -> $to")
        // The navigator records the switch and then shows the target tab's stack.
        backStackManager?.switchMenu(from, to)
        backStackManager?.showMenu(to)
    }

    private fun runStartupChecks() {
        // appJustOpened lives in the companion object, so the version check and the launch rating
        // prompt run once per process, not on each recreation.
        if (appJustOpened) {
            // The store check runs unless AppSettings disables update control.
            if (!AppSettings.isWillNotUpdateControl()) {
                checkMarketVersion()
            } else {
                Logger.d(
                    LogTags.getAppUpdate(),
                    "Versiyon kontrolü init'ten kapatılmış. Esgeçiliyor..."
                )
            }
            appJustOpened = false
            maybeRequestRating(ReviewPrompter.ReviewTrigger.APP_OPENED_X_TIMES)
        }
    }

    private fun checkMarketVersion() {
        // Runs off the main thread because it does network I/O; the dialog is moved back to the UI
        // thread through runOnUiThread.
        doAsync {
            try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                val currentVersion: String = pInfo?.versionName ?: ""

                // Default used when the page has no version text, so a missing value counts as no
                // update unless the installed version is lower.
                var newVersion = "1.0.0"
                val marketDoc =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=com.example.shopper&hl=en")
                // The page request times out after 12000 milliseconds; a timeout lands in the
                // catch block.
                marketDoc.timeout(12000)
                marketDoc.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                marketDoc.referrer("http://www.google.com")
                val file = marketDoc.get()

                if (file != null) {
                    // Every element whose own text contains the label is checked, and the text of
                    // its last sibling is kept, so with several siblings only the last one counts.
                    val versionElements = file.getElementsContainingOwnText("Current Version")
                    versionElements
                        .forEach { element ->
                            if (element.siblingElements() != null) {
                                val versions = element.siblingElements()!!
                                versions.forEach {
                                    newVersion = it?.text() ?: ""
                                }
                            }
                        }
                }

                // Compared with the Version class rather than as strings.
                val isUpdateFound = (Version(newVersion) > Version(currentVersion))

                Logger.d(
                    LogTags.getAppUpdate(),
                    "marketteki versiyon = $newVersion \n Şimdiki versiyon : $currentVersion"
                )

                if (isUpdateFound) {
                    // A mandatory update keeps updateCheckActive on, so onResume shows the dialog
                    // again until the app is updated.
                    updateCheckActive = mandatoryUpdate
                    val appName = getString(R.string.app_name)
                    val storeName = getString(R.string.googlePlay)
                    runOnUiThread {
                        val dialog = alert(
                            getString(R.string.downloadFor, appName, storeName)
                        ) {
                            title = getString(R.string.newUpdateAvailable)
                            yesButton {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.shopper")
                                    )
                                )
                            }
                            // For a mandatory update there is no no button and the dialog cannot
                            // be cancelled, so the only action opens the store.
                            if (!mandatoryUpdate) noButton {}
                        }.show() as AlertDialog
                        dialog.setCancelable(!mandatoryUpdate)
                    }
                } else {
                    updateCheckActive = false
                    Logger.d(
                        LogTags.getAppUpdate(),
                        "Güncelleme gerekmiyor."
                    )
                }
            } catch (e: Exception) {
                Logger.d(
                    LogTags.getAppUpdate(),
                    "marketteki sürüm bulunamadı hata = ${e.message}"
                )
            }
        }
    }

    private fun setCrashlyticsUser() {
        // Tags crash reports with the stored customer id.
        FirebaseCrashlytics.getInstance().setUserId(AppPreferences.customerId)
        Logger.d(tag, "Crashlytics kullanıcı bilgileri eklendi.")
    }

    private fun observeProductGallery() {
        // Keeps favoriteItems current so logout can post a removal event for each favorite.
        productGalleryViewModel?.favoritesLiveData?.observe(this, Observer { items ->
            favoriteItems = items
        })
    }

    // region #customer_approval

    private fun checkKvkkApproval() {
        // Does nothing unless AppSettings forces consent approval, and only logged-in customers
        // are checked.
        if (!AppSettings.isForceKvkkApprove()) {
            Logger.d(tag, "kvkk onaylamaya zorlama ayarı kapalı. İşlem yapılmayacak.")
            return
        }
        if  (AppPreferences.isLoggedIn) {
            Logger.d(tag, "customer kvkk approval time : ${AppPreferences.kvkkApprovalTime}")
            Logger.d(tag, "kvkk last change time : ${AppPreferences.kvkkLastChangeTime}")

            // kvkk metni onaylanmamış ya da metin güncellenmiş ise sor
            if ((AppPreferences.isKvkkApproved.not() || AppPreferences.kvkkLastChangeTime > AppPreferences.kvkkApprovalTime)
                && AppPreferences.kvkkLastChangeTime > 0L
            ) {
                // Set before the window is added so back presses are already blocked while it is
                // showing.
                kvkkPending = true

                supportFragmentManager.addFragment(KvkkApproveWindowFragment.newInstance(), "KvkkApproveWindowFragment")
            }
        }
    }

    // endregion #customer_approval

    // region #deep_link

    private fun handleDeepLink(intent: Intent?) {
        // Deep links arrive as the deep_link extra; links containing /shortcut/ are launcher
        // shortcuts chosen by their suffix, and every other link goes to LinkHandler.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey("deep_link")) {
            intent.extras?.run {
                getString("deep_link")?.let {
                    if (it.contains("/shortcut/")) {
                        // örn : /shortcut/orders
                        when {
                            it.endsWith("basket") -> {
                                EventBus.post(AmountHolder(R.id.basket))
                                // These returns leave handleDeepLink itself, because the enclosing
                                // run and let lambdas are inline.
                                return
                            }
                            it.endsWith("orders") -> {
                                startActivity(Intent(this@MainActivity, NewGetOrderActivity::class.java))
                                return
                            }
                            it.endsWith("search") -> {
                                supportFragmentManager.addFragment(
                                    SearchProductFragment.newInstance(),
                                    "SearchProductFragment"
                                )
                                return
                            }
                            else -> {
                                Logger.d(tag, "bilinmeyen kısayol geldi.")
                                return
                            }
                        }
                    } else {
                        // The previous page and the notification title and body are extras sent
                        // along with the link; missing ones fall back to DeepLink and empty
                        // strings.
                        val previousPage =
                            getString("previous_page") ?: PreviousPage.DeepLink
                        val title = getString("notification_title") ?: ""
                        val body = getString("notification_body") ?: ""
                        Logger.d(tag, "deep link aktif : $it")
                        linkHandler?.handleLink(it, previousPage, notificationTitle = title, notificationBody = body)
                    }
                }
            }
        } else
            Logger.d(
                tag,
                "deep link pasif, deep link ile ilgili bir işlem yapılmayacak."
            )
    }

    // endregion #deep_link

    // region #link_callback

    override fun openWebUrl(url: String) {
        try {
            val appHost = getString(R.string.app_host).replace("www.", "")
            val urlHost = Uri.parse(url).host ?: ""
            when {
                urlHost.equals(appHost, true) || urlHost.endsWith(".$appHost", true) -> {
                    // App-host PDFs go to Toolkt.openPdf, and other app-host pages open in a
                    // WebViewFragment on the current tab's stack.
                    if (url.isPdf()) {
                        Toolkt.openPdf(url, this)
                    } else {
                        backStackManager?.push(WebViewFragment.newInstance(url))
                    }
                }
                else -> {
                    // Any other host opens in a Chrome custom tab in the app's main colour with
                    // the page title shown; the URL first goes through urlWithUserLoginSafety.
                    val builder = CustomTabsIntent.Builder().run {
                        setToolbarColor(
                            ContextCompat.getColor(
                                this@MainActivity,
                                R.color.app_main_color
                            )
                        )
                        setShowTitle(true)
                        build()
                    }
                    builder.launchUrl(this, Uri.parse(url.urlWithUserLoginSafety()))
                }
            }
        } catch (throwable: Exception) {
            // Failures such as an unparsable URL or no app able to open the tab are only logged.
            Logger.d("NewShowCaseVertical", throwable.message)
        }
    }

    override fun setLoading(loading: Boolean) {
        // The presenter's loading state goes to the model's loginStatus LiveData instead of the
        // empty show and hide methods below.
        model.loginStatus.postValue(loading)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun cancelLoading() {

    }

    /**
     * Server favorites are converted to Room entities and inserted on a background coroutine,
     * while add events are posted at once so screens mark them without waiting for the insert.
     */
    override fun showFavorites(items: List<ProductItem>) {
        val favoriteList = ArrayList<Favorite>()
        items.forEach { productItem ->
            favoriteList.add(ProductDataExtensionKt.toFavoriteModel(productItem))
        }
        GlobalScope.launch {
            AppDataBase.getDatabase(this@MainActivity).favoriteDao.insertAll(favoriteList)
        }
        postFavoriteEvents(favoriteList, true)
    }

    private fun postFavoriteEvents(favoriteList: List<Favorite>, add: Boolean) {
        // onEach is used only for its side effect of posting one event per favorite.
        favoriteList
            .onEach { favorite ->
                postFavoriteChange(add, favorite.productId)
            }
    }

    private fun postFavoriteChange(add: Boolean, s: String) {
        // Each event carries the product id and whether it is now a favorite.
        EventBus.post(LabeledFlagHolder(s, add))
    }

    /**
     * Public so fragments can hide the bar for full-screen flows and show it again.
     */
    fun showBottomNavigation() {
        binding.bottomNavigationView.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNavigationView.visibility = View.GONE
    }

    override fun onRemoveSuccess(data: FavoriteData, message: String, item: ProductItem) {

    }

    override fun onRemoveError(data: FavoriteData, message: String) {

    }

    // endregion #link_callback

    // region #in-app-messaging

    override fun messageClicked(message: InAppMessage, action: Action) {
        // A message without an action URL passes an empty string on to LinkHandler.
        var url: String = action.actionUrl ?: ""
        Logger.d(tag, "in-app messaging url : $url")
        linkHandler?.handleLink(url, PreviousPage.InAppMessaging)
    }

    // endregion #in-app-messaging

    override fun onAddCartSuccess(
        data: AddCartData,
        d: Double,
        message: String,
        isDeferred: Boolean
    ) {

    }

    override fun onAddCartError(data: AddCartData, message: String, errorCode: String) {
    }

    // region #basket

    override fun deleteBasketItem(
        productId: String,
        variantId: Int,
        cartIndex: Int
    ) {
        // Forwards to the basket fragment; if the basket tab has never been opened, basketFragment
        // is null and the call does nothing.
        basketFragment?.deleteItem(productId, variantId, cartIndex)
    }

    override fun updateBasketItem(productId: String, newBasketAmount: Int, itemAddedBasketAmount: Int) {
        basketFragment?.updateItem(productId, newBasketAmount, itemAddedBasketAmount)
    }

    // endregion #basket

    override fun showError2(message: String) {
        // On the first failure the favorites are requested once more; favoritesLoaded is never
        // reset here, so later failures are not retried.
        if (!favoritesLoaded) {
            favoritesLoaded = true
            refreshFavorites()
        }
    }

    override fun showEmpty() {
        Logger.e(tag, "emptyFavoriteList")
    }

    override fun onError(code: ErrorMessage) {
        // Same single retry as showError2, sharing the same flag, so both paths together retry
        // only once.
        if (!favoritesLoaded) {
            favoritesLoaded = true
            refreshFavorites()
        }
    }
}
