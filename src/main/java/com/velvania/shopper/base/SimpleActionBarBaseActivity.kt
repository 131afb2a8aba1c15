/*
 * A base screen that wraps each subclass in a shared layout with a styled toolbar, a back button,
 * a progress overlay and a body container. `onCreate` applies the saved language, binds the
 * layout, styles the toolbar and starts two subscriptions: a network-loss snackbar and a
 * cart-change snackbar offering to go to the cart. Both snackbars appear only while `resumed` is
 * true, which the lifecycle callbacks toggle. All subscriptions, including those subclasses
 * register through `addToComposite`, are disposed in `onDestroy`. Back handling pops fragments
 * before leaving the screen, and an error listener reacts to one known code by opening a
 * delivery-area fragment.
 */
package com.velvania.shopper.base

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.MainActivity
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.ProductClickAnalyticData
import com.velvania.shopper.app_modules.location_based_shipping.SelectDeliveryAreaFragment
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.binding.SimpleActionBarLayoutBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.n.d.ErrorMessage
import com.velvania.shopper.n.c.ErrorListener
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

open class SimpleActionBarBaseActivity : AppCompatActivity(), ErrorListener {

    /**
     * Set in `onCreate` by `DataBindingUtil.setContentView`. Every helper below reads it, so none
     * may run before `onCreate`.
     */
    protected lateinit var binding: SimpleActionBarLayoutBinding

    /**
     * True between `onStart`/`onResume` and the next `onPause`. The two snackbar subscriptions
     * check it, so events that arrive while the screen is paused are dropped instead of shown.
     */
    protected var resumed = false
        private set
    private val tag = javaClass.simpleName
    /**
     * Holds the activity's Rx subscriptions until `onDestroy` clears them, which disposes each
     * one.
     */
    private val disposables = CompositeDisposable()

    protected var toolbarEnabled = true

