/*
 * Handles a tap on one showcase product. It records a click event built from the bean's name,
 * type_id and type plus the fixed "katalog" label, then opens the product detail screen for that
 * type_id.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Context
import android.view.View
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.model.IndexItem

internal class ProductClickListener(
    private val bean: IndexItem.OptionsBean,
    private val context: Context
) : View.OnClickListener {

    override fun onClick(v: View) {
        val analyticData = AnalyticsTracker.ClickShowCaseAnalyticData(
            bean.name,
            bean.type_id,
            bean.type,
            "katalog"
        )
        AnalyticsTracker.trackClickShowCase(analyticData)
        // Tracking runs first, so the click is recorded even when the launcher returns null and no
        // screen opens.
        ProductDetailActivity.launcher.createIntent(context, bean.type_id, UserSession.getUserId())?.let {
            context.startActivity(it)
        }
    }
}
