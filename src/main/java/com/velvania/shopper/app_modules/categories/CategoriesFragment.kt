/*
 * Runs a drill-down through the category tree whose position is kept in CategoriesViewModel, so it
 * outlives the view. The view model holds the selected id, a cache of loaded levels keyed by id,
 * and a marker per opened category with its title and parent id. Every move goes through
 * openLevel, which records the id and then either draws the cached list at once or starts a load.
 * The response observer draws that load under pendingId. goUp and hierarchy both follow the
 * markers' parent ids back toward "0", and showLevel is the one place that redraws the list,
 * title, back arrow, header row and back callback.
 */
package com.velvania.shopper.app_modules.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.brands.BrandsFragment
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.ActivitySearchBinding
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CategoryMarkerModel
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show
import es.dmoral.toasty.Toasty

/**
 * The categories tab: one level of the category tree at a time, from the roots ("0") down. A
 * category with children opens its level (loaded from category/tree/{id} once, then kept in the
 * view model); a leaf opens the product gallery for it. Back climbs one level until the roots.
 */
class CategoriesFragment : BaseFragment() {

    private val logTag = CategoriesFragment::class.java.simpleName
    /**
     * Nullable and cleared in onDestroyView, so the fragment holds no views between two views;
     * showLevel reaches it only through safe calls.
     */
    private var binding: ActivitySearchBinding? = null
    private lateinit var viewModel: CategoriesViewModel
    /**
     * Shared with adapter by reference, so showLevel replaces its contents in place rather than
     * assigning a new list.
     */
    private val categories = ArrayList<CategoryModel>()
    private val adapter = CategoriesAdapter(categories)
    // The level whose request is in flight; the response LiveData keeps its last value, which is
    // handed again to a new view and must not be taken for the current level.
    private var pendingId: String? = null

