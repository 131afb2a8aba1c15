/*
 * Provides a base fragment that puts subclass content inside a shared layout with a toolbar, back
 * button, optional action button and loading flags bound to a per-fragment ProgressViewModel.
 * onCreate gets that model, the activity-wide HomeViewModel and a LinkHandler. onCreateView
 * inflates the shared binding but returns null, so a subclass's view reaches the screen through
 * attachContentView, which returns the inflated root. Links are opened either inside the app or in
 * a Custom Tab, and login-status events and error codes are passed on to overridable hooks. A
 * pause arms a one-shot reload check that runs on the next resume.
 */
package com.velvania.shopper.base

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.HomeViewModel
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.analytics.ProductClickAnalyticData
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.link.LinkCallback
import com.velvania.shopper.app_modules.link.LinkHandler
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.binding.BaseFragmentBinding
import com.velvania.shopper.events.EnabledCountHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.n.c.ErrorListener
import com.velvania.shopper.n.d.ErrorMessage
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.MyAnimationHelper
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Derived classes will get important behaviour like navigating back and showing loading indicators
 */
open class BaseFragment : BaseFragment2(), LinkCallback, ErrorListener {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than
     * BaseFragment.
     */
    private val TAG: String = this.javaClass.simpleName

    /**
     * Holds subscriptions from subscribeLoginStatus and addToComposite; it is cleared in onDestroy
     * rather than onDestroyView, so these subscriptions outlive the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the safe calls
     * make the view helpers do nothing.
     */
    private var binding: BaseFragmentBinding? = null

    /**
     * Set in onCreate and scoped to this fragment; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseModel: ProgressViewModel
    /**
     * Obtained from the host activity's ViewModel store, so fragments of the same activity share
     * one instance.
     */
    lateinit var sharedModel: HomeViewModel

    /**
     * True from onStart until onPause, not onStop.
     */
    var isStarted: Boolean = false
        private set

    /**
     * Built in onCreate with this fragment as its callback and nulled in onDestroy, after which
     * showProductList does nothing.
     */
    protected var linkHandler: LinkHandler? = null

    // Whether the top toolbar is enabled. Default is true
    protected var toolbarEnabled = true

    /**
     * Set by onPause and consumed by the next onResume, so the reload check runs at most once per
     * pause.
     */
    private var pendingReload = false

