/*
 * Shows a paged product grid for the list described by its arguments, with sorting, filtering, a
 * one- or two-column toggle, add-to-cart and favorite marks. readArguments turns the bundle into
 * filterMap, defaultFilterMap, page, page size and sort state, and loadProducts sends that state
 * to the product search endpoint. Its callback either appends a page when loadingMore is set or
 * replaces the list, builds the sort and filter options once, and hands off to showProducts. Sort,
 * filter, new-search and delivery-area changes all reset to defaultPage and reload, while
 * scrolling to the end raises currentPage and loads the next page. products and productImages are
 * the same list objects given to galleryAdapter, so they are always cleared and refilled in place,
 * never reassigned.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.AppConfig
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.PageNames
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.app_modules.filter.FilterDelegate
import com.velvania.shopper.app_modules.filter.FilterFragment
import com.velvania.shopper.app_modules.filter.FilterListener
import com.velvania.shopper.app_modules.filter.SortFragment
import com.velvania.shopper.app_modules.product_detail.ProductDetailShowcaseParentAdapter
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.binding.FragmentProductGalleryBinding
import com.velvania.shopper.db.favorite.Favorite
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.LabeledFlagHolder
import com.velvania.shopper.events.TextTripleHolder
import com.velvania.shopper.model.FilterItem
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.ProductDetailShowcaseModel
import com.velvania.shopper.model.data.SortModel
import com.velvania.shopper.model.enum_.BottomActionButtonType
import com.velvania.shopper.model.response.AddToCardResponseItem
import com.velvania.shopper.model.response.ProductGalleryResponseItem
import com.velvania.shopper.api.ApiClient
import com.velvania.shopper.n.d.ErrorMessage
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.MyAnimationHelper
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.addVat
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.getApiErrorCode
import com.velvania.shopper.util.getApiMessage
import com.velvania.shopper.util.removeFragment
import com.velvania.shopper.util.shouldPageUpShow
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.random.Random
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements FilterListener and FilterDelegate so the filter and sort screens it opens can call
 * back into onFilterProducts, onSortChanged and onBack.
 */
class ProductGalleryFragment : BaseFragment(), FilterListener, FilterDelegate {

    private val logTag: String = this.javaClass.simpleName
    // Bus subscriptions of the current view; renewed by subscribeToEvents, cleared in onDestroy.
    private val eventDisposables = CompositeDisposable()
    // Analytics for the list go out once, on the first load of this fragment.
    private var firstLoad = true

