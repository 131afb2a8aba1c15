/*
 * Shows the saved brand list as a two-column grid and, when a brand is tapped, asks for a product
 * gallery filtered to that brand. `newInstance` stores the screen title in the arguments, and
 * `onCreateView` reads it back, records a screen view and builds the grid. The click handler does
 * not change fragments itself. It posts a `FragmentHolder` on `EventBus` and leaves the
 * transaction to whichever subscriber handles that event.
 */
package com.velvania.shopper.app_modules.brands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.FragmentBrandsLayoutBinding
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.util.Logger

class BrandsFragment : BaseFragment() {
    private val tag = BrandsFragment::class.java.simpleName
    private lateinit var binding: FragmentBrandsLayoutBinding

    /**
     * Read once when the fragment object is constructed, so the grid shows whatever value the
     * property returned at that moment.
     */
    private val categories = AppPreferences.brands

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brands_layout, container, false)

        AnalyticsTracker.trackScreenView("markalar")

        // A fragment created without `newInstance` has no "header" argument and gets an empty
        // title.
        val title = arguments?.getString("header") ?: ""
        setTitle(title)


        // A null brand list becomes an empty list, so the grid is simply blank.
        val adapter = BrandsAdapter(categories ?: ArrayList())

        // The slide-in direction follows the layout direction: rows enter from the right in RTL
        // layouts and from the left otherwise.
        if (AppPreferences.isRtl)
            adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT)
        else
            adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        adapter.setOnItemClickListener { adapter1, _, position ->
            val item = adapter1.getItem(position) as CategoryModel

            Logger.d(tag, item.name + " tıklandı.")

            // Passes the "brand" type, the tapped brand's id and name, and the current
            // `UserSession.id` to the gallery.
            val fragment = ProductGalleryFragment.newInstance("brand", item.id, item.name, "", UserSession.id, null)
            // Wrapping the fragment in `FragmentHolder` hands navigation to an `EventBus`
            // subscriber, so nothing appears unless one is registered.
            EventBus.post(FragmentHolder(fragment))
        }

        return attachContentView(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the title under "header", the same key `onCreateView` reads.
         */
        fun newInstance(title: String): BrandsFragment {
            val fragment = BrandsFragment()
            val args = Bundle()
            args.putString("header", title)
            fragment.arguments = args
            return fragment
        }
    }
}