    // Enabled only below the roots, so MainActivity's back goes up a level here first.
    private val upCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            goUp()
        }
    }

    companion object {
        fun newInstance(): CategoriesFragment = CategoriesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        AnalyticsTracker.trackScreenView("kategoriler")
        val newBinding = DataBindingUtil.inflate<ActivitySearchBinding>(inflater, R.layout.fragment_categories, container, false)
        binding = newBinding
        viewModel = ViewModelProvider(this).get(CategoriesViewModel::class.java)

        newBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        newBinding.recyclerView.adapter = adapter
        // getOrNull drops a tap whose position is no longer in the list, such as one arriving just
        // after the level changed.
        adapter.setOnItemClickListener { _, _, position ->
            categories.getOrNull(position)?.let { onCategoryClicked(it) }
        }
        newBinding.backArrow.setOnClickListener { goUp() }
        newBinding.searchBar.search.setOnClickListener {
            EventBus.post(FragmentHolder(SearchProductFragment.newInstance()))
        }
        addBrandsRow(inflater, newBinding)
        // Registered with viewLifecycleOwner, so the callback is removed with the view and added
        // again for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, upCallback)

        // The value the LiveData already holds is handed to a new observer as soon as it observes;
        // this snapshot lets the check below swallow that one replay, matched by identity, exactly
        // once.
        var staleResponse: Any? = viewModel.getCategoriesResponseLiveData().value
        viewModel.getCategoriesResponseLiveData().observe(viewLifecycleOwner, Observer { response ->
            if (staleResponse != null && response === staleResponse) {
                staleResponse = null
                return@Observer
            }
            // Any other delivery clears the snapshot, so a later response that happens to be the
            // same object is not skipped.
            staleResponse = null
            // With no request pending, for example after the level came from the cache, a response
            // is ignored.
            val id = pendingId ?: return@Observer
            pendingId = null
            hideLoadingViews()
            if (response.responseState == ResponseStates.success) {
                // Caching before drawing lets a later visit to this id, by goUp or a click, be
                // served by openLevel without a request; a null list is cached and shown as empty.
                viewModel.putCategoryTree(id, response.data ?: ArrayList())
                showLevel(id, response.data ?: ArrayList())
            } else {
                Logger.d(logTag, "kategori yüklenemedi : ${response.responseMessage}")
                Toasty.error(requireContext(), response.responseMessage ?: getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                // A failed sub-level leaves the user on the level above.
                if (id != "0") goUp()
            }
        })

        // Reopens the level stored in the view model, so a rebuilt view keeps the user where they
        // were; with nothing stored the roots open.
        openLevel(viewModel.getSelectedId().value ?: "0")
        return attachContentView(newBinding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The brands list has no tab of its own; it is reached from a row above the root categories,
     * shown once brands are known.
     */
    private fun addBrandsRow(inflater: LayoutInflater, binding: ActivitySearchBinding) {
        // Reuses the category row layout with its line and icon hidden, so the brands entry looks
        // like one more category.
        val row = inflater.inflate(R.layout.item_categories, binding.headerContainer, false)
        row.findViewById<View>(R.id.line).gone()
        row.findViewById<View>(R.id.category_icon).gone()
        row.findViewById<TextView>(R.id.name_number).apply {
            typeface = FontManager.getTypeface()
            setTextColor(ColorsAndBackgrounds.categoryScreenTextColor)
            text = getString(R.string.catalogue_brands)
        }
        row.setOnClickListener {
            EventBus.post(FragmentHolder(BrandsFragment.newInstance(getString(R.string.catalogue_brands))))
        }
        // Added once per view; whether it shows is decided by showLevel on every level change.
        binding.headerContainer.addView(row)
    }

    private fun onCategoryClicked(category: CategoryModel) {
        // A category without an id can be neither opened nor cached, so the tap does nothing.
        val id = category.id ?: return
        if (category.is_leaf) {
            Logger.d(logTag, "${category.name} ürünleri açılacak.")
            // hierarchy is read before any level change, so it names the path down to the level
            // that lists this leaf.
            val fragment = ProductGalleryFragment.newInstance("category", id, category.name, hierarchy(), UserSession.id, null)
            EventBus.post(FragmentHolder(fragment))
        } else {
            // The marker records where the user came from: tapping "Roman" (id 12) while level 5
            // is shown stores 12 -> ("Roman", "5"), which goUp and hierarchy later follow back.
            val parentId = viewModel.getSelectedId().value ?: "0"
            viewModel.getCategoryMarkers()[id] = CategoryMarkerModel(category.name ?: "", parentId)
            openLevel(id)
        }
    }

    private fun openLevel(id: String) {
        // Set before the lookup so that goUp, hierarchy and a rebuilt view see the new level even
        // while its load is still running.
        viewModel.getSelectedId().value = id
        val cached = viewModel.getCategoryTree()[id]
        if (cached != null) {
            showLevel(id, cached)
        } else {
            showLoading2()
            // pendingId is the id the next response will be cached and drawn under; opening
            // another level before it arrives overwrites it.
            pendingId = id
            viewModel.loadCategories(id)
        }
    }

    private fun goUp() {
        val id = viewModel.getSelectedId().value ?: "0"
        // A level without a marker, the roots included, leads to "0", so back on the roots stays
        // there.
        val parentId = viewModel.getCategoryMarkers()[id]?.parentID ?: "0"
        openLevel(parentId)
    }

    private fun showLevel(id: String, list: List<CategoryModel>) {
        categories.clear()
        categories.addAll(list)
        adapter.notifyDataSetChanged()
        // Each new level starts at its top instead of the previous level's scroll position.
        binding?.recyclerView?.scrollToPosition(0)
        val isRoot = id == "0"
        // With the callback off on the roots, back falls through to the activity's own handling.
        upCallback.isEnabled = !isRoot
        binding?.titleText?.text = if (isRoot) getString(R.string.menu_categories) else viewModel.getCategoryMarkers()[id]?.title ?: ""
        if (isRoot) binding?.backArrow?.gone() else binding?.backArrow?.show()
        // Brands are offered next to the root categories only.
        if (isRoot && !AppPreferences.brands.isNullOrEmpty()) binding?.headerContainer?.show() else binding?.headerContainer?.gone()
    }

    /**
     * The names from the root down to the current level, e.g. "Kitap/Roman".
     */
    private fun hierarchy(): String {
        val names = ArrayList<String>()
        var id = viewModel.getSelectedId().value ?: "0"
        // Prepends titles while climbing parent ids: with markers 12 -> ("Roman","5") and 5 ->
        // ("Kitap","0") and 12 selected, names become ["Kitap","Roman"]. A missing marker stops
        // the climb and keeps only the names found below it.
        while (id != "0") {
            val marker = viewModel.getCategoryMarkers()[id] ?: break
            names.add(0, marker.title)
            id = marker.parentID
        }
        return names.joinToString("/")
    }

    private fun hideLoadingViews() {
        resetLoadingStates()
    }
}
