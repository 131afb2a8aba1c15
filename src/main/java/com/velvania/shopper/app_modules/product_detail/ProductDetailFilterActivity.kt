/*
 * Shows a vertical list of product detail filter items that are handed over through IntentHelper
 * under a shared key. onCreate inflates the body layout, records a screen view and sets the action
 * bar title. It then wires a RecyclerView to a ProductDetailFilterAdapter built from that list. If
 * any step of the list setup throws, the screen closes instead of showing an empty list.
 */
package com.velvania.shopper.app_modules.product_detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.util.IntentHelper

/**
 * Ürün detay filtrelerini kullanıcıya listelemekte kullanılan activity.*/
class ProductDetailFilterActivity : SimpleActionBarBaseActivity() {
    private val TAG = this.javaClass.simpleName
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBodyLayout(R.layout.activity_product_detail_filter)

        AnalyticsTracker.trackScreenView("urun_filtreler")
        val title = getString(R.string.product_features)
        setCustomActionBar(title)

        try {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView
            @Suppress("UNCHECKED_CAST")
            val filterList = IntentHelper.getObjectForKey("product_detail_filter_list") as List<ProductDetailFilterItem>
            val productDetailFilterAdapter = ProductDetailFilterAdapter(filterList)
            val linearLayoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = productDetailFilterAdapter
        }catch (e: Exception){
            // Every failure in the setup above leaves the screen right away.
            onBackPressed()
        }
    }
}
