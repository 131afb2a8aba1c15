package com.velvania.shopper.app_modules.basket

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firetrap.permissionhelper.action.OnDenyAction
import com.firetrap.permissionhelper.action.OnGrantAction
import com.firetrap.permissionhelper.helper.PermissionHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.app_modules.coupon_game.CouponGameActivity
import com.velvania.shopper.app_modules.favorite.AddFavoritePresenter
import com.velvania.shopper.app_modules.favorite.FavoriteAddView
import com.velvania.shopper.app_modules.hopi.HopiSelectCampaignFragment
import com.velvania.shopper.app_modules.hopi.HopiView
import com.velvania.shopper.app_modules.product_detail.ImageUploadRepository
import com.velvania.shopper.app_modules.product_detail.PersonalizationAdapter
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailPresenter
import com.velvania.shopper.app_modules.product_detail.ProductDetailView
import com.velvania.shopper.app_modules.purchase.BuyWebviewActivity
import com.velvania.shopper.binding.FragmentBasketBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.KeyHolder
import com.velvania.shopper.events.LabeledFlagHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.model.CommonPageItem
import com.velvania.shopper.model.PersonalizationItem
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.SimpleUrlItem
import com.velvania.shopper.model.Translation
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.data.HopiDataModel
import com.velvania.shopper.model.data.KuponYagmuru
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.model.extension.ProductDataExtensionKt
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.ResponseItem
import com.velvania.shopper.model.response.GetCartResponseItem
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.n.d.ErrorMessage

