/*
 * Runs the app's opening screen. It applies the stored locale and calls the login presenter; once
 * onLoadComplete fires, the opening navigator takes over and calls back here to pick a delivery
 * country, a language and a currency, then leaves for the main, login or web screen. Several
 * callbacks do something other than their names suggest: showContent picks the country, onRetry
 * the language, showError the currency, showProgress shows a connection warning and hideProgress
 * routes the user out. Country selection ends in navigator.chooseLanguage, language selection in
 * navigator.chooseCurrency, and currency selection in hideProgress. Choices are stored in
 * AppPreferences.
 */
package com.velvania.shopper.app_modules.app_opening

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppSettings
import com.velvania.shopper.MainActivity
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.db.notification.NotificationModel2
import com.velvania.shopper.model.data.CountryModel
import com.velvania.shopper.network.ApiClient
import com.velvania.shopper.firebase.DeviceRegistrar
import com.velvania.shopper.util.CountryFlags
import com.velvania.shopper.util.FlavorCommunicationBridgeWithProject
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.withTypeFace
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.intentFor
import java.util.Locale

open class SplashActivity : AppCompatActivity(), AppOpeningView, AppOpeningListener {
    private val tag = this::class.java.simpleName
    /**
     * The same object is passed as its view interface. navigator drives the opening steps
     * (language, currency, start), and each step calls back into this activity.
     */
    private val navigator = AppOpeningPresenter(this as AppOpeningView)
    /**
     * login() runs first in onCreate and again each time the retry action in onUrlReceived is
     * chosen.
     */
    private val presenter = LoginPresenter(this)
    /**
     * Holds the country-list subscription from showContent; disposed in onDestroy so its callbacks
     * are not delivered to a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    /**
     * This is set in onStart and onResume and cleared in onPause. Every dialog checks it first, so
     * nothing is shown while the activity is in the background.
     */
    private var resumed = false

    /**
     * Assigned in onCreate before anything reads it; hideProgress uses it to load and update the
     * notification that opened the app.
     */
    private lateinit var viewmodel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView, so any locale it sets is already in place when the layout
        // inflates.
        LocaleHelper.setLocale(this, AppPreferences.language)

        setContentView(R.layout.activity_splash_layout)

        // ViewModelProviders.of(this) returns the same SplashViewModel instance for this activity
        // across configuration changes.
        viewmodel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        Logger.d(tag, "Package Name :$packageName")
        Logger.d(tag, "Application Name : ${AppConfig.getInstance().environment.name}")
        Logger.d(tag, "Facebook_id :${getString(R.string.facebook_app_id)}")
        Logger.d(tag, "Hash Key : ${Tool.getHashKey(this)}")

        // Opening flow step one; the navigator is started only from onLoadComplete, not from here.
        presenter.login()

        Tool.hideKeyboard(this)