    /**
     * Lets a subclass write `someDisposable.addToComposite()` so that its subscription is disposed
     * together with this activity's own in `onDestroy`.
     */
    fun Disposable.addToComposite() {
        disposables.add(this)
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Called once from `onCreate`. Each subscription works on the io scheduler and delivers its
     * result on the main thread, because the snackbars touch views.
     */
    private fun observeEvents() {
        disposables.add(
            ReactiveNetwork.observeNetworkConnectivity(VelvaniaApplication.instance)
                .subscribeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.DISCONNECTED))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Connectivity> {
                    // Reached only for connectivity events whose state is `DISCONNECTED`. The
                    // filter above drops all others.
                    override fun accept(event: Connectivity) {
                        if (resumed) {
                            val snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                getString(R.string.check_connection),
                                Snackbar.LENGTH_LONG
                            )
                            // Red background so the connection warning looks different from the
                            // cart snackbar.
                            snackbar.view.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@SimpleActionBarBaseActivity,
                                    R.color.md_red_800
                                )
                            )
                            snackbar.show()
                        }
                    }
                })
        )

        // Every `CartCountChangeHolder` posted to the bus is logged. A snackbar appears only when
        // the event asks for the go-to-cart dialog and the screen is resumed.
        disposables.add(
            EventBus.observeEvent(CartCountChangeHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { e ->
                    e.cartCountChange.let { event ->
                        Logger.d(
                            tag,
                            "sepet sayısı değişti: " + e.cartCountChange.count
                        )
                        if (event.showGoCartDialog && resumed) {
                            val snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                getString(R.string.product_added_cart),
                                5000 // 5 sn
                            )
                            // The `5000` passed to `make` is a custom duration in milliseconds,
                            // five seconds, rather than one of the `LENGTH_` constants.
                            snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                            val actionTextView =
                                snackbar.view.findViewById<TextView>(R.id.snackbar_action)
                            // Restyles the snackbar's action button so "go to cart" keeps its case
                            // and uses the configured colour.
                            actionTextView.isAllCaps = false
                            actionTextView.setTextColor(ColorsAndBackgrounds.goToCartTextColor)

                            snackbar.setAction(getString(R.string.go_to_cart)) {
                                val goCartIntent =
                                    Intent(this@SimpleActionBarBaseActivity, MainActivity::class.java)
                                goCartIntent.apply {
                                    // `CLEAR_TOP` reuses an existing `MainActivity` in the task
                                    // and finishes the screens above it. The `will_menu_navigate`
                                    // extra carries the `basket` menu id for the main screen to
                                    // read.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    putExtra("will_menu_navigate", R.id.basket)
                                }
                                startActivity(goCartIntent)
                            }

                            snackbar.show()
                        }
                    }
                }
        )
    }

    private fun setupToolbar() {
        // Toolbar elevation is set only on API 21 and later, where `View.elevation` exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.toolbar.elevation = 12f
        }

        setSupportActionBar(binding.toolbar)
        // The built-in action bar title is blanked. The visible title is the custom `toolbarText`
        // view, which `setCustomActionBar` fills.
        supportActionBar?.title = ""

        binding.toolbarText.apply {
            typeface = FontManager.getDefaultTypeface()
        }
        binding.rightText.apply {
            typeface = FontManager.getDefaultTypeface()
            setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        }

        binding.toolbarText.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())

        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())

        // One colour is applied to the back button icon, the title and the right-hand text.
        val tintList = ColorStateList.valueOf(ColorsAndBackgrounds.getActionBarButtonColor())
        binding.backButton.iconTint = tintList
    }

    /**
     * The click is sent to analytics before navigation. A missing product id becomes an empty
     * string, and the previous page from the user session goes along with the intent.
     */
    protected fun openProductDetail(productItem: ProductItem) {

        AnalyticsTracker.trackProductClick(
            ProductClickAnalyticData(
                productItem
            )
        )
        Logger.d(tag, "Ürün detay açılacak.")
        val intent =
            ProductDetailActivity.newIntent(
                this,
                productItem.id ?: "",
                UserSession.getPreviousPage()
            )
        // newIntent may give back null; in that case nothing opens, although the click is still
        // tracked above.
        intent?.let { newIntent ->
            startActivity(newIntent)
            // Slides the detail screen in from the right. `onBackPressed` plays the reverse slide
            // when a `ProductDetailActivity` closes.
            overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
        }
    }

    protected fun addBodyView(view: View) {
        binding.contentContainer.addView(view)
    }

    protected fun inflateBodyLayout(layout: Int) {
        // With no parent passed, the root of the inflated layout gets no layout params from the
        // container. `addView` then gives it the container's default ones.
        val view = layoutInflater.inflate(layout, null)
        binding.contentContainer.addView(view)
    }

    /**
     * When `showTitle` is false, `title` is ignored and the whole toolbar, back button included,
     * is hidden.
     */
    fun setCustomActionBar(title: String, showTitle: Boolean = true) {
        if (showTitle) {
            binding.toolbarText.text = title
        } else {
            binding.toolbar.visibility = View.GONE
        }
    }

    protected open fun hideProgress() {
        binding.progressBarLayout.apply {
            // `post` queues the change on the view's UI thread, so these methods may be called
            // from any thread. A show followed by a hide runs in that order.
            post { visibility = View.GONE }
        }
    }

    protected open fun showProgress() {
        binding.progressBarLayout.apply {
            post { visibility = View.VISIBLE }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is replaced by one wrapped with the saved language. A null context is
        // passed through unchanged.
        newBase?.let { context ->
            val lang = AppPreferences.language
            super.attachBaseContext(LocaleHelper.onAttach(context, lang))
        } ?: super.attachBaseContext(newBase)
    }

    override fun onError(code: ErrorMessage) {
        when (code) {
            // `CRE007` opens the delivery-area picker as a fragment. Every other code is only
            // logged.
            ErrorMessage.CRE007 -> {
                Logger.d(tag, "SelectDeliveryAddressAreaFragment açılacak.")
                supportFragmentManager.addFragment(
                    SelectDeliveryAreaFragment.newInstance(),
                    "SelectDeliveryAddressAreaFragment"
                )
            }
            else -> {
                Logger.d(tag, "errorCode: $code")
            }
        }
    }

    override fun onBackPressed() {
        // Fragments on the back stack are popped one at a time before the activity itself handles
        // back.
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Going back from the delivery time fragment clears the whole back stack.
            if (AppPreferences.isDeliveryTimeEnabled && AppPreferences.isGuest) {
                val fragment =
                    supportFragmentManager.findFragmentByTag("SelectDeliveryTimeFragment")
                // This path runs only when delivery time is enabled for a guest and the tagged
                // fragment is currently visible. Otherwise a single entry is popped.
                if (fragment != null && fragment.isVisible) {
                    Logger.d(
                        tag,
                        "DeliveryTimeFragment'ta geri işlemi yapıldı. Ana menüye atılacak."
                    )
                    supportFragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                } else
                    supportFragmentManager.popBackStack()
            } else {
                supportFragmentManager.popBackStack()
            }
        } else {
            super.onBackPressed()
            // Runs after `super.onBackPressed()` has started finishing the screen, so the exit
            // slides out to the right, mirroring the entry animation.
            if (this is ProductDetailActivity) {
                overridePendingTransition(R.anim.nothing, R.anim.slide_out_right_medium)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language is applied again here in addition to `attachBaseContext`, before the layout
        // is inflated so its strings use that locale.
        LocaleHelper.setLocale(this, AppPreferences.language)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_simple_action_bar_layout)

        setupToolbar()
        setupBackButton()
        // The order matters: the toolbar and back button need `binding`, which is assigned just
        // above.
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(tag, "onDestroy: SimpleActionBarBaseActivity")
        // `clear` disposes the network, cart and subclass subscriptions so none of them touches
        // this activity after it is destroyed.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // Together with `onStart`, this sets the flag again after a pause. That happens when the
        // screen comes back to the foreground without being restarted.
        resumed = true
    }

    override fun onStart() {
        super.onStart()
        // The flag already becomes true at start, before `onResume`, so snackbars can appear from
        // this point on.
        resumed = true
    }


}