import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Helper
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.PathHelper
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.addVat
import com.velvania.shopper.util.currencyTRYtoTL
import com.velvania.shopper.util.decimalFormatWithZero
import com.velvania.shopper.util.fetchServiceWithErrorHandling
import com.velvania.shopper.util.freeShipping
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.getLocaleValueWithDefault
import com.velvania.shopper.util.productDecimalFormat
import com.velvania.shopper.util.setPriceText
import com.velvania.shopper.util.toArrayList
import com.velvania.shopper.util.toFixedWithFormat
import com.velvania.shopper.util.urlParameterHelper
import com.velvania.shopper.util.urlWithUserLoginSafety
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BasketFragment : BaseFragment(), HopiView, FavoriteAddView, ProductDetailView {
    private var personalizationAdapter: PersonalizationAdapter? = null
    private var basketPresenter: ProductDetailPresenter? = null

    private var cartTotal = 0.0
    private var useLegacyWebView = false
    private var segmentifyLoaded = false
    private var segmentifyProducts: ArrayList<ProductDetailShowcaseModel>? = null
    /**
     * The adapter starts with the cart page rows from app settings. The code below inserts and
     * removes rows in that list by type.
     */
    private var cartAdapter = BasketPageAdapter(AppSettings.getBasketItems())
    private var couponCode = ""
    private val logTag = "BasketFragment"
    private val requestCodeHopi = 1001
    private val imageUploadService = ImageUploadRepository()
    private val requestCodePermission = 973
    private val requestCodePickImage = 992
    private val selectedImagePositions = ArrayList<Int>()
    private lateinit var binding: FragmentBasketBinding
    private lateinit var viewModel: CartViewModel
    private var cartResponse: GetCartResponseItem? = null
    private var hopiCampaign: HopiDataModel.Campaign? = null
    private var selectedProductId: String? = null
    private var selectedProductIdForDetail: String? = null
    private var selectedCartProduct: GetCartResponseItem.DataBean.ProductsBean? = null
    private var selectedPersonalization: PersonalizationItem? = null
    private var personalizationItems: List<PersonalizationItem>? = null
    private var progressBar: ProgressBar? = null
    private var personalizationDialog: BottomSheetDialog? = null

    companion object {
        fun newInstance(): BasketFragment {
            return BasketFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CartViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_basket, container, false)

        AnalyticsTracker.trackScreenView("sepet")
        basketPresenter = ProductDetailPresenter(this)

        VelvaniaApplication.productDetailLoader?.reset()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        applyColors()

        setupClickListeners()

        loadBasketData()
        observeViewModel()
        loadCartByLoginState()

        cartAdapter.setTypeSelectedCallback { list, previousPage, header -> showProductList(list, previousPage, header) }

        cartAdapter.setProductClickListener { openProductDetail2(it) }

        return attachContentView(binding.root)
    }

    private fun resetPersonalization() {
        personalizationAdapter = null
        personalizationItems = null
    }

    private fun addYagmuruCouponIfExpired() {
        if (AppSettings.stringItems.isNotEmpty()) {
            if (AppSettings.kuponYagmuru.createTimestamp != null) {
                if (System.currentTimeMillis() - (AppSettings.kuponYagmuru.createTimestamp
                        ?: 0L) > (60 * 60 * 24 * 1000)
                ) {
                    AppSettings.setKuponYagmuru(KuponYagmuru())
                }
            }

            val list: MutableList<CommonPageItem> = cartAdapter.items
            val commonPageItem = CommonPageItem(
                Translation("", "", "", "", "", "", "", ""),
                "kupon_yagmuru",
                1,
                false,
                1.0,
                ArrayList<Any>(),
                Translation(
                    "", "", "", "", "",
                    "", "", ""
                ), Translation("", "", "", "", "", "", "", "")
            )
            list.add(0, commonPageItem)
        }
    }

    private fun showDiscountCouponDialog(message: String, savedCouponCode: String? = null) {
        activity?.let { activityForDialog ->
            val dialog = DiscountCouponDialogFragment.companion.newInstance(
                message,
                savedCouponCode,
                { code ->
                    couponCode = code
                    applyCoupon()
                },
                {
                    couponCode = ""
                    applyCoupon()
                    checkFreeYagmuru()
                }
            )
            dialog.show(activityForDialog.supportFragmentManager, "DiscountCouponDialogFragment")
        }
    }

    private fun showProductNotFoundDialog() {
        hideLoading()
        if (isStarted) {
            context?.let { ctx ->
                val cd = ConfirmDialog(ctx)
                cd.setPositiveText(ctx.getString(R.string.ok))
                cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        cd.dismiss()
                        reloadCart()
                    }
                })
                cd.setTitleText(ctx.getString(R.string.unsuccessful))
                cd.setMessageText(ctx.getString(R.string.product_not_found_may_be_deleted))
                cd.setCancelable(false)
                cd.show()
            }
        }
    }

    private fun showCartErrorDialog(errorCode: String) {
        hideLoading()

        // CUE009 skips the retry dialog and triggers a silent re-login followed by a cart reload.
        if (errorCode != "CUE009") {
            activity?.let { act ->
                if (isStarted) {
                    val cd = ConfirmDialog(act)
                    cd.setPositiveText(getString(R.string.try_again))
                    cd.setNegativeText(getString(R.string.cancel))
                    cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                        override fun onButtonClick() {
                            cd.dismiss()
                            startBuyFlow()
                        }
                    })
                    cd.setNegativeClickListener(object : ConfirmDialog.ButtonClickListener {
                        override fun onButtonClick() {
                            cd.dismiss()
                            binding.buyButton.isClickable = true
                        }
                    })
                    cd.setTitleText(getString(R.string.unsuccessful))
                    cd.setMessageText(getString(R.string.something_went_wrong_try_again))
                    cd.setCancelable(false)
                    cd.show()
                }
            }
        } else {
            Logger.c(logTag, "kullanıcı id ile ilgili bir problem var , tekrar oturum açmaya zorlanacak.")
            reLogin()
        }
    }

    private fun showRetryDialog(productId: String) {
        hideLoading()
        activity?.let { safeActivity ->
            if (isStarted) {
                val cd = ConfirmDialog(safeActivity)
                cd.setPositiveText(getString(R.string.try_again))
                cd.setNegativeText(getString(R.string.cancel))
                cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        reloadCart(productId)
                        cd.dismiss()
                    }
                })
                cd.setNegativeClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        cd.dismiss()
                        safeActivity.onBackPressed()
                    }
                })
                cd.setTitleText(getString(R.string.unsuccessful))
                cd.setMessageText(getString(R.string.something_went_wrong_try_again))
                cd.setCancelable(false)
                cd.show()
            }
        }
    }

    private fun showRetryDialogForImage() {
        if (isStarted) {
            val cd = ConfirmDialog(context)
            cd.setPositiveText(getString(R.string.try_again))
            cd.setNegativeText(getString(R.string.cancel))
            cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick() {
                    openImagePicker()
                    cd.dismiss()
                }
            })
            cd.setNegativeClickListener(object : ConfirmDialog.ButtonClickListener {
                override fun onButtonClick() {
                    cd.dismiss()
                }
            })
            cd.setTitleText(getString(R.string.unsuccessful))
            cd.setMessageText(getString(R.string.something_went_wrong_try_again))
            cd.setCancelable(false)
            cd.show()
        }
    }

    private fun updateFreeShippingMessage() {
        val overMessage: String? =
            AppSettings.getBasketItems().firstOrNull()?.overLimit?.getLocaleValueWithDefault()
        if (overMessage.isNullOrEmpty()) {
            binding.freeShippingLimitLinearLayout.visibility = View.GONE
            return
        }

        binding.freeShippingLimitLinearLayout.visibility = View.VISIBLE
        // The HTML template's $limit$ and $target_currency$ placeholders are replaced before
        // loading. A null template gives a null data string.
        binding.freeShippingLimitWebView.loadDataWithBaseURL(
            null,
            AppSettings.getBasketItems().firstOrNull()?.overLimit?.getLocaleValueWithDefault()
                ?.replace("\$limit\$", " " + cartTotal.freeShipping())
                ?.replace(
                    "\$target_currency\$",
                    " " + cartResponse?.data?.target_currency + " "
                ),
            "text/html",
            "UTF-8",
            null
        )
    }

    private fun setupClickListeners() {
        binding.loginButton.setOnClickListener {
            goLogin()
        }

        binding.buyButton.setOnClickListener { startBuyFlow() }
        binding.hopiSigninLayout.setOnClickListener {
            Logger.d(logTag, "Hopi signin işlemi yapılacak.")
            connectHopi()
        }
        binding.hopiRemoveCampaign.setOnClickListener {
            Logger.d(logTag, "Hopi kampanya silinecek.")
            showLoading()
            com.velvania.shopper.network.ApiClient.INSTANCE.getService().removeCampaign(AppConfig2.INSTANCE.getDefaultParams())
                .fetchServiceWithErrorHandling()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response ->
                    when (response) {
                        is Result.Success -> {
                            context?.let { Toasty.success(it, getApiMessage(response.data?.message)).show() }
                        }
                        is Result.Error -> {
                            context?.let { Toasty.error(it, response.message).show() }
                        }
                    }
                    reloadCart()
                }.addToComposite()
        }
        binding.hopiChangeCampaign.setOnClickListener {
            Logger.d(logTag, "Hopi kampanya değiştirilecek.")
            activity?.let { activity ->
                activity.supportFragmentManager.addFragment(
                    HopiSelectCampaignFragment.newInstance(
                        token = "",
                        selectedCampaignCode = hopiCampaign?.code,
                        listener = this
                    ),
                    "HopiSelectCampaignFragment"
                )
            }
        }
        cartAdapter.setRefreshCallback {
            activity?.let { CouponGameActivity.start(it) }
        }
    }

    private fun applyColors() {
        binding.toolbarLayout.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding.toolbarTitle.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        binding.main.visibility = View.GONE
        binding.bottomLinear.visibility = View.GONE
        binding.buyButton?.background = ColorsAndBackgrounds.getCartBuyButtonBackground()

        if (AppSettings.isOpenCartInWebview()) {
            binding.progressBar.max = 100
            binding.webView.webViewClient = BasketWebViewClient()
            binding.webView.isFocusableInTouchMode = true
            binding.webView.settings?.javaScriptEnabled = true
            binding.webView.settings?.loadWithOverviewMode = true
            binding.webView.settings?.useWideViewPort = true
            binding.webView.webChromeClient = WebChromeClient()
            // Replaces the default chrome client set above. The progress overlay is shown for each
            // update and hidden when progress reaches 100.
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    binding.frameLayout.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                    if (newProgress == 100) {
                        binding.frameLayout.visibility = View.GONE
                        Logger.d(logTag, "Sayfa %100 yüklendi.")
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }

            binding.progressBar.progress = 0
            // The page calls window.mobileApp.changedCartCount to push cart count changes to the
            // app badge.
            binding.webView.addJavascriptInterface(CartJsInterface(requireContext()), "mobileApp")
        }
    }

    private inner class CartJsInterface(mContext: Context) {

        @JavascriptInterface
        @Suppress("unused")
        fun changedCartCount(cartCount: Double) {
            Logger.d(logTag, "cart count değişti  = $cartCount")
            EventBus.post(CartCountChangeHolder(CartCountChangeData(cartCount, false)))
        }
    }

    inner class BasketWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Logger.d(logTag, "shouldOverrideUrlLoading: $url")
            binding.frameLayout.visibility = View.VISIBLE
            Logger.d(logTag, "Should Override Çalıştı : $url")

            // Cart URLs containing /order open in the checkout web view with the tracking and exit
            // parameters attached. All other URLs go to the link handler. Returning true keeps
            // every navigation out of this web view.
            if (url.contains("/order")) {
                val parsedUrl = url.urlWithUserLoginSafety().urlParameterHelper() +
                        "utm_source=android&utm_medium=app"

                val urlCloseExit = appendExitParameters(parsedUrl)
                val intent = Intent(context, BuyWebviewActivity::class.java)
                intent.putExtra("url", urlCloseExit)
                startActivity(intent)
            } else {
                linkHandler?.handleLink(url, UserSession.linkSource())
            }

            return true
        }
    }

    /**
     * Adds the flags the checkout page uses to detect the Android app, plus the session token.
     */
    private fun appendExitParameters(url: String): String {
        return url.urlParameterHelper() +
                "isFromiOSApp=true&returnParameter=exitAndroidWebview&platform=android&token=" +
                AppPreferences.token
    }

    /**
     * Builds the personalization form payload and re-adds the selected cart line with it. A
     * missing cart_index is sent as -1.
     */
    private fun submitPersonalization() {
        val jsonObject = JSONObject()
        val dataArray: JSONArray? = personalizationAdapter?.formData()
        try {
            jsonObject.put("form_id", selectedCartProduct?.personalization_id)
            jsonObject.put("data", dataArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val count: Double = selectedCartProduct?.count ?: 1.0
        val cartIndex: Int = selectedCartProduct?.cart_index ?: -1
        basketPresenter?.addToCart(
            AddCartData(
                selectedProductId ?: "",
                selectedCartProduct?.variant_id.toString(),
                count,
                cartIndex,
                "urun_detay",
                selectedCartProduct?.let { ProductDataExtensionKt.toProductItemData(it) },
                "personalization",
                jsonObject
            )
        )
    }

    private fun loadCartByLoginState() {
        if (AppPreferences.isLoggedIn) {
            showLoggedInState()
        } else {
            showLoggedOutState()
        }
    }

    private fun showLoggedInState() {
        Logger.d(logTag, "runAsLoggedIn")
        binding.needLoginOrEmptyContainer.visibility = View.GONE
        binding.loginButton.visibility = View.GONE

        if (AppSettings.isOpenCartInWebview()) {
            val webviewUrl = AppPreferences.basketUrl.urlWithUserLoginSafety()
            Logger.d(logTag, "basketUrl : $webviewUrl")

            binding.webViewContainer.visibility = View.VISIBLE
            binding.webView.loadUrl(webviewUrl)
        } else {
            binding.webViewContainer.visibility = View.GONE
            reloadCart()
        }
    }

    private fun showLoggedOutState() {
        Logger.d(logTag, "runAsLoggedOut")
        binding.main.visibility = View.GONE
        binding.bottomLinear.visibility = View.GONE
        binding.needLoginOrEmptyContainer.visibility = View.VISIBLE
        binding.needLoginOrEmptyTextView.text = getString(R.string.login_to_continue)
        binding.loginButton.visibility = View.VISIBLE
        binding.webViewContainer.visibility = View.GONE
        if (AppPreferences.isSegmentifyEnabled) {
            segmentifyLoaded = false
            loadSegmentifyProductList(ArrayList(), binding.recyclerViewWidget2)
        }
    }

    /**
     * Coupon codes posted on the bus are applied straight away and show a success toast.
     */
    private fun observeCouponEvents() {
        val disposable =
            EventBus.observeEvent(KeyHolder::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                    couponCode = event.key
                    applyCoupon(true)
                }
        disposable.addToComposite()
    }

    private fun selectCampaign(clicked: GetCartResponseItem.DataBean.CampaignListBean) {
        showLoading()

        val map = AppConfig2.INSTANCE.getDefaultParams()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("customer_id", AppPreferences.customerId)
            jsonObject.put("campaign_group_id", clicked.group)
            // Sending "0" as campaign_id deselects a campaign that is already selected. Otherwise
            // the clicked campaign's id is sent.
            jsonObject.put("campaign_id", if (clicked.selected == true) "0" else clicked.id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (clicked.selected == true) {
            clicked.id
        }

        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)

        map["data"] = jsonArray
        Logger.d(
            logTag,
            "campaign select sending : " + map.toString()
        )

        ApiClient.INSTANCE.getService(null).selectCampaign(map).enqueue(object : Callback<GetCartResponseItem> {
            override fun onResponse(
                call: Call<GetCartResponseItem>,
                response: Response<GetCartResponseItem>
            ) {
                val result = response.body()
                val resultMessage = getApiMessage(result?.message) ?: ""
                if (result != null && result.success) {
                    Logger.d(
                        logTag,
                        "Kampanya ekleme başarılı."
                    )
                } else {
                    Logger.c(
                        logTag, "kampanya seçme servisi false : $resultMessage "
                    )
                    activity?.let {
                        val toast = Toast.makeText(it, resultMessage, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                // The cart is reloaded after both success and a false result, so the shown
                // selection follows the server.
                reloadCart("")
            }

            override fun onFailure(call: Call<GetCartResponseItem>, t: Throwable) {
                Logger.c(
                    logTag,
                    "kampanya seçme servisi failure : " + t.message
                )
                // On a network failure, the last cached response is re-rendered with a non-empty
                // productId, which leaves the adapter attached as it is.
                renderCart(cartResponse, "campaign")
                activity?.let {
                    val message = getString(R.string.check_connection_try_again)
                    val toast = Toast.makeText(it, message, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    private val permissionDeniedAction: OnDenyAction = object : OnDenyAction {
        override fun call(code: Int, deniedPermission: Boolean) {
            Logger.d(logTag, "read_external_storage yetki reddedildi.")
        }
    }

    private val permissionGrantedAction: OnGrantAction = object : OnGrantAction {
        override fun call(code: Int) {
            Logger.d(logTag, "read_external_storage yetki verildi.")
            openImagePicker()
        }
    }

    private fun requestStoragePermission() {
        PermissionHelper.with(requireActivity())
            .build(Manifest.permission.READ_EXTERNAL_STORAGE)
            .onPermissionsDenied(permissionDeniedAction)
            .onPermissionsGranted(permissionGrantedAction)
            .request(requestCodePermission)
    }

    private fun updateLastViewedProducts() {
        // Rebuilds the last viewed row from the view model's cached products. It does nothing if
        // the adapter has no such row or the data is still null.
        val hasLastViewed = cartAdapter.items.any { it.type == "last_viewed_products" }
        if (hasLastViewed) {
            val lastViewedProducts = viewModel.getLastViewedProducts().value ?: return
            val items = cartAdapter.items
            val productOptions = lastViewedProducts.map { lastViewedProduct ->
                val curProduct = ProductItem()
                curProduct.id = lastViewedProduct.productId
                curProduct.category_name = ""
                curProduct.price_sell = lastViewedProduct.priceSell
                curProduct.title = lastViewedProduct.title
                curProduct.display_vat = lastViewedProduct.displayVat
                curProduct.brand = lastViewedProduct.brand
                curProduct.vat = lastViewedProduct.vat
                curProduct.is_display_product = lastViewedProduct.isDisplayProduct
                curProduct.in_stock = lastViewedProduct.inStock

                val curProductImage = ProductImageItem()
                curProductImage.small = lastViewedProduct.pImage
                curProductImage.medium = lastViewedProduct.pImage ?: ""
                curProduct.image = curProductImage
                // Currency values are converted from TRY to TL. A null currency defaults to "TL".
                curProduct.target_currency = lastViewedProduct.targetCurrency.currencyTRYtoTL()
                curProduct.currency = lastViewedProduct.currency?.currencyTRYtoTL() ?: "TL"
                curProduct.url = ""
                curProduct
            }

            val lastViewedItem =
                items.firstOrNull { commonPageItem: CommonPageItem -> commonPageItem.type == "last_viewed_products" }
            if (lastViewedItem != null) {
                lastViewedItem.is_header_visible = productOptions.isNotEmpty()
                lastViewedItem.options = productOptions.toArrayList()
            }

            val foundIndex = cartAdapter.items.indexOfFirst { it.type == "last_viewed_products" }

            cartAdapter.notifyItemChanged(foundIndex)
        }
    }

    private fun observeViewModel() {

        viewModel.getRemoveAllResult().observe(viewLifecycleOwner, Observer { responseItem ->
            if (responseItem?.success == true) {
                Logger.d(logTag, "Cart Remove all response: " + responseItem.data?.cart_total_count)

                couponCode = ""
                reloadCart("")

                InsiderAnalytics.instance.trackHomeView()
            } else if (isStarted) {
                val cd = ConfirmDialog(context)
                cd.setPositiveText(getString(R.string.ok))
                cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        cd.dismiss()
                    }
                })
                cd.setTitleText(getString(R.string.error))
                cd.setMessageText(getApiMessage(responseItem?.message))
                cd.setCancelable(false)
                cd.show()
            }
        })

        viewModel.getLoading().observe(viewLifecycleOwner, Observer { state ->
            if (state) {
                showLoadingAll()
            } else {
                hideLoading()
            }
        })

        viewModel.getLastViewedProducts().observe(viewLifecycleOwner, Observer {
            updateLastViewedProducts()
        })
    }

    private fun loadBasketData() {
        subscribeLoginStatus()
        observeCouponEvents()
    }

    private fun openImagePicker() {
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        val chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.pick_image))
        startActivityForResult(chooserIntent, requestCodePickImage)
    }

    private fun prepareImageUpload(dataItem: PersonalizationItem, dataPosition: Int) {
        selectedPersonalization = dataItem

        requestStoragePermission()
    }

    override fun onAddSuccess(addFavoriteData: FavoriteData, message: String, responseItem: ProductItem) {
        Logger.d(logTag, "Ürün favorilere eklendi.")
    }

    override fun onRemoveSuccess(favoriteData: FavoriteData, message: String, data: ProductItem) {
    }

    override fun onRemoveError(favoriteData: FavoriteData, message: String) {
    }

    override fun showEmptyState() {
        Logger.d(
            logTag,
            "ürün bulunamadı. Data null döndü."
        )

        showProductNotFoundDialog()
    }

    override fun showProductDetail(
        productItem: ProductItem,
        list: List<ProductDetailFilterItem>?
    ) {
        resetPersonalization()
    }

    override fun showLoading() {
        showLoadingAll()
    }

    override fun showMessage(message: String) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.d(logTag, "onHiddenChanged : $hidden")
        if (!hidden) {
            loadCartByLoginState()
        }
    }

    override fun onLoginStatusChanged(login: Boolean, customerId: Int) {
        // The cart only reloads on login while the fragment is visible. Logouts are handled by the
        // next visibility change or refresh.
        if (login && isVisible) {
            Logger.d(logTag, "login status değişti ve sepet görünür. run çalışacak.")

            loadCartByLoginState()
        }
    }

    fun onPageRefresh() {
        loadCartByLoginState()
    }

    override fun onAddError(addFavoriteData: FavoriteData, message: String) {
        Logger.d(logTag, "Ürün favorilere eklenemedi.")
    }

    override fun showError(message: String) {
        Logger.d(logTag, "Ürün yüklerken servise bağlanılamadı.")
    }

    fun openUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun onHopiCampaignSelected(message: String, campaign: HopiDataModel.Campaign?) {
        hopiCampaign = campaign
        activity?.onBackPressed()
        context?.let { Toasty.success(it, message).show() }
        reloadCart()
    }

    override fun onHopiSessionExpired() {
        hopiCampaign = null
        activity?.onBackPressed()
        context?.let {
            Toasty.warning(it, "Hopi oturum süreniz doldu. Lütfen giriş yapmak için butona tıklayın.").show()
        }
    }

    override fun onHopiLoginFailed() {
        hopiCampaign = null
        activity?.onBackPressed()
        context?.let {
            Toasty.error(it, "Hopi ile giriş yapılamadı. Lütfen daha sonra tekrar deneyiniz.").show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == requestCodeHopi) {
            Logger.d(logTag, "resultCode : $resultCode")
            if (resultCode != Activity.RESULT_OK) {
                context?.let { Toasty.info(it, resources.getString(R.string.hopi_login_failed)).show() }
                return
            }

            val resultBearer = data?.getStringExtra("hopiConnectAccessToken") ?: ""

            activity?.let { activity ->
                activity.supportFragmentManager.addFragment(
                    HopiSelectCampaignFragment.newInstance(
                        token = resultBearer,
                        selectedCampaignCode = null,
                        listener = this
                    ),
                    "HopiSelectCampaignFragment"
                )
            }
        }
        // A missing intent shows the retry dialog, and so does a missing URI. A path that cannot
        // be resolved shows an unsupported-format error instead.
        if (requestCode == requestCodePickImage && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                showRetryDialogForImage()
            }

            val imageUri = data?.data
            if (imageUri != null) {
                Logger.d(logTag, "image_path : ${imageUri.path}")

                val productId = selectedProductId ?: ""

                val imagePath = PathHelper.getPathFromUri(context, imageUri) ?: ""
                if (!imagePath.isBlank()) {
                    progressBar?.visibility = View.VISIBLE
                    val imageFile = File(imagePath)
                    Logger.d(logTag, "file_path : ${imageFile.path}")
                    val disposable = imageUploadService.uploadProductImage(productId, "", imageFile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                Logger.d(logTag, "resim gönderme başarılı.")
                                if (response != null && response.status == 1) {
                                    // The uploaded image URL is written into the personalization
                                    // item that matches the picked one's index and type. Every
                                    // image upload row is then refreshed.
                                    personalizationItems?.firstOrNull { it.index == selectedPersonalization?.index && it.type == selectedPersonalization?.type }?.value =
                                        response.images.firstOrNull()

                                    // selectedImagePositions gains entries on each personalization
                                    // dialog open and is never cleared, so refresh calls can
                                    // repeat or go past the current list.
                                    for (i in 0 until selectedImagePositions.size) {
                                        personalizationAdapter?.notifyItemChanged(selectedImagePositions[i])
                                    }
                                } else {
                                    context?.let {
                                        val statusText = response?.statusText
                                            ?: it.getString(R.string.something_went_wrong_try_again)
                                        Toasty.error(it, statusText).show()
                                    }
                                }
                                progressBar?.visibility = View.GONE
                            },
                            { error ->
                                progressBar?.visibility = View.GONE
                                Logger.d(logTag, "resim gönderilemedi: ${error.localizedMessage}")
                                showRetryDialogForImage()
                            }
                        )
                    disposable.addToComposite()
                } else {
                    context?.let {
                        Toasty.error(it, it.getString(R.string.unsupported_image_format)).show()
                    }
                }

            } else {
                showRetryDialogForImage()
            }
        }
    }

    override fun cancelLoading() {
        resetLoadingStates()
    }

    override fun onAddCartSuccess(
        addCartData: AddCartData,
        cartTotalCount: Double,
        message: String,
        hasUpSell: Boolean
    ) {
        personalizationDialog?.dismiss()

        reloadCart("")
    }

    override fun onAddCartError(addCartData: AddCartData, message: String, errorCode: String) {
        context?.let { Toasty.error(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun hideLoading() {
        resetLoadingStates()
    }

    private fun removeCartItemsByType(type: String) {
        val itemToRemove = cartAdapter.items.firstOrNull { it.type == type }
        cartAdapter.items.remove(itemToRemove)
    }

    /**
     * Moves the line to the favourites: favorites the product, then removes the line. The favorite
     * data is taken from the cached cart response, so a product not in that response skips the
     * local save and the flag event.
     */
    fun updateItem(productId: String, variantId: Int, cartIndex: Int) {
        Logger.d(logTag, "deleteItemAndAddToFavorite tetiklendi.")

        AddFavoritePresenter(this).addFavorite(
            FavoriteData(
                productId,
                "",
                ""
            )
        )

        removeCartItem(productId, variantId, cartIndex)

        val product = cartResponse?.data?.products
            ?.firstOrNull { it?.id == productId }
            ?.let { ProductDataExtensionKt.toProductItemData(it) }

        product?.let {
            EventBus.post(LabeledFlagHolder(it.id, true))
            Helper.saveFavoriteToLocalDb(it)
        }

        InsiderAnalytics.instance.trackAddToCart(
            product?.id ?: "",
            product?.title ?: "",
            product?.stock.toString(),
            product?.category_id ?: "",
            product?.category_name ?: "",
            Tool.addVat(
                product?.price_sell ?: 0.0, product?.vat ?: 0
            ).toFixedWithFormat()
        )
    }

    fun deleteItem(productId: String, variantId: Int, cartIndex: Int) {
        Logger.d(logTag, "deleteItem tetiklendi.")
        removeCartItem(productId, variantId, cartIndex)
    }

    private fun removeCartItem(productId: String, variantId: Int, cartIndex: Int) {
        showLoading()

        val map = AppConfig2.INSTANCE.getDefaultParams()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("customer_id", AppPreferences.customerId)
            jsonObject.put("product_id", productId)
            jsonObject.put("variant_id", variantId)
            jsonObject.put("cart_index", cartIndex)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)

        map["data"] = jsonArray
        map["new"] = true

        Logger.d(
            logTag,
            "removeItemService sending :" + map.toString()
        )

        ApiClient.INSTANCE.getService(null).removeCartItems(map).enqueue(object : Callback<AddToCardResponseItem> {
            override fun onResponse(
                call: Call<AddToCardResponseItem>,
                response: Response<AddToCardResponseItem>
            ) {
                val result = response.body()
                val message = response.body()?.message?.getOrNull(0)?.text?.get(0) ?: ""
                if (result != null && result.success) {
                    val cartTotalCount = result.data?.cart_total_count ?: 0.0

                    EventBus.post(
                        CartCountChangeHolder(
                            CartCountChangeData(
                                cartTotalCount,
                                false
                            )
                        )
                    )
                    reloadCart(productId)

                    // The deleted line is looked up in the previous cartResponse by cart_index.
                    // This works because reloadCart is asynchronous and has not replaced
                    // cartResponse yet.
                    val deletedProduct = cartResponse?.data?.products?.firstOrNull { it?.cart_index == cartIndex }
                    if (deletedProduct != null) {
                        Logger.d(
                            logTag,
                            "Analitik veri silinen ürün: ${deletedProduct.title}, variantName: ${deletedProduct.variant_name}, adet: ${deletedProduct.count}"
                        )

                        trackCartItemRemove(
                            deletedProduct,
                            deletedProduct.count
                        )

                        // A size of 1 means the last product was just removed, so a home view is
                        // tracked instead of a product removal.
                        if (cartResponse?.data?.products?.size == 1) {
                            InsiderAnalytics.instance.trackHomeView()
                        } else {
                            deletedProduct.id?.let {
                                InsiderAnalytics.instance.trackProductRemoved(it)
                            }
                        }
                    }
                } else {
                    Logger.c(
                        logTag, "sepetten ürün silme false = $message"
                    )
                    activity?.let {
                        val messageToast = getString(R.string.check_connection_try_again)
                        val toast = Toast.makeText(it, messageToast, Toast.LENGTH_SHORT)
                        toast.show()
                    }

                    hideLoading()
                }
            }

            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                Logger.c(
                    logTag, "sepetten ürün silme failure : " + t.message
                )
                hideLoading()
                activity?.let {
                    val messageToast = getString(R.string.check_connection_try_again)
                    val toast = Toast.makeText(it, messageToast, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    /**
     * The comparison is the opposite of addYagmuruCouponIfExpired. Here an entry younger than 24
     * hours is reset.
     */
    private fun checkFreeYagmuru() {
        if (AppSettings.stringItems.isNotEmpty()) {
            if (AppSettings.kuponYagmuru.createTimestamp != null) {
                if (System.currentTimeMillis() - (AppSettings.kuponYagmuru.createTimestamp
                        ?: 0L) < (60 * 60 * 24 * 1000)
                ) {
                    AppSettings.setKuponYagmuru(KuponYagmuru())
                }
            }
        }
    }

    /**
     * Runs at most once until a load returns no products. After an empty result, segmentifyLoaded
     * is reset so a later call loads again.
     */
    private fun loadSegmentifyProductList(products: List<ProductItem>, view: RecyclerView) {

        if (segmentifyLoaded) {
            return
        }

        VelvaniaApplication.productDetailLoader?.loadDetails(products) { showcaseResults ->
            if (isStarted) {
                if (segmentifyProducts == null) {
                    segmentifyProducts = ArrayList()
                }

                segmentifyProducts?.clear()
                segmentifyProducts?.addAll(showcaseResults)

                if (!segmentifyProducts.isNullOrEmpty()) {
                    val cartAdapterData =
                        cartAdapter.items.firstOrNull { it.type == "segmentify_widget" }
                    // If the adapter already has a segmentify row, only its options are updated.
                    // This avoids adding a second row.
                    if (cartAdapterData != null) {
                        cartAdapterData.options = segmentifyProducts ?: ArrayList<Any>()
                    } else {
                        cartAdapter.items.add(
                            CommonPageItem(
                                Translation("", "", "", "", "", "", "", ""),
                                "segmentify_widget",
                                3,
                                false,
                                0.67,
                                segmentifyProducts ?: ArrayList<Any>(),
                                Translation("", "", "", "", "", "", "", ""),
                                Translation("", "", "", "", "", "", "", "")
                            )
                        )
                    }

                    segmentifyLoaded = true
                    Logger.d("ikileme", "loadSegmentifyProductList adapter sıfırdan load edilecek.")
                    cartAdapter.notifyDataSetChanged()
                    view.visibility = View.VISIBLE
                } else {
                    segmentifyLoaded = false
                    Logger.d(
                        logTag,
                        "segmentify Ürün listesi boş. Gizlenecek."
                    )

                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Logs in with the configured credentials and reloads the cart on any HTTP response,
     * successful or not. On a network failure it only hides the loading indicator.
     */
    private fun reLogin() {
        val params = HashMap<String, Any>()

        params["pass"] = AppConfig.getInstance().loginPassword

        ApiClient.INSTANCE.getService(null)
            .authLogin(AppConfig.getInstance().loginEmail, params)
            .enqueue(object : Callback<ResponseItem> {
                override fun onResponse(
                    call: Call<ResponseItem>,
                    response: Response<ResponseItem>
                ) {
                    reloadCart()
                }

                override fun onFailure(call: Call<ResponseItem>, t: Throwable) {
                    hideLoading()
                }
            })
    }

    private fun showFreeShippingBelowLimit() {
        val belowMessage: String? =
            AppSettings.getBasketItems().firstOrNull()?.belowLimit?.getLocaleValueWithDefault()
        if (belowMessage.isNullOrEmpty()) {
            binding.freeShippingLimitLinearLayout.visibility = View.GONE
            return
        }

        binding.freeShippingLimitLinearLayout.visibility = View.VISIBLE
        // This uses the same placeholder substitution as updateFreeShippingMessage, but applied to
        // the below-limit template.
        binding.freeShippingLimitWebView.loadDataWithBaseURL(
            null,
            AppSettings.getBasketItems().firstOrNull()?.belowLimit?.getLocaleValueWithDefault()
                ?.replace("\$limit\$", " " + cartTotal.freeShipping())
                ?.replace(
                    "\$target_currency\$",
                    " " + cartResponse?.data?.target_currency + " "
                ),
            "text/html",
            "UTF-8",
            null
        )
    }

    /**
     * Asks the server for a login redirect URL and opens checkout in one of three ways.
     * mobileRedirectVersion 1 opens the in-app web view directly. Otherwise a redirect lookup
     * runs, and Custom Tabs is the fallback. The buy button stays unclickable until one of these
     * paths or the error dialog's cancel re-enables it.
     */
    private fun startBuyFlow() {

        binding.buyButton?.isClickable = false

        val map = AppConfig2.INSTANCE.getDefaultParams()

        map["customerId"] = AppPreferences.customerId
        if (AppPreferences.isOrderPageEnabled) {
            map["loginRedirectUrl"] =
                "order?isFromiOSApp=true&returnParameter=exitAndroidWebview&platform=android&token=" + AppPreferences.token
        } else {
            map["loginRedirectUrl"] =
                "siparis.php?isFromiOSApp=true&returnParameter=exitAndroidWebview&platform=android&token=" + AppPreferences.token
        }
        // only the keys are logged, the redirect url carries the token
        Logger.d(logTag, "Gönderilen değerler : ${map.keys}")
        // The 24-hour window is 60 * 60 * 24 * 1000 = 86,400,000 ms. A coupon rain entry older
        // than that is replaced with a fresh KuponYagmuru. A null timestamp is left untouched.
        val call = ApiClient.INSTANCE.getService(null).getLoginRedirect(map)

        call.fetchServiceWithErrorHandling { result ->
            when (result) {
                is Result.Success -> {
                    val loginRedirectUrl = result.data?.data?.getOrNull(0)?.loginRedirectUrl
                    // A null loginRedirectUrl still passes through. The template then produces the
                    // literal text "null" followed by the query.
                    val buyButtonUrlFromApi = if (loginRedirectUrl != null && loginRedirectUrl.contains("?")) {
                        "$loginRedirectUrl&utm_source=android&utm_medium=app"
                    } else {
                        "$loginRedirectUrl?utm_source=android&utm_medium=app"
                    }

                    val mobileRedirectVersion = result.data?.data?.getOrNull(0)?.mobileRedirectVersion

                    Logger.d(logTag, "loginRedirectUrl url : $buyButtonUrlFromApi")

                    if (mobileRedirectVersion == 1) {
                        activity?.let {
                            val intent = Intent(it, BuyWebviewActivity::class.java)
                            intent.putExtra("url", buyButtonUrlFromApi)
                            // Position 0 puts the coupon rain row at the top of the cart page. The
                            // row is added whenever the feature is enabled, even right after an
                            // expired entry was reset.
                            startActivity(intent)
                        }
                        hideLoading()
                        binding.buyButton.isClickable = true
                    } else if (!useLegacyWebView) {
                        val redirectCall =
                            ApiClient.INSTANCE.getService(null).getRawUrl("$buyButtonUrlFromApi&android")
                        redirectCall.enqueue(object : Callback<SimpleUrlItem> {
                            override fun onFailure(call: Call<SimpleUrlItem>, t: Throwable) {
                                Logger.c(
                                    logTag, "Eski webview açılacak : " + t.message
                                )
                                // If the redirect lookup fails, the flag is set and the whole flow
                                // is re-run. The next pass then takes the Custom Tabs branch.
                                useLegacyWebView = true
                                startBuyFlow()
                            }

                            override fun onResponse(
                                call: Call<SimpleUrlItem>,
                                redirectResponse: Response<SimpleUrlItem>
                            ) {
                                if (redirectResponse.isSuccessful) {
                                    Logger.d(logTag, "başarılı")
                                    Logger.d(logTag, "Değişim Sonrası : " + redirectResponse.body()?.url)
                                    activity?.let {
                                        val intent =
                                            Intent(it, BuyWebviewActivity::class.java)
                                        intent.putExtra("url", redirectResponse.body()?.url ?: "")
                                        startActivity(intent)
                                    }

                                    hideLoading()
                                    binding.buyButton.isClickable = true
                                } else {
                                    Logger.c(
                                        logTag,
                                        "login redirect başarısız. : " + redirectResponse.errorBody()
                                    )
                                    useLegacyWebView = true
                                    startBuyFlow()
                                }
                            }
                        })
                    } else {
                        // Clearing the flag means the next buy attempt tries the redirect lookup
                        // again instead of always using Custom Tabs.
                        useLegacyWebView = false
                        activity?.let {
                            val builder = CustomTabsIntent.Builder()
                            // Builds and launches a Custom Tabs intent with the app color and
                            // slide-in animations.
                            builder.setToolbarColor(
                                ContextCompat.getColor(
                                    it,
                                    R.color.app_main_color
                                )
                            )
                            builder.setShowTitle(true)
                            builder.setStartAnimations(
                                it,
                                R.anim.slide_in_right,
                                R.anim.slide_out_left
                            )
                            builder.enableUrlBarHiding()
                            val customTabsIntent = builder.build()
                            customTabsIntent.launchUrl(
                                it,
                                Uri.parse(
                                    buyButtonUrlFromApi.urlWithUserLoginSafety()
                                )
                            )
                        }

                        hideLoading()
                        binding.buyButton.isClickable = true
                    }
                }

                is Result.Error -> {
                    Logger.c(
                        logTag, "Satın alma sayfası tekrar çalıştırılacak : $result.message"
                    )
                    showCartErrorDialog(result.errorCode)
                }
            }
        }
    }

    private fun connectHopi() {
        val clientId = getString(R.string.hopi_client_id)

        Logger.d(logTag, "Hopi ClientId : $clientId")

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("hopi://connect?clientId=$clientId"))

        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(intent, requestCodeHopi)
            return
        }
        if (isStarted) {
            context?.let {
                val cd = ConfirmDialog(it)
                cd.setPositiveText(it.getString(R.string.yes))
                cd.setNegativeText(it.getString(R.string.no))
                cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        cd.dismiss()
                        val appPackageName = "io.hopi.android.customer"
                        try {
                            it.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            it.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        "https://play.google.com/store/apps/details?id=$appPackageName"
                                    )
                                )
                            )
                        }
                    }
                })
                cd.setNegativeClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        cd.dismiss()
                    }
                })
                cd.setTitleText("Hopi uygulaması bulunamadı.")
                cd.setMessageText("İndirmek için Evet'e basabilirsin")
                cd.show()
            }
        }
    }

    /**
     * Sends the new quantity for a single cart line. On success it records the difference as an
     * add or a remove event.
     */
    private fun changeProductCount(cartProduct: GetCartResponseItem.DataBean.ProductsBean, count: Double) {
        showLoading()
        val productId = cartProduct.id
        val map = AppConfig2.INSTANCE.getDefaultParams()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("customer_id", AppPreferences.customerId)
            jsonObject.put("product_id", cartProduct.id)
            jsonObject.put("variant_id", cartProduct.variant_id)
            jsonObject.put("cart_index", cartProduct.cart_index)
            jsonObject.put("count", count)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)

        map["data"] = jsonArray
        map["new"] = true
        map["FetchLocation"] = true

        Logger.d(logTag, "countService sending :" + map.toString())

        ApiClient.INSTANCE.getService(null).addToCart(map).enqueue(object : Callback<AddToCardResponseItem> {
            override fun onResponse(
                call: Call<AddToCardResponseItem>,
                response: Response<AddToCardResponseItem>
            ) {
                val result = response.body()
                val message = getApiMessage(result?.message) ?: ""
                if (result != null && result.success) {
                    // The tracked amount is the delta, not the new total. For example, going from
                    // 2 to 5 tracks an add of 3, and going from 5 to 2 tracks a remove of 3.
                    if (count > cartProduct.count) {
                        trackCartItemAdd(
                            cartProduct,
                            count - cartProduct.count
                        )
                    } else {
                        trackCartItemRemove(
                            cartProduct,
                            cartProduct.count - count
                        )
                    }

                    val cartTotalCount = result.data?.cart_total_count ?: 0.0
                    EventBus.post(
                        CartCountChangeHolder(
                            CartCountChangeData(
                                cartTotalCount,
                                false
                            )
                        )
                    )
                    reloadCart(productId ?: "")
                } else {
                    Logger.c(
                        logTag, "sepette ürün sayısı değiştirme servisi false : $message"
                    )
                    hideLoading()
                    activity?.let {
                        val toast = Toast.makeText(it, message, Toast.LENGTH_SHORT)
                        toast.show()
                    }

                    val errorCode = getApiErrorCode(result?.message) ?: "UnknownError"
                    // Error codes unknown to ErrorMessage fall back to UnknownError, so valueOf
                    // never throws out of the callback.
                    val error = try {
                        ErrorMessage.valueOf(errorCode)
                    } catch (e: Exception) {
                        ErrorMessage.valueOf("UnknownError")
                    }
                    onError(error)
                }
            }

            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                Logger.c(
                    logTag, "sepette ürün sayısı değiştirme servisi failure : " + t.message
                )
                hideLoading()

                activity?.let {
                    val messageToast = getString(R.string.check_connection_try_again)
                    val toast = Toast.makeText(it, messageToast, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    private fun applyCoupon(showAlertIfAdded: Boolean = false) {
        showLoading()

        val map = AppConfig2.INSTANCE.getDefaultParams()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("customer_id", AppPreferences.customerId)
            jsonObject.put("code", couponCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)

        map["data"] = jsonArray
        Logger.d(logTag, "couponCodeService sending :" + map.toString())

        ApiClient.INSTANCE.getService(null).setCouponCode(map).enqueue(object : Callback<GetCartResponseItem> {
            override fun onResponse(
                call: Call<GetCartResponseItem>,
                response: Response<GetCartResponseItem>
            ) {
                val result = response.body()

                Logger.d(
                    logTag,
                    "couponCodeService :true"
                )
                if (result != null && result.success) {
                    if (showAlertIfAdded) {
                        activity?.let {
                            Toasty.success(
                                it,
                                R.string.applied
                            ).show()
                        }
                    }

                    renderCart(result, "coupon")

                    InsiderAnalytics.instance.trackCouponApplied(couponCode)
                } else {
                    val errorMessage = getApiMessage(result?.message) ?: ""
                    Logger.c(
                        logTag, "kupon ekleme false döndü : $errorMessage"
                    )
                    activity?.let {
                        val toast = Toast.makeText(it, errorMessage, Toast.LENGTH_SHORT)
                        toast.show()
                    }

                    hideLoading()
                }
            }

            override fun onFailure(call: Call<GetCartResponseItem>, t: Throwable) {
                Logger.c(
                    logTag, "Kupon ekleme servisi failure : " + t.message
                )
                hideLoading()

                activity?.let {
                    val messageToast = getString(R.string.check_connection_try_again)
                    val toast = Toast.makeText(it, messageToast, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    /**
     * With display_cargo set, the cargo price is taken out before the limit check. For example,
     * price_general 250.0 with price_cargo 30.0 gives cartTotal 220.0.
     */
    private fun updateShippingMessage() {
        cartTotal = if (cartResponse?.data?.display_cargo == true) {
            (cartResponse?.data?.price_general ?: 0.0) - (cartResponse?.data?.price_cargo ?: 0.0)
        } else {
            cartResponse?.data?.price_general ?: 0.0
        }

        // A zero price_general hides the banner. A null price_general still goes into the limit
        // checks, with cartTotal at 0.0.
        if (cartResponse?.data?.price_general != 0.0) {
            // If freeShippingMinimum is positive, totals below it show no banner at all. If it is
            // zero or less, every total shows either the over-limit or the below-limit message.
            if (AppSettings.getMinCartPrice() > 0.0) {
                if (cartTotal >= AppSettings.getMinCartPrice()) {
                    if (cartTotal >= AppSettings.getFreeShippingLimit()
                            .toDouble()
                    ) {
                        updateFreeShippingMessage()
                    } else {
                        showFreeShippingBelowLimit()
                    }
                } else {
                    binding.freeShippingLimitLinearLayout.visibility = View.GONE
                }
            } else {
                if (cartTotal >= AppSettings.getFreeShippingLimit()
                        .toDouble()
                ) {
                    updateFreeShippingMessage()
                } else {
                    showFreeShippingBelowLimit()
                }
            }
        } else {
            binding.freeShippingLimitLinearLayout.visibility = View.GONE
        }
    }

    private fun updateProductNotesRequest(
        cartProduct: GetCartResponseItem.DataBean.ProductsBean,
        isGiftPacketActive: Boolean, giftNote: String, orderNote: String
    ) {
        showLoading()
        val productId = cartProduct.id
        val map = AppConfig2.INSTANCE.getDefaultParams()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("customer_id", AppPreferences.customerId)
            jsonObject.put("product_id", cartProduct.id)
            jsonObject.put("cart_index", cartProduct.cart_index)
            jsonObject.put("variant_id", cartProduct.variant_id)
            jsonObject.put("count", cartProduct.count)
            jsonObject.put("is_gift_package_active", isGiftPacketActive)
            jsonObject.put("gift_notes", giftNote)
            jsonObject.put("order_notes", orderNote)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonArray = JSONArray()
        jsonArray.put(jsonObject)

        map["data"] = jsonArray
        map["new"] = true
        map["FetchLocation"] = true

        Logger.d(
            logTag,
            "giftAndOrderNoteService Sending :" + map.toString()
        )

        ApiClient.INSTANCE.getService(null).addToCart(map).enqueue(object : Callback<AddToCardResponseItem> {
            override fun onResponse(
                call: Call<AddToCardResponseItem>,
                response: Response<AddToCardResponseItem>
            ) {
                val result = response.body()

                val message = getApiMessage(result?.message) ?: ""

                activity?.let {
                    val toast = Toast.makeText(it, message, Toast.LENGTH_SHORT)
                    toast.show()
                }

                if (result != null && result.success) {
                    reloadCart(productId ?: "")
                } else {
                    Logger.c(
                        logTag, "hediye paketi veya not servisi false : $message"
                    )

                    activity?.let {
                        val messageToast = it.getString(R.string.check_connection_try_again)
                        val toast = Toast.makeText(it, messageToast, Toast.LENGTH_SHORT)
                        toast.show()
                    }
                    hideLoading()

                    val errorCode = getApiErrorCode(result?.message) ?: "UnknownError"
                    val error = try {
                        ErrorMessage.valueOf(errorCode)
                    } catch (e: Exception) {
                        ErrorMessage.valueOf("UnknownError")
                    }
                    onError(error)
                }
            }

            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                Logger.c(
                    logTag, "hediye paketi veya not servisi failure : " + t.message + " "
                )
                hideLoading()

                activity?.let {
                    val messageToast = it.getString(R.string.check_connection_try_again)
                    val toast = Toast.makeText(it, messageToast, Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }

    /**
     * Fetches the cart with personalization data included. Any failure or exception while
     * rendering shows a retry dialog that reloads with the same productId.
     */
    private fun reloadCart(productId: String = "") {
        showLoading()
        val map = AppConfig2.INSTANCE.getDefaultParams()
        map["new"] = true
        map["mobile_app"] = true
        map["fetch_personalization"] = true
        val call = ApiClient.INSTANCE.getService(null).getCart(AppPreferences.customerId, map)
        Logger.d(logTag, "Customer_id : " + AppPreferences.customerId)
        Logger.d(logTag, "map : " + map.toString())
        // Exceptions thrown inside renderCart are caught here as well and shown as the retry
        // dialog.
        call.fetchServiceWithErrorHandling { result ->
            try {
                when (result) {
                    is Result.Success -> renderCart(result.data, productId)
                    is Result.Error -> {
                        Logger.c(logTag, "sepet servisi false döndü : $result.message")
                        showRetryDialog(productId)
                    }
                }
            } catch (e: Exception) {
                Logger.c(logTag, e.message)
                showRetryDialog(productId)
            }
        }
    }

    /**
     * Applies a cart response to the screen. An empty productId means a full render: it sets the
     * layout manager and reattaches the adapter. Any other value only refreshes the adapter's data
     * in place. A zero cart_total_count, or a null response, takes the empty-cart branch.
     */
    private fun renderCart(data: GetCartResponseItem?, productId: String) {
        cartResponse = data
        // freeShippingLimit is a string. An empty value turns off all shipping-limit messages, and
        // a non-empty one must parse as a double in updateShippingMessage.
        if (AppSettings.getFreeShippingLimit().length > 0) {
            updateShippingMessage()
        }

        if (productId == "") {
            binding.recyclerView.setHasFixedSize(true)
            context?.let { context ->
                binding.recyclerView.layoutManager = LinearLayoutManager(context)
            }

            val cart = cartAdapter.items.firstOrNull { it.type == "cart_items" }

            if (cart != null) {
                cart.options = data?.data?.products?.toArrayList() ?: ArrayList<Any>()
            }

            cartAdapter.updateCart(data?.data)
            binding.recyclerView.adapter = cartAdapter

            updateLastViewedProducts()
        } else {
            val cart = cartAdapter.items.firstOrNull { it.type == "cart_items" }
            if (cart != null) {
                cart.options = data?.data?.products?.toArrayList() ?: ArrayList<Any>()
            }

            cartAdapter.updateCart(data?.data)

            updateLastViewedProducts()
        }

        val cartTotalCount = data?.data?.cart_total_count ?: 0.0
        if (cartTotalCount != 0.0) {
            val existValueYagmuru = cartAdapter.items.firstOrNull { it.type == "kupon_yagmuru" }
            if (existValueYagmuru == null) {
                addYagmuruCouponIfExpired()
            }

            var favorCouponAdded = false
            // A null is_favor_coupon_active counts as active. Only an explicit false removes the
            // favor coupon row.
            if (data?.data?.is_favor_coupon_active != false) {
                val couponFromList =
                    AppSettings.getBasketItems().firstOrNull { it.type == "coupon_favor" }
                if (couponFromList != null) {
                    val existFavorCoupon = cartAdapter.items.firstOrNull { it.type == "coupon_favor" }
                    if (existFavorCoupon == null) {
                        // Index 1 keeps the favor coupon after the element at position 0. That
                        // element is the coupon rain row when addYagmuruCouponIfExpired has just
                        // inserted it.
                        cartAdapter.items.add(
                            1,
                            couponFromList
                        )
                        favorCouponAdded = true
                    }
                }
            } else {
                removeCartItemsByType("coupon_favor")
            }

            if (data?.data?.is_discount_coupon_active == true) {
                AppSettings.getBasketItems().forEachIndexed { index, coupon ->
                    if (coupon.type == "discount_coupon") {
                        val existDiscountCoupon =
                            cartAdapter.items.firstOrNull { it.type == "discount_coupon" }
                        // The discount coupon is inserted only once. Later renders find the
                        // existing row and leave it alone.
                        if (existDiscountCoupon == null) {
                            // shifted by one when the favor coupon was just inserted above it
                            val position = if (favorCouponAdded) index + 1 else index
                            // The position is taken from the settings list and can be past the end
                            // of the adapter list. The fallbacks try the unshifted index first,
                            // then append at the end.
                            try {
                                cartAdapter.items.add(position, coupon)
                            } catch (e: Exception) {
                                try {
                                    cartAdapter.items.add(index, coupon)
                                } catch (e: Exception) {
                                    cartAdapter.items.add(coupon)
                                }
                            }
                        }
                    }
                }
            } else {
                removeCartItemsByType("discount_coupon")
            }

            if (!data?.data?.campaign_list.isNullOrEmpty()) {
                val totalCount = data?.data?.cart_total_count ?: 0.0
                if (totalCount > 2.0) {
                    binding.needLoginOrEmptyContainer.visibility = View.GONE
                }
            }

            binding.emptyCartLinearLayout.visibility = View.GONE

            binding.cargoLayout.visibility =
                if (data?.data?.display_cargo == true) View.VISIBLE else View.GONE
            binding.couponLayout.visibility =
                if ((data?.data?.price_coupon ?: 0.0) > 0.0) View.VISIBLE else View.GONE
            binding.campaignLayout.visibility =
                if ((data?.data?.price_campaign ?: 0.0) > 0.0) View.VISIBLE else View.GONE
            binding.personalizationLayout.visibility =
                if ((data?.data?.price_personalization ?: 0.0) > 0.0) View.VISIBLE else View.GONE
            binding.giftPriceLayout.visibility =
                if ((data?.data?.price_gift_package ?: 0.0) > 0.0) View.VISIBLE else View.GONE

            if (binding.couponLayout.visibility == View.VISIBLE) {
                binding.couponText.setPriceText(
                    data?.data?.price_coupon ?: 0.0,
                    data?.data?.target_currency ?: "",
                    false
                )
            }
            if (binding.campaignLayout.visibility == View.VISIBLE) {
                binding.campaignDiscount.setPriceText(
                    data?.data?.price_campaign ?: 0.0,
                    data?.data?.target_currency ?: "",
                    false
                )
            }
            if (binding.personalizationLayout.visibility == View.VISIBLE) {
                binding.pricePersonalization.setPriceText(
                    data?.data?.price_personalization ?: 0.0,
                    data?.data?.target_currency ?: "",
                    false
                )
            }
            if (binding.giftPriceLayout.visibility == View.VISIBLE) {
                binding.priceGiftPackage.setPriceText(
                    data?.data?.price_gift_package ?: 0.0,
                    data?.data?.target_currency ?: "",
                    false
                )
            }

            EventBus.post(
                CartCountChangeHolder(
                    CartCountChangeData(
                        data?.data?.cart_total_count ?: 0.0,
                        false
                    )
                )
            )
            binding.buyButton.isClickable = data?.data?.is_buy_button_active == true
            binding.priceCart.setPriceText(
                data?.data?.price_cart ?: 0.0,
                data?.data?.target_currency ?: "",
                false
            )
            binding.priceGeneral.setPriceText(
                data?.data?.price_general ?: 0.0,
                data?.data?.target_currency ?: "",
                false
            )
            if (data?.data?.is_cargo_free == true) {
                binding.cargoPrice.text = getString(R.string.free_shipping)
            } else {
                binding.cargoPrice.setPriceText(
                    data?.data?.price_cargo ?: 0.0,
                    data?.data?.target_currency ?: "",
                    false
                )
            }

            cartAdapter.setStockListener(object : CartProductItemAdapter.CountChangeListener {
                override fun onCountChanged(cartProduct: GetCartResponseItem.DataBean.ProductsBean, count: Double) {
                    changeProductCount(cartProduct, count)
                }
            })
            cartAdapter.setExtraListener(object : CartProductItemAdapter.QuantityClickListener {
                override fun onQuantityClick(selected: GetCartResponseItem.DataBean.ProductsBean) {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(
                        getString(
                            R.string.input_product_count_title,
                            selected.stock_unit
                        )
                    )

                    val viewInflated = layoutInflater.inflate(
                        R.layout.alert_input_product_number,
                        binding.basketRootLayout,
                        false
                    )
                    val input = viewInflated.findViewById<EditText>(R.id.edit_text)
                    input.hint = selected.count.productDecimalFormat() + " " + selected.stock_unit
                    builder.setView(viewInflated)

                    builder.setPositiveButton(
                        R.string.ok
                    ) { dialog, _ ->
                        dialog.dismiss()
                        // Blank input is ignored. Text that does not parse as a double shows a
                        // format warning and does not send a request.
                        if (!input.text.isBlank()) {
                            try {
                                val quantity = input.text.toString().toDouble()
                                changeProductCount(selected, quantity)
                            } catch (ex: Exception) {
                                Toasty.warning(requireContext(), R.string.incorrect_format)
                                    .show()
                                Logger.d(logTag, "double parse edilemiyor.")
                            }
                        }
                    }

                    builder.show()

                    // The focus request is delayed 100 ms so it runs after the dialog has been
                    // shown.
                    val mHandler = Handler()
                    mHandler.postDelayed({
                        input.requestFocus()
                    }, 100L)
                }
            })
            cartAdapter.setFirstProductListener(object : CartProductItemAdapter.ItemActionListener {
                override fun onItemAction(selected: GetCartResponseItem.DataBean.ProductsBean) {
                    activity?.let {
                        val productDelete: DialogFragment =
                            DeleteBasketItemSuggestionFragment.companion.newInstance(
                                selected.title ?: "",
                                selected.id ?: "",
                                selected.variant_id ?: 0,
                                selected.cart_index ?: -1
                            )
                        productDelete.show(
                            it.supportFragmentManager,
                            "DeleteBasketItemSuggestionFragment"
                        )
                    }
                }
            })
            cartAdapter.setSecondProductListener(object : CartProductItemAdapter.ItemActionListener {
                override fun onItemAction(selected: GetCartResponseItem.DataBean.ProductsBean) {
                    selectedProductIdForDetail = selected.id ?: ""

                    activity?.let { activity ->

                        val productDetailIntent =
                            ProductDetailActivity.newIntent(activity, selected.id ?: "", UserSession.cartSource())

                        if (selected.personalization != null) {
                            IntentHelper.addObjectForKey(
                                selected.personalization,
                                "personalization_data"
                            )
                        }

                        productDetailIntent?.putExtra("cart_index", selected.cart_index)
                        productDetailIntent?.putExtra("count", selected.count)
                        if (productDetailIntent != null) {
                            startActivity(productDetailIntent)
                            getActivity()?.overridePendingTransition(
                                R.anim.slide_in_right_medium,
                                R.anim.nothing
                            )
                        }
                    }
                }
            })
            cartAdapter.setCampaignSelectListener(object : BasketPageAdapter.CampaignSelectListener {
                override fun onCampaignSelected(campaign: GetCartResponseItem.DataBean.CampaignListBean) {
                    selectCampaign(campaign)
                }
            })
            cartAdapter.setCartClickListener(object : BasketPageAdapter.CartClickListener {
                override fun onCartClicked(selected: GetCartResponseItem.DataBean?) {
                    if (selected != null) {
                        val priceCoupon = selected.price_coupon

                        if (priceCoupon != null) {
                            if (priceCoupon.toDouble() > 0) {
                                couponCode = ""
                                applyCoupon()
                            } else {
                                val couponToSuggestWhenFavor: String? = selected.favor_coupon
                                if (couponToSuggestWhenFavor != null) {
                                    couponCode = couponToSuggestWhenFavor
                                    showDiscountCouponDialog(
                                        getString(R.string.do_a_beauty),
                                        couponToSuggestWhenFavor
                                    )
                                }
                            }
                            checkFreeYagmuru()
                        }
                    }
                }
            })
            cartAdapter.setVariantListener(object : CartProductItemAdapter.GiftNoteListener {
                override fun onGiftNoteSubmit(
                    selected: GetCartResponseItem.DataBean.ProductsBean,
                    isGiftPacketActive: Boolean,
                    giftNote: String,
                    orderNote: String
                ) {
                    updateProductNotesRequest(selected, isGiftPacketActive, giftNote, orderNote)
                }
            })
            cartAdapter.setSizeListener(object : CartProductItemAdapter.PersonalizationClickListener {
                override fun onPersonalizationClick(selected: GetCartResponseItem.DataBean.ProductsBean) {
                    selectedCartProduct = selected
                    selectedProductId = selected.id
                    personalizationItems = selected.personalization

                    val view = LayoutInflater.from(context).inflate(R.layout.personalization_bottom_sheet_dialog, null)
                    val textView: TextView = view.findViewById<View>(R.id.text_view) as TextView
                    progressBar = view.findViewById<View>(R.id.progress_bar) as ProgressBar
                    val saveButton: TextView = view.findViewById<View>(R.id.save_personalization) as TextView
                    val titleTextView: TextView = view.findViewById<View>(R.id.personalization_title_text_view) as TextView
                    titleTextView.setTextColor(ColorsAndBackgrounds.getAppMainColor())
                    titleTextView.typeface = FontManager.boldTypeface()
                    val personalizationRecyclerView: RecyclerView = view.findViewById<View>(R.id.personalization_recyclerview) as RecyclerView
                    context?.let {
                        personalizationDialog = BottomSheetDialog(it)
                    }
                    personalizationDialog?.setContentView(view)
                    personalizationDialog?.show()
                    saveButton.setOnClickListener {
                        if (PersonalizationAdapter.areRequiredFieldsFilled()) {
                            submitPersonalization()
                        } else {
                            context?.let {
                                Toasty.warning(
                                    it,
                                    it.getString(R.string.required_field_cannot_be_empty),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    if (personalizationItems != null) {
                        val filteredItems =
                            ArrayList<PersonalizationItem>()

                        // Only text, textarea, select and image upload fields go to the adapter.
                        // Other field types are dropped from the dialog.
                        for (item in personalizationItems ?: filteredItems) {
                            if ((item.type == "input type=\"text\"")
                                || item.type == ("textarea")
                                || item.type == ("select")
                                || item.type == ("text")
                                || item.type == ("image_upload")
                            ) {
                                filteredItems.add(item)
                            }
                        }

                        for (index in filteredItems.indices) {
                            if (filteredItems[index].type == "image_upload") {
                                selectedImagePositions.add(index)
                            }
                        }

                        personalizationAdapter = PersonalizationAdapter(filteredItems) { item, position ->
                            prepareImageUpload(item, position)
                        }

                        personalizationRecyclerView.setHasFixedSize(true)
                        personalizationRecyclerView.isNestedScrollingEnabled = false

                        val layoutManager =
                            LinearLayoutManager(context)
                        personalizationRecyclerView.layoutManager = layoutManager
                        personalizationRecyclerView.adapter = personalizationAdapter
                    }
                }
            })
            cartAdapter.setPriceListener(object : CartProductItemAdapter.ViewCallback {})
            cartAdapter.setCouponCallback { message -> showDiscountCouponDialog(message) }

            val hopi = data?.data?.hopi
            // Any hopi status other than 1, including a missing hopi block, hides all Hopi views.
            if (hopi?.status != 1) {
                binding.hopiCoinAmountLayout.visibility = View.GONE
                binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
                binding.hopiLayout.visibility = View.GONE
            } else {
                binding.hopiLayout.visibility = View.VISIBLE
                // Without a signed-in customer or a locally chosen campaign, the sign-in row is
                // shown and the stored campaign is cleared.
                if (hopi.customer?.signedIn != 1 || hopiCampaign == null) {
                    hopiCampaign = null
                    binding.hopiSigninLayout.visibility = View.VISIBLE
                    binding.hopiChangeOrRemoveLayout.visibility = View.GONE
                    binding.hopiCoinAmountLayout.visibility = View.GONE
                    binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
                } else {
                    binding.hopiSigninLayout.visibility = View.GONE
                    binding.hopiChangeOrRemoveLayout.visibility = View.VISIBLE

                    if (hopi.customer.campaignName.isNullOrBlank()) {
                        binding.hopiCampaignName.text = getString(R.string.hopi_continue_without_campaign_selection)
                    } else {
                        binding.hopiCampaignName.text = hopi.customer.campaignName
                    }

                    if ((hopi.customer.coinAmount ?: 0.0) > 0.0) {
                        binding.hopiCoinAmountLayout.visibility = View.VISIBLE
                        val coinAmount = hopi.customer.coinAmount?.decimalFormatWithZero() + " TL"
                        binding.hopiCoinAmount.text = coinAmount
                    } else {
                        binding.hopiCoinAmountLayout.visibility = View.GONE
                    }

                    if ((hopi.customer.coinBenefitTotal ?: 0.0) > 0.0) {
                        binding.hopiCoinBenefitTotalLayout.visibility = View.VISIBLE
                        val coinBenefit = hopi.customer.coinBenefitTotal?.decimalFormatWithZero() + " TL"
                        binding.hopiCoinBenefitTotal.text = coinBenefit
                    } else {
                        binding.hopiCoinBenefitTotalLayout.visibility = View.GONE
                    }
                }
            }

            binding.main.visibility = View.VISIBLE
            binding.bottomLinear.visibility = View.VISIBLE

            // The empty-cart action only appears when the cart has more than one product.
            cartResponse?.data?.products?.let { products ->
                if (products.size > 1) {
                    binding.emptyCart.setTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
                    binding.emptyCart.visibility = View.VISIBLE
                } else {
                    binding.emptyCart.visibility = View.GONE
                }
            }

            binding.emptyCart.setOnClickListener {
                val cd = ConfirmDialog(requireContext())
                cd.setPositiveText(getString(R.string.yes))
                cd.setNegativeText(getString(R.string.no))
                cd.setTitleText(getString(R.string.warning))
                cd.setMessageText(getString(R.string.empty_cart_warning))
                cd.setCancelable(false)
                cd.setPositiveClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        // customerId must parse as an Int here, or toInt throws.
                        viewModel.removeAll(AppPreferences.customerId.toInt())
                        cd.dismiss()
                    }
                })
                cd.setNegativeClickListener(object : ConfirmDialog.ButtonClickListener {
                    override fun onButtonClick() {
                        cd.dismiss()
                    }
                })
                cd.show()
            }

        } else {
            // An empty cart resets the badge count to zero and removes the coupon rows, so they
            // are inserted again when items come back.
            EventBus.post(
                CartCountChangeHolder(
                    CartCountChangeData(
                        0.0,
                        false
                    )
                )
            )

            binding.main.visibility = View.VISIBLE
            binding.bottomLinear.visibility = View.GONE
            binding.emptyCartLinearLayout.visibility = View.VISIBLE
            binding.emptyCartImageView?.setColorFilter(ColorsAndBackgrounds.getAppMainColor())
            binding.hopiLayout.visibility = View.GONE
            binding.buyButton.isClickable = false

            binding.emptyCart.visibility = View.GONE

            removeCartItemsByType("coupon_favor")
            removeCartItemsByType("kupon_yagmuru")
            removeCartItemsByType("discount_coupon")
        }

        hideLoading()

        // The analytics event is logged only on the first render that finds the toolbar enabled,
        // because the toolbar is disabled right after.
        if (toolbarEnabled) {
            toolbarEnabled = false
            context?.let { context ->
                FirebaseAnalytics.getInstance(context).logEvent(
                    "sepetim_hazir",
                    null
                )
            }
        }

        if (AppPreferences.isSegmentifyEnabled) {
            val products = ArrayList<ProductItem>()

            data?.data?.products?.forEach { product ->
                if (product != null) {
                    products.add(ProductDataExtensionKt.toProductItemData(product))
                }
            }

            // With no cart products, the widget goes into the second recycler view. With products,
            // it goes into the first.
            val target = if (products.isNotEmpty()) binding.recyclerViewWidget1 else binding.recyclerViewWidget2
            loadSegmentifyProductList(products, target)
        }

        val analyticProducts = ArrayList<InsiderAnalytics.ProductAnalyticData>()
        data?.data?.products?.forEach { product ->
            analyticProducts.add(
                InsiderAnalytics.ProductAnalyticData(
                    product?.id ?: "",
                    product?.title ?: "",
                    "",
                    product?.image?.small ?: "",
                    product?.price_sell?.let { priceSell ->
                        priceSell.addVat(product.vat ?: 0).toFixedWithFormat(2)
                    } ?: 0.0,
                    product?.target_currency ?: "",
                    1.0
                )
            )
        }

        InsiderAnalytics.instance.trackCartUpdated(
            analyticProducts,
            data?.data?.price_cargo ?: 0.0,
            cartResponse?.data?.price_general?.toFixedWithFormat(2) ?: 0.0
        )
    }

    private fun trackCartItemAdd(item: GetCartResponseItem.DataBean.ProductsBean, newCount: Double) {
        AnalyticsTracker.trackAddToCart(
            AnalyticsTracker.AddToCartAnalyticData(
                item.id ?: "",
                item.title ?: "",
                Tool.addVat(item.price_sell ?: 0.0, item.vat ?: 0),
                item.target_currency ?: "",
                "",
                "",
                "sepet",
                newCount
            )
        )
    }

    private fun trackCartItemRemove(item: GetCartResponseItem.DataBean.ProductsBean, newCount: Double) {
        AnalyticsTracker.trackRemoveFromCart(
            AnalyticsTracker.AddToCartAnalyticData(
                item.id ?: "",
                item.title ?: "",
                Tool.addVat(item.price_sell ?: 0.0, item.vat ?: 0),
                item.target_currency ?: "",
                "",
                "",
                "sepet",
                newCount
            )
        )
    }
}