        if (AppPreferences.deviceRegistrationRequired) {

            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default and is not
            // cancelled with this activity, so registration can outlive the splash screen.
            GlobalScope.launch {
                Logger.d(tag, "firebase device kayıt işlemi başladı")
                DeviceRegistrar.instance.registerDevice(
                    NotificationManagerCompat.from(this@SplashActivity).areNotificationsEnabled(),
                    AppPreferences.fcmToken
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending country request so its success or error callback cannot touch this
        // activity after it is gone.
        disposables.dispose()
    }

    override fun onLoadComplete() {
        // The only call that starts the navigator, so none of the selection steps run before this
        // callback.
        navigator.start()
        Logger.d(tag, "token alındı -> ${AppPreferences.fcmToken}")
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onStart() {
        super.onStart()
        resumed = true
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Shows nothing while backgrounded. Otherwise the retry helper gets three actions in order:
     * repeat the login, finish the splash, and an empty one.
     */
    override fun onUrlReceived(message: String) {
        Logger.d(tag, "token alınamadı -> $message")
        if (resumed) {
            Toolkt.tryAgainRequest(this, {
                presenter.login()
            }, {
                Tool.finishActivity(this)
            }, {})
        }
    }

    /**
     * Selects the currency. With several currencies the user picks from their ids; with exactly
     * one it is stored silently; with none the stored value is left as it was. The picker and the
     * other two branches then call hideProgress to leave the splash.
     */
    override fun showError() {
        if (AppSettings.instance.currencyList.size > 1) {
            if (resumed)
                AlertDialog.Builder(this).apply {
                    setTitle(
                        getString(R.string.select_currency).withTypeFace(
                            FontManager.semiBold()
                        )
                    )
                    // The labels are mapped from currencyList in order, so the tapped index which
                    // points at the same entry in currencyList.
                    setItems(AppSettings.instance.currencyList.map {
                        it.id.withTypeFace(
                            FontManager.medium()
                        )
                    }.toTypedArray()) { _, which ->
                        AppPreferences.currency = AppSettings.instance.currencyList[which].id
                        Logger.d(
                            tag,
                            "manuel para birimi seçildi currency id= ${AppPreferences.currency}"
                        )

                        AnalyticsTracker.trackCurrencyChange(
                            AnalyticsTracker.CurrencyAnalyticData(
                                AppPreferences.currency,
                                "uygulama_acilisi",
                                "İlk Seçim -> " + AppPreferences.currency.uppercase(Locale.getDefault())
                            )
                        )
                        hideProgress()
                    }
                    // Not cancelable: only tapping an item leads to hideProgress, so a dismissed
                    // dialog would leave the flow with nothing to continue it.
                    setCancelable(false)
                    show()
                }
        } else if (AppSettings.instance.currencyList.size == 1) {
            // A single currency needs no prompt; it is stored and tracked like a manual first
            // pick.
            AppPreferences.currency = AppSettings.instance.currencyList[0].id
            Logger.d(tag, "currency id= ${AppPreferences.currency}")

            AnalyticsTracker.trackCurrencyChange(
                AnalyticsTracker.CurrencyAnalyticData(
                    AppPreferences.currency,
                    "uygulama_acilisi",
                    "İlk Seçim -> " + AppPreferences.currency.uppercase(Locale.getDefault()))
            )

            hideProgress()
        } else {
            // No currencies configured: AppPreferences.currency keeps whatever it held before.
            Logger.d(tag, "currency id= Seçilmedi")
            hideProgress()
        }
    }

    override fun showMessage(languageCode: String) {
        LocaleHelper.setLocale(this, languageCode)
    }

    /**
     * Starts the web screen and finishes the splash so Back does not return here.
     */
    private fun openWebApp() {
        startActivity(Intent(this, WebAppActivity::class.java))
        Tool.finishActivity(this)
    }

    /**
     * Despite its name, shows a non-cancelable connection warning whose only button calls
     * closeScreen.
     */
    override fun showProgress() {
        if (resumed)
            ConfirmDialog(this).apply {
                setButtonClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        closeScreen()
                    }
                })
                setTitleText(getString(R.string.warning))
                setMessageText(getString(R.string.check_connection))
                setCancelable(false)
                show()
            }
    }

    /**
     * Despite its name, decides where to go after the opening steps. A stored deferred link wins
     * first, then the extras of the launching intent, and otherwise navigateToMain.
     */
    override fun hideProgress() {

        // Reset on every exit from the splash, before any routing branch runs.
        AppPreferences.facebookDeferredChecked = false

        // Example: deferredLink set to a product link opens MainActivity with that link as
        // deep_link, whatever extras this intent carries.
        if (AppPreferences.deferredLink.isNotBlank()) {
            Logger.d(tag, "Facebook deferred açılışı yapılacak : ${AppPreferences.deferredLink}")
            val openUrl = Intent(this, MainActivity::class.java).apply {
                putExtra("deep_link", AppPreferences.deferredLink)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            this.startActivity(openUrl)
            // Cleared after use so the next launch does not open the same link again.
            AppPreferences.deferredLink = ""
        } else
            if (intent.extras != null) {

                val bundle = intent.extras

                // Bundle.getString can still return null for a present key, so url stays nullable
                // and is tested with isNullOrBlank below.
                val url = if (bundle?.containsKey("url") == true)
                    bundle.getString("url")
                else
                    ""

                val previousPage = if (bundle?.containsKey("previous_page") == true)
                    bundle.getString("previous_page")
                else
                    ""

                // Missing title or body becomes an empty string; the external-service branch below
                // relies on both being empty.
                val notificationTitle = bundle?.getString("notification_title") ?: ""
                val notificationDescription = bundle?.getString("notification_body") ?: ""

                Logger.d(tag, "open application içerisinde")

                // Bundle.getLong returns 0 for a missing key, so this block runs whenever extras
                // exist. toInt keeps only the low 32 bits of the id.
                bundle?.getLong("notification_id")?.let {
                    viewmodel.loadNotification(it.toInt())
                        ?.observe(this, Observer<NotificationModel2> { notification ->
                            // Written once: the update makes the row emit again, already opened.
                            if (notification != null && !notification.opened) {
                                notification.opened = true
                                viewmodel.updateNotification(notification)
                            }

                        })
                }

                // A payload under "message" with no title and no body goes to the flavor bridge
                // instead of the url or main routes.
                if (notificationTitle.isEmpty() && notificationDescription.isEmpty() && bundle?.getSerializable(
                        "message"
                    ) != null
                ) {
                    FlavorCommunicationBridgeWithProject.handleAppOpeningForExternalNotificationService(
                        bundle
                    )
                } else if (!url.isNullOrBlank()) {
                    // Passes the notification fields on so MainActivity receives the same link,
                    // source page and texts.
                    val openUrl = Intent(this, MainActivity::class.java).apply {
                        putExtra("deep_link", url)
                        putExtra("previous_page", previousPage)
                        putExtra("notification_title", notificationTitle)
                        putExtra("notification_body", notificationDescription)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK clears the existing task, this splash
                    // included, so no explicit finish is needed.
                    this.startActivity(openUrl)
                } else {
                    navigateToMain()
                }
            } else {
                navigateToMain()
            }
    }

    /**
     * Open so a subclass can change what the connection-warning button does.
     */
    open fun closeScreen() {
        Tool.finishActivity(this)
    }

    /**
     * Wraps the base context with the stored language before the activity uses it; a null base is
     * passed to super unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            super.attachBaseContext(LocaleHelper.onAttach(it, AppPreferences.language))
        } ?: super.attachBaseContext(newBase)
    }

    /**
     * Only true opens the web app; false is ignored.
     */
    override fun setLoading(loading: Boolean) {
        if (loading)
            openWebApp()
    }

    /**
     * Lets subclasses read the resumed flag without being able to change it.
     */
    protected fun isActivityResumed(): Boolean = resumed

    /**
     * Selects the delivery country, then always continues to navigator.chooseLanguage, whether the
     * user picks, the list is empty, the request fails or the activity is not resumed.
     */
    override fun showContent() {
        Logger.d(tag,"manuel ülke seçimi fonksiyonuna girildi")
        // A code already stored while countrySelected is still false skips the request and the
        // picker.
        if (!AppPreferences.countrySelected && AppPreferences.countryCode.isNotEmpty()){
            Logger.d(tag,"selectCountryManuel önceden seçilmiş, atlanacak.")
            navigator.chooseLanguage()
            return
        }

        // The list is fetched in the current language on the io scheduler and handled on the main
        // thread, where the dialog can be built.
        disposables.add(ApiClient.INSTANCE.service.getCountries(AppPreferences.language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val countries = it?.countries
                // A null list is treated the same as an empty one, and the flow goes directly to
                // language selection.
                if(countries.isNullOrEmpty())
                {
                    Logger.d(tag, "country listesi boş geldi ciddi bir problem var.")
                    navigator.chooseLanguage()
                }
                else if (isActivityResumed()) {
                    AlertDialog.Builder(this).apply {
                        setTitle(
                            if (Tool.isHMS(this@SplashActivity))
                                getString(R.string.select_delivery_country_with_region).withTypeFace(
                                    FontManager.semiBold()
                                )
                            else
                                getString(R.string.select_delivery_country).withTypeFace(
                                    FontManager.semiBold()
                                )
                        )

                        val items = ArrayList<CharSequence>()
                        // Source index of the entry moved to the top; stays 0 when nothing
                        // matches, so positions then map one to one.
                        var turkeyIndex = 0
                        // Display order keyed by position: key 0 holds the matched entry, every
                        // other entry sits at its source index plus one.
                        val map = HashMap<Int, String>()

                        // The Turkish entry is listed first; the others keep their order after it
                        countries?.forEachIndexed { index, countryModel ->

                            val item = "${CountryFlags.getCountryFlagByCountryCode(
                                countryModel?.code ?: "")}${countryModel?.title}"

                            // The matching entry takes key 0, so its own slot at index plus one is
                            // left empty.
                            if (item.contains("\uD83C\uDDF9\uD83C\uDDF7")) {
                                map[0] = item
                                turkeyIndex = index
                            }
                            else {
                                map[index + 1] = item
                            }
                        }

                        // Walks keys 0..size inclusive, skipping gaps. Example: countries A,B,T,C
                        // with T matching at index 2 give keys 0=T,1=A,2=B,4=C, size 4, so items
                        // become T,A,B,C.
                        for (c in 0..map.size) {
                            map[c]?.apply {
                                items.add(this.withTypeFace(FontManager.medium()))
                            }
                        }

                        // Maps the tapped row back to the source list. With the example above: 0
                        // gives countries[2]=T; 1 and 2 are not above turkeyIndex and give
                        // countries[0]=A and countries[1]=B; 3 is above it and gives
                        // countries[3]=C.
                        setItems(items.toTypedArray()) { _, position ->

                            val countryModel = when {
                                position - 1 == -1 -> countries?.get(turkeyIndex) ?: CountryModel()
                                position > turkeyIndex -> countries?.get(position) ?: CountryModel()
                                else -> countries?.get(position - 1) ?: CountryModel()
                            }

                            // Preferences are written only when the element at position is
                            // non-null; chooseLanguage runs either way.
                            countries?.get(position)?.apply {
                                Logger.d(
                                    tag,
                                    "Seçilen ülke isim: $title, code: $code"
                                )

                                AppPreferences.countryCode = countryModel.code ?: ""
                                AppPreferences.countryName = countryModel.title ?: ""
                                // Once true, onRetry no longer takes its silent path for a known
                                // stored language and shows the language picker when there are
                                // several languages.
                                AppPreferences.countrySelected = true

                            }
                            navigator.chooseLanguage()
                        }
                        setCancelable(false)
                        show()
                    }
                }
                else
                {
                    // No picker while backgrounded; the flow continues without a country choice.
                    Logger.d(tag, "activityRunning false")
                    navigator.chooseLanguage()
                }

            }, {
                // A failed request does not stop the opening flow; it continues to language
                // selection.
                Logger.d(tag, "manuelSelectCountry failed: ${it.localizedMessage}")
                navigator.chooseLanguage()
            }))

    }

