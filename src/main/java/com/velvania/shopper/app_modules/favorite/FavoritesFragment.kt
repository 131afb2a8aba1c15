/*
 * Shows the user's favorite products in a searchable list, where each row can be added to the
 * cart, removed, or opened in its detail screen. Products with variants go through two reusable
 * bottom sheets: picking a first variant may require a second pick, and each pick updates the
 * row's product object, the sheet's price and buttons, and a per-row VariantState in
 * variantStates. The add-to-cart click reads that VariantState to choose between sending the cart
 * request and reopening a sheet, so variantStates is rebuilt to one entry per filtered row
 * whenever the list, the filter or a deletion changes the rows. Presenter callbacks fill the list,
 * end the loading state and copy the favorites into the local database, while EventBus
 * subscriptions react to favorite toggles and variant selections. The login state decides between
 * the list and a login prompt, and it is checked again on creation, when the fragment is unhidden,
 * after a pause and after a login.
 */
package com.velvania.shopper.app_modules.favorite

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppSettings
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.app_modules.alarm.StockAlarmPresenter
import com.velvania.shopper.app_modules.alarm.StockAlarmView
import com.velvania.shopper.app_modules.login_logout.ForgotPasswordView
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.login_logout.LogoutPresenter
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_detail.VariantAdapter
import com.velvania.shopper.binding.EmptyFavoriteListBinding
import com.velvania.shopper.binding.FragmentFavoritesBinding
import com.velvania.shopper.binding.FragmentSelectFirstVariantBinding
import com.velvania.shopper.binding.SelectVariantDialogBinding
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.cart.AddCartView
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.favorite.Favorite
import com.velvania.shopper.events.CartCountChangeHolder
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.LabeledFlagHolder
import com.velvania.shopper.events.SelectedVariantChangedEvent
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.VariantItem
import com.velvania.shopper.model.data.AddAlarmData
import com.velvania.shopper.model.data.AddCartData
import com.velvania.shopper.model.data.CartCountChangeData
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.model.extension.ProductDataExtensionKt
import com.velvania.shopper.n.d.ErrorCode
import com.velvania.shopper.n.d.ErrorMessage
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.addVat
import com.velvania.shopper.util.preparePriceText
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Acts as the view for four presenters: the favorites list and cart adds (FavoritesPresenter),
 * stock alarms (StockAlarmPresenter) and logout (LogoutPresenter, which reports through the
 * ForgotPasswordView callbacks). All selection state lives in the fields below and is shared by
 * whichever sheet is open, so only one product is being configured at a time.
 */