    // Data
    private var totalRecordCount: Int = 0
    /**
     * The adapter holds this exact instance from construction, so it is cleared and refilled by
     * updateProducts and never replaced; a new list here would leave the adapter showing stale
     * items.
     */
    private var products: ArrayList<ProductItem> = ArrayList()
    /**
     * When set, its value is sent as an extra request key with the value 1 on every load.
     */
    private var productListType: String? = null
    /**
     * One params object shared by every layout change of the list: the top margin is always
     * filterBarHeight, and the bottom margin is 40dp while a next page loads, so loadMoreLayout
     * has room, and 0 otherwise.
     */
    private val loadingMarginParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )
    /**
     * Rebuilt from products on each update, with one entry per product that has a non-null
     * image_list; also shared by reference with the adapter.
     */
    private var productImages: ArrayList<List<ProductImageItem>> = ArrayList()
    /**
     * One-based page number sent as "pg". It is raised before a load-more request and lowered
     * again if that page returns no data.
     */
    private var currentPage = 1
    private var pageSize = 12
    /**
     * Values that filter, sort and delivery-area changes return to; readArguments takes them from
     * "pg" and "perpage" in the multi_type arguments, otherwise 1 and 12.
     */
    private var defaultPage = 1
    private var defaultPageSize = 12
    /**
     * Prefix of the path reported by trackCategoryView; an empty value makes previousPage the
     * prefix instead.
     */
    private var hierarchy = ""
    /**
     * Name of the screen that opened this list. A search or quick search origin makes a single
     * result open its detail page directly, and shows the header in the search box.
     */
    private var previousPage = ""
    /**
     * Copy of the multi_type argument with the paging and sort keys removed; what remains becomes
     * both filterMap and defaultFilterMap.
     */
    private val multiTypeParams = HashMap<String, Any>()
    /**
     * Title for the list, shown in the search box and sent with analytics; replaced by the search
     * hint when empty.
     */
    private var header: String? = ""


    // Settings
    private var spanCount = 2
    /**
     * Pixel height read in applyColors and used as the top margin whenever the list's layout
     * params are reset.
     */
    private var filterBarHeight = 0
    /**
     * Set when the list is already for a brand; the brand filter group is then left out of
     * filterItems.
     */
    private var isBrandFilter = false
    /**
     * Whether scrolling up may show the page-up button, decided from the bottom action button
     * type.
     */
    private var pageUpEnabled = false
    /**
     * Set by searchAgain so that the next full response first runs resetState, dropping sort and
     * filter options built for the previous search.
     */
    private var resetPending = false
    /**
     * Consumed by the delayed block in showProducts, which scrolls to the top once after a reload
     * and clears the flag.
     */
    private var scrollToTopPending = false
    // Random code so that only the login started from this screen shows the welcome dialog
    private var loginRequestCode: Int = 0


    // Adapters & Layout Manager
    private var galleryAdapter: ProductGalleryAdapter = ProductGalleryAdapter(products, productImages)
    /**
     * Rebuilt on every span change and first made in applyColors; stays null if no context was
     * attached at that time.
     */
    private var gridLayoutManager: GridLayoutManager? = null


    // Filter & Filter states
    private var sortModels: ArrayList<SortModel> = ArrayList()
    /**
     * Sent as "sort" on each request; "0" is the value for which onSortChanged hides the sort
     * indicator.
     */
    private var sortId = "0"
    /**
     * Filters currently applied; merged into every request, so any key here also reaches the
     * server.
     */
    private var filterMap = HashMap<String, Any>()
    /**
     * Filters that came with the arguments, handed to FilterFragment together with the current
     * ones.
     */
    private var defaultFilterMap = HashMap<String, Any>()
    /**
     * Filter groups taken from the first full response's extra data and replaced by copies of the
     * FilterFragment result on each change.
     */
    private var filterItems = ArrayList<FilterItem>()

    // Showcase shown as a header of the gallery
    private var showcaseItems: ArrayList<ProductDetailShowcaseModel>? = null
    /**
     * Adapter for the showcase header; its list is showcaseItems, filled once loadShowcase
     * answers.
     */
    private var showcaseAdapter: ProductDetailShowcaseParentAdapter? = null
    /**
     * Scoped to this fragment and only used to observe the stored favorites.
     */
    private var galleryViewModel: ProductShowcaseViewModel? = null
    /**
     * Latest stored favorites, used by updateProducts to set favoriteActive on each incoming
     * product.
     */
    private var favoriteItems: List<Favorite> = ArrayList()
    /**
     * Showcase is loaded at most once per search; resetState sets this back to true.
     */
    private var showcasePending = true

    //Similar Products
    private var similarProductItems: ArrayList<ProductDetailShowcaseModel>? = null
    /**
     * Adapter for the suggestion list shown in similarLayout when a search has no results.
     */
    private var similarProductsAdapter: ProductDetailShowcaseParentAdapter? = null
    /**
     * Suggestions are loaded at most once per search; resetState sets this back to true.
     */
    private var similarProductsPending = true


    // Loading more
    private var loadingMore = false
    /**
     * Snapshots from the grid layout manager taken on each scroll event and used in the load-more
     * test.
     */
    private var totalItemCount = 0
    private var visibleChildCount = 0
    private var firstVisiblePosition = 0

    //View binding
    private var binding: FragmentProductGalleryBinding? = null

    /**
     * Factory for the fragment; all arguments go into the bundle that readArguments reads back by
     * key.
     */
    companion object {
        fun newInstance(
            actionType: String?,
            actionId: String?,
            header: String?,
            hierarchy: String,
            previousPage: String,
            multiType: HashMap<String, Any>?,
            productListType: String? = null
        ): ProductGalleryFragment {
            // The bundle keys are written by ProductListTracking.fillTrackingBundle, and
            // readArguments relies on that helper's key names.
            return ProductGalleryFragment().apply {
                arguments = Bundle().also {
                    ProductListTracking.fillTrackingBundle(
                        it,
                        actionType,
                        actionId,
                        header,
                        hierarchy,
                        previousPage,
                        multiType,
                        productListType
                    )
                }
            }
        }
    }

    /**
     * Applies a filter result: it resets paging to the defaults, replaces filterMap and
     * filterItems, closes the filter screens and reloads from the first page.
     */
    override fun onFilterProducts(map: HashMap<String, Any>, filterItems: List<FilterItem>) {
        Logger.d(logTag, "filtre = $map")
        // Stops any fling so a scroll event does not start a load-more while the page counters are
        // being reset.
        binding?.recyclerView?.stopScroll()
        // Without this reset the new filter would be applied to a later page, skipping the first
        // results.
        currentPage = defaultPage
        pageSize = defaultPageSize
        filterMap.clear()
        // Copied into the existing map rather than kept as a reference, so later changes made by
        // the filter screen do not reach this fragment's state.
        filterMap.putAll(map)
        Logger.d(logTag, "filterMap: $filterMap")
        this.filterItems.clear()
        // Each item is copied so the kept filter state cannot be changed through the objects the
        // filter screen still holds.
        this.filterItems.addAll(
            filterItems.map {
                it.copy()
            }
        )
        refreshClearButton()
        clearFilterFragments()
        showLoading2()
        loadProducts()
        // Setting this after the call is enough, because the response callback runs later on the
        // main thread and only then does showProducts read it.
        scrollToTopPending = true
    }

    override fun onBack() {
        clearFilterFragments()
    }

    /**
     * Applies a new sort: resets paging, marks the chosen SortModel so the sort screen shows it
     * selected, and reloads from the first page.
     */
    override fun onSortChanged(sortId: String) {
        Logger.d(logTag, "Sıralama yapılacak  : $sortId")
        binding?.recyclerView?.stopScroll()
        this.sortId = sortId
        currentPage = defaultPage
        pageSize = defaultPageSize

        // Example: sortId "0" hides sortLayout, and any other id such as "3" shows it.
        binding?.sortLayout?.visibility = if (sortId == "0") View.GONE else View.VISIBLE
        // All models are cleared first so that only the one matching sortId stays selected; an
        // unknown id leaves none selected.
        sortModels.forEach {
            it.selected = false
        }
        val selectedItem = sortModels.find { it.id == sortId }
        selectedItem?.selected = true

        clearFilterFragments()
        showLoading2()
        loadProducts()
        scrollToTopPending = true
    }


    /**
     * The order matters: readArguments must run before applyColors, which reads header and
     * previousPage, and before loadProducts, which sends filterMap, page and sort.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentProductGalleryBinding.inflate(inflater, container, false)
        AnalyticsTracker.trackScreenView("urun_liste")

        // Random.nextInt excludes the upper bound, so the code is in 10..9999 and is compared in
        // onLoginStatusChanged.
        loginRequestCode = Random.nextInt(10, 10000)
        // Scoped to this fragment, so the same view model survives view recreation within it.
        galleryViewModel = ViewModelProvider(this).get(ProductShowcaseViewModel::class.java)
        readArguments()
        subscribeToEvents()
        setupListeners()
        applyColors()
        loadProducts()
        observeFavorites()


        return this.attachContentView(binding?.root!!)
    }


    /**
     * Drops the adapter so the RecyclerView releases it, then clears binding, which makes every
     * later binding?. access in async callbacks a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(logTag, "onDestroyView")
        binding?.recyclerView?.adapter = null
        binding = null
    }

    /**
     * Bus subscriptions live until the fragment itself is destroyed, not just its view, so their
     * handlers must cope with a null binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventDisposables.clear()
    }

    /**
     * Redraws the grid so price and login-dependent parts update; when prices are hidden without
     * login, only a logged-in change triggers the redraw.
     */
    override fun onLoginStatusChanged(isLogged: Boolean, requestCode: Int) {
        Logger.d(logTag, "loginStatusChanged : $isLogged requestCode : $requestCode")
        if (AppSettings.hidePricesIfNoLogin!!) {
            if (AppPreferences.isLoggedIn) {
                galleryAdapter.notifyDataSetChanged()
            }
        } else {
            galleryAdapter.notifyDataSetChanged()
        }

        // Shows the welcome dialog only for a login this screen started with loginRequestCode, and
        // only once, since the preference flag is cleared first.
        if (requestCode == loginRequestCode && isLogged && AppPreferences.showWelcomeMessage) {
            AppPreferences.showWelcomeMessage = false
            val dialog = ConfirmDialog(requireContext())
            dialog.setPositiveText(getString(R.string.go_on))
            dialog.setOnPositiveClick(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    dialog.dismiss()
                }
            })
            dialog.setTitleText(getString(R.string.successful))
            dialog.setMessageText(getString(R.string.welcome) + " " + AppPreferences.customerName)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Clears earlier subscriptions first so calling it again does not double every handler.
     */
    private fun subscribeToEvents() {
        eventDisposables.clear()
        // The filter drops favorite events for products that are not in this list, so the handler
        // below only runs for shown items.
        val favoriteDisposable = EventBus.observeEvent(LabeledFlagHolder::class.java)
            .filter { event -> products.filter { it.id == event.label }.isNotEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val index = products.indexOfFirst { it.id == event?.label }
                // A null event or a null enabled value turns the mark off.
                products.getOrNull(index)?.favoriteActive = event?.enabled ?: false
                // The showcase header takes the first adapter position
                val startPosition =
                    if (AppPreferences.isShowcaseHeaderActive && AppPreferences.isGalleryShowcaseEnabled &&
                        !showcaseItems.isNullOrEmpty()
                    ) 1 else 0
                // The range starts at 1 when the showcase header occupies position 0, so only
                // product rows are redrawn; example: with a header and 12 products the update
                // starts at 1.
                galleryAdapter.notifyItemRangeChanged(startPosition, galleryAdapter.itemCount)
                Logger.d(
                    logTag,
                    "FavoriteChangeRxGallery Favorite state change ${event?.label} Favorite -> ${event?.enabled}"
                )
            }
        eventDisposables.add(favoriteDisposable)

        // Subscribes only when delivery areas are enabled at the time of subscription; any
        // TextTripleHolder event then reloads the list from the default page.
        if (AppPreferences.isDeliveryAreaEnabled) {
            val deliveryDisposable = EventBus.observeEvent(TextTripleHolder::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Logger.d(logTag, "rxUpdateDeliveryAddressArea tetiklendi. Veriler tekrar yüklenecek.")
                    reloadForDeliveryArea()
                }
            eventDisposables.add(deliveryDisposable)
        }
    }

    /**
     * Wires all click and scroll handlers once per view. Every toolbar part forwards to
     * search.performClick, so the search opening logic lives in one handler.
     */
    private fun setupListeners() {
        binding?.toolbar?.back?.setOnClickListener {
            binding?.toolbar?.search?.performClick()
        }
        binding?.toolbar?.searchIcon?.setOnClickListener {
            binding?.toolbar?.search?.performClick()
        }
        binding?.toolbar?.searchText?.setOnClickListener {
            binding?.toolbar?.search?.performClick()
        }
        binding?.toolbar?.searchEndIcon?.setOnClickListener {
            binding?.toolbar?.search?.performClick()
        }
        // The search screen calls searchAgain with the chosen query, which reloads this same
        // fragment instead of opening a new one.
        binding?.toolbar?.search?.setOnClickListener {
            activity?.supportFragmentManager?.addFragment(
                SearchProductFragment.newInstance { searchHeader, params, actionType, actionId ->
                    searchAgain(searchHeader, params, actionType, actionId)
                },
                "SearchProductFragment"
            )
        }
        binding?.backButton?.setOnClickListener {
            activity?.onBackPressed()
        }
        // SortFragment receives the shared sortModels list and reports back through onSortChanged.
        binding?.sortButton?.setOnClickListener {
            activity?.supportFragmentManager?.addFragment(
                SortFragment.newInstance(sortModels, this),
                "SortFragment"
            )
        }
        // The currency shown by the filter screen comes from the first product with a non-empty
        // target_currency, and is "" when none has one or the list is empty.
        binding?.filterButton?.setOnClickListener {
            activity?.supportFragmentManager?.let { fragmentManager ->
                val currency = products.firstOrNull { it.target_currency.isNotEmpty() }?.target_currency ?: ""
                fragmentManager.addFragment(
                    FilterFragment.newInstance(filterMap, defaultFilterMap, filterItems, currency, this),
                    "FilterFragment"
                )
            }
        }
        binding?.pageUpButton?.setOnClickListener {
            binding?.recyclerView?.smoothScrollToPosition(0)
            Logger.d(logTag, "Yukarı çıkma butonu tıklandı.")
        }
        binding?.gridToggle?.setOnClickListener {
            toggleSpanCount()
        }
        // Handles load-more when scrolling down and the page-up button when scrolling up; all of
        // it is skipped while the empty view is shown.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (binding?.emptyView?.root?.visibility == View.VISIBLE) {
                    return
                }
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                visibleChildCount = gridLayoutManager?.childCount ?: 0
                totalItemCount = gridLayoutManager?.itemCount ?: 0
                firstVisiblePosition = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
                Logger.d(logTag, "dy oranı = $dy")
                if (dy > 0) {
                    if (binding?.pageUpButton?.visibility == View.VISIBLE) {
                        hideWithAnimation(binding?.pageUpButton)
                        Logger.d(logTag, "yukarı çıkma oku gizlendi.")
                    }
                    // Loads the next page once the last item is on screen and fewer items are
                    // loaded than the server total. Example: 12 loaded, first visible 6, 6
                    // visible, total 40, so 6 + 6 >= 12 and 12 != 40 triggers page 2.
                    if (!loadingMore && visibleChildCount + firstVisiblePosition >= totalItemCount &&
                        totalItemCount != totalRecordCount
                    ) {
                        // Set before the request so further scroll events cannot start a second
                        // load for the same page; the response or the error dialog clears it.
                        loadingMore = true
                        currentPage++
                        Handler().post {
                            loadingMarginParams.setMargins(0, filterBarHeight, 0, Tool.dp2px(resources, 40))
                            recyclerView.layoutParams = loadingMarginParams
                            binding?.loadMoreLayout?.visibility = View.VISIBLE
                        }
                        loadProducts()
                    }
                } else if (dy < 0 && pageUpEnabled) {
                    // Returns after showing so the hide check below cannot run in the same event.
                    if (shouldPageUpShow(scrollOffset) && binding?.pageUpButton?.visibility != View.VISIBLE) {
                        showWithAnimation(binding?.pageUpButton)
                        Logger.d(logTag, "yukarı çıkma oku görünür hale geldi.")
                        return
                    }
                    if (!shouldPageUpShow(scrollOffset) && binding?.pageUpButton?.visibility == View.VISIBLE) {
                        hideWithAnimation(binding?.pageUpButton)
                        Logger.d(logTag, "yukarı çıkma oku belirli bir seviyede olduğu için gizlendi.")
                    }
                }
            }
        })
        // Clicks on the cart button or on the product itself; the adapter's item at the position
        // is taken as a ProductItem.
        galleryAdapter.setOnItemChildClickListener { adapter, view, position ->
            val product = adapter.getItem(position) as ProductItem
            when (view.id) {
                R.id.add_to_cart_text_view -> {
                    // Only a product without variants and without personalization can be added
                    // straight from the grid; others open the detail page so the user can choose
                    // options.
                    if (product.has_variant != "1" && !product.is_personalization_active) {
                        if (AppPreferences.isLoggedIn) {
                            addToCart(product)
                        } else {
                            // A guest is sent to login with this screen's code, so a successful
                            // login triggers the welcome dialog in onLoginStatusChanged.
                            goLogin(loginRequestCode)
                        }
                    } else {
                        openProductDetail2(product)
                    }
                }
                R.id.product_container, R.id.view_pager -> {
                    openProductDetail2(product)
                    activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
                    Logger.d(logTag, "Previous page : $previousPage")
                }
            }
        }
    }

    /**
     * Sends a single-item cart request and, on success, reports analytics and posts the new cart
     * count on the event bus for other screens.
     */
    private fun addToCart(product: ProductItem) {
        showLoading2()
        val params = AppConfig2.INSTANCE.getDefaultParams()
        val cartItem = JSONObject()
        try {
            cartItem.put("customer_id", AppPreferences.customerId)
            cartItem.put("product_id", product.id)
            // Uses the count set on the product and falls back to the minimum order count when
            // that is null.
            cartItem.put("count", product.productCount ?: product.min_order_count)
            cartItem.put("cart_index", -1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val cartItems = JSONArray()
        cartItems.put(cartItem)
        params["data"] = cartItems
        params["new"] = true
        params["FetchLocation"] = true
        Logger.d(logTag, "AddtoCartService sending json Data : " + params["data"])
        // Retrofit delivers these callbacks on the main thread on Android, so they may touch views
        // and the loading state directly.
        ApiClient.INSTANCE.getService(null).addToCart(params).enqueue(object : Callback<AddToCardResponseItem> {
            override fun onFailure(call: Call<AddToCardResponseItem>, t: Throwable) {
                hideShimmerOrLoading()
                Logger.c(logTag, "failure : ${t.message}")
                context?.let {
                    Toasty.error(it, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call<AddToCardResponseItem>, response: Response<AddToCardResponseItem>) {
                val result = response.body()
                hideShimmerOrLoading()
                try {
                    if (result != null && result.success) {
                        AnalyticsTracker.trackAddToCart(
                            AnalyticsTracker.AddToCartAnalyticData(
                                product.id,
                                product.title,
                                Tool.addVat(product.price_sell, product.vat),
                                product.target_currency,
                                product.category_name ?: "",
                                product.brand ?: "",
                                "urun_liste",
                                product.min_order_count
                            )
                        )
                        // The posted count falls back to 1.0 when the response carries no data.
                        EventBus.post(CartCountChangeHolder(CartCountChangeData(result.data?.cart_total_count ?: 1.0)))
                        trackAddToCartEvent(product)
                    } else {
                        // The server message is shown when present, otherwise a fixed fallback
                        // text.
                        val apiMessage = result?.message?.let { getApiMessage(it) } ?: "ekleme başarısız"
                        Logger.c(logTag, apiMessage)
                        context?.let {
                            Toasty.error(it, apiMessage, Toast.LENGTH_SHORT).show()
                        }
                        val apiErrorCode = getApiErrorCode(result?.message)
                        // The error code from the message is mapped to an ErrorMessage constant by
                        // name; any code that is not a constant name becomes UnknownError before
                        // onError handles it.
                        val errorCode = try {
                            enumValueOf<ErrorMessage>(apiErrorCode)
                        } catch (e: Exception) {
                            enumValueOf<ErrorMessage>("UnknownError")
                        }
                        onError(errorCode)
                    }
                } catch (e: Exception) {
                    Logger.c(logTag, "Çekilen veride catch düştü. : ${e.message}")
                    context?.let {
                        Toasty.error(it, getString(R.string.check_connection_try_again), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * Shows the clear button only if some non-category group has an entry with selected "1".
     * Example: only a category group selected, so all is true and the button hides.
     */
    private fun refreshClearButton() {
        val empty = filterItems.all { item ->
            if (item.id == "category")
                true
            else {
                item.list?.all { it?.selected != "1" } ?: true
            }
        }
        binding?.filterClear?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /**
     * Removes the filter, filter detail and sort screens if present, so none stays open after a
     * result is applied or the list is replaced.
     */
    private fun clearFilterFragments() {
        val fragmentManager = activity?.supportFragmentManager ?: return

        fragmentManager.findFragmentByTag("FilterFragment")?.let { existingFragment ->
            Logger.d(logTag, "FilterFragment temizleniyor.")
            fragmentManager.removeFragment(existingFragment)
        }
        fragmentManager.findFragmentByTag("FilterDetailFragment")?.let { existingFragment ->
            Logger.d(logTag, "FilterDetailFragment temizleniyor.")
            fragmentManager.removeFragment(existingFragment)
        }
        fragmentManager.findFragmentByTag("SortFragment")?.let { existingFragment ->
            Logger.d(logTag, "SortFragment temizleniyor.")
            fragmentManager.removeFragment(existingFragment)
        }
    }

    /**
     * Reuses this fragment for a new search: it rebuilds the arguments, reads them again, and
     * defers clearing the old sort and filter options to the response through resetPending.
     */
    private fun searchAgain(searchHeader: String, params: HashMap<String, Any>, actionType: String, actionId: String) {
        showLoading2()
        val bundle = Bundle()
        ProductListTracking.fillTrackingBundle(bundle, actionType, actionId, searchHeader, "", PageNames.search(), params, "")
        arguments = bundle
        readArguments()
        resetPending = true
        sortId = "0"
        // These fixed values are set after readArguments, so they override any pg, perpage or sort
        // that came in the search params.
        currentPage = 1
        pageSize = 12
        defaultPage = 1
        defaultPageSize = 12
        // Cleared so the response is handled as a full replacement, not appended to the old
        // results.
        loadingMore = false
        loadProducts()
    }

    /**
     * Reloads from the default page after a delivery area change, since product availability may
     * differ.
     */
    private fun reloadForDeliveryArea() {
        Logger.d(logTag, "deliveryAddressAreaChanged. Veriler tekrar yüklenecek.")
        currentPage = defaultPage
        pageSize = defaultPageSize
        showLoading2()
        loadProducts()
        scrollToTopPending = true
    }

    /**
     * Builds the request from the current state and handles the answer. filterMap is merged after
     * "pg" and "perpage", so readArguments removes those keys; "sort" is written after the merge,
     * so sortId always wins.
     */
    private fun loadProducts() {
        val data = AppConfig2.INSTANCE.getDefaultParams()
        data["pg"] = currentPage
        data["perpage"] = pageSize
        data.putAll(filterMap)
        data["sort"] = sortId
        data["fetch_product_detail"] = true

        // Example: productListType "discounted" would add "discounted" = 1 to the request.
        productListType?.let {
            data[it] = 1
        }

        // Keeps a stock value already chosen in the filters; only without one does the store brand
        // check add the in-stock restriction.
        if ( data.containsKey("stock")){
            Logger.e(logTag, "Filtering has been done at least once. Use existing stock value")
        } else{
            val appConfig = AppConfig.getInstance()
            if(appConfig.brand == AppConfig.StoreBrand.ModaSelvim) {
                data["stock"] = "1"
            }
        }
        // When hiding sold-out products is on, the in-stock restriction is forced over any filter
        // choice, and the stock filter group is also left out below.
        if(AppSettings.isStockOutProductHide()) {
            data["stock"] = "1"
        }

        Logger.d(logTag, "LoadData Post : $data")

        // Each call starts an independent request; a later reply does not cancel an earlier one.
        ApiClient.INSTANCE.getService(null).findProducts(data).enqueue(object : Callback<ProductGalleryResponseItem> {
            override fun onFailure(call: Call<ProductGalleryResponseItem>, t: Throwable) {
                showErrorDialog()
                Logger.c(logTag, "failure : ${t.message}")
            }

            override fun onResponse(call: Call<ProductGalleryResponseItem>, response: Response<ProductGalleryResponseItem>) {
                val body = response.body()
                if (body != null && body.success == true) {
                    try {
                        if (body.data != null) {
                            // A missing summary gives 0, which the load-more check compares with
                            // the loaded item count.
                            totalRecordCount = body.summary?.totalRecordCount ?: 0
                            // A load-more reply appends to the list and clears the load-more
                            // margin, without rebuilding options or calling showProducts.
                            if (loadingMore) {
                                updateProducts(body.data, false)
                                Logger.d("Product sayısı: ", "" + products.size.toString())
                                loadingMore = false

                                Handler().post {
                                    loadingMarginParams.setMargins(0, filterBarHeight, 0, 0)
                                    binding?.recyclerView?.layoutParams = loadingMarginParams
                                    binding?.loadMoreLayout?.visibility = View.GONE
                                }
                            } else {
                                // Runs before updateProducts so the emptied option lists are
                                // refilled from this reply's extra data.
                                if (resetPending) {
                                    resetState()
                                }
                                updateProducts(body.data, true)
                                Logger.d(logTag, "Product Sayısı : " + products.size)
                                // Sort and filter options are built only once, from the first full
                                // response's extra data; later pages and filter changes reuse them
                                // until resetState empties the lists. This runs on the main
                                // thread and fills lists that the sort and filter screens read.
                                run {
                                    // The sort group from extra becomes SortModels, with a model
                                    // selected when its entry has selected "1".
                                    if (sortModels.isEmpty()) {
                                        val sortFilter = body.extra?.firstOrNull { it.id == "sort" }
                                        sortFilter?.list?.forEach { child ->
                                            Logger.d(logTag, "Sıralama filtresi eklendi : ${child?.name}")
                                            sortModels.add(
                                                SortModel(child?.id ?: "", child?.name ?: "", child?.selected == "1")
                                            )
                                        }
                                    }
                                    // Groups with blank ids are skipped, stock and brand are added
                                    // conditionally, the sort group is left out and any other id
                                    // is added as is.
                                    if (filterItems.isEmpty()) {
                                        body.extra?.forEach { item ->
                                            if (!item.id.isNullOrBlank()) {
                                                when (item.id) {
                                                    "stock" -> if (!AppSettings.isStockOutProductHide()) filterItems.add(item)
                                                    "brand" -> if (!isBrandFilter) {
                                                        filterItems.add(item)
                                                        // The brand filter lists the shop's brands; the brands
                                                        // screen shows them.
                                                        AppPreferences.brands = item.list?.mapTo(ArrayList()) {
                                                            CategoryModel(id = it.id, name = it.name, image = "")
                                                        }
                                                    }
                                                    "sort" -> Logger.d(logTag, "sıralama filtreden ayrı olduğu için eklenmeyecek.")
                                                    else -> filterItems.add(item)
                                                }
                                            }
                                        }
                                    }
                                }
                                // Only full replacements reach showProducts; its first-load
                                // analytics therefore see the first full page.
                                showProducts()
                            }

                        } else if (loadingMore) {
                            Logger.d(logTag, "loadingMore data null geldi")
                            currentPage--
                            loadingMarginParams.setMargins(0, filterBarHeight, 0, 0)
                            binding?.recyclerView?.layoutParams = loadingMarginParams
                            binding?.loadMoreLayout?.visibility = View.GONE
                            loadingMore = false
                        } else {
                            products.clear()
                            binding?.gridToggle?.isEnabled = false
                            binding?.emptyLayout?.visibility = View.VISIBLE
                            binding?.emptyView?.root?.visibility = View.VISIBLE
                            hideShimmerOrLoading()
                        }
                    } catch (e: Exception) {
                        Logger.c(logTag, "Product gallery catch : ${e.message}")
                        products.clear()
                        binding?.gridToggle?.isEnabled = false
                        binding?.emptyLayout?.visibility = View.VISIBLE
                        binding?.emptyView?.root?.visibility = View.VISIBLE
                        hideShimmerOrLoading()
                    }
                } else {
                    // A failed HTTP status or a false success flag shows the retry dialog.
                    showErrorDialog()
                }
            }

        })
    }

    /**
     * Decides between auto-opening a single result, showing the grid, or showing the empty state,
     * then sends the first-load analytics once.
     */
    private fun showProducts() {
        refreshClearButton()
        // A blank origin is treated as a plain product list from here on.
        if (previousPage.isBlank()) {
            previousPage = PageNames.productList()
        }
        Logger.d(logTag, "Run() list size : ${products.size} previousPage : $previousPage")
        // A search with exactly one hit opens that product's detail directly instead of showing a
        // one-item grid.
        if (products.size == 1 && (previousPage == PageNames.search() || previousPage == PageNames.quickSearch())) {
            openProductDetail2(products[0])
            activity?.overridePendingTransition(R.anim.slide_in_right_medium, R.anim.nothing)
            Handler().postDelayed({ }, 100L)
        } else {
            hideShimmerOrLoading()
            // The grid or empty state is applied 200 ms later, once the shimmer fade started by
            // hideShimmerOrLoading is underway.
            Handler().postDelayed({
                if (products.size > 0) {
                    // The showcase header is requested only once per search and only when there
                    // are products.
                    if (AppPreferences.isGalleryShowcaseEnabled && showcasePending) {
                        showcasePending = false
                        loadShowcases()
                    }
                    if (scrollToTopPending) {
                        binding?.recyclerView?.smoothScrollToPosition(0)
                        scrollToTopPending = false
                    }
                    binding?.gridToggle?.isEnabled = true
                    binding?.emptyLayout?.visibility = View.GONE
                    binding?.emptyView?.root?.visibility = View.GONE
                    binding?.similarLayout?.visibility = View.GONE
                    if (binding?.recyclerView?.visibility != View.VISIBLE) {
                        binding?.recyclerView?.visibility = View.VISIBLE
                    }
                    // Detaching and reattaching the adapter and layout manager makes the grid use
                    // the current span type and layout manager.
                    binding?.recyclerView?.adapter = null
                    binding?.recyclerView?.layoutManager = null
                    galleryAdapter.updateListType(spanCount)
                    binding?.recyclerView?.setHasFixedSize(true)
                    binding?.recyclerView?.layoutManager = gridLayoutManager
                    binding?.recyclerView?.adapter = galleryAdapter
                    galleryAdapter.notifyDataSetChanged()
                    binding?.similarLayout?.visibility = View.GONE
                } else {
                    binding?.gridToggle?.isEnabled = false
                    binding?.recyclerView?.visibility = View.GONE
                    binding?.emptyLayout?.visibility = View.VISIBLE
                    binding?.emptyView?.root?.visibility = View.VISIBLE
                    // Suggestions are loaded only once per search and only when the empty state is
                    // shown.
                    if (AppPreferences.isEmptyShowcaseEnabled && similarProductsPending) {
                        similarProductsPending = false
                        binding?.similarLayout?.visibility = View.VISIBLE
                        loadSimilarProducts()
                    }
                }
            }, 200L)
        }
        // The analytics below are sent only for the first load of this fragment, and only with a
        // context attached.
        if (firstLoad) {
            firstLoad = false
            context?.let { context ->
                trackProductList()
                trackCategoryView()
                FirebaseAnalytics.getInstance(context).logEvent("urun_liste_hazir", null)
                InsiderAnalytics.instance.trackCategoryView(filterMap["category"]?.toString() ?: "", products.getOrNull(0)?.category_name ?: "")
            }
        }
    }

    /**
     * Reports the list with the header as its name; the count text is only used when header is
     * null. Example: null header and 40 records give "-> ( 40 ) Ürün".
     */
    private fun trackProductList() {
        val listName = header ?: ("" + if (totalRecordCount > 1) "-> ( $totalRecordCount ) Ürün" else "")
        AnalyticsTracker.trackProductList(
            AnalyticsTracker.ProductListAnalyticData(
                listName,
                "urun_liste",
                filterMap.toString(),
                products.getOrNull(0)?.category_name ?: ""
            )
        )
    }

    /**
     * Reports the gallery view with a path built from hierarchy and header. Example: empty
     * hierarchy, previousPage "list", header "Shoes" gives "list/Shoes"; hierarchy "A/B" gives
     * "A/B/Shoes".
     */
    private fun trackCategoryView() {
        val path = hierarchy + (if (hierarchy.isEmpty()) "$previousPage/" else "/") + header
        val category = filterMap["category"]?.toString() ?: ""
        AnalyticsTracker.trackProductGallery(
            AnalyticsTracker.ProductGalleryAnalyticData(
                header ?: "",
                filterMap.toString(),
                totalRecordCount,
                previousPage,
                path,
                category
            )
        )
    }

    /**
     * Builds a nested vertical list of showcases and adds it as the adapter header once data
     * arrives. Existing headers are removed first so a repeated call cannot stack two headers.
     */
    private fun loadShowcases(){
        val context = context ?: return
        galleryAdapter.removeAllHeaderView()
        val showcaseView = RecyclerView(context)
        showcaseItems = ArrayList()
        showcaseAdapter = ProductDetailShowcaseParentAdapter(showcaseItems!!, ::openProductDetail2)
        showcaseView.setHasFixedSize(true)
        showcaseView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        showcaseView.adapter = showcaseAdapter
        showcaseView.isNestedScrollingEnabled = false

        // The header is added only if the fragment is still started and the answer is non-empty;
        // otherwise the grid stays without a header.
        VelvaniaApplication.productGalleryDataSource?.loadShowcase { list: ArrayList<ProductDetailShowcaseModel> ->
            if (isStarted) {
                showcaseItems?.addAll(list)
                if (!showcaseItems.isNullOrEmpty()) {
                    showcaseAdapter?.notifyDataSetChanged()
                    galleryAdapter.addHeaderView(showcaseView)
                }
            }
        }
    }

    /**
     * Fills similarLayout with suggestions for an empty result; the layout is hidden again if the
     * answer is empty.
     */
    private fun loadSimilarProducts(){
        similarProductItems = ArrayList()
        similarProductsAdapter = ProductDetailShowcaseParentAdapter(similarProductItems!!, ::openProductDetail2)
        binding?.similarLayout?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = similarProductsAdapter
            isNestedScrollingEnabled = false
        }
        // The answer is ignored when the fragment is no longer started, leaving the layout as it
        // was.
        VelvaniaApplication.productGalleryDataSource?.refreshShowcase { list: ArrayList<ProductDetailShowcaseModel> ->
            if (isStarted) {
                similarProductItems?.addAll(list)
                if (!similarProductItems.isNullOrEmpty()) {
                    similarProductsAdapter?.notifyDataSetChanged()
                } else {
                    Logger.d(logTag, "segmentify Ürün listesi boş. Gizlenecek.")
                    binding?.similarLayout?.visibility = View.GONE
                }
            }
        }
    }



    /**
     * Keeps favoriteItems current for the view's lifetime; products already shown are not updated
     * by this, only products added later.
     */
    private fun observeFavorites(){
        galleryViewModel?.getFavoritesLiveData()?.observe(viewLifecycleOwner, Observer { items ->
            favoriteItems = items
        })
    }

    /**
     * Reports add-to-cart to the second analytics helper with the VAT-inclusive price and the
     * category filter.
     */
    private fun trackAddToCartEvent(product: ProductItem) {
        InsiderAnalytics.instance.trackAddToCart(
            product.id,
            product.title,
            "",
            filterMap["category"]?.toString() ?: "",
            product.category_name ?: "",
            product.price_sell.addVat(product.vat)
        )
    }

    /**
     * Replaces the list when isNew is true, otherwise appends. Each new item gets its favorite
     * mark from favoriteItems, and productImages is rebuilt from all products.
     */
    private fun updateProducts(loadData: List<ProductItem>?, isNew: Boolean) {
        if (isNew) products.clear()
        productImages.clear()
        loadData?.forEach { item ->
            item.favoriteActive = favoriteItems.any { it.productId == item.id }//Favori icon durumunu ekliyoruz
            products.add(item)
        }
        // Rebuilding from the whole list keeps productImages in the same order as products after
        // both replace and append.
        products.forEach { product ->
            product.image_list?.let {
                productImages.add(it)
            }
        }
    }

    /**
     * Set new values after a new search
     */
    private fun resetState() {
        // New lists rather than clear(), so the sort and filter screens opened before the search
        // keep their own old lists.
        sortModels = ArrayList()
        filterItems = ArrayList()
        resetPending = false
        scrollToTopPending = true
        visibleChildCount = 0
        firstVisiblePosition = 0
        totalItemCount = 0
        totalRecordCount = 0
        similarProductsPending = true
        showcasePending = true
        // After a new search the origin counts as search, so a single hit auto-opens its detail
        // page.
        previousPage = PageNames.search()
        clearFilterFragments()
        binding?.toolbar?.searchText?.text = header
        binding?.recyclerView?.scrollToPosition(0)
        binding?.sortLayout?.gone()
        binding?.filterClear?.gone()
        binding?.pageUpButton?.gone()
    }

    /**
     * Starts fully transparent and visible, then fades in; the null listener drops any end action
     * left by an earlier animation.
     */
    private fun showWithAnimation(view: View?) {
        view?.alpha = 0f
        view?.visibility = View.VISIBLE
        view?.animate()?.alpha(1f)?.setDuration(MyAnimationHelper.getMShortAnimationDuration())?.setListener(null)
    }

    /**
     * Fades out and only then sets GONE, so the button stays touchable during the fade.
     */
    private fun hideWithAnimation(view: View?) {
        view?.animate()?.alpha(0f)?.setDuration(MyAnimationHelper.getMShortAnimationDuration())?.withEndAction {
            view.visibility = View.GONE
        }
    }

    /**
     * Fades the shimmer only when it is visible and fully opaque, and shows the content at the
     * end; any other state goes to resetLoadingStates instead.
     */
    private fun hideShimmerOrLoading() {
        Logger.d(logTag, "*** hideShimmerOrLoading ***")
        if (binding?.shimmerLayout?.visibility == View.VISIBLE && binding?.shimmerLayout?.alpha == 1.0f) {
            Logger.d(logTag, "*** Shimmer visible ***")
            binding?.shimmerLayout?.animate()
                ?.alphaBy(1.0f)
                ?.alpha(0.0f)
                ?.setDuration(400L)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding?.shimmerLayout?.stopShimmer()
                        binding?.contentLayout?.visibility = View.VISIBLE
                    }
                })
                ?.start()
            return
        }
        resetLoadingStates()
    }

    /**
     * Shows a non-cancelable retry dialog only while the fragment is started; an exception from
     * building the dialog is only logged.
     */
    private fun showErrorDialog() {
        hideShimmerOrLoading()
        try {
            if (isStarted) {
                val dialog = ConfirmDialog(activity)
                dialog.setPositiveText(getString(R.string.try_again))
                dialog.setNegativeText(getString(R.string.cancel))
                dialog.setOnPositiveClick(object : ConfirmDialog.OnButtonClickListener {
                    override fun onButtonClick() {
                        // Retry repeats the same request with the current page and filters.
                        showLoadingAll()
                        loadProducts()
                        dialog.dismiss()
                    }
                })
                dialog.setOnNegativeClick(object : ConfirmDialog.OnButtonClickListener {
                    override fun onButtonClick() {
                        // Cancel during load-more only drops the loading margin and keeps the
                        // list; cancel on a full load closes the activity, since nothing usable is
                        // shown.
                        if (loadingMore) {
                            loadingMarginParams.setMargins(0, filterBarHeight, 0, 0)
                            binding?.recyclerView?.layoutParams = loadingMarginParams
                            binding?.loadMoreLayout?.visibility = View.GONE
                            loadingMore = false
                            hideShimmerOrLoading()
                            dialog.dismiss()
                        } else {
                            dialog.dismiss()
                            Tool.finishActivity(activity)
                        }
                    }
                })
                dialog.setTitleText(getString(R.string.unsuccessful))
                dialog.setMessageText(getString(R.string.something_went_wrong_try_again))
                dialog.setCancelable(false)
                dialog.show()
            }
        } catch (e: Exception) {
            Logger.d(logTag, e.message)
        }
    }

    /**
     * Sets up toolbar tint, measurements and the first grid; it needs header and previousPage from
     * readArguments.
     */
    private fun applyColors() {
        if (previousPage == PageNames.search() || previousPage == PageNames.quickSearch()) {
            binding?.toolbar?.searchText?.text = header
        }
        binding?.backButton?.setIconTint(ColorStateList.valueOf(ColorsAndBackgrounds.getActionBarButtonColor()))
        filterBarHeight = resources.getDimension(R.dimen.filter_bar_height).toInt()
        // The page-up button is allowed only for the two bottom action button types that include
        // it.
        pageUpEnabled = AppSettings.getBottomActionButtonType() == BottomActionButtonType.pageUpOnly ||
                AppSettings.getBottomActionButtonType() == BottomActionButtonType.pageUpAndActionActive

        context?.let {
            gridLayoutManager = GridLayoutManager(it, spanCount)
        }
        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.layoutManager = gridLayoutManager
        binding?.recyclerView?.adapter = galleryAdapter
    }

    /**
     * Switches between one and two columns. Example: spanCount 2 becomes 1 with the grid2 icon; 1
     * becomes 2 with the grid1 icon. A given span is set before the same switch is applied.
     */
    private fun toggleSpanCount(span: Int? = null) {
        if (span != null) {
            spanCount = span
        }
        if (spanCount < 2) {
            spanCount++
        } else {
            spanCount = 1
        }
        if (spanCount == 2) {
            binding?.gridToggle?.setImageResource(R.drawable.ic_grid1)
        }
        if (spanCount == 1) {
            binding?.gridToggle?.setImageResource(R.drawable.ic_grid2)
        }
        galleryAdapter.updateListType(spanCount)
        context?.let {
            gridLayoutManager = GridLayoutManager(it, spanCount)
        }
        // With one column every row already spans the full width, so the lookup is only needed for
        // two.
        if (spanCount > 1) {
            // Header rows span the full width
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: with one header and two columns, position 0 spans 2 and every
                    // product spans 1.
                    return if (position < galleryAdapter.headerLayoutCount) spanCount else 1
                }
            }
        }
        binding?.recyclerView?.layoutManager = gridLayoutManager
    }


    /**
     * Copies the argument bundle into the paging, sort and filter fields; returns early, leaving
     * all fields unchanged, when there are no arguments.
     */
    private fun readArguments() {
        val args = arguments ?: return

        hierarchy = args.getString("hierarchy") ?: ""
        previousPage = args.getString("previous_page") ?: ""

        if (args.containsKey("multi_type")) {
            multiTypeParams.clear()
            // The cast assumes the stored value is a HashMap with String keys.
            val multiTypeArg =  args.getSerializable("multi_type") as HashMap<String, Any>
            multiTypeParams.putAll(multiTypeArg)
            Logger.d(logTag, "Type Arr : $multiTypeParams")

            // Paging and sort keys are moved into their own fields and removed, since filterMap is
            // merged after "pg" and "perpage" in loadProducts and would otherwise override paging.
            if (multiTypeParams.containsKey("pg")) {
                currentPage = Integer.parseInt(multiTypeParams["pg"].toString())
                defaultPage = currentPage
                multiTypeParams.remove("pg")
            }
            if (multiTypeParams.containsKey("perpage")) {
                pageSize = Integer.parseInt(multiTypeParams["perpage"].toString())
                defaultPageSize = pageSize
                multiTypeParams.remove("perpage")
            }
            if (multiTypeParams.containsKey("sort")) {
                sortId = multiTypeParams["sort"].toString()
                multiTypeParams.remove("sort")
            }
            // A brand key means the list is already for a brand, so the brand filter group is
            // skipped.
            if (multiTypeParams.containsKey("brand")) {
                isBrandFilter = true
            }

            // The remaining keys become both the default and the current filters.
            filterMap.clear()
            defaultFilterMap.clear()
            defaultFilterMap.putAll(multiTypeParams)
            filterMap.putAll(multiTypeParams)
        } else {
            // Without multi_type a single filter is built from the action pair. Example:
            // action_type "category" and action_id "15" give filterMap {"category": "15"}.
            val actionKey = args.getString("action_type") ?: ""
            val actionId = args.getString("action_id") ?: ""

            if (actionKey == "brand") {
                isBrandFilter = true
            }

            filterMap.clear()
            defaultFilterMap.clear()
            defaultFilterMap[actionKey] = actionId
            filterMap[actionKey] = actionId
            Logger.d("id,type", "Action Id :" + actionId + "actionKey :" + actionKey)
        }

        // The header is only replaced when the key exists, so an earlier header stays otherwise.
        if (args.containsKey("header")) {
            header = args.getString("header") ?: ""
        }

        // An empty header falls back to the search hint text for the search box and analytics.
        if (header?.isEmpty() == true) {
            header = getString(R.string.search_hint)
        }

        // Read on every call, so a bundle without this key clears any earlier list type.
        productListType = args.getString("product_list_type")
    }
}
