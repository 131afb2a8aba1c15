/*
 * Shows the account screen: a header that switches between the customer's name and a welcome
 * block, a list of account entries, and pickers for delivery country, language and currency.
 * onCreateView builds the binding and CountriesViewModel. applyColors then creates ProfileAdapter
 * over viewModel.items, setupBackButton wires the clicks, and observeLiveData rebuilds the list
 * whenever the notification list or the country list changes. fillData refills viewModel.items in
 * place, and each caller follows it with notifyDataSetChanged. A picker choice is written to
 * AppPreferences, clears the last-viewed products table and is published through sharedModel
 * LiveData. Logout goes through authLogin and shows a retry dialog when it fails.
 */
package com.velvania.shopper.app_modules.profile

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.alarm.PriceAlarmListActivity
import com.velvania.shopper.app_modules.alarm.StockAlarmListActivity
import com.velvania.shopper.app_modules.address.AddressListFragment
import com.velvania.shopper.app_modules.app_info.AboutTheAppActivity
import com.velvania.shopper.app_modules.app_info.ContactUsActivity
import com.velvania.shopper.app_modules.coupon.CouponListFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.notification_center.NotificationCenterFragment
import com.velvania.shopper.app_modules.order.NewGetOrderActivity
import com.velvania.shopper.app_modules.store_branches.OurStoresActivity
import com.velvania.shopper.binding.FragmentProfileBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.TypeFace
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.notification.NotificationModel2
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.EnabledCountHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.model.MyAccountItemType
import com.velvania.shopper.model.ProfileItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.CountryModel
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.products.LastViewedProductsFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.CountryFlags
import com.velvania.shopper.util.LocaleHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.getLocaleValue
import com.velvania.shopper.util.withTypeFace

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment2 : BaseFragment() {

    /**
     * Snapshot of name, email and login state, read from AppPreferences when the object is built.
     * The field below is created with the fragment, so the binding gets the values from that
     * moment.
     */
    data class AccountVariables(
        val name: String = AppPreferences.customerName,
        val email: String = AppPreferences.email,
        val loginActive: Boolean = AppPreferences.isLoggedIn
    ) : BaseObservable()

    companion object {
        fun newInstance() = ProfileFragment2()
    }

    /**
     * Assigned in onCreateView; every method that touches it must run after inflation.
     */
    private lateinit var binding: FragmentProfileBinding
    private val accountVariables = AccountVariables()
    /**
     * Null until applyColors runs. The item listener in setupBackButton and every
     * notifyDataSetChanged call go through ?., so they do nothing before that.
     */
    private var adapter: ProfileAdapter? = null
    /**
     * Source of the countries LiveData and of the items list that the adapter shows.
     */
    private lateinit var viewModel: CountriesViewModel
    private val tag = "ProfileFragment"

    /**
     * Must run after applyColors, because it attaches the item listener to adapter; before that
     * the adapter is null and the call is skipped silently.
     */
    private fun setupBackButton() {
        // The clicked row's ProfileItem.type decides the action in handleItemClick; a row with a
        // null type throws here.
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            handleItemClick((quickAdapter.getItem(position) as ProfileItem).type!!)
        }

        binding.logoutButton.setOnClickListener {
            goLogin()
        }

        // Tapping the signed-in header posts a new ProfileFragment through the shared
        // ActionClickListener.
        binding.accountContainer.setOnClickListener(ActionClickListener)

        binding.countryButton.setOnClickListener {
            // HMS builds get the "country or region" title and other builds the plain country
            // title; without a context, the fragment's getString is used with the plain title.
            val builder = AlertDialog.Builder(activity)
            if (context != null) {
                if (Tool.isHMS(context!!)) {
                    builder.setTitle(context!!.getString(R.string.select_delivery_country_with_region).withTypeFace(TypeFace.getSemiBold()))
                } else {
                    builder.setTitle(context!!.getString(R.string.select_delivery_country).withTypeFace(TypeFace.getSemiBold()))
                }
            } else {
                builder.setTitle(getString(R.string.select_delivery_country).withTypeFace(TypeFace.getSemiBold()))
            }

            val itens = ArrayList<CharSequence>()
            val map = HashMap<Int, String>()
            // Position of the pinned country in the original LiveData list. It stays 0 when no
            // label matches, and the mapping below still holds then, since every country sits at
            // index+1.
            var turkishIndex = 0

            // Türkiye listenin başında gösterilir, diğer ülkeler bir sıra kayar.
            this.viewModel.countriesLiveData.value?.forEachIndexed { index, item ->
                val label = CountryFlags.getCountryFlagByCountryCode(item?.code ?: "").plus(item?.title)
                // A label containing this fixed character sequence goes to key 0, and each other
                // country goes to key index+1, so key turkishIndex+1 stays empty.
                if (label.contains("\uD83C\uDDF9\uD83C\uDDF7")) {
                    map[0] = label
                    turkishIndex = index
                } else {
                    map[index + 1] = label
                }
            }

            // Keys run from 0 to map.size because of the +1 shift, and empty keys are skipped.
            // Example: countries [A, B, T, C] with T matching at index 2 give keys 0→T, 1→A, 2→B,
            // 4→C and the rows T, A, B, C.
            for (i in 0..map.size) {
                if (map[i] != null) {
                    itens.add(map[i]!!.withTypeFace(TypeFace.getMedium()))
                }
            }

            builder.setItems(itens.toTypedArray(),
                DialogInterface.OnClickListener { _, which ->
                    // Seçilen sıra, Türkiye başa alındığı için listedeki indekse çevrilir.
                    val i = which - 1
                    // Maps the dialog row back to the LiveData index. With the example above, row
                    // 0 gives i = -1 and picks index 2 (T); row 1 is not above turkishIndex 2, so
                    // it picks i = 0 (A); row 3 is above 2 and picks index 3 (C). A missing list
                    // or entry falls back to an empty CountryModel.
                    val selectedCountry =
                        if (i == -1) this.viewModel.countriesLiveData.value?.get(turkishIndex) ?: CountryModel()
                        else if (which > turkishIndex) this.viewModel.countriesLiveData.value?.get(which) ?: CountryModel()
                        else this.viewModel.countriesLiveData.value?.get(i) ?: CountryModel()
                    // Comparing with the stored code turns picking the current country into a
                    // no-op apart from the log line.
                    if (selectedCountry.code != AppPreferences.countryCode) {

                        // A null code or title from the model is stored as an empty string.
                        AppPreferences.countryCode = selectedCountry.code ?: ""
                        AppPreferences.countryName = selectedCountry.title ?: ""

                        // The button shows flag plus title right away, without waiting for the
                        // countries observer.
                        binding.countryButton.text =
                            CountryFlags.getCountryFlagByCountryCode(selectedCountry.code).plus(
                                selectedCountry.title
                            )

                        // The settings carry no per-country language or currency, so each picker
                        // is shown when more than one choice exists.
                        if (AppSettings.languageList.size > 1) {
                            AppSettings.setShowLanguage(true)
                        }
                        if (AppSettings.currencyList.size > 1) {
                            AppSettings.setShowCurrency(true)
                        }

                        // A new country drops the delivery location and time chosen for the old one.
                        if (AppPreferences.isCountryChanged) {
                            AppPreferences.clearDeliveryLocation()
                            AppPreferences.clearDeliveryTime()
                            Logger.d(
                                tag,
                                "Ülke değiştirildiği için tüm seçimler uçurulacak."
                            )
                        }
                        // Each of the three pickers clears this table after a real change.
                        deleteLastViewedProductsTable()
                        // Publishes the new country code through sharedModel.buttonText; postValue
                        // hands it to observers on the main thread.
                        this.sharedModel.buttonText.postValue(selectedCountry.code)
                    } else {
                        Logger.d(tag, "Aynı ülke seçildi. İşlem yapılmayacak.")
                    }
                })
            builder.show()
        }

        binding.languageButton.setOnClickListener {
            // The language dialog uses the LTRAlert style. Rows follow AppSettings.languageList
            // order, so which indexes that list directly.
            val builder = AlertDialog.Builder(activity, R.style.LTRAlert)
            builder.setTitle(getString(R.string.select_language).withTypeFace(TypeFace.getSemiBold()))

            val itens = ArrayList<CharSequence>()
            AppSettings.languageList.forEach {
                itens.add(it.name.withTypeFace(TypeFace.getMedium()))
            }

            builder.setItems(itens.toTypedArray(),
                DialogInterface.OnClickListener { _, which ->
                    val selected = AppSettings.languageList[which]
                    if (selected.id != AppPreferences.language) {
                        // Kept before the overwrite so the analytics payload can show both the old
                        // and the new id.
                        val previousLang = AppPreferences.language
                        AppPreferences.language = selected.id
                        AppPreferences.languageName = selected.name

                        // Applies the new language to the context right after the id is stored in
                        // AppPreferences, from where it is read back here.
                        LocaleHelper.setLocale(requireContext(), AppPreferences.language)

                        Logger.d(tag, "Language id= ${AppPreferences.language}")
                        // The change text is old id, arrow, new id, both in upper case; for
                        // example "de" to "fr" gives "DE -> FR". A fixed source label is passed as
                        // the second value.
                        AnalyticsTracker.trackLanguageChange(
                            AnalyticsTracker.LanguageAnalyticData(
                                selected.id, "uygulama_menusu",
                                previousLang.uppercase(Locale.getDefault()) + " -> " +
                                        selected.id.uppercase(Locale.getDefault())
                            )
                        )

                        deleteLastViewedProductsTable()

                        // The new language id is published through sharedModel.titleText.
                        this.sharedModel.titleText.postValue(selected.id)
                    } else {
                        Logger.d(tag, "Aynı dil seçildi")
                    }
                }
            )

            builder.show()
        }

        this.binding.currencyButton.setOnClickListener {
            // Rows are the currency ids of AppSettings.currencyList in list order, so which
            // indexes that list directly.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.select_currency).withTypeFace(TypeFace.getSemiBold()))

            val itens = ArrayList<CharSequence>()
            AppSettings.currencyList.forEach {
                itens.add(it.id.withTypeFace(TypeFace.getMedium()))
            }

            builder.setItems(itens.toTypedArray(),
                DialogInterface.OnClickListener { _, which ->
                    val selected = AppSettings.currencyList[which]
                    if (selected.id != AppPreferences.currency) {
                        val previousCurrency = AppPreferences.currency
                        AppPreferences.currency = selected.id

                        // Same payload shape as the language change, with old and new currency ids
                        // in upper case.
                        AnalyticsTracker.trackCurrencyChange(
                            AnalyticsTracker.CurrencyAnalyticData(
                                selected.id, "uygulama_menusu",
                                previousCurrency.uppercase(Locale.getDefault()) + " -> " +
                                        selected.id.uppercase(Locale.getDefault())
                            )
                        )

                        deleteLastViewedProductsTable()
                        Logger.d(tag, "currency id= ${AppPreferences.currency}")
                        // The new currency id is published through sharedModel.subtitleText.
                        this.sharedModel.subtitleText.postValue(selected.id)
                    } else {
                        Logger.d(tag, "Aynı para birimi seçildi")
                    }
                }
            )

            builder.show()
        }
    }

    /**
     * Besides colors, this sets up the header, creates the adapter and fills the picker section;
     * viewModel must be assigned before this call.
     */
    private fun applyColors() {
        binding.toolbar.setBackgroundColor(ColorsAndBackgrounds.actionBarColor)
        binding.toolbar.setTitleTextColor(ColorsAndBackgrounds.actionBarButtonColor)

        updateAccountSection()

        // The adapter gets the same list object that fillData later clears and refills, so list
        // changes appear after notifyDataSetChanged.
        adapter = ProfileAdapter(this.viewModel.items)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // The country button starts with the stored name only; the countries observer later
        // replaces it with flag plus title.
        binding.countryButton.text = AppPreferences.countryName
        binding.languageButton.text = AppPreferences.languageName
        // The currency is shown in upper case, while the dialog lists ids as stored.
        binding.currencyButton.text = AppPreferences.currency.uppercase(Locale.getDefault())

        // The section appears only when at least one picker is enabled, and its title names the
        // enabled pickers.
        if (AppSettings.isShowCurrency || AppSettings.isShowLanguage || AppSettings.isShowCountry) {
            var userMail = getString(R.string.country)
            val userMailRegion = getString(R.string.country_or_region)
            val userLanguage = getString(R.string.language)
            val userCurrency = getString(R.string.currency)
            val userAnd = getString(R.string.and)

            // The title is chosen from the three flags. For example, with country and currency on,
            // language off and a non-HMS build, it reads "<country> <and> <currency>" from string
            // resources. On HMS the country part uses country_or_region instead. The
            // language-plus-currency case never uses the region wording because country is off.
            if (AppSettings.isShowCountry && AppSettings.isShowLanguage && AppSettings.isShowCurrency) {
                if (Tool.isHMS(context)) {
                    userMail = userMailRegion + ", " + userLanguage + " $userAnd " + userCurrency
                } else {
                    userMail = userMail + ", " + userLanguage + " $userAnd " + userCurrency
                }
            } else if (AppSettings.isShowCountry && AppSettings.isShowLanguage) {
                if (Tool.isHMS(context)) {
                    userMail = userMailRegion + " $userAnd " + userLanguage
                } else {
                    userMail = userMail + " $userAnd " + userLanguage
                }
            } else if (AppSettings.isShowCountry && AppSettings.isShowCurrency) {
                if (Tool.isHMS(context)) {
                    userMail = userMailRegion + " $userAnd " + userCurrency
                } else {
                    userMail = userMail + " $userAnd " + userCurrency
                }
            } else if (AppSettings.isShowLanguage && AppSettings.isShowCurrency) {
                userMail = userLanguage + " $userAnd " + userCurrency
            } else if (AppSettings.isShowCountry) {
                if (Tool.isHMS(context)) {
                    userMail = userMailRegion
                } else {
                    // With only country on in a non-HMS build, the title stays the plain country
                    // string.
                    userMail
                }
            } else if (AppSettings.isShowLanguage) {
                userMail = userLanguage
            } else if (AppSettings.isShowCurrency) {
                userMail = userCurrency
            } else {
                if (Tool.isHMS(context)) {
                    userMail = userMailRegion + ", " + userLanguage + " $userAnd " + userCurrency
                } else {
                    userMail = userMail + ", " + userLanguage + " $userAnd " + userCurrency
                }
            }

            // Each button is visible only when its flag is on, so the title and the buttons name
            // the same set.
            binding.languageCurrencyContainer.visibility = View.VISIBLE
            binding.languageAndCurrencyTitle.text = userMail
            binding.languageButton.visibility = if (AppSettings.isShowLanguage) View.VISIBLE else View.GONE
            binding.currencyButton.visibility = if (AppSettings.isShowCurrency) View.VISIBLE else View.GONE
            binding.countryButton.visibility = if (AppSettings.isShowCountry) View.VISIBLE else View.GONE
        } else {
            binding.languageCurrencyContainer.visibility = View.GONE
        }
    }

    /**
     * Sends the stored token as "pass", together with the store key, to authLogin. The loading
     * indicator is shown first and is reset in every callback path.
     */
    private fun logout(isRetry: Boolean) {
        showLoadingAll()

        val postParamsMap = HashMap<String, Any>()
        postParamsMap["pass"] = AppConfig.getInstance().token

        ApiClient.INSTANCE.getService(null).authLogin(AppConfig.getInstance().storeKey,
            postParamsMap).enqueue(object : Callback<ResponseItem> {
            override fun onFailure(call: Call<ResponseItem>, t: Throwable) {

                Logger.c(tag, "logout service failure : " + t.message)
                resetLoadingStates()

                /**
                 * Hata aldığı durumda kullanıcı mesaj alsın ve tekrar denesin.
                 */
                if (this@ProfileFragment2.isStarted) {
                    val dialog = ConfirmDialog(requireContext())
                    dialog.setButtonClickListener(object : ConfirmDialog.ButtonClickListener {
                        override fun onButtonClick() {
                            logout(false)
                            dialog.dismiss()
                        }
                    })
                    dialog.setButtonText(getString(R.string.try_again))
                    dialog.setTitle(getString(R.string.warning))
                    dialog.setMessage(getString(R.string.dont_logout_tryagain))
                    dialog.setCancelable(true)
                    dialog.show()
                }
            }

            override fun onResponse(call: Call<ResponseItem>, response: Response<ResponseItem>) {
                val responseItem = response.body()
                // A null body and success false both go to the error branch.
                if (responseItem != null && responseItem.success) {
                    resetLoadingStates()
                    // logout servisinden yeni bir token döner
                    val newToken = responseItem.data?.getOrNull(0)?.token ?: ""
                    // Becomes empty when the data list is missing or empty.
                    AppPreferences.token = newToken
                    AppPreferences.customerName = ""
                    AppPreferences.email = ""

                    // Posts events that reset both count holders to zero and false for every
                    // EventBus listener.
                    EventBus.post(EnabledCountHolder(false, 0))
                    EventBus.post(CartCountChangeHolder(CartCountChangeData(0.0, false)))
                    // Third-party sign-outs follow the stored login flags; Google sign-out runs
                    // only while LoginActivity still holds an account.
                    if (AppPreferences.isFacebookLogin!!) {
                        LoginManager.getInstance().logOut()
                    }
                    if (AppPreferences.isGoogleLogin!!) {
                        if (LoginActivity.getGoogleAccount() != null) {
                            com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(LoginActivity.getGoogleAccount())
                        }
                    }
                    // fcmToken is written after clear(), so this write survives the wipe.
                    AppPreferences.clear()
                    AppPreferences.fcmToken = ""
                    // The signed-out customer's favourites are dropped from the local store.
                    GlobalScope.launch {
                        context?.let { AppDataBase.getDatabase(it).getFavoriteDao().clearAll() }
                    }

                } else {
                    // Falls back to a fixed text when no message came back; the text is only
                    // logged.
                    val apiMessage = response.body()?.message?.let { getApiMessage(it) } ?: "Sebebi bilinmiyor."
                    Logger.c(tag, "logout success false dönüyor : $apiMessage")
                    resetLoadingStates()

                    /**
                     * Hata aldığı durumda kullanıcı mesaj alsın ve tekrar denesin.
                     */
                    if (this@ProfileFragment2.isStarted) {
                        // Same retry dialog as the failure path.
                        val dialog = ConfirmDialog(activity)
                        dialog.setButtonClickListener(object : ConfirmDialog.ButtonClickListener {
                            override fun onButtonClick() {
                                logout(false)
                                dialog.dismiss()
                            }
                        })
                        dialog.setButtonText(getString(R.string.try_again))
                        dialog.setTitle(getString(R.string.warning))
                        dialog.setMessage(getString(R.string.dont_logout_tryagain))
                        dialog.setCancelable(true)
                        dialog.show()
                    }
                }
            }
        })
    }

    /**
     * Fire-and-forget on GlobalScope. context is read when the coroutine runs, so nothing is
     * cleared if the fragment is detached by then.
     */
    private fun deleteLastViewedProductsTable() {
        GlobalScope.launch {
            context?.let {
                AppDataBase.getDatabase(it).getLastViewedProductsDao().clearAll()
            }
        }
    }

    /**
     * Rebuilds the visible entries from login state and settings. The order for a logged-in user
     * is orders, addresses, last viewed, stores, notifications, price alarms, stock alarms,
     * coupons, contact us, about, exit, and optional entries drop out by their flags. A logged-out
     * user sees at most stores, notifications, contact us and about. With no context, the list
     * ends up empty.
     */
    private fun fillData() {
        Logger.d(tag, "fillData()")
        val items = ArrayList<ProfileItem>()

        if (context != null) {

            AppSettings.myAccountHeartType == "heart"

            val ordersItem = ProfileItem(
                R.drawable.ic_shopping_24,
                context!!.getString(R.string.my_orders),
                "",
                MyAccountItemType.Orders
            )

            val exitItem = ProfileItem(
                R.drawable.ic_logout_24,
                context!!.getString(R.string.log_out),
                "",
                MyAccountItemType.Exit
            )

            // When AppConfig special is true, the contact title is built from AppConfig2
            // lastSearchQuery plus a fixed suffix. Otherwise it is the localized contact_us
            // setting, falling back to the string resource.
            val contactUsTitle = if (AppConfig.getInstance().special == true) "${AppConfig2.INSTANCE.lastSearchQuery} Ulaşım Bilgileri"
            else AppSettings.appVariables?.contact_us?.getLocaleValue() ?: context!!.getString(R.string.contact_us)

            val contactUsItem = ProfileItem(
                R.drawable.ic_information_24,
                contactUsTitle,
                "",
                MyAccountItemType.ContactUs
            )

            val ourStoresItem = ProfileItem(
                R.drawable.ic_map,
                context!!.getString(R.string.our_stores),
                "",
                MyAccountItemType.OurStores
            )

            val aboutTheAppItem = ProfileItem(
                R.drawable.ic_cellphone_24,
                context!!.getString(R.string.about_the_app),
                "",
                MyAccountItemType.AboutTheApp
            )

            val addressItem = ProfileItem(
                R.drawable.ic_address,
                context!!.getString(R.string.my_addresses),
                "",
                MyAccountItemType.Address
            )

            // Badge text and highlight flag come from AppConfig2 sortOrder, which observeLiveData
            // sets to the notification count. For example, 3 gives "3" and true, while 0 gives ""
            // and false.
            var notificationInt: String = ""
            if (AppConfig2.INSTANCE.sortOrder > 0) {
                notificationInt = AppConfig2.INSTANCE.sortOrder.toString()
            }

            val notificationsItem = ProfileItem(
                R.drawable.ic_notification_bell,
                context!!.getString(R.string.notifications),
                notificationInt,
                MyAccountItemType.Notifications,
                AppConfig2.INSTANCE.sortOrder > 0
            )

            val stockAlarmItem = ProfileItem(
                R.drawable.ic_stock_alarm,
                context!!.getString(R.string.stock_alarm_list_title),
                "",
                MyAccountItemType.StockAlarmList
            )

            val priceAlarmItem = ProfileItem(
                R.drawable.ic_price_alarm,
                context!!.getString(R.string.price_alarm_list_title),
                "",
                MyAccountItemType.PriceAlarmList
            )

            val lastViewedProductsItem = ProfileItem(
                R.drawable.ic_eye,
                context!!.getString(R.string.last_viewed_products_title),
                "",
                MyAccountItemType.LastViewedProducts
            )

            val couponItem = ProfileItem(
                R.drawable.ic_coupon,
                context!!.getString(R.string.my_gift_vounchers),
                "",
                MyAccountItemType.CouponList
            )

            if (AppPreferences.isLoggedIn) {
                items.add(ordersItem)

                if (AppPreferences.isLoggedIn && AppConfig2.INSTANCE.isVersionSupported) {
                    items.add(addressItem)
                }

                items.add(lastViewedProductsItem)
            }

            if (AppSettings.showBranchOffices!!) {
                items.add(ourStoresItem)
            }

            items.add(notificationsItem)

            // Each alarm list appears only for signed-in users, and only when its tag position
            // setting is rich_bar.
            if (AppPreferences.isLoggedIn && AppConfig2.INSTANCE.priceAlarmDetailPosition == TagPosition.rich_bar) {
                items.add(priceAlarmItem)
            }

            if (AppPreferences.isLoggedIn && AppConfig2.INSTANCE.stockAlarmTagPosition == TagPosition.rich_bar) {
                items.add(stockAlarmItem)
            }

            if (AppPreferences.isLoggedIn && AppSettings.isActiveCouponList) {
                items.add(couponItem)
            }

            items.add(contactUsItem)

            items.add(aboutTheAppItem)

            if (AppPreferences.isLoggedIn) {
                items.add(exitItem)
            }
        }

        // clear and addAll keep the list object that the adapter holds; callers call
        // notifyDataSetChanged afterwards.
        viewModel.items.clear()
        viewModel.items.addAll(items)
    }

    /**
     * The name comes from AppPreferences at call time, not from the AccountVariables snapshot.
     */
    private fun updateAccountSection() {
        if (AppPreferences.isLoggedIn) {
            binding.userNameTextView.text = AppPreferences.customerName
            binding.accountContainer.visibility = View.VISIBLE
            binding.welcomeContainer.visibility = View.GONE
        } else {
            binding.accountContainer.visibility = View.GONE
            binding.welcomeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * The activities for orders, alarm lists and contact start only when a context exists, while
     * about and stores use the fragment's startActivity. Fragment entries are added to the
     * activity's supportFragmentManager under the given tags, and notifications go through
     * EventBus.
     */
    private fun handleItemClick(type: MyAccountItemType) {
        when (type) {
            MyAccountItemType.StockAlarmList -> {
                if (context != null) {
                    context!!.startActivity(Intent(context, StockAlarmListActivity::class.java))
                }
            }
            MyAccountItemType.PriceAlarmList -> {
                if (context != null) {
                    context!!.startActivity(Intent(context, PriceAlarmListActivity::class.java))
                }
            }
            MyAccountItemType.Notifications -> {
                EventBus.post(FragmentHolder(NotificationCenterFragment.newInstance()))
            }
            MyAccountItemType.Orders -> {
                if (context != null) {
                    context!!.startActivity(Intent(context, NewGetOrderActivity::class.java))
                }
            }
            MyAccountItemType.ContactUs -> {
                if (context != null) {
                    context!!.startActivity(Intent(context, ContactUsActivity::class.java))
                }
            }
            MyAccountItemType.Exit -> {
                // Tracked before the request is sent, so a logout that later fails is still
                // counted.
                AnalyticsTracker.trackLogout(AnalyticsTracker.LogoutAnalyticData("User Logout Button Click"))
                logout(false)
            }
            MyAccountItemType.AboutTheApp -> {
                startActivity(Intent(context, AboutTheAppActivity::class.java))
            }
            MyAccountItemType.OurStores -> {
                startActivity(Intent(context, OurStoresActivity::class.java))
            }
            MyAccountItemType.LastViewedProducts -> {
                activity?.supportFragmentManager?.addFragment(
                    LastViewedProductsFragment(), "LastViewedProductsFragment")
            }
            MyAccountItemType.CouponList -> {
                activity?.supportFragmentManager?.addFragment(CouponListFragment.newInstance(), "CouponListFragment")
            }
            MyAccountItemType.Address -> {
                activity?.supportFragmentManager?.addFragment(
                    AddressListFragment.newInstance(), "NewAddressListFragment")
            }
            else -> {
                Logger.d(tag, "Tanımlanmayan seçenek seçildi.")
            }
        }
    }

    private fun onLoggedIn() {
        updateAccountSection()
        fillData()
        adapter?.notifyDataSetChanged()
        // toolbarEnabled works as a one-shot flag: the first logged-in refresh logs the
        // "hesabim_hazir" Firebase event and clears the flag.
        if (toolbarEnabled) {
            toolbarEnabled = false
            context?.let {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
                mFirebaseAnalytics.logEvent("hesabim_hazir", null)
            }
        }
    }

    private fun refreshContent() {
        updateAccountSection()
        fillData()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeLiveData() {
        sharedModel.items?.observe(viewLifecycleOwner, Observer<List<NotificationModel2?>?> { notificationModels ->
            Logger.d(tag, "unread notification count: ${notificationModels?.size ?: 0}")
            // The size of the notification list becomes the badge count read by fillData; a null
            // list counts as 0.
            AppConfig2.INSTANCE.sortOrder = notificationModels?.size ?: 0
            fillData()
            adapter?.notifyDataSetChanged()
        })

        this.viewModel.countriesLiveData.observe(viewLifecycleOwner, Observer { list ->
            if (list.isNotEmpty()) {
                // The country label is applied 400 ms later through a Handler. When no country
                // matches the stored code, the stored name becomes empty.
                Handler().postDelayed({
                    val nation = list.find { it?.code == AppPreferences.countryCode }
                    AppPreferences.countryName = nation?.title ?: ""
                    binding.countryButton.text = CountryFlags.getCountryFlagByCountryCode(nation?.code).plus(
                        nation?.title)
                    binding.countryButton.isEnabled = true
                }, 400)
            } else {
                Logger.d(tag, "countriesLiveData liste boş. değişiklik olmayacak.")
            }
        })
    }

    /**
     * Both branches refresh the header and the list; only a true state also runs the one-time
     * analytics in onLoggedIn.
     */
    override fun onLoginStatusChanged(state: Boolean, requestCode: Int) {
        Logger.d(tag, "loginStatusChanged state: $state, requestCode: $requestCode")
        if (state) {
            onLoggedIn()
        } else {
            refreshContent()
        }
    }

    /**
     * The binding and viewModel come first, because applyColors reads viewModel.items. applyColors
     * must precede setupBackButton, which needs the adapter. Observers are registered before
     * loadCountries starts loading. The root goes through attachContentView, and its result is
     * returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Logger.d(tag, "Hesabım Fragment onCreateView")
        Logger.d(tag, "local dil -> ${AppPreferences.language} ülke -> ${AppPreferences.countryCode}")
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false)
        this.viewModel = ViewModelProviders.of(this).get(CountriesViewModel::class.java)
        this.binding.setAccountVariables(accountVariables)
        applyColors()
        setupBackButton()
        observeLiveData()
        this.viewModel.loadCountries()
        subscribeLoginStatus()
        return attachContentView(this.binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
