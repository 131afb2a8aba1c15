/*
 * Shows an HTML content item, fetched by the id passed in the intent, inside a WebView, and
 * decides where each tapped link goes. loadContent requests the HTML and either applies it at once
 * through setupWebView or parks it in pendingHtml until onResume. The WebViewClient installed by
 * setupWebView opens PDF links directly and sends every other link to the link-resolution service.
 * The service's typed entries choose among a content fragment, an external viewer, a customer
 * form, a product gallery or a product detail screen. Failed or unsuccessful resolutions fall back
 * to handleUrl.
 */
package com.velvania.shopper.app_modules.content

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppConfig
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.customer.CustomerFormFragment
import com.velvania.shopper.ui.settings.VelvaniaSettingViewerFragment
import com.velvania.shopper.model.enum_.CustomerInformationScreenType
import com.velvania.shopper.model.response.ContentHtmlResponse
import com.velvania.shopper.model.response.MobileLinkResponseItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContentHtmlWebActivity : SimpleActionBarBaseActivity() {

    private val logTag = "ContentHtmlWebActivity"

    /**
     * Stays null until setupToolbar looks it up. setupWebView reaches it through safe calls, but
     * loadDataWithBaseURL, onPause and onResume assert that it is set.
     */
    private var webView: WebView? = null

    /**
     * Assigned in onCreate only when the intent has extras, to the content_id extra or an empty
     * string; loadContent reads it, so it must run after that assignment.
     */
    private lateinit var contentId: String

    /**
     * Only binds webView to R.id.webview, so it has to run after inflateBodyLayout has created
     * that view.
     */
    private fun setupToolbar() {
        webView = findViewById(R.id.webview)
    }

    /**
     * Last URL that handleUrl loaded after login-safety rewriting; it starts empty, so the first
     * HTTP link always counts as new.
     */
    private var currentUrl: String = ""

    /**
     * HTML that arrived while the activity was not resumed, held until onResume applies it.
     */
    private var pendingHtml: String? = null

    /**
     * Reached only as the fallback when link resolution fails or reports no success. For example,
     * a tel: or mailto: link fails the prefix check and goes to an ACTION_VIEW intent, while an
     * https link is rewritten by urlWithUserLoginSafety and loaded in this WebView.
     */
    private fun handleUrl(url: String, view: WebView) {
        //*** http veya https ile başlamayan linkler dışarıda açılır, diğerleri kullanıcı oturumu ile yüklenir. ***/
        if (!(url.startsWith("http:") || url.startsWith("https:"))) { //https ve ya http ile başlamıyor.
            Logger.d(
                logTag,
                "https ve ya http ile ba\u015flam\u0131yor, farkl\u0131 bir link olabilir. D\u0131\u015f ba\u011flant\u0131 a\u00e7\u0131lacak. "
            )
            var i: Intent
            try {
                // startActivity throws when no app handles the scheme; the error is only logged
                // and the tap then does nothing.
                i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                view.context.startActivity(i)
            } catch (e: Exception) { //Eğer url parse edilemiyorsa veya başka bir sorun varsa.
                Logger.d(
                    logTag,
                    "url parse edilemiyor veya ba\u015fka bir sorundan startActivity \u00e7al\u0131\u015fm\u0131yor."
                )
            }

        } else {
            val newUrl = url.urlWithUserLoginSafety()
            // On a repeat of the last rewritten URL, currentUrl is left as it is and the
            // unrewritten url is loaded instead.
            if (currentUrl != newUrl) {
                currentUrl = newUrl
                view.loadUrl(newUrl)
            } else {
                Logger.d(logTag, "bu url'e zaten kullan\u0131c\u0131 giri\u015fi yap\u0131lm\u0131\u015f.")
                view.loadUrl(url)
            }
        }
    }

    /**
     * Shows progress before the request. Every failure path hides it again, while on success the
     * WebViewClient's onPageFinished hides it once the HTML has loaded.
     */
    private fun loadContent() {
        showProgress()
        ApiClient.INSTANCE.getService(null).getContent(contentId, AppConfig2.INSTANCE.defaultParams)
            .enqueue(object : Callback<ContentHtmlResponse> {
                override fun onFailure(call: Call<ContentHtmlResponse>, t: Throwable) {
                    Logger.c(logTag, "load data : ${t.message}")
                    hideProgress()
                }

                override fun onResponse(
                    call: Call<ContentHtmlResponse>,
                    response: Response<ContentHtmlResponse>
                ) {
                    if (response.isSuccessful) {
                        // A null body or a null success counts as failure here; data and content
                        // are asserted non-null only after this check.
                        if (response.body()?.success == true) {
                            // The HTML is applied only while the activity is resumed; a response
                            // that arrives after onPause is kept and applied on resume.
                            if (resumed) {
                                setupWebView(response.body()!!.data!!.content)
                            } else {
                                pendingHtml = response.body()!!.data!!.content
                            }
                        } else {
                            Logger.c(logTag, "\u0130tem false d\u00f6nd\u00fc")
                            hideProgress()
                        }
                    } else {
                        Logger.c(logTag, "laod data response false")
                        hideProgress()
                    }
                }
            })
    }


    /**
     * Applies the settings and a new WebViewClient on every call, so the same path serves both
     * immediate HTML and HTML delivered later through pendingHtml.
     */
    private fun setupWebView(html: String) {
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.defaultTextEncodingName = "utf-8"
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.displayZoomControls = false

        webView?.webViewClient = object : WebViewClient() {
            // onPageStarted and onPageFinished bracket every load, including the one started by
            // loadDataWithBaseURL below, so the progress shown in loadContent is hidden here.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideProgress()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            // Returns true for every URL, so the WebView never navigates by itself; the page only
            // changes when handleUrl calls loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // PDF links skip the resolution service entirely.
                if (url.isPdf()) {
                    Toolkt.openPdf(url, view.context)
                } else {
                    val params = AppConfig2.INSTANCE.defaultParams
                    // The tapped URL is sent as the link parameter alongside the default
                    // parameters.
                    params["link"] = url
                    ApiClient.INSTANCE.getService(null).linkMobile(params).enqueue(object :
                        Callback<MobileLinkResponseItem> {
                        override fun onFailure(call: Call<MobileLinkResponseItem>, t: Throwable) {
                            Logger.c(logTag, "failure : ${t.message}")
                            // A network failure falls back to plain URL handling.
                            handleUrl(url, view)
                        }

                        override fun onResponse(
                            call: Call<MobileLinkResponseItem>,
                            response: Response<MobileLinkResponseItem>
                        ) {
                            if (response.isSuccessful) {
                                // The body is asserted non-null once the status is successful; an
                                // unsuccessful HTTP status reaches neither branch below and calls
                                // no handler.
                                val taskJob = response.body()!!
                                if (taskJob.success) {
                                    // Maps each entry's type to its type_id, with a missing type
                                    // becoming the empty-string key; a later entry of the same
                                    // type overwrites an earlier one.
                                    val typeMap: HashMap<String, Any> = HashMap()
                                    // Starts true and is cleared by any product entry. So, without
                                    // a page entry, no product entry leads to the gallery or
                                    // customer form, while a product entry leads to product
                                    // detail.
                                    var hasProduct = true
                                    var htmlContentOpen = false
                                    var hasPage = false
                                    for (i in 0 until taskJob.data!!.size) {
                                        typeMap[taskJob.data!![i].type?:""] = taskJob.data!![i].type_id?:""
                                        if (taskJob.data!![i].type == "product") {
                                            hasProduct = false
                                        } else if (taskJob.data!![i].type == "page") {
                                            hasPage = true
                                        } else if (taskJob.data!![i].type == "content_html") {
                                            // Every content_html entry sets the flag, even one
                                            // without a type_id, and the flag then suppresses all
                                            // other outcomes for this link.
                                            taskJob.data?.get(i)?.type_id?.let {
                                                supportFragmentManager.addFragment(
                                                    VelvaniaSettingViewerFragment.newInstance(
                                                        "",
                                                        it,
                                                        "",
                                                        "", false, true
                                                    ),
                                                    "VelvaniaSettingViewerFragment"
                                                )
                                            }
                                            htmlContentOpen = true
                                        }
                                    }

                                    if (!htmlContentOpen) {
                                        // A page entry opens the original URL through ACTION_VIEW
                                        // instead of loading it in the WebView.
                                        if (hasPage) { //sayfa linki web view yerine dışarıda açılır.
                                            val httpIntent: Intent? =
                                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                            view.context.startActivity(httpIntent)
                                        } else if (hasProduct) {
                                            // Fragments are added only while resumed; a result
                                            // arriving after onPause opens nothing and is not kept
                                            // for later.
                                            if (resumed) {
                                                // For the KitabEvimiz brand the customer form
                                                // replaces the gallery, in update mode for logged-in
                                                // users and in registration mode otherwise.
                                                if (AppConfig.getInstance().brand == AppConfig.StoreBrand.KitabEvimiz) {
                                                    if (AppPreferences.isLoggedIn) {
                                                        supportFragmentManager.addFragment(
                                                            CustomerFormFragment.newInstance(
                                                                CustomerInformationScreenType.Update,
                                                                88972
                                                            ),
                                                            "CustomerInformationManagementFragment"
                                                        )
                                                    } else {
                                                        supportFragmentManager.addFragment(
                                                            CustomerFormFragment.newInstance(
                                                                CustomerInformationScreenType.CustomerRegister,
                                                                88972
                                                            ),
                                                            "CustomerInformationManagementFragment"
                                                        )
                                                    }
                                                } else {
                                                    // The gallery receives the whole typeMap, which
                                                    // holds one type_id per entry type.
                                                    supportFragmentManager.addFragment(
                                                        ProductGalleryFragment.newInstance(
                                                            null, null,
                                                            null, "", UserSession.getSessionId(),
                                                            typeMap
                                                        ),
                                                        "ProductGalleryFragment")
                                                }

                                            }
                                        } else {
                                            val intent =
                                                ProductDetailActivity.create(
                                                    this@ContentHtmlWebActivity,
                                                    typeMap["product"].toString(),
                                                    UserSession.getSessionId()
                                                )
                                            intent?.let {
                                                this@ContentHtmlWebActivity.startActivity(intent)
                                                this@ContentHtmlWebActivity.overridePendingTransition(
                                                    R.anim.slide_in_right_medium,
                                                    R.anim.nothing
                                                )
                                            }
                                        }
                                    }


                                } else {
                                    // A success of false falls back to plain URL handling, the
                                    // same as a network failure.
                                    Logger.c(logTag, "false :")
                                    handleUrl(url, view)
                                }
                            }
                        }
                    })
                }
                return true
            }

        }
        // Loads the HTML with a null base URL. In RTL the content is wrapped in an html element
        // with dir=rtl and a body; otherwise it is passed unchanged.
        webView!!.loadDataWithBaseURL(
            null,
            if (AppPreferences.isRtl) "<html dir=\"rtl\"><body> $html </body></html>" else html,
            "text/html",
            "utf-8",
            null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The body layout is inflated before setupToolbar looks up the WebView. Without extras,
        // contentId stays unassigned and no content is requested.
        inflateBodyLayout(R.layout.simple_webview)
        AnalyticsTracker.trackScreenView("icerik_sayfalari")
        if (intent.extras != null) {
            contentId = if (intent.extras!!.containsKey("content_id")) {
                intent.extras!!.getString("content_id") ?: ""
            } else {
                ""
            }
            loadContent()
        }

        setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        webView!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
        // Applies HTML that arrived while paused; the field is cleared first, so a later resume
        // does not load it again.
        pendingHtml?.let {
            pendingHtml = null
            setupWebView(it)
        }
    }
}
