/*
 * Renders a product's HTML description in a WebView and decides where each link tapped inside it
 * should go. onCreateView reads the markup and a description flag from the arguments, may wrap the
 * markup in a stored template, then setupWebView configures the view and loads the markup as page
 * data. Every link tap is intercepted: PDFs open through Toolkt, and other links are sent to the
 * linkMobile service, whose answer opens a product screen or a gallery, or else falls back to
 * loadLink. loadLink compares each link with the lastUrl field, so a link tapped twice in a row is
 * loaded in its login-safe form the first time and in plain form the second.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil

import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.binding.ProductDescriptionBinding
import com.velvania.shopper.model.response.MobileLinkResponseItem
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductDescriptionFragment : BaseFragment() {

    private lateinit var binding: ProductDescriptionBinding
    /**
     * When true and a template is stored, the markup is wrapped in that template before loading.
     */
    private var isDescription: Boolean = false
    private val TAG = javaClass.simpleName
    /**
     * Holds markup, not an address: setupWebView passes it to loadDataWithBaseURL as HTML, and it
     * stays empty when the argument is missing.
     */
    private var url: String = ""
    /**
     * The login-safe URL that loadLink last passed to loadUrl; each new link is compared against
     * it.
     */
    private var lastUrl: String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsTracker.trackScreenView("urun_aciklama")
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_product_description, container, false)

        // newInstance stores this value with putSerializable, and getString reads the same String
        // back.
        url = arguments?.getString("url") ?: ""
        isDescription = arguments?.getBoolean("is_description") ?: false
        // The template is used only if it holds the literal $htmlBody placeholder; the backslash
        // stops Kotlin from reading it as string interpolation. Example: template
        // "<div>$htmlBody</div>" and markup "<p>Hi</p>" give "<div><p>Hi</p></div>".
        if (isDescription && AppPreferences.descriptionTemplate.isNotEmpty() && AppPreferences.descriptionTemplate.contains("\$htmlBody")) { // açıklamaysa varsa özel body verilmesi için replace.
            url = AppPreferences.descriptionTemplate.replace("\$htmlBody", url)
        }

        // Must run after the substitution above, because setupWebView loads whatever the url field
        // holds at this point.
        setupWebView()

        return binding.root
    }

    private fun setupWebView() {
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.defaultTextEncodingName = "utf-8"
        // Lets scripts embedded in the description markup run.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.webChromeClient = WebChromeClient()
        // Shows the progress bar while a page loads and hides it when loading finishes.
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progress.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.visibility = View.VISIBLE
            }

            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every branch ends by returning true, so the WebView never follows a link by
                // itself; loading happens only through Toolkt, the service callback or loadLink.
                if (url.isPdf()) {
                    Toolkt.openPdf(url, view.context)
                } else {

                    // The tapped URL is sent under the "link" key together with the default
                    // request parameters.
                    val params = AppConfig2.INSTANCE.defaultParams
                    params["link"] = url

                    // The call is asynchronous, so the routing below runs in the callback after
                    // shouldOverrideUrlLoading has already returned true.
                    ApiClient.INSTANCE.getService(null).linkMobile(params).enqueue(object : Callback<MobileLinkResponseItem> {
                        override fun onResponse(call: Call<MobileLinkResponseItem>, response: Response<MobileLinkResponseItem>) {
                            if (response.isSuccessful) {
                                val result = response.body()

                                if (result!!.success) {

                                    // This local map hides the outer params and maps each returned
                                    // item's type to its type_id, with null becoming an empty
                                    // string; a repeated type keeps the last id.
                                    val params = HashMap<String, Any>()
                                    // Stays true only when no returned item has type "product":
                                    // true opens the gallery, false opens the product detail
                                    // screen.
                                    var productDetail = true
                                    for (i in result.data!!.indices) {
                                        val data = result.data!![i]

                                        params[data.type ?: ""] = data.type_id ?: ""

                                        if (result.data!![i].type == "product") {
                                            productDetail = false
                                        }
                                    }

                                    // With no "product" item, the whole type-to-id map goes to
                                    // ProductGalleryFragment as its last argument.
                                    if (productDetail) { // "product" olmadı :( yani başka türlerde linkler varsa!!!

                                        val fm = activity?.supportFragmentManager
                                        if (fm != null)
                                            fm.addFragment(ProductGalleryFragment.newInstance(null, null, null, "", UserSession.getTrackingSource(), params), "ProductGalleryFragment")
                                    } else {

                                        // Leaves the callback if the fragment is no longer
                                        // attached to a context.
                                        val ctx = context ?: return
                                        // params["product"] holds the type_id of the last item
                                        // whose type was "product".
                                        val intent = ProductDetailActivity.newInstance(ctx, params["product"].toString(), UserSession.getTrackingSource())
                                        if (intent != null) {
                                            startActivity(intent)
                                            activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
                                        }
                                    }
                                } else {
                                    // When the service reports no success, the link is loaded as
                                    // an ordinary page.
                                    loadLink(url, view)
                                }
                            } else {
                                // An HTTP error response takes the same fallback.
                                loadLink(url, view)
                            }
                        }

                        override fun onFailure(call: Call<MobileLinkResponseItem>, t: Throwable) {
                            // A network failure is logged, and the link is then loaded directly.
                            Logger.e(TAG, "detail html web : " + t.message)
                            loadLink(url, view)
                        }
                    })
                }

                return true
            }
        }

        val webHtmlData = url.replace("src=\"//", "src=\"https://") // html için içeriğinde sırf böyle gözükenler için.

        // In right-to-left mode the markup is wrapped in an html element with dir="rtl"; otherwise
        // it is loaded unchanged.
        binding.webView.loadDataWithBaseURL(null, if (AppPreferences.isRtl) "<html dir=\"rtl\"><body> " + webHtmlData + " </body></html>" else webHtmlData, "text/html", "utf-8", null)
    }

    private fun loadLink(link: String, webView: WebView) {
        // Links without an http or https scheme are handed to an external app through ACTION_VIEW;
        // the catch covers a URI that cannot be parsed or an intent that no app can handle.
        if (!link.startsWith("http:") && !link.startsWith("https:")) {
            Logger.d(TAG, "https ve ya http ile başlamıyor, farklı bir link olabilir. Dış bağlantı açılacak. ")
            val intent: Intent?
            try {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                webView.context.startActivity(intent)
            } catch (e: Exception) {
                Logger.d(TAG, "url parse edilemiyor veya başka bir sorundan startActivity çalışmıyor.")
            }

        } else {

            // Example: the first tap on link A loads urlWithUserLoginSafety(A) and stores it in
            // lastUrl; tapping A again finds a match and loads plain A.
            val safeLink = link.urlWithUserLoginSafety()
            if (lastUrl != safeLink) { // bu url'i daha önce kullanıcı girişi ile birlikte yüklemememiz lazım, o zaman bu url ile aç.

                lastUrl = safeLink
                webView.loadUrl(safeLink)
            } else {
                Logger.d(TAG, "bu url'e zaten kullanıcı girişi yapılmış.")
                webView.loadUrl(link)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the WebView so its page processing stops while the fragment is
        // paused.
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the WebView processing that onPause stopped.
        binding.webView.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * url is the description markup to render, not an address; isDescription turns on the
         * template wrapping.
         */
        fun newInstance(url: String, isDescription: Boolean): ProductDescriptionFragment {
            val fragment = ProductDescriptionFragment()
            val args = Bundle()
            args.putSerializable("url", url)
            args.putBoolean("is_description", isDescription)
            fragment.arguments = args
            return fragment
        }
    }
}