    /**
     * The default request code is read from sharedModel when called, so this needs onCreate to
     * have run.
     */
    fun goLogin(requestCode: Int = sharedModel.sessionCode) {
        context?.let { ctx ->
            val goLogin = Intent(ctx, LoginActivity::class.java)
            goLogin.putExtra("request_code", requestCode)
            ctx.startActivity(goLogin)
            activity?.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
    }

    fun openGetOrder() {
        context?.let { ctx ->
            val intent = Intent(ctx, NewGetOrderActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Handler() binds to the calling thread's looper, so this must be called from a thread that
     * has one. With the 200 ms delay, flags set in between are overwritten.
     */
    fun resetLoadingStates() {
        // Clears the progress and loading flags after a short delay
        Handler().postDelayed({
            // Progress is also written when its value is null, since null is not equal to false.
            if (baseModel.progress.value != false) baseModel.progress.value = false
            baseModel.loading.value = false
        }, 200)
    }

    protected fun hideImage(iv: ImageView?) {
        iv?.visibility = View.INVISIBLE
    }

    /**
     * Derived classes will override this method to get login status change events
     */
    protected open fun onLoginStatusChanged(enabled: Boolean, count: Int) {
        Logger.d(TAG, "loginStatusChanged, state: $enabled, code: $count")
    }

    /**
     * Navigates back through the host activity
     */
    protected open fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * The click is tracked even when the fragment has no context. A null id becomes an empty
     * string, and if newIntent returns null nothing is started.
     */
    protected fun openProductDetail2(item: ProductItem) {
        AnalyticsTracker.trackProductClick(ProductClickAnalyticData(item))
        Logger.d(TAG, "Ürün detay açılacak.")
        context?.let { ctx ->
            val intent = ProductDetailActivity.newIntent(ctx, item.id ?: "", UserSession.getPreviousPage())
            intent?.let { ctx.startActivity(it) }
        }
    }

    protected open fun reloadAfterPause() {
        Logger.d(TAG, "reloadIfNeedAfterComingFromPauseState()")
    }

    /**
     * Each call replaces the previous click listener, so only the latest action runs.
     */
    protected fun showActionButton(buttonText: String, action: () -> Unit) {
        binding?.actionButton?.visibility = View.VISIBLE
        binding?.actionButton?.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        binding?.actionButton?.text = buttonText
        binding?.actionButton?.setOnClickListener(ActionClickListener(action))
    }

    /**
     * Must be called while the binding exists; otherwise the !! throws a NullPointerException.
     */
    protected fun attachContentView(v: View): View {
        binding?.contentContainer?.addView(v)
        return binding?.root!!
    }

    protected fun setTitle(title: String) {
        binding?.toolBar?.visibility = View.VISIBLE
        binding?.toolBar?.requestLayout()
        binding?.toolBarTitle?.text = title
    }

    fun showLoadingAll() {
        baseModel.progress.value = true
        baseModel.loading.value = true
    }

    /**
     * Touches only the loading flag; progress keeps its value.
     */
    override fun setLoading(loading: Boolean) {
        baseModel.loading.value = loading
    }

    fun showLoading2() {
        baseModel.loading.value = true
    }

    /**
     * Fades from transparent to 0.7 alpha rather than full opacity. Passing a null listener
     * removes any listener left from an earlier animation on this view.
     */
    protected fun fadeInImage(iv: ImageView?) {
        iv?.alpha = 0f
        iv?.visibility = View.VISIBLE
        iv?.animate()
            ?.alpha(0.7f)
            ?.setDuration(MyAnimationHelper.getMShortAnimationDuration())
            ?.setListener(null)
    }

    /**
     * Any exception is logged and swallowed, including the IllegalStateException that
     * requireContext throws when the fragment is detached. PDFs are detected only for the app's
     * own host; other PDF links go to a Custom Tab like any external URL.
     */
    override fun openWebUrl(url: String) {
        try {
            val host = getString(R.string.app_host)

            // Links to the app's own host are opened inside the app
            if (isAppHostUrl(url, host)) {

                if (url.isPdf()) {
                    context?.let {
                        Toolkt.openPdf(url, it)
                    }
                } else {
                    val wvFragment = WebViewFragment.newInstance(url)

                    // The web view fragment is posted on the event bus, so whichever component
                    // listens for FragmentHolder decides where it is shown.
                    EventBus.post(
                        FragmentHolder(wvFragment)
                    )
                }
            } else {
                val intentBuilder = CustomTabsIntent.Builder().apply {
                    setToolbarColor(ContextCompat.getColor(requireContext(), R.color.app_main_color))
                    setShowTitle(true)
                }

                val customTabsIntent = intentBuilder.build()

                // Only URLs for external hosts pass through urlWithUserLoginSafety before
                // launching.
                val savedURL = url.urlWithUserLoginSafety()
                customTabsIntent.launchUrl(requireContext(), Uri.parse(savedURL))
            }

        } catch (e: Exception) {
            Logger.d("openWebView açılamaz.", e.message)
        }

    }

    private fun isAppHostUrl(url: String, appHost: String): Boolean {
        val urlHost = Uri.parse(url).host ?: return false
        val baseHost = (Uri.parse(appHost).host ?: appHost).replace("www.", "").trimEnd('/')
        if (baseHost.isEmpty()) return false
        return urlHost.equals(baseHost, ignoreCase = true) ||
            urlHost.endsWith(".$baseHost", ignoreCase = true)
    }

    fun showProductList(productList: List<TypeItem>, previousPage: String, productListHeader: String) {
        linkHandler?.openProductList(
            productList,
            previousPage,
            productListHeader
        )
    }

    /**
     * Subscribes on io and delivers on the main thread, so onLoginStatusChanged can touch views.
     * Each call adds another subscription, so calling it twice delivers every event twice.
     */
    protected fun subscribeLoginStatus() {
        disposables.add(
            EventBus.observeEvent(EnabledCountHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loginStatus ->
                    Logger.d(TAG, "subscribeToLoginStatusChange : ${loginStatus.enabled}, code: ${loginStatus.count}")
                    onLoginStatusChanged(loginStatus.enabled, loginStatus.count)
                }
        )
    }

    override fun onError(code: ErrorMessage) {
        when (code) {
            // Only this code gets special handling: it opens the delivery-area selection fragment
            // under a fixed tag. Every other code is just logged.
            ErrorMessage.CRE007 -> {

                Logger.d(TAG, "SelectDeliveryAddressAreaFragment açılacak.")

                activity?.supportFragmentManager?.let {
                    it.addFragment(
                        SelectDeliveryAreaFragment.newInstance(),
                        "SelectDeliveryAddressAreaFragment"
                    )
                }
            }
            else -> {
                Logger.d(TAG, "errorCode: $code")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModels must exist before onCreateView, which binds baseModel into the layout.
        baseModel = ViewModelProviders.of(this).get(ProgressViewModel::class.java)
        sharedModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)

        Logger.d(TAG, "baseModel : $baseModel")
        linkHandler = LinkHandler(this, requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val newBinding = DataBindingUtil.inflate<BaseFragmentBinding>(inflater,
            R.layout.fragment_base, container, false)
        binding = newBinding
        binding?.baseModel = baseModel
        // Setting the lifecycle owner lets LiveData in baseModel update the bound views.
        binding?.lifecycleOwner = this
        // Colors and the back-button listener are applied only after the binding is assigned,
        // because both go through it.
        applyColors()
        setupBackButton()

        // Returns null; subclasses return the root from attachContentView instead.
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy: BaseFragment")
        disposables.clear()
        linkHandler = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(TAG, "onDestroyView: BaseFragment")
        // Dropping the binding stops the fragment from holding a destroyed view hierarchy.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        isStarted = false
        // Marks that a pause happened; the reload preference itself is read on resume, so a flag
        // set while paused is seen.
        pendingReload = true
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            pendingReload = false
            // The pending flag is cleared even when no reload happens. A hidden fragment, or a
            // false needsReload, skips the reload until after the next pause.
            if (isVisible && AppPreferences.needsReload) {
                reloadAfterPause()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    private fun applyColors() {
        binding?.toolBar?.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding?.toolBarTitle?.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())

        binding?.backButton?.iconTint = ColorStateList.valueOf(ColorsAndBackgrounds.getActionBarButtonColor())
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener { goBack() }
    }

    /**
     * A member extension, usable only inside this class and its subclasses, that ties a
     * subscription to the fragment's lifetime until onDestroy.
     */
    fun Disposable.addToComposite() {
        disposables.add(this)
    }
}
