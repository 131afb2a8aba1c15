/*
 * Resolves a link through the store's link endpoint and sends the user to a native screen or to
 * the web. handleLink turns loading on and sends the url with the default parameters. Whatever the
 * outcome, it passes the url and the resolved targets to open. On a failure or a refusal those
 * targets are an empty list. open picks product, web or product_list, records analytics and then
 * dispatches. The context used to start the detail activity comes from the constructor, or else
 * from the callback when that is itself a Context.
 */
package com.velvania.shopper.app_modules.link

import android.content.Context
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.model.response.MobileLinkResponseItem
import com.velvania.shopper.util.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Opens the screen a link points at. The store resolves the address (mobile/link) into typed
 * targets: a product opens its detail page, categories, brands and other listing targets open the
 * product list (posted as a FragmentHolder, so the main screen pushes it on the current tab), and
 * pages, content pages or links the store cannot resolve go to the owner's openWebUrl.
 */
class LinkHandler(private val callback: LinkCallback, context: Context? = null) {

    private val tag = "LinkHandler"
    /**
     * Falls back to the callback when it is a Context. It stays null otherwise, and then
     * openProduct does nothing for product targets.
     */
    private val context: Context? = context ?: callback as? Context

    /**
     * Title and body are empty for ordinary links. A non-empty one makes open also record a
     * notification-opened event with the chosen target page.
     */
    fun handleLink(url: String, previousPage: String, notificationTitle: String = "", notificationBody: String = "") {
        Logger.d(tag, "handleLink : $url, from : $previousPage")
        // Both Retrofit callbacks turn loading off again before routing, so the indicator never
        // outlives the request.
        callback.setLoading(true)
        val params = AppConfig2.INSTANCE.getDefaultParams()
        params["link"] = url
        // Runs asynchronously, and both callbacks end in open. A network failure therefore still
        // opens the url, as a web page.
        ApiClient.INSTANCE.getService(null).linkMobile(params).enqueue(object : Callback<MobileLinkResponseItem> {
            override fun onFailure(call: Call<MobileLinkResponseItem>, t: Throwable) {
                callback.setLoading(false)
                Logger.d(tag, "mobile/link failure : ${t.message}")
                open(url, previousPage, notificationTitle, notificationBody, emptyList())
            }

            override fun onResponse(call: Call<MobileLinkResponseItem>, response: Response<MobileLinkResponseItem>) {
                callback.setLoading(false)
                val body = response.body()
                // An HTTP error, a missing body, a success flag other than true or null data all
                // give an empty list. open treats an empty list as a web link.
                val targets = if (response.isSuccessful && body?.success == true) body.data.orEmpty() else emptyList()
                open(url, previousPage, notificationTitle, notificationBody, targets)
            }
        })
    }

    private fun open(url: String, previousPage: String, notificationTitle: String, notificationBody: String,
                     targets: List<MobileLinkResponseItem.DataBean>) {
        // A product target wins over every other target, and only the first product in the list is
        // used.
        val product = targets.firstOrNull { it.type == "product" }
        // Examples: [category 12, brand 3] gives product_list, [category 12, page 7] gives web, []
        // gives web, and [brand 3, product 9] gives product.
        val targetPage = when {
            product != null -> "product"
            targets.isEmpty() || targets.any { it.type == "page" || it.type == "content_html" } -> "web"
            else -> "product_list"
        }
        // The parsed-link event is recorded before any navigation, with the target page chosen
        // above.
        AnalyticsTracker.trackLinkParsed(AnalyticsTracker.LinkParserAnalyticData(url, previousPage, targetPage))
        if (notificationTitle.isNotEmpty() || notificationBody.isNotEmpty()) {
            AnalyticsTracker.trackNotification(
                AnalyticsTracker.NotificationAnalyticData(notificationTitle, notificationBody, targetPage, "bildirim açıldı")
            )
        }
        // A product target without type_id gives an empty id. ProductDetailActivity builds no
        // intent for an empty id, so nothing opens.
        when (targetPage) {
            "product" -> openProduct(product?.type_id ?: "", previousPage)
            "web" -> callback.openWebUrl(url)
            else -> openProductList(targets.map { TypeItem(it.type, it.type_id) }, previousPage, "")
        }
    }

    /**
     * newIntent returns null for an empty id, so the start is guarded by the inner let.
     */
    private fun openProduct(productId: String, previousPage: String) {
        context?.let { ctx ->
            ProductDetailActivity.newIntent(ctx, productId, previousPage)?.let { ctx.startActivity(it) }
        }
    }

    /**
     * Opens the product list for the given targets (type to id) under the given title.
     */
    fun openProductList(list: List<TypeItem>, previousPage: String, header: String) {
        // Builds the type-to-id map the gallery takes. A duplicate type keeps the last id, and a
        // null type or id becomes an empty string. Example: [(category, 5), (category, 9), (brand,
        // 2)] gives {category=9, brand=2}.
        val multiType = HashMap<String, Any>()
        list.forEach { multiType[it.type ?: ""] = it.type_id ?: "" }
        // Nothing is shown here. The list only appears if a subscriber of FragmentHolder handles
        // the posted event.
        EventBus.post(
            FragmentHolder(
                ProductGalleryFragment.newInstance(null, null, header, "", previousPage, multiType)
            )
        )
    }
}