    /**
     * Open so a subclass can choose another destination.
     */
    open fun navigateToMain() {
        // When login is forced and the user is logged out, LoginActivity receives MainActivity's
        // class name under "class_name".
        if (AppSettings.instance.isForceLogin && !AppPreferences.isLoggedIn) {
            intentFor<LoginActivity>(
                "class_name" to MainActivity::class.java.name
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        } else {
            intentFor<MainActivity>().apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
            // The slide animation is applied only on the direct route to MainActivity.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Despite its name, selects the language and then calls navigator.chooseCurrency in every
     * branch that reaches a choice.
     */
    override fun onRetry() {
        Logger.d(tag,"manuel dil seçimi fonksiyonuna girildi.")
        // The show-language setting is turned on only when there is a real choice between several
        // languages.
        if (AppSettings.instance.languageList.size > 1) {
            AppSettings.setShowLanguage(true)
        }

        var languageFound = false
        AppSettings.instance.languageList.forEach {
            // Case-insensitive, so a stored "TR" matches a list id "tr".
            if (it.id.lowercase(Locale.getDefault()) == AppPreferences.language.lowercase(Locale.getDefault()))
                languageFound = true
        }

        // A known stored language is reused silently, but only if the country was not just picked
        // by hand in showContent.
        if (!AppPreferences.countrySelected && languageFound) {
            Logger.d(tag,"dil daha önceden seçilmiş. dil : ${AppPreferences.language}")
            showMessage(AppPreferences.language)
            navigator.chooseCurrency()
        }
        else if (AppSettings.instance.languageList.size > 1) {
            if (resumed)
                // The LTRAlert style is used for this picker only; the country and currency
                // pickers use the default theme.
                AlertDialog.Builder(this, R.style.LTRAlert).apply {
                    setTitle(
                        getString(R.string.select_language).withTypeFace(
                            FontManager.semiBold()
                        )
                    )
                    setItems(AppSettings.instance.languageList.map {
                        it.name.withTypeFace(
                            FontManager.medium()
                        )
                    }.toTypedArray()) { _, which ->
                        AppPreferences.language = AppSettings.instance.languageList[which].id
                        AppPreferences.languageName = AppSettings.instance.languageList[which].name
                        showMessage(AppPreferences.language)
                        Logger.d(tag, "Manuel dil seçildi Language id= ${AppPreferences.language}")
                        AnalyticsTracker.trackLanguageChange(
                            AnalyticsTracker.LanguageAnalyticData(
                                AppPreferences.language,
                                "uygulama_acilisi",
                                "İlk Seçim -> " + AppPreferences.language.uppercase(Locale.getDefault())
                            )
                        )
                        navigator.chooseCurrency()
                    }
                    setCancelable(false)
                    show()
                }
        } else if (AppSettings.instance.languageList.size == 1) {
            // A single configured language replaces the stored one without asking.
            AppPreferences.language = AppSettings.instance.languageList[0].id
            AppPreferences.languageName = AppSettings.instance.languageList[0].name
            showMessage(AppPreferences.language)
            Logger.d(tag, "Language id= ${AppPreferences.language}")

            AnalyticsTracker.trackLanguageChange(
                AnalyticsTracker.LanguageAnalyticData(
                    AppPreferences.language,
                    "uygulama_acilisi",
                    "İlk Seçim -> " + AppPreferences.language.uppercase(Locale.getDefault())
                )
            )

            navigator.chooseCurrency()
        } else {
            // With no languages configured the stored language is kept and reapplied.
            Logger.d(tag, "Language seçimi atlandı")
            showMessage(AppPreferences.language)
            navigator.chooseCurrency()
        }
    }
}
