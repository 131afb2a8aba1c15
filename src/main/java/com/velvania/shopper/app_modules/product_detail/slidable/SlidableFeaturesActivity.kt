/*
 * Shows a product's feature pages as swipeable tabs under a simple action bar and opens on the
 * page marked selected. start passes the two lists through IntentHelper and the ids, URLs and
 * product through intent extras. onCreate copies all of them into ProductDetailViewModel and posts
 * the feature list to its LiveData. The observer registered before that builds the pager adapter
 * from the list plus the ViewModel's other fields, attaches the tab titles and selects the start
 * page.
 */
package com.velvania.shopper.app_modules.product_detail.slidable

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galnorel.bkmkitap.R
import com.velvania.shopper.binding.TabPagerBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.ProductDetailFilterItem
import com.velvania.shopper.model.data.SlidableFragmentDataModel
import com.velvania.shopper.base.SimpleActionBarBaseActivity
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.withTypeFace

class SlidableFeaturesActivity : SimpleActionBarBaseActivity() {

    private lateinit var childBinding: TabPagerBinding
    private lateinit var childViewModel: ProductDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated into the base activity's contentLayout without attaching; addBodyView then adds
        // it as the body.
        childBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.activity_slidable_features,
                binding.contentLayout,
                false
            )
        addBodyView(childBinding.root)

        childViewModel =
            ViewModelProviders.of(this).get(ProductDetailViewModel::class.java)

        // A LiveData observer is only called once the activity is started, so by the time it runs,
        // the extras and the filter list set below are already in the ViewModel.
        observeFeatureList()
        val bundle = intent.extras
        bundle?.let { bundle ->
            childViewModel.productId = bundle.getString("product_id") ?: ""
            childViewModel.detailUrl = bundle.getString("detail_url") ?: ""
            childViewModel.documentInfoUrl = bundle.getString("document_info_url") ?: ""
            childViewModel.productItem =
                bundle.getSerializable("product_detail_data") as ProductItem
            // The toolbar is set up only when extras are present, since it reads its title from
            // the product just stored.
            setupToolbar2()
        }


        if (IntentHelper.containsKey("feature_list")) {
            val list = IntentHelper.getObjectForKey("feature_list") as List<SlidableFragmentDataModel>
            childViewModel.slidableFragmentsLiveData.value = list
        }

        if (IntentHelper.containsKey("product_detail_filter_list")) {
            val list = IntentHelper.getObjectForKey("product_detail_filter_list") as List<ProductDetailFilterItem>?
            childViewModel.filterList = list
        }

    }

    private fun setupToolbar2() {
        binding.rightText.visibility = View.GONE
        binding.backButton.visibility = View.GONE
        binding.toolbarText.maxLines = 2
        binding.toolbarText.textSize = 14f
        val productTitle = childViewModel.productItem?.title ?: ""
        setCustomActionBar(productTitle)
    }

    override fun onBackPressed() {
        // Pops a pushed fragment first; the activity itself closes only when the back stack is
        // empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    private fun observeFeatureList() {
        childViewModel.slidableFragmentsLiveData.observe(this, Observer {
            if (it != null) {
                // A null product or filter list is replaced by an empty ProductItem or an empty
                // list, so the adapter always receives non-null values.
                val data = SlidableFragmentAdapter.SlidableData(
                    childViewModel.productId,
                    childViewModel.detailUrl,
                    childViewModel.documentInfoUrl,
                    childViewModel.productItem ?: ProductItem(),
                    childViewModel.filterList ?: ArrayList()
                )

                // Each new feature list gets a new adapter and a new TabLayoutMediator.
                childBinding.viewPager.adapter =
                    SlidableFragmentAdapter(this, it, data)

                TabLayoutMediator(
                    childBinding.tabLayout, childBinding.viewPager,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                            // The tab position matches the index in the feature list, whose title
                            // is shown in the semi-bold font.
                            tab.text = it[position].title.withTypeFace(FontManager.getSemiBold())
                        }
                    }
                ).attach()

                // Open the page of the feature that was marked as selected
                val selectedItem = it.first { item -> item.selected }
                // The list must contain at least one selected item, since first throws otherwise;
                // with flags false, true, false the pager opens on page 1.
                val selectedPosition = it.indexOf(selectedItem)
                childBinding.viewPager.currentItem = selectedPosition
            }
        })
    }


    companion object {
        fun start(
            activity: Activity, list: List<SlidableFragmentDataModel>, productId: String,
            detailUrl: String,
            documentInfoUrl: String,
            productItem: ProductItem,
            filterList:List<ProductDetailFilterItem>
        ) {
            val intent = Intent(activity, SlidableFeaturesActivity::class.java)

            // These keys must match the ones onCreate reads; the product goes in as an extra and
            // is read back with getSerializable.
            IntentHelper.addObjectForKey(list, "feature_list")
            IntentHelper.addObjectForKey(filterList, "product_detail_filter_list")
            intent.putExtra("product_id", productId)
            intent.putExtra("detail_url", detailUrl)
            intent.putExtra("document_info_url", documentInfoUrl)
            intent.putExtra("product_detail_data", productItem)
            activity.startActivity(intent)
        }
    }

}