class FavoritesFragment : BaseFragment(), FavoritesView, ForgotPasswordView, AddCartView,
    StockAlarmView {


    /**
     * Obtained in onCreateView. It is used only to remove a deleted favorite inside a coroutine.
     */
    private var viewModel: FavoriteViewModel? = null
    private lateinit var presenter: FavoritesPresenter
    private lateinit var addStockAlarmPresenter: StockAlarmPresenter
    private lateinit var userLogoutPresenter: LogoutPresenter
    /**
     * The backing list handed to favoritesAdapter. showFavorites and showEmpty change it in place
     * and then notify the adapter, and the favorite-change subscription matches event labels
     * against the ids in it.
     */
    private val favoriteProducts = arrayListOf<ProductItem>()
    /**
     * Set by showVariantSelector only when the product reports variants. It feeds the
     * first-variant adapter and the layout choice in updateVariantAvailability.
     */
    private var firstVariants: List<VariantItem>? = null
    /**
     * Children of the first variant that was picked, or the children of the first variant matching
     * selectedFirstVariantItem when a second sheet is opened from the list.
     */
    private var secondVariants: List<VariantItem>? = null
    /**
     * Created with favoriteProducts. Click positions index into getFilteredItems(), so while a
     * search is active a position refers to the filtered rows.
     */
    private val favoritesAdapter = FavoritesAdapter(favoriteProducts)
    private val tag7 = javaClass.simpleName
    /**
     * Assigned in onCreateView before any other method reads it. Every binding7 access depends on
     * that order.
     */
    private lateinit var binding7: FragmentFavoritesBinding
    /**
     * Bindings and dialogs for the two variant sheets are created once in setupViews, and only if
     * a context exists. Every product reuses them, so each open rebinds text, prices and adapters.
     */
    private var firstVariantBinding: FragmentSelectFirstVariantBinding? = null
    private var secondVariantBinding: SelectVariantDialogBinding? = null
    private var firstVariantSheet: BottomSheetDialog? = null
    private var secondVariantSheet: BottomSheetDialog? = null
    /**
     * Two layout managers per sheet. updateVariantAvailability and showProductBrand decide which
     * one the variant RecyclerView gets.
     */
    private var secondVariantLinearLayoutManager: LinearLayoutManager? = null
    private var secondVariantFlexLayoutManager: FlexboxLayoutManager? = null
    private var firstVariantLinearLayoutManager: LinearLayoutManager? = null
    private var firstVariantFlexLayoutManager: FlexboxLayoutManager? = null
    /**
     * Type, type id and variant id of the latest pick. subProductId goes into stock-alarm requests
     * and into the VariantState saved for the row.
     */
    private var selectedVariantTypeId: String? = null
    private var selectedVariantType: String? = null
    private var subProductId: String? = ""
    /**
     * Set by the sheet listeners and passed to storeVariantState, which stores them as the row's
     * inStock and selectionComplete flags.
     */
    private var firstVariantSelected = false
    private var secondVariantSelected = false
    private var hasVariants = false
    /**
     * Adapter position of the row last clicked. Sheet listeners use it to notify that row and to
     * store its VariantState, so it must stay below variantStates.size.
     */
    private var selectedPosition = 0
    /**
     * Makes the login-required toast appear at most once per fragment instance, while the login
     * screen opens on every stock-alarm attempt made when logged out.
     */
    private var toastShown = false
    private var hasPersonalization = false
    /**
     * The product object taken from the clicked row, not a copy. Changes made by
     * updateFirstVariantStock and updatePriceDisplay therefore appear in that row after
     * notifyItemChanged.
     */
    private var selectedProduct = ProductItem()
    /**
     * Written by updateVariantAvailability. When true and showProductBrand is true, the sheet uses
     * the horizontal LinearLayoutManager; otherwise it uses the FlexboxLayoutManager.
     */
    private var firstVariantUseLinear = true
    private var secondVariantUseLinear = true
    private var selectedInStock = true
    /**
     * True when the product's display_vat is "1" or the brand check on AppConfig passes.
     * calculatePrices then adds VAT to both prices.
     */
    private var vipPricing = false
    /**
     * Output of calculatePrices and input of updatePriceDisplay. originalPrice is 0.0 when there
     * is no discounted price, and that hides the old-price line.
     */
    private var displayPrice = 0.0
    private var priceWithoutVat = false
    private var originalPrice = 0.0
    /**
     * Sent to LoginActivity as the "request_code" extra.
     */
    private var loginRequestCode = 0
    /**
     * The SearchView's internal close button, looked up in setupViews so that setListeners can
     * replace its click behaviour.
     */
    private var searchCloseButton: ImageView? = null
    private var searchQuery: String? = null

    /**
     * One entry per filtered row, indexed by adapter position. initVariantStates rebuilds it after
     * loads, filtering and deletions, so any saved selection is lost at those points. Indexing
     * assumes its size matches the adapter's filtered rows.
     */
    var variantStates = ArrayList<VariantState>()
        private set
    /**
     * The first-variant adapter built most recently. storeVariantState moves it into the row's
     * VariantState and clears the field, so that reopening the row's sheet reuses the adapter with
     * its previous selection.
     */
    private var variantAdapter: VariantAdapter? = null

    /**
     * Saved variant progress for one row. storeVariantState writes firstVariantSelected into
     * inStock and secondVariantSelected into selectionComplete, and the variant-change event
     * writes isFirstVariant and isEmptySecondVariant into the same fields. The add-to-cart click
     * sends a cart request only when both are true, and it sends selectedType as the variant id.
     */
    class VariantState {
        var selectedType: String? = ""
        var inStock: Boolean = false
        var selectionComplete: Boolean = false
        var variantAdapter: VariantAdapter? = null
    }

    /**
     * Styles only the first sheet's stock-alarm button. updateAddToCartButtons calls it before it
     * sets the button text.
     */
    private fun applyStockOutStyle() {
        val stockOutColor = context?.let { ContextCompat.getColor(it, R.color.stock_out_color) }

        // The stock-out color is the app's stock_out_color. With it the button is filled and has no
        // stroke. Without a context it keeps its background and gets a 2-pixel stroke.
        firstVariantBinding?.stockAlarmButton?.apply {
            strokeWidth = 0
            setTextColor(Color.WHITE)
            stockOutColor?.let {
                setBackgroundColor(it)
            }
            if (stockOutColor == null) {
                strokeWidth = 2
            }
        }
    }

    /**
     * 1 opens the first-variant sheet and 2 opens the second; any other value does nothing. The
     * content view is set again on each call because the same binding root is shown for every
     * product. A missing binding or dialog skips the show.
     */
    private fun showVariantSheet(sheetType: Int) {
        if (sheetType == 1) { //first variant
            firstVariantBinding?.root?.let {
                firstVariantSheet?.setContentView(it)
                firstVariantSheet?.show()
            }
        } else if (sheetType == 2) { //second variant
            secondVariantBinding?.root?.let {
                secondVariantSheet?.setContentView(it)
                secondVariantSheet?.show()
            }
        }
    }

    /**
     * Copies brand, title and image of selectedProduct into the headers of both sheets, so it must
     * run after selectedProduct is assigned.
     */
    private fun bindProductDetails() {

        // When showProductBrand is null, this block is skipped and the brand views keep the
        // visibility they had for the previous product.
        AppSettings.showProductBrand?.let { isBrandActive ->
            if (!selectedProduct.brand.isNullOrEmpty() && isBrandActive) {
                firstVariantBinding?.brandText?.apply {
                    visibility = View.VISIBLE
                    text = selectedProduct.brand
                }
                secondVariantBinding?.subtitleText?.apply {
                    visibility = View.VISIBLE
                    text = selectedProduct.brand
                }
            } else {
                firstVariantBinding?.brandText?.visibility = View.GONE
                secondVariantBinding?.subtitleText?.visibility = View.GONE
            }
        }

        //Title
        if (!selectedProduct.title.isNullOrEmpty()) {
            firstVariantBinding?.titleText?.apply {
                visibility = View.VISIBLE
                text = selectedProduct.title
            }
            secondVariantBinding?.titleText?.apply {
                visibility = View.VISIBLE
                text = selectedProduct.title
            }
        } else {
            firstVariantBinding?.titleText?.visibility = View.GONE
            secondVariantBinding?.titleText?.visibility = View.GONE
        }

        //Image
        loadImage(
            url = selectedProduct.image?.small,
            imageView = firstVariantBinding?.productImage
        )
        loadImage(
            url = selectedProduct.image?.small,
            imageView = secondVariantBinding?.productImage
        )

    }


    /**
     * Applies the pick of a first variant to selectedProduct and redraws its row. position is a
     * View visibility constant stored in secondVariantVisibility. The second-variant choice is
     * cleared because it belonged to the previous first variant.
     */
    private fun updateFirstVariantStock(
        position: Int,
        type: String?,
        inStock: Boolean,
        stock: Int
    ) {

        if (inStock) {
            selectedProduct.selectedFirstVariantItem = type
            selectedProduct.in_stock = true
            // Example: with a running-out count of 5, a stock of 3 shows the running-out text,
            // while 6 clears the status text.
            if (stock <= AppSettings.getProductRunningOutCount()) {
                selectedProduct.stockStatusText = this.getString(R.string.running_out)
            } else {
                selectedProduct.stockStatusText = null
            }
        } else {
            // A non-empty configured stockOutText wins over the built-in out-of-stock string.
            val defaultText = this.getString(R.string.out_stock)
            val stockOutText = if (AppConfig2.INSTANCE.stockOutText.isNullOrEmpty()) {
                defaultText
            } else {
                AppConfig2.INSTANCE.stockOutText
            }
            selectedProduct.selectedFirstVariantItem = type
            selectedProduct.stockStatusText = stockOutText
            selectedProduct.in_stock = false
        }

        selectedProduct.selectedVariantStock = stock
        selectedProduct.secondVariantVisibility = position
        selectedProduct.selectedSecondVariantItem = null

        favoritesAdapter.notifyItemChanged(selectedPosition)

    }

    /**
     * A null sell price leaves everything unchanged. A sell price of 0.0 falls back to the
     * product's own price_sell, price_buy and price_not_discounted. Any other value prices the
     * variant: sell 120.0 with discounted 150.0 calls calculatePrices(120.0, 120.0, 150.0). The
     * listeners call this with 0.0 to show the base price before a second variant supplies its
     * own.
     */
    private fun applyPriceSelection(
        sell: Double?,
        discounted: Double?
    ) {
        if (sell != null) {
            if (sell != 0.0) {
                calculatePrices(
                    price = sell,
                    priceNotDiscounted = sell,
                    discounted = discounted ?: 0.0
                )
            } else {
                calculatePrices(
                    price = selectedProduct.price_sell,
                    priceNotDiscounted = selectedProduct.price_buy,
                    discounted = selectedProduct.price_not_discounted
                )
            }
            updatePriceDisplay()
        }
    }


    /**
     * Same stock and status rules as updateFirstVariantStock, for the second-variant pick. It
     * keeps the first-variant choice and secondVariantVisibility unchanged.
     */
    private fun updateSecondVariantStock(type: String?, inStock: Boolean, stock: Int) {

        if (inStock) {
            selectedProduct.selectedSecondVariantItem = type
            selectedProduct.in_stock = true
            if (stock <= AppSettings.getProductRunningOutCount()) {
                selectedProduct.stockStatusText = this.getString(R.string.running_out)
            } else {
                selectedProduct.stockStatusText = null
            }
        } else {
            val defaultText = this.getString(R.string.out_stock)
            val stockOutText = if (AppConfig2.INSTANCE.stockOutText.isNullOrEmpty()) {
                defaultText
            } else {
                AppConfig2.INSTANCE.stockOutText
            }

            selectedProduct.selectedSecondVariantItem = type
            selectedProduct.stockStatusText = stockOutText
            selectedProduct.in_stock = false
        }

        selectedProduct.selectedVariantStock = stock

        favoritesAdapter.notifyItemChanged(selectedPosition)
    }


    /**
     * Converts every loaded product to a Favorite and inserts the whole list into the local
     * favorites table on a GlobalScope coroutine. The context is read inside the coroutine, so if
     * the fragment has detached by then, nothing is written.
     */
    private fun updateFavoritesFromLocalDb(favoriteProductList: List<ProductItem>) {
        val favoriteList = arrayListOf<Favorite>()
        favoriteProductList.forEach {
            favoriteList.add(ProductDataExtensionKt.toFavoriteModel(it))
        }
        GlobalScope.launch {
            context?.let { appContext ->
                AppDataBase.getDatabase(appContext).favoriteDao.insertAll(favoriteList)
            }
        }
    }


    /**
     * Replaces the row's entry with a new VariantState. position must already be inside
     * variantStates, otherwise the assignment throws IndexOutOfBoundsException. The current
     * variantAdapter moves into the entry, and the field is cleared.
     */
    private fun storeVariantState(
        position: Int,
        type: String?,
        inStock: Boolean,
        hasPersonalization: Boolean
    ) {
        VariantState().also { state ->
            state.selectedType = type
            state.inStock = inStock
            state.selectionComplete = hasPersonalization
            state.variantAdapter = variantAdapter
            variantStates[position] = state
        }
        variantAdapter = null
    }

    /**
     * With vipPricing, displayPrice is price with VAT added via Tool.addVat and priceWithoutVat is
     * false. Otherwise price 100.0 gives displayPrice 100.0 and priceWithoutVat true, which
     * preparePriceText receives later.
     */
    private fun calculatePrices(
        price: Double,
        priceNotDiscounted: Double,
        discounted: Double
    ) {
        if (vipPricing) {
            displayPrice = Tool.addVat(price, selectedProduct.vat)
            priceWithoutVat = false
        } else {
            displayPrice = price
            priceWithoutVat = true
        }
        // A zero discounted price clears originalPrice. VAT is added to it only with VAT display.
        if (discounted != 0.0) {
            originalPrice = if (vipPricing) Tool.addVat(discounted, selectedProduct.vat) else discounted
        } else {
            originalPrice = 0.0
        }
    }


    /**
     * In stock, both sheets show their cart or confirm button and hide the alarm button. Out of
     * stock, they show the alarm button instead. On the first sheet, the label depends on the
     * stock-alarm tag setting.
     */
    private fun updateAddToCartButtons(inStock: Boolean) {
        if (inStock) {
            firstVariantBinding?.addToCartButton?.visibility = View.VISIBLE
            firstVariantBinding?.stockAlarmButton?.visibility = View.GONE

            secondVariantBinding?.confirmButton?.visibility = View.VISIBLE
            secondVariantBinding?.stockAlarmButton?.visibility = View.GONE
        } else {

            // Three outcomes for the first sheet's alarm button. With a tag whose positionDetail
            // is "hide", the text becomes stockOutText (styled) or the plain out-of-stock string
            // (unstyled). With any other non-null positionDetail, the text and style stay as they
            // were. With no tag, or a null positionDetail, the button is styled and gets the
            // out-of-stock string.
            val stockAlarmTag = AppSettings.stockAlarmTagData

            var shouldApplyVisibilityLogic = false

            if (stockAlarmTag != null) {
                stockAlarmTag.positionDetail?.let { positionName ->
                    if (positionName == TagPosition.hide.name) {
                        if (!AppConfig2.INSTANCE.stockOutText.isNullOrEmpty()) {
                            applyStockOutStyle()
                            firstVariantBinding?.stockAlarmButton?.text = AppConfig2.INSTANCE.stockOutText
                        } else {
                            firstVariantBinding?.stockAlarmButton?.text = this.getString(R.string.out_stock)
                        }
                    }
                    shouldApplyVisibilityLogic = true
                }
            }
            if (!shouldApplyVisibilityLogic) {
                applyStockOutStyle()
                firstVariantBinding?.stockAlarmButton?.text = this.getString(R.string.out_stock)
            }
            firstVariantBinding?.addToCartButton?.visibility = View.GONE
            firstVariantBinding?.stockAlarmButton?.visibility = View.VISIBLE

            //------secondVariant-------
            secondVariantBinding?.confirmButton?.visibility = View.GONE
            secondVariantBinding?.stockAlarmButton?.visibility = View.VISIBLE
        }
    }


    /**
     * Returns the index of the first variant whose type equals the item's
     * selectedFirstVariantItem. Example: types [S, M, L] with M selected give 1. A null selection,
     * a null list or no match gives 0, so callers then use the first variant's children.
     */
    private fun findSelectedVariantIndex(item: ProductItem): Int {
        item.variants?.let { variantList ->
            for (index in variantList.indices) {
                val selectedItem = item.selectedFirstVariantItem
                val variantType = variantList[index].type
                if (selectedItem != null && selectedItem == variantType) {
                    return index
                }
            }
        }
        return 0
    }

    /**
     * requireContext() throws if the fragment is detached. When newIntent returns null, nothing is
     * started and no transition is applied.
     */
    private fun openProductDetail(productId: String?) {
        val model = ProductDetailActivity.newIntent(
            requireContext(),
            productId,
            UserSession.getCurrentSource()
        )

        if (model != null) {
            startActivity(model)
            activity?.overridePendingTransition(
                R.anim.slide_in_right_medium,
                R.anim.nothing
            )
        }
    }


    /**
     * The flag becomes true only if showProductBrand is true and every variant has a non-empty
     * type_image. Example: three variants where the second has no image give false, so the flex
     * layout is used. A null list keeps true. showProductBrand!! throws if that setting is null
     * and the list has entries.
     */
    private fun updateVariantAvailability(variantList: List<VariantItem>?, type: Int) {
        var enableGrid = true
        if (variantList != null) {
            for (i in variantList.indices) {
                val image = variantList[i].type_image
                if (!AppSettings.showProductBrand!! || image.isNullOrEmpty()) {
                    enableGrid = false
                    break
                }
            }
        }

        // type 1 writes the first sheet's flag; any other value writes the second sheet's flag.
        if (type == 1) firstVariantUseLinear = enableGrid
        else secondVariantUseLinear = enableGrid

    }


    /**
     * Reports a cart add with the sell price including VAT, and uses empty strings for a missing
     * variant name, category id or category name. Only the path for products without variants
     * calls it.
     */
    private fun trackAddToCart(item: ProductItem) {

        val productId = item.id
        val productTitle = item.title
        val productCategory = item.category_name ?: ""
        val productPrice = item.price_sell.addVat(item.vat)

        InsiderAnalytics.instance.trackAddToCart(
            productId,
            productTitle,
            item.variant_name ?: "",
            item.category_id ?: "",
            productCategory,
            productPrice
        )
    }


    /**
     * An empty URL, a missing context or a missing view skips the load, so the reused sheet keeps
     * whatever image it showed before. Glide is bound to the ImageView's context and applies a
     * circle crop.
     */
    private fun loadImage(url: String?, imageView: ImageView?) {
        if (context != null && imageView != null) {
            if (url.isNullOrEmpty()) return
            Glide.with(imageView.context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        }
    }


    /**
     * Starts LoginActivity from the hosting activity and applies the bottom-up transition. Nothing
     * happens while the fragment is detached.
     */
    private fun openLogin() {
        activity?.let { context ->
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra("request_code", loginRequestCode)
            }
            context.startActivity(intent)
            activity?.overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
        }
    }

    /**
     * Called from onCreateView, onHiddenChanged, reloadAfterPause and onLoginStatusChanged, so the
     * list reloads each time the screen becomes active while logged in.
     */
    private fun refreshLoginState() {
        if (AppPreferences.isLoggedIn) {
            showFavoritesAsLoggedIn()
        } else {
            showLoginPrompt()
        }
    }

    /**
     * presenter must exist before this runs, because it starts the reload. The loading state ends
     * in showFavorites, showEmpty or showError2, which all call hideLoading.
     */
    private fun showFavoritesAsLoggedIn() {
        Logger.d(tag7, "runAsLoggedIn")
        binding7.needLoginContainer.visibility = View.GONE
        binding7.recyclerView.visibility = View.VISIBLE
        presenter.refresh()
        showLoading()
    }

    /**
     * Only switches visibility. The previously loaded rows stay in the adapter behind the hidden
     * list.
     */
    private fun showLoginPrompt() {
        Logger.d(tag7, "runAsLoggedOut")
        binding7.recyclerView.visibility = View.GONE
        binding7.needLoginContainer.visibility = View.VISIBLE
    }

    /**
     * Handles favorite on/off events only for products in the loaded list and only while the
     * fragment is visible and started. When a product is un-favorited, the empty view is made
     * visible and any running loading state ends. Delivery happens on the main thread.
     */
    private fun observeFavoriteChanges(): Disposable =
        EventBus.observeEvent(LabeledFlagHolder::class.java)
            .filter { favoriteEvent ->
                val isAvailableFavorite = favoriteProducts.any { obj ->
                    obj.id == favoriteEvent.label
                }
                return@filter isAvailableFavorite && isVisible && isStarted
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                favoriteProducts.find { obj -> obj.id == it?.label }
                if (!it.enabled) {
                    Logger.d(tag7, "rxFavoriteStateChangeListener")
                    favoritesAdapter.emptyView.visibility = View.VISIBLE
                    if (baseModel.loading.value == true) {
                        hideLoading()
                    }
                }
                Logger.d(
                    "FavoriteChangeRxList",
                    "Favorite State Change on Favorite List ${it.label} Favorite -> ${it.enabled}"
                )
            }


    /**
     * Mirrors a variant selection reported through the event bus into variantStates, for rows
     * present in the current filter. If the size no longer matches the adapter's itemCount, the
     * states are rebuilt first, which drops earlier selections. event.position must be a valid
     * index.
     */
    private fun observeSelectedVariantChanges(): Disposable =
        EventBus.observeEvent(SelectedVariantChangedEvent::class.java)
            .filter { variantEvent ->
                val isAvailableFavorite = favoritesAdapter.getFilteredItems().any { obj ->
                    obj.id == variantEvent.productId
                }

                return@filter isAvailableFavorite && isVisible && isStarted
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The comparison uses itemCount, while filtering rebuilds the list from
                // getFilteredItems().size.
                if (variantStates.size != favoritesAdapter.itemCount) {
                    initVariantStates(favoritesAdapter.itemCount)
                }
                variantStates[it.position].inStock = it.isFirstVariant
                variantStates[it.position].selectionComplete = it.isEmptySecondVariant
                variantStates[it.position].selectedType = it.variant_id

                subProductId = it.variant_id
                selectedVariantType = it.type
                selectedVariantTypeId = it.type_id

                variantAdapter = null
            }



    /**
     * Replaces the list with size fresh entries, all flags false and with no adapter. A size of 0
     * gives an empty list, because 1..0 is an empty range. An empty list makes the add-to-cart
     * click treat the row as having no saved state.
     */
    private fun initVariantStates(size: Int) {
        variantStates = arrayListOf()
        for (i in 1..size) {
            VariantState().also { state ->
                state.inStock = false
                state.selectionComplete = false
                state.selectedType = null
                state.variantAdapter = null
                variantStates.add(state)
            }
        }
    }


    /**
     * Renders displayPrice and originalPrice into both sheets and stores the rendered text on
     * selectedProduct.currentProductPrice. calculatePrices must run first.
     */
    private fun updatePriceDisplay() {

        // Old price and discount badge stay hidden when the shown price is not below the original,
        // or when the product turns discount display off with "0". originalPrice is 0 when no
        // discounted price was passed.
        if (displayPrice >= originalPrice || selectedProduct.is_display_discounted_active == "0") {
            Logger.d(tag7, "İndirim gösterme kapalı")
            firstVariantBinding?.oldPriceText?.visibility = View.GONE
            firstVariantBinding?.discountText?.visibility = View.GONE
            secondVariantBinding?.oldPriceText?.visibility = View.GONE
            secondVariantBinding?.discountText?.visibility = View.GONE
        } else {
            firstVariantBinding?.oldPriceText?.visibility = View.VISIBLE
            firstVariantBinding?.discountText?.visibility = View.VISIBLE

            secondVariantBinding?.oldPriceText?.visibility = View.VISIBLE
            secondVariantBinding?.discountText?.visibility = View.VISIBLE

            Logger.d(tag7, "İndirim açık.")
            // Percentage off, rounded. Example: displayPrice 80.0 and originalPrice 100.0 give 100
            // - 80 / 1.0 = 20, shown as "%20". displayPrice 99.6 gives 0.4, which rounds to 0 and
            // hides the badge.
            val calculatedDiscount = (100 - displayPrice / (originalPrice / 100)).roundToInt()
            Logger.d(tag7, "indirim oranı = $calculatedDiscount")
            // The badge is also hidden whenever isStockOutProductHide() is true, even for a
            // positive discount.
            if (calculatedDiscount <= 0 || AppSettings.isStockOutProductHide()) {
                firstVariantBinding?.discountText?.visibility = View.GONE
                secondVariantBinding?.discountText?.visibility = View.GONE
            } else {
                firstVariantBinding?.discountText?.background =
                    ColorsAndBackgrounds.getDetailDiscountActiveBackground()
                secondVariantBinding?.discountText?.background =
                    ColorsAndBackgrounds.getDetailDiscountActiveBackground()

                val discountText = "%${calculatedDiscount}\n${getString(R.string.discount)}"
                firstVariantBinding?.discountText?.text = discountText
                secondVariantBinding?.discountText?.text = discountText
            }
            // The old price is formatted with the VAT flag false and struck through. When there is
            // no context the text becomes null.
            val text = context?.let {
                originalPrice.preparePriceText(
                    selectedProduct.target_currency.orEmpty(),
                    false,
                    it
                )
            }
            firstVariantBinding?.oldPriceText?.text = text
            firstVariantBinding?.oldPriceText?.let {
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            secondVariantBinding?.oldPriceText?.text = text
            secondVariantBinding?.oldPriceText?.let {
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }

        val priceText = context?.let {
            displayPrice.preparePriceText(
                selectedProduct.target_currency.orEmpty(),
                priceWithoutVat,
                it
            )
        }

        // Prices are always laid out left to right, and under RTL they are only aligned to the
        // end. This keeps the currency and digits in the same order in both layouts.
        firstVariantBinding?.oldPriceText?.textDirection = View.TEXT_DIRECTION_LTR
        secondVariantBinding?.oldPriceText?.textDirection = View.TEXT_DIRECTION_LTR

        firstVariantBinding?.priceText?.textDirection = View.TEXT_DIRECTION_LTR
        secondVariantBinding?.priceText?.textDirection = View.TEXT_DIRECTION_LTR

        if (AppPreferences.isRtl) {
            firstVariantBinding?.priceText?.gravity = Gravity.END
            firstVariantBinding?.oldPriceText?.gravity = Gravity.END

            secondVariantBinding?.priceText?.gravity = Gravity.END
            secondVariantBinding?.oldPriceText?.gravity = Gravity.END
        }

        // The !! throws if the setting is null. A positive value switches both sheets to a
        // two-line cash and card label and hides the old price.
        val ccSpecialDiscount = AppSettings.creditCardSpecialDiscount!!

        if (ccSpecialDiscount > 0) {
            val priceTextBelow = context?.let {
                // Example: displayPrice 200.0 with a card discount of 10 gives 200.0 - 2000.0 /
                // 100.0 = 180.0.
                val discountPrice =
                    displayPrice - (displayPrice * AppSettings.creditCardSpecialDiscount!!) / 100.0
                discountPrice.preparePriceText(
                    selectedProduct.target_currency.orEmpty(),
                    false,
                    it
                )
            }

            firstVariantBinding?.priceText?.maxLines = 2
            firstVariantBinding?.priceText?.typeface = Typeface.DEFAULT
            firstVariantBinding?.oldPriceText?.visibility = View.GONE

            secondVariantBinding?.priceText?.maxLines = 2
            secondVariantBinding?.priceText?.typeface = Typeface.DEFAULT
            secondVariantBinding?.oldPriceText?.visibility = View.GONE

            // FROM_HTML_MODE_COMPACT exists only from API 24 (N) on. Older devices use the
            // single-argument overload.
            val labelText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    "<p>COD: " + priceText + " <br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + priceTextBelow + "<b></font></p>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                Html.fromHtml("<p>COD: " + priceText + " <br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + priceTextBelow + "<b></font></p>")
            }

            // Stores the plain text of the styled label, without the HTML formatting.
            selectedProduct.currentProductPrice = labelText.toString()
            firstVariantBinding?.priceText?.text = labelText
            secondVariantBinding?.priceText?.text = labelText

        } else {
            selectedProduct.currentProductPrice = priceText
            firstVariantBinding?.priceText?.text = priceText
            secondVariantBinding?.priceText?.text = priceText
        }
    }



    /**
     * Ends any loading left from setup, then registers both bus subscriptions through
     * addToComposite. Called once from onCreateView.
     */
    private fun subscribeEvents() {
        cancelLoading()
        observeFavoriteChanges().addToComposite()
        observeSelectedVariantChanges().addToComposite()
    }

    /**
     * Prepares and opens the first-variant sheet for item, which the caller has already set as
     * selectedProduct. The initial price, buttons and layout come from the product's own prices
     * and stock. The picks are handled by the listener built below.
     */
    private fun showVariantSelector(item: ProductItem) {
        bindProductDetails()
        // has_variant "1" with an empty list still counts as having no variants. Without "1",
        // firstVariants keeps whatever list it held before.
        hasVariants = item.has_variant == "1"
        if (hasVariants) {
            val variants = item.variants ?: arrayListOf()
            firstVariants = variants
            hasVariants = variants.isNotEmpty()
        }
        calculatePrices(item.price_sell, item.price_buy, item.price_not_discounted)
        updatePriceDisplay()
        updateAddToCartButtons(item.in_stock)
        updateVariantAvailability(firstVariants, 1)
        // This branch only logs; it does not change the selection.
        if (AppSettings.isAutoSelectFirstVariant || (firstVariants?.size ?: 0) < 2) {
            if (item.in_stock) {
                Logger.d(
                    tag7,
                    "autoVariantSelect aktif , ilk görsel yüklenmedi çünkü zaten otomatik seçilecek."
                )
            }
        }
        // The listener runs on each first-variant pick. It updates the buttons and the row's
        // stock, resets the price to the base product price, and decides whether a second pick is
        // still needed before saving the row's VariantState.
        variantAdapter = VariantAdapter(
            item.variant_feature1_selected,
            firstVariants,
            VariantAdapter.VariantSelectListener { variant ->
                firstVariantBinding?.variantWarningText?.visibility = View.GONE
                selectedInStock = variant.in_stock
                updateAddToCartButtons(selectedInStock)
                // A first child with a non-empty type and a type_id other than "0" counts as a
                // real second level. The row then shows its second-variant control and keeps the
                // product's stock. Otherwise the control is hidden and the first child's stock, or
                // 0, is used.
                if (variant.children?.getOrNull(0)?.type != null &&
                    variant.children?.getOrNull(0)?.type != "" &&
                    variant.children?.getOrNull(0)?.type_id != "0" &&
                    variant.children?.isEmpty() != true
                ) {
                    updateFirstVariantStock(
                        View.VISIBLE,
                        variant.type,
                        selectedInStock,
                        selectedProduct.stock.toInt()
                    )
                } else {
                    updateFirstVariantStock(
                        View.GONE,
                        variant.type,
                        selectedInStock,
                        variant.children?.firstOrNull()?.stock ?: 0
                    )
                }
                firstVariantSelected = true
                secondVariants = variant.children
                subProductId = variant.variant_id
                selectedVariantType = variant.type
                selectedVariantTypeId = variant.type_id
                applyPriceSelection(0.0, 0.0)
                // Three cases are saved. Real children with one marked selected complete the
                // choice with that child's ids. Real children without a marked one leave it
                // incomplete. Placeholder children or no children complete it.
                if (secondVariants != null && secondVariants?.isEmpty() != true) {
                    if (secondVariants?.getOrNull(0)?.type != null &&
                        secondVariants?.getOrNull(0)?.type != "" &&
                        secondVariants?.getOrNull(0)?.type_id != "0" &&
                        secondVariants?.isEmpty() != true
                    ) {
                        val selectedVariant = secondVariants?.firstOrNull { it.selected }
                        if (selectedVariant == null) {
                            secondVariantSelected = false
                            storeVariantState(
                                selectedPosition,
                                subProductId,
                                firstVariantSelected,
                                secondVariantSelected
                            )
                            return@VariantSelectListener
                        }
                        secondVariantSelected = true
                        subProductId = selectedVariant.variant_id
                        selectedVariantType = selectedVariant.type
                        selectedVariantTypeId = selectedVariant.type_id
                        storeVariantState(
                            selectedPosition,
                            subProductId,
                            firstVariantSelected,
                            secondVariantSelected
                        )
                        return@VariantSelectListener
                    }
                    // Placeholder child, for example type "" with type_id "0" and price 90.0. The
                    // pick is complete and the price comes from that child, 90.0.
                    secondVariantSelected = true
                    val firstSecondVariant = secondVariants?.getOrNull(0)
                    applyPriceSelection(
                        firstSecondVariant?.price ?: 0.0,
                        firstSecondVariant?.price_not_discounted ?: 0.0
                    )
                } else {
                    secondVariantSelected = true
                }
                storeVariantState(
                    selectedPosition,
                    subProductId,
                    firstVariantSelected,
                    secondVariantSelected
                )
            }
        )
        // showProductBrand and firstVariantUseLinear select the layout manager. Only the case
        // where both are true gets the horizontal linear list.
        if (AppSettings.showProductBrand!!) {
            if (firstVariantUseLinear) {
                firstVariantBinding?.variantTitleText?.text =
                    selectedProduct.variant_feature1_title ?: ""
                firstVariantBinding?.variantRecyclerView?.apply {
                    setHasFixedSize(true)
                    layoutManager = firstVariantLinearLayoutManager
                    adapter = variantAdapter
                }
            } else {
                firstVariantBinding?.variantTitleText?.text =
                    selectedProduct.variant_feature1_title ?: ""
                firstVariantBinding?.variantRecyclerView?.apply {
                    setHasFixedSize(true)
                    layoutManager = firstVariantFlexLayoutManager
                    adapter = variantAdapter
                }
            }
        } else {
            firstVariantBinding?.variantTitleText?.text =
                selectedProduct.variant_feature1_title ?: ""
            firstVariantBinding?.variantRecyclerView?.apply {
                setHasFixedSize(true)
                layoutManager = firstVariantFlexLayoutManager
                adapter = variantAdapter
            }
        }
        showVariantSheet(1)
    }

    /**
     * Builds a new adapter for secondVariants and opens the second sheet. secondVariants must be
     * set by the caller before this runs.
     */
    private fun showSecondVariantSelector(hasStock: Boolean) {
        bindProductDetails()
        val secondVariantAdapter = VariantAdapter(
            selectedProduct.variant_feature2_selected,
            secondVariants,
            VariantAdapter.VariantSelectListener { variant ->
                firstVariantBinding?.variantWarningText?.visibility = View.GONE
                secondVariantBinding?.variantWarningText?.visibility = View.GONE
                selectedInStock = variant.in_stock
                updateAddToCartButtons(selectedInStock)
                // A pick marks the row complete and prices it with the child's price. A null child
                // price becomes 0.0, and applyPriceSelection then falls back to the product's base
                // price.
                updateSecondVariantStock(variant.type, selectedInStock, variant.stock)
                secondVariantSelected = true
                subProductId = variant.variant_id
                selectedVariantType = variant.type
                selectedVariantTypeId = variant.type_id
                applyPriceSelection(variant.price ?: 0.0, variant.price_not_discounted ?: 0.0)
                storeVariantState(
                    selectedPosition,
                    subProductId,
                    firstVariantSelected,
                    secondVariantSelected
                )
            }
        )
        updateVariantAvailability(secondVariants, 2)
        if (AppSettings.showProductBrand!!) {
            if (secondVariantUseLinear) {
                secondVariantBinding?.variantLabelText?.text =
                    selectedProduct.variant_feature2_title ?: ""
                secondVariantBinding?.selectRecyclerView?.apply {
                    setHasFixedSize(true)
                    layoutManager = secondVariantLinearLayoutManager
                    adapter = secondVariantAdapter
                }
            } else {
                secondVariantBinding?.variantLabelText?.text =
                    selectedProduct.variant_feature2_title ?: ""
                secondVariantBinding?.selectRecyclerView?.apply {
                    setHasFixedSize(true)
                    layoutManager = secondVariantFlexLayoutManager
                    adapter = secondVariantAdapter
                }
            }
        } else {
            secondVariantBinding?.variantLabelText?.text =
                selectedProduct.variant_feature2_title ?: ""
            secondVariantBinding?.selectRecyclerView?.apply {
                setHasFixedSize(true)
                layoutManager = secondVariantFlexLayoutManager
                adapter = secondVariantAdapter
            }
        }
        showVariantSheet(2)
    }

    /**
     * Requires a stock-alarm tag whose positionDetail is not "hide"; otherwise the click does
     * nothing. Logged-in users get an alarm for the product and subProductId. Other users see the
     * login toast at most once, and the login screen opens on each click.
     */
    private fun requestStockAlarm() {
        val mergedData = AppSettings.stockAlarmTagData

        var shouldExecute = false

        if (mergedData != null) {
            mergedData.positionDetail?.let { pd ->
                if (pd != TagPosition.hide.name) {
                    shouldExecute = true
                }
            }
        }

        if (!shouldExecute) return

        if (AppPreferences.isLoggedIn) {
            val data = AddAlarmData()
            data.setProductId(selectedProduct.id)
            data.setSubProductId(subProductId)
            addStockAlarmPresenter.addStockAlarm(data)
        } else {
            if (!toastShown) {
                toastShown = true
                activity?.let {
                    Toasty.info(
                        it,
                        it.getString(R.string.must_login_to_this_feature)
                    ).show()
                }
            }
            openLogin()
        }
    }

    /**
     * Creates the list adapter wiring, both sheet dialogs with their bindings, and the layout
     * managers. setListeners must run after it, because it attaches to these objects.
     */
    private fun setupViews() {
        binding7.toolbar.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())
        binding7.toolbar.setTitleTextColor(ColorsAndBackgrounds.getActionBarButtonColor())
        binding7.recyclerView.setHasFixedSize(true)
        binding7.recyclerView.layoutManager = LinearLayoutManager(context)
        binding7.recyclerView.adapter = favoritesAdapter
        favoritesAdapter.openLoadAnimation(5)
        // The empty view is inflated against the list's parent without being attached. It stays
        // hidden until a load result arrives.
        val emptyBinding = DataBindingUtil.inflate<EmptyFavoriteListBinding>(
            layoutInflater,
            R.layout.empty_favorite_list,
            binding7.recyclerView.parent as ViewGroup,
            false
        )
        favoritesAdapter.setEmptyView(emptyBinding.root)
        favoritesAdapter.emptyView.visibility = View.GONE
        context?.let {
            firstVariantSheet = BottomSheetDialog(it, R.style.BottomSheetDialogTheme)
            // Inflated with no parent because showVariantSheet later sets this root as the
            // dialog's content.
            firstVariantBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.fragment_select_first_variant,
                null,
                false
            )
            secondVariantSheet = BottomSheetDialog(it, R.style.BottomSheetDialogTheme)
            secondVariantBinding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.fragment_select_second_variant,
                null,
                false
            )
        }
        firstVariantBinding?.addToCartButton?.setBackgroundColor(ColorsAndBackgrounds.getDetailAddtoCartColor())
        secondVariantBinding?.confirmButton?.setBackgroundColor(ColorsAndBackgrounds.getDetailAddtoCartColor())
        firstVariantLinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        firstVariantFlexLayoutManager = FlexboxLayoutManager(context).apply {
            setFlexDirection(0)
            setJustifyContent(0)
            setAlignItems(0)
        }
        secondVariantLinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        secondVariantFlexLayoutManager = FlexboxLayoutManager(context).apply {
            setFlexDirection(0)
            setJustifyContent(0)
            setAlignItems(0)
        }
        searchCloseButton =
            binding7.productItemSearchView.findViewById<ImageView>(R.id.search_close_btn)
    }

    /**
     * Wires the login button, the search box and every row control. The row handler first records
     * the clicked product, its position and its VAT mode, then branches on the view id.
     */
    private fun setListeners() {
        binding7.loginButton.setOnClickListener { goLogin() }
        searchCloseButton?.setOnClickListener {
            // Closing an empty search collapses the field. Otherwise it clears the query without
            // submitting it and resizes variantStates to the current filtered rows.
            if (binding7.productItemSearchView.query.isEmpty()) {
                binding7.productItemSearchView.isIconified = true
            } else {
                binding7.productItemSearchView.setQuery("", false)
                initVariantStates(favoritesAdapter.getFilteredItems().size)
            }
        }
        favoritesAdapter.setOnItemChildClickListener { _, view, position ->
            val product = favoritesAdapter.getFilteredItems()[position]
            hasPersonalization = !product.personalization.isNullOrEmpty()
            selectedPosition = position
            selectedProduct = product
            // Must be set before any price is calculated for this product. calculatePrices reads
            // it through the sheet methods.
            vipPricing = product.display_vat == "1" ||
                    AppConfig.isBrand(AppConfig.StoreBrand.VipBrands) == true
            context?.let {
                binding7.productItemSearchView.clearFocus()
                Tool.hideKeyboard(it)
            }
            when (view.id) {
                R.id.add_to_cart_material_button -> {
                    if (product.is_personalization_active) {
                        openProductDetail(product.id)
                    } else if (product.has_variant == "1" && !product.variants.isNullOrEmpty()) {
                        if (variantStates.isNullOrEmpty()) {
                            if (AppSettings.isAutoSelectFirstVariant) {
                                if (product.variants[0].type_id == "0") {
                                    showVariantSelector(selectedProduct)
                                }
                            } else {
                                showVariantSelector(selectedProduct)
                            }
                        } else if (variantStates[position].inStock && variantStates[position].selectionComplete) {
                            presenter.addToCart(
                                AddCartData(
                                    product.id ?: "",
                                    variantStates[position].selectedType ?: "",
                                    product.min_order_count,
                                    addedPlaceForAnalytic = "favoriler",
                                    product = product
                                )
                            )
                            showLoading()
                        } else if (!variantStates[position].inStock) {
                            showVariantSelector(selectedProduct)
                        } else if (!variantStates[position].selectionComplete) {
                            secondVariants =
                                product.variants[findSelectedVariantIndex(product)].children
                            showSecondVariantSelector(true)
                        }
                    } else {
                        // Products without variants go straight to the cart with an empty variant
                        // id and the product's minimum order count.
                        presenter.addToCart(
                            AddCartData(
                                product.id ?: "",
                                "",
                                product.min_order_count,
                                addedPlaceForAnalytic = "favoriler",
                                product = product
                            )
                        )
                        trackAddToCart(product)
                        showLoading()
                    }
                }
                R.id.cardview -> {
                    Logger.d(tag7, "ürün detay tıklandı : $product")
                    openProductDetail(product.id)
                }
                // Sends the remote removal and the local removal in a coroutine, then removes the
                // row at once from both the filtered and the full adapter lists. The saved
                // selections of all rows are reset because positions shift.
                R.id.delete_favorite -> {
                    Logger.d(tag7, "delete favorite clicked , delete item : $product")
                    presenter.removeFavorite(
                        FavoriteData(product.id ?: "", "", product.title ?: "")
                    )
                    GlobalScope.launch {
                        viewModel?.removeFavorite(product.id)
                    }
                    InsiderAnalytics.instance.trackProductRemoved(product.id)
                    showLoading()
                    favoritesAdapter.getFilteredItems().removeAt(position)
                    favoritesAdapter.getAllItems().remove(product)
                    favoritesAdapter.notifyDataSetChanged()
                    initVariantStates(favoritesAdapter.getFilteredItems().size)
                }
                R.id.select_first_variant_linear_layout -> {
                    // The size check uses the filtered count, and the rebuild uses itemCount.
                    if (variantStates.size != favoritesAdapter.getFilteredItems().size) {
                        initVariantStates(favoritesAdapter.itemCount)
                    }
                    // Without a saved adapter, the whole sheet is rebuilt. With one, the saved
                    // adapter is attached again so the earlier pick stays highlighted, and the
                    // header and base price are refreshed before the sheet opens.
                    if (variantStates[position].variantAdapter == null) {
                        showVariantSelector(selectedProduct)
                    } else {
                        if (AppSettings.showProductBrand!!) {
                            if (firstVariantUseLinear) {
                                firstVariantBinding?.variantTitleText?.text =
                                    selectedProduct.variant_feature1_title ?: ""
                                firstVariantBinding?.variantRecyclerView?.apply {
                                    setHasFixedSize(true)
                                    layoutManager = firstVariantLinearLayoutManager
                                    adapter = variantStates[position].variantAdapter
                                }
                            } else {
                                firstVariantBinding?.variantTitleText?.text =
                                    selectedProduct.variant_feature1_title ?: ""
                                firstVariantBinding?.variantRecyclerView?.apply {
                                    setHasFixedSize(true)
                                    layoutManager = firstVariantFlexLayoutManager
                                    adapter = variantStates[position].variantAdapter
                                }
                            }
                        } else {
                            firstVariantBinding?.variantTitleText?.text =
                                selectedProduct.variant_feature1_title ?: ""
                            firstVariantBinding?.variantRecyclerView?.apply {
                                setHasFixedSize(true)
                                layoutManager = firstVariantFlexLayoutManager
                                adapter = variantStates[position].variantAdapter
                            }
                        }
                        bindProductDetails()
                        applyPriceSelection(0.0, 0.0)
                        showVariantSheet(1)
                    }
                }
                R.id.select_second_variant_linear_layout -> {
                    // Uses the children of the variant that matches the product's recorded first
                    // pick, or the first variant when none matches. If product.variants is null,
                    // secondVariants becomes null.
                    secondVariants =
                        product.variants?.get(findSelectedVariantIndex(product))?.children
                    showSecondVariantSelector(false)
                }
            }
        }
        firstVariantBinding?.closeLayout?.setOnClickListener { firstVariantSheet?.dismiss() }
        secondVariantBinding?.dismissTheDialogLayout?.setOnClickListener { secondVariantSheet?.dismiss() }
        secondVariantBinding?.closeButton?.setOnClickListener { secondVariantSheet?.dismiss() }
        // These two buttons only close their sheets. The selection was already saved when a
        // variant was picked.
        firstVariantBinding?.addToCartButton?.setOnClickListener { firstVariantSheet?.dismiss() }
        secondVariantBinding?.confirmButton?.setOnClickListener { secondVariantSheet?.dismiss() }
        firstVariantBinding?.stockAlarmButton?.setOnClickListener { requestStockAlarm() }
        secondVariantBinding?.stockAlarmButton?.setOnClickListener { requestStockAlarm() }
        binding7.productItemSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                searchQuery = newText
                // Filtering finishes asynchronously, and variantStates is rebuilt in its
                // completion callback to match the new row count. Returning false leaves the
                // SearchView's default handling in place.
                favoritesAdapter.createFilter().filter(newText) {
                    initVariantStates(favoritesAdapter.getFilteredItems().size)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
    }


    /**
     * Replaces the list contents, ends loading, and logs the ready analytics event only while
     * started. The search box is shown only for a non-empty list. variantStates is sized to the
     * filtered rows, and the result is copied to the local database.
     */
    override fun showFavorites(favoriteList: List<ProductItem>) {
        variantAdapter = null
        favoritesAdapter.emptyView.visibility = View.VISIBLE
        hideLoading()
        Logger.d(tag7, "favoriteListReady , $favoriteList")
        favoriteProducts.clear()
        favoriteProducts.addAll(favoriteList)
        favoritesAdapter.notifyDataSetChanged()

        if (isStarted) {
            setLoading(false)
            context?.let {
                FirebaseAnalytics.getInstance(it).logEvent("favoriler_hazir", null)
            }
        }

        if (favoriteList.isEmpty()) {
            binding7.productItemSearchView.visibility = View.GONE
        } else {
            binding7.productItemSearchView.visibility = View.VISIBLE
            initVariantStates(favoritesAdapter.getFilteredItems().size)
        }
        updateFavoritesFromLocalDb(favoriteList)
    }

    /**
     * Ignores message and always shows the fixed stock-alarm success text.
     */
    override fun showSuccess(message: String) {
        context?.let {
            Toasty.success(
                it,
                it.getString(R.string.success_message_add_stock_alarm)
            ).show()
        }
    }

    /**
     * Clears the rows and ends the loading state started by the reload.
     */
    override fun showEmpty() {
        Logger.d(tag7, "emptyFavoriteList")
        favoritesAdapter.emptyView.visibility = View.VISIBLE
        favoriteProducts.clear()
        favoritesAdapter.notifyDataSetChanged()
        hideLoading()
    }

    /**
     * Shows the empty view, ends loading and shows message as a short Toast.
     */
    override fun showError2(message: String) {
        favoritesAdapter.emptyView.visibility = View.VISIBLE
        hideLoading()
        Logger.d(tag7, "favoriteListLoadFailed $message")
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /**
     * The view callbacks map to the base class's showLoading2 and resetLoadingStates. Both
     * hideLoading and cancelLoading reset the loading state.
     */
    override fun showLoading() {
        showLoading2()
    }

    override fun hideLoading() {
        resetLoadingStates()
    }

    override fun cancelLoading() {
        resetLoadingStates()
    }

    /**
     * Only a login while the fragment is visible reloads. A logout is ignored here.
     */
    override fun onLoginStatusChanged(isLogin: Boolean, requestCode: Int) {
        if (isLogin && isVisible) {
            Logger.d(tag7, "login status değişti ve favoriler görünür. run çalışacak.")
            refreshLoginState()
        }
    }

    /**
     * Runs the base reload first, then re-checks login, which reloads the favorites when logged
     * in.
     */
    override fun reloadAfterPause() {
        super.reloadAfterPause()
        refreshLoginState()
    }

    /**
     * Ends loading and shows message as a warning. The row was already taken out of the list when
     * the delete was clicked.
     */
    override fun onRemoveError(favoriteRemoveModel: FavoriteData, message: String) {
        hideLoading()
        context?.let {
            Toasty.warning(it, message).show()
        }
        Logger.d(tag7, "removeFavoriteFailed $message")
    }

    /**
     * A blank message is replaced by the check-connection text.
     */
    override fun showError(message: String) {
        var errorMessage = message
        if (message.isBlank()) errorMessage = getString(R.string.check_connection_try_again)

        context?.let {
            Toasty.error(it, errorMessage).show()
        }
    }

    /**
     * Reached through ForgotPasswordView. It opens the login screen via goLogin, but only while
     * started.
     */
    override fun showEmailError(message: String) {
        Logger.d(tag7, "userLogoutSuccess Login ekranı başlatılacak")
        if (isStarted) goLogin()
    }

    /**
     * After the base handling, MOB001 and MOB002 both show the session-expired warning and start a
     * logout. Any other code gets only the base handling.
     */
    override fun onError(code: ErrorMessage) {
        super.onError(code)
        when (code) {
            ErrorMessage.MOB001 -> {
                context?.let {
                    Toasty.warning(
                        it,
                        getString(R.string.session_expired_login_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
                userLogoutPresenter.logout()
            }
            ErrorMessage.MOB002 -> {
                context?.let {
                    Toasty.warning(
                        it,
                        getString(R.string.session_expired_login_again),
                        Toast.LENGTH_LONG
                    ).show()
                }
                userLogoutPresenter.logout()
            }
            else -> {
            }
        }
    }

    /**
     * Order matters. binding7 must exist before setupViews. The presenters must exist before
     * refreshLoginState, which can call presenter.refresh. setListeners needs the sheet bindings
     * and the close button made in setupViews.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding7 = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_favorites,
            container,
            false
        )
        viewModel = ViewModelProviders.of(this).get(FavoriteViewModel::class.java)

        AnalyticsTracker.trackScreenView("favoriler")
        InsiderAnalytics.instance.trackWishlistOpen()

        setupViews()

        addStockAlarmPresenter = StockAlarmPresenter(this)

        presenter = FavoritesPresenter(this)
        userLogoutPresenter = LogoutPresenter(this)

        refreshLoginState()
        subscribeEvents()
        setListeners()

        return attachContentView(binding7.root)
    }


    /**
     * Re-checks login each time the fragment becomes visible again inside its container.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.d(tag7, "onHiddenChanged : $hidden")
        if (!hidden) refreshLoginState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Both factories return a plain instance with no arguments; newInstance only delegates to
         * create.
         */
        fun create() = FavoritesFragment().apply {}

        fun newInstance() = create()
    }

    /**
     * Ends the loading state started by the delete click. The row itself was already removed
     * locally.
     */
    override fun onRemoveSuccess(data: FavoriteData, message: String, item: ProductItem) {
        hideLoading()
        Logger.d(tag7, "removeFavoriteSuccess $message")
        // Publishes the removal so other screens update their favorite state for this product. The
        // id comes from the request, since the response may carry no product.
        EventBus.post(
            LabeledFlagHolder(data.ProductId, false)
        )
    }

    /**
     * Reached through ForgotPasswordView after a failed logout. It shows the session-expired
     * warning.
     */
    override fun showPhoneError(message: String) {
        Logger.d(tag7, "userLogoutFailed çıkış yapılamadı.")
        context?.let {
            Toasty.warning(
                it,
                getString(R.string.session_expired_login_again),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Ends loading and broadcasts the new cart count, but only while the fragment has a context.
     */
    override fun onAddCartSuccess(data: AddCartData, cartCount: Double, message: String, isGift: Boolean) {
        hideLoading()
        Logger.d(tag7, "addToCartSuccess    $message  cartCount :$cartCount")

        if (context != null) {
            EventBus.post(
                CartCountChangeHolder(
                    CartCountChangeData(cartCount)
                )
            )
        }
    }

    /**
     * For every error code except CRE007, a started fragment opens the product's detail screen.
     * CRE007 only ends the loading state.
     */
    override fun onAddCartError(data: AddCartData, message: String, code: String) {
        hideLoading()
        Logger.d(tag7, "addToCartFailed :$message")
        if (isStarted && code != ErrorCode.CRE007.name) {
            openProductDetail(data.productId)
        }
    }

}
