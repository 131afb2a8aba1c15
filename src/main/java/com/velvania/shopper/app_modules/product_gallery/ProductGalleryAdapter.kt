/*
 * Binds each product row of a vertical gallery list. A row gets an image slider with a page
 * indicator, text sizes chosen by list type, tag views placed at configured positions, prices with
 * optional VAT and a card discount, favorite toggling and quantity stepping. convert runs once per
 * row and reads the product list and a parallel list of image lists at the same index, less any
 * header rows. It passes results through mutable fields that hold the row bound last, and through
 * a shared GalleryViewState that the inner page adapter also reads for image ratios.
 * updateListType sets the list type and resolves text sizes for later binds.
 */
package com.velvania.shopper.app_modules.product_gallery

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.analytics2.InsiderAnalytics
import com.velvania.shopper.app_modules.favorite.AddFavoritePresenter
import com.velvania.shopper.app_modules.favorite.FavoriteAddView
import com.velvania.shopper.app_modules.favorite.FavoriteRemovePresenter
import com.velvania.shopper.app_modules.favorite.FavoriteRemoveView
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.custom_views.PageIndicatorDecoration
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.data.FavoriteData
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.DataBindingAdatpers
import com.velvania.shopper.util.Helper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show
import com.velvania.shopper.util.getDoubleFromString
import com.velvania.shopper.util.getMinOrderCountWithSettings
import com.velvania.shopper.util.getValueByKey
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.preparePriceText
import com.velvania.shopper.util.productDecimalFormat
import com.velvania.shopper.util.setPriceText
import com.velvania.shopper.util.showNumeric1Price
import com.velvania.shopper.util.specialDiscountInTheCart
import com.velvania.shopper.util.spannableCustomization
import com.velvania.shopper.util.toFixed
import com.velvania.shopper.util.toFixedWithFormat
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Both lists are read at the same position, so productImages[i] holds the photos of product i and
 * the lists must keep the same order. The product list is also the base adapter's data.
 */
class ProductGalleryAdapter(productList: ArrayList<ProductItem>, pList: ArrayList<List<ProductImageItem>>) : BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.item_product_gallery_vertical, productList) {

    /**
     * Set in every convert from the bound item. When true, the sell and old prices go through
     * Tool.addVat, and preparePriceText receives false for its VAT flag.
     */
    private var vipMode = false
    /**
     * Sell and old prices of the row bound last. convert recomputes both before it reads them, so
     * a value never carries over from one row to the next.
     */
    private var sellPrice: Double = 0.0
    private var notDiscountedPrice: Double = 0.0
    // Page indicator
    private var indicatorDecoration: PageIndicatorDecoration? = null
    /**
     * Points at the pager of the row being bound. setupImageSlider works on this field, so convert
     * must assign it before calling that method.
     */
    private var viewPager: ViewPager2? = null
    /**
     * Replaced with a new adapter on every bind, and convert then attaches the photo click
     * listener to this latest instance.
     */
    private var imageAdapter: ImagePagerAdapter? = null
    private val products_ = productList
    private val productImages = pList
    /**
     * Shared by convert, the text-size helpers and ImagePagerAdapter. The image ratio and the
     * sizes kept here apply to the whole list, not to one row.
     */
    private var config: GalleryViewState = GalleryViewState()
    private val TAG = ProductGalleryAdapter::class.java.simpleName

    // Helper to apply text size configuration to views
    private fun applyTextSizes(discountPercentTextView: TextView, priceNotDiscountedTextView: TextView, priceSellTextView: TextView, b: Boolean?) {
        // True uses the sizes resolved for the list type, while false or null shrinks all three
        // price views to 8sp. convert passes hideDiscountPercentView only when the item has an
        // in-cart special discount text.
        if (b == true) {
            discountPercentTextView.textSize = config.priceTextSize
            priceNotDiscountedTextView.textSize = config.oldPriceTextSize
            priceSellTextView.textSize = config.priceTextSize
        } else {
            discountPercentTextView.textSize = 8f
            priceNotDiscountedTextView.textSize = 8f
            priceSellTextView.textSize = 8f
        }
    }

    // Helper to handle quantity increment/decrement and formatting
    private fun stepQuantity(increase: Boolean, product: ProductItem): String {
        // A product not yet stepped starts from its min_order_count. The count is written back on
        // the item, so it survives rebinding and convert shows it again.
        if (product.productCount == null) {
            product.productCount = product.min_order_count
        }
        Logger.d(TAG, "currentProductCount : " + product.productCount + " , minOrderCount : " + product.getMinOrderCountWithSettings() + " , stockIncrement : " + product.stock_increment)
        if (increase) {
            // The upper bound is the smaller of max_order_count and stock. The test is made before
            // adding: count 2.0, increment 0.5 and bound 3 give 2.5, then 3.0, then no change. A
            // count of 2.8 would still step to 3.3.
            val maxBound = if (product.max_order_count < product.stock) product.max_order_count else product.stock
            if (product.productCount!! < maxBound) {
                product.productCount = toFixed(product.productCount!! + product.stock_increment, 2)
            }
        } else {
            // Decrement stops once the count is at or below the settings-adjusted minimum or at
            // zero. With minimum 1 and increment 0.5, the count goes 2.0 → 1.5 → 1.0 and then
            // stays.
            if (product.productCount!! > 0.0 && product.productCount!! > product.getMinOrderCountWithSettings()) {
                product.productCount = toFixed(product.productCount!! - product.stock_increment, 2)
            }
        }
        // Returns the formatted count. Callers only put it into the quantity text view.
        return product.productCount!!.productDecimalFormat()
    }

    companion object {
        // Checks whether the product's flag for the given tag relation ("s1".."s10") is set
        @JvmStatic
        fun isTagActive(product: ProductItem, relation: String?): Boolean {
            // The relation string must match exactly. Null, an empty string or any name outside s1
            // to s10 gives false, and a flag counts as set only when it is the string "1".
            return when (relation) {
                "s1" -> product.s1 == "1"
                "s2" -> product.s2 == "1"
                "s3" -> product.s3 == "1"
                "s4" -> product.s4 == "1"
                "s5" -> product.s5 == "1"
                "s6" -> product.s6 == "1"
                "s7" -> product.s7 == "1"
                "s8" -> product.s8 == "1"
                "s9" -> product.s9 == "1"
                "s10" -> product.s10 == "1"
                else -> false
            }
        }
    }

    // Shows the view and anchors it inside the container according to the tag position
    private fun applyTagPosition(tag: TagPosition, view: View, container: ConstraintLayout) {
        // Made visible first so every listed position shows the view. Only the else branch hides
        // it again.
        view.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        // Cloning copies the container's current constraints, so only the two connected sides
        // change when the set is applied back.
        constraintSet.clone(container)
        when (tag) {
            // Corner positions pin two edges of the view to the matching edges of view_pager.
            TagPosition.right_top -> {
                constraintSet.connect(view.id, ConstraintSet.RIGHT, R.id.view_pager, ConstraintSet.RIGHT)
                constraintSet.connect(view.id, ConstraintSet.TOP, R.id.view_pager, ConstraintSet.TOP)
            }
            TagPosition.left_top -> {
                constraintSet.connect(view.id, ConstraintSet.TOP, R.id.view_pager, ConstraintSet.TOP)
                constraintSet.connect(view.id, ConstraintSet.LEFT, R.id.view_pager, ConstraintSet.LEFT)
            }
            TagPosition.left_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, R.id.view_pager, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.LEFT, R.id.view_pager, ConstraintSet.LEFT)
            }
            TagPosition.right_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, R.id.view_pager, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.RIGHT, R.id.view_pager, ConstraintSet.RIGHT)
            }
            // The two bottom positions center the view horizontally by tying its start and end to
            // first_tag_container or second_tag_container.
            TagPosition.bottom_top -> {
                constraintSet.connect(view.id, ConstraintSet.START, R.id.first_tag_container, ConstraintSet.START)
                constraintSet.connect(view.id, ConstraintSet.END, R.id.first_tag_container, ConstraintSet.END)
            }
            TagPosition.bottom_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.START, R.id.second_tag_container, ConstraintSet.START)
                constraintSet.connect(view.id, ConstraintSet.END, R.id.second_tag_container, ConstraintSet.END)
            }
            else -> {
                // Any other TagPosition leaves the view gone, and the unchanged constraint set is
                // still applied.
                view.visibility = View.GONE
            }
        }
        constraintSet.applyTo(container)
    }

    // Helper to setup ViewPager2 for image slider
    private fun setupImageSlider(itemPosition: Int) {
        // If either list is empty nothing is set, and the pager keeps whatever adapter it had.
        // itemPosition is used directly as the index into productImages.
        if (products_.isNotEmpty() && productImages.isNotEmpty()) {
            val imageList = productImages[itemPosition]
            imageAdapter = ImagePagerAdapter(imageList)
            viewPager?.adapter = imageAdapter

            viewPager?.let { pager ->
                val isRtl: Boolean = AppPreferences.isRtl
                // Loops backwards so that removing a decoration does not shift the indexes still
                // to be visited. This drops indicators left by an earlier bind of a recycled pager
                // before a new one is added.
                for (i in pager.itemDecorationCount - 1 downTo 0) {
                    if (pager.getItemDecorationAt(i) is PageIndicatorDecoration) {
                        pager.removeItemDecorationAt(i)
                    }
                }
                // The constructor argument is 1 for right-to-left layouts and 0 otherwise.
                indicatorDecoration = if (isRtl) {
                    PageIndicatorDecoration(1)
                } else {
                    PageIndicatorDecoration(0)
                }
                indicatorDecoration?.indicatorColor = ContextCompat.getColor(mContext, R.color.app_main_color)
                indicatorDecoration?.let {
                    // The indicator is added only when the new image adapter has more than one
                    // page, so a single image shows no dots.
                    if (pager.adapter?.itemCount ?: 0 > 1) {
                        viewPager?.addItemDecoration(it)
                    }
                }
            }
        }
    }

    // Calculate text sizes based on the list type
    private fun resolveTextSizes() {
        // Only list types 1, 2 and 3 set sizes. Any other value leaves the sizes already in config
        // unchanged.
        when (config.listType) {
            1 -> {
                config.titleTextSize = 14f
                config.priceTextSize = 14f
                config.oldPriceTextSize = 12f
                config.tagTextSize = 14f
                config.addToCartTextSize = 14f
            }
            2 -> {
                config.titleTextSize = 12f
                config.priceTextSize = 13f
                config.oldPriceTextSize = 10f
                config.tagTextSize = 12f
                config.addToCartTextSize = 13f
            }
            3 -> {
                config.titleTextSize = 10f
                config.priceTextSize = 10f
                config.oldPriceTextSize = 8f
                config.tagTextSize = 10f
                config.addToCartTextSize = 12f
            }
        }

        // When a card special discount is active, price sizes shrink for types 2 and 3 to fit the
        // two-line price text that convert builds. Type 1 keeps its sizes.
        if (AppSettings.creditCardSpecialDiscount!! > 0) {
            when (config.listType) {
                2 -> {
                    config.priceTextSize = 11f
                    config.oldPriceTextSize = 9f
                }
                3 -> {
                    config.priceTextSize = 9f
                    config.oldPriceTextSize = 7f
                }
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, item: ProductItem?) {
        // Assigned before setupImageSlider because that method reads this field.
        this.viewPager = helper?.getView(R.id.view_pager)
        helper?.let {
            // adapterPosition counts header rows, so the header count is subtracted. With one
            // header, adapter position 3 maps to product index 2.
            it.adapterPosition.let { pos ->
                val position = if (super.getHeaderLayoutCount() > 0) pos - super.getHeaderLayoutCount() else pos
                setupImageSlider(position)
            }
        }
        // Passing this row's holder lets a photo tap inside the slider trigger the view_pager
        // click that is registered for the row at the end of convert.
        imageAdapter?.setOnItemChildClickListener(PhotoClickListener(helper))

        // Both flags are local to this bind and captured by the favorite listener. The first
        // blocks further taps until a presenter callback re-enables it, and the second limits the
        // login toast to one per bind.
        var clickableForFavorite = true
        var alertShownDuringLoginCheck = false

        val firstProduct: ProductItem?
        firstProduct = products_.getOrNull(0)
        // The ratio comes from the first product of the list, not from the bound item, so every
        // row and page shares it. With no products it is 1.
        val firstImageRatio: Float = firstProduct?.image_ratio ?: 1f
        // Raised to at least minImageRatio: a ratio of 0.5 with a minimum of 0.75 becomes 0.75,
        // which gives the pager a dimension ratio of "H,1.3333334".
        val ratio = if (firstImageRatio < AppSettings.minImageRatio!!) AppSettings.minImageRatio!! else firstImageRatio
        Logger.d(TAG, "firstImageRatio: $firstImageRatio,ratio: $ratio ")
        config.imageRatio = ratio

        // VIP mode holds when the item asks for VAT display or when the configured brand is
        // VipBrands.
        vipMode = item?.display_vat == "1" || AppConfig.getInstance().brand == AppConfig.StoreBrand.VipBrands

        val cardView = helper!!.getView<ConstraintLayout>(R.id.product_container)!!
        val layoutCustomizeQuantity = helper.getView<LinearLayout>(R.id.quantity_customization_linear_layout)!!
        val priceContainer = helper.getView<LinearLayout>(R.id.price_container)!!
        val firstTagContainer = helper.getView<ConstraintLayout>(R.id.first_tag_container)!!
        val secondTagContainer = helper.getView<ConstraintLayout>(R.id.second_tag_container)!!
        val title: CharSequence
        val titleTextView = helper.getView<TextView>(R.id.title)

        // With brand display on, the upper-cased brand goes through spannableCustomization with
        // bold style and the title. Without a brand it falls back to the title, then to an empty
        // string.
        title = if (AppSettings.showBrandInList == true) {
            item?.brand?.uppercase(Locale.getDefault())?.spannableCustomization(style = Typeface.BOLD, second = item?.title) ?: item?.title ?: ""
        } else {
            item?.title ?: ""
        }
        titleTextView?.text = title
        titleTextView?.textSize = (config.titleTextSize)
        titleTextView?.typeface = FontManager.secondaryTypeface()
        val imageHeight = 1f
        val viewPagerLayoutParams = viewPager?.layoutParams as ConstraintLayout.LayoutParams
        Logger.d(TAG, "H,${(imageHeight / config.imageRatio)}")
        // ConstraintLayout reads the value as width over height and computes the height.
        // imageRatio therefore acts as height per width: 0.75 makes a 400px-wide pager 300px tall.
        viewPagerLayoutParams.dimensionRatio = "H,${(imageHeight / config.imageRatio)}"

        val newProductTextView = helper.getView<TextView>(R.id.new_product)!!
        // Each DataBindingAdatpers setter styles its tag for the list type, and the size and
        // typeface are then set here from config.
        DataBindingAdatpers.setNewTag(newProductTextView, config.listType)
        newProductTextView.textSize = config.tagTextSize
        newProductTextView.typeface = FontManager.primaryTypeface()

        val s1TagTextView = helper.getView<TextView>(R.id.s1)!!
        DataBindingAdatpers.setS1Tag(s1TagTextView, config.listType)
        s1TagTextView.textSize = config.tagTextSize
        s1TagTextView.typeface = FontManager.primaryTypeface()

        val s2TagTextView = helper.getView<TextView>(R.id.s2)
        DataBindingAdatpers.setS2Tag(s2TagTextView, config.listType)
        s2TagTextView.textSize = config.tagTextSize
        s2TagTextView.typeface = FontManager.primaryTypeface()

        // The opportunity and free-shipping tags each have a text view and an image view, and
        // further down these are always shown or hidden together.
        val firstTagTextView = helper.getView<TextView>(R.id.first_tag_text_view)
        val firstTagImageView = helper.getView<ImageView>(R.id.first_tag_image_view)
        DataBindingAdatpers.setOpportunityTag(firstTagTextView, firstTagImageView, config.listType)
        firstTagTextView.textSize = config.tagTextSize
        firstTagTextView.typeface = FontManager.primaryTypeface()

        val secondTagTextView = helper.getView<TextView>(R.id.second_tag_text_view)
        val secondTagImageView = helper.getView<ImageView>(R.id.second_tag_image_view)
        DataBindingAdatpers.setFreeShippingTag(secondTagTextView, secondTagImageView, config.listType)
        secondTagTextView.textSize = config.tagTextSize
        secondTagTextView.typeface = FontManager.primaryTypeface()

        val stockTextView = helper.getView<TextView>(R.id.stock)
        stockTextView.textSize = config.tagTextSize
        stockTextView.typeface = FontManager.primaryTypeface()

        val favoriteTag = helper.getView<ImageView>(R.id.favorite)!!
        // Drawn from favoriteActive, which the click listener flips in place on the item, so a
        // rebind shows the state last toggled.
        DataBindingAdatpers.setFavoriteTag(favoriteTag, config.listType, item?.favoriteActive ?: false)

        val favoriteOnClickListener = View.OnClickListener {
            Logger.d(TAG, "Favorite Button clicked.")
            // A logged-out user gets one toast per bind, and later taps do nothing until the row
            // is bound again.
            if (AppPreferences.isLoggedIn) {
                if (clickableForFavorite) {
                    clickableForFavorite = false
                    // A tap on an active favorite removes it, otherwise it adds it. In both cases
                    // the icon and favoriteActive change at once, before the presenter reports
                    // back, and the callbacks only log and re-enable taps.
                    if (item != null && item.favoriteActive) {
                        val removePresenter = FavoriteRemovePresenter(object : FavoriteRemoveView {

                            override fun onRemoveError(data: FavoriteData, message: String) {
                                Logger.d(TAG, "removeFavoriteFailed data -> $data message  -> $message")
                                clickableForFavorite = true
                            }

                            override fun onRemoveSuccess(data: FavoriteData, message: String, product1: ProductItem) {
                                Logger.d(TAG, "removeFavoriteSuccess product : $product1  data : $data  message : $message")
                                clickableForFavorite = true
                            }

                        })
                        // Remove from remote db
                        removePresenter.removeFavorite(FavoriteData(item.id, "", item.title))

                        // Remove from local db
                        GlobalScope.launch {
                            // Runs on GlobalScope, so the delete is not tied to the row's lifetime
                            // and is not awaited before the icon updates.
                            AppDataBase.getDatabase(mContext).getFavoriteDao().removeByProductId(item.id)
                        }
                        item.favoriteActive = false
                        DataBindingAdatpers.setFavoriteTag(
                            favoriteTag, config.listType, item.favoriteActive
                        )

                    } else {
                        val addPresenter = AddFavoritePresenter(object : FavoriteAddView {
                            override fun onAddSuccess(data: FavoriteData, message: String, product1: ProductItem) {
                                Logger.d(TAG, "addFavoriteSuccess product : $product1  data : $data  message : $message")
                                clickableForFavorite = true
                                // Analytics use the product handed back by the presenter, with
                                // empty strings for a missing variant or category field.
                                InsiderAnalytics.instance.trackProductFavorite(product1.id, product1.title, product1.variant_name ?: "", product1.category_id ?: "", product1.category_name ?: "")

                            }

                            override fun onAddError(data: FavoriteData, message: String) {
                                Logger.d(TAG, "addFavoriteFailed data -> $data message  -> $message")
                                clickableForFavorite = true

                            }
                        })

                        // Add to remote db
                        addPresenter.addFavorite(FavoriteData(item?.id ?: "", "", item?.title ?: ""))

                        // Add to local db
                        if (item != null) {
                            Helper.saveFavoriteToLocalDb(item)
                        }
                        item?.favoriteActive = true
                        DataBindingAdatpers.setFavoriteTag(favoriteTag, config.listType, item?.favoriteActive ?: true)
                    }
                } else {
                    Logger.d(
                        TAG,
                        "favorite button clickable : $clickableForFavorite"
                    )
                }
            } else {
                if (!alertShownDuringLoginCheck) {
                    alertShownDuringLoginCheck = true
                    Toasty.info(mContext, mContext.getString(R.string.must_login_to_this_feature)).show()
                }
            }
        }
        favoriteTag.setOnClickListener(favoriteOnClickListener)

        val discountPercentTextView = helper.getView<TextView>(R.id.discount_percent)
        discountPercentTextView.background = ColorsAndBackgrounds.commonDiscountBackground
        discountPercentTextView.textSize = config.priceTextSize
        discountPercentTextView.typeface = FontManager.primaryTypeface()

        val priceNotDiscountedTextView = helper.getView<TextView>(R.id.price_not_discounted)
        priceNotDiscountedTextView.textSize = config.oldPriceTextSize
        priceNotDiscountedTextView.typeface = FontManager.secondaryTypeface()

        val priceSellTextView = helper.getView<TextView>(R.id.price_sell)
        priceSellTextView.setTextColor(ColorsAndBackgrounds.appMainColor)
        priceSellTextView.textSize = config.priceTextSize
        priceSellTextView.typeface = FontManager.primaryTypeface()
        // LTR text direction keeps the order of price and currency fixed in right-to-left locales.
        priceSellTextView.textDirection = View.TEXT_DIRECTION_LTR

        val specialDiscountInTheCartWebView = helper.getView<WebView>(R.id.special_discount_in_the_cart)
        val specialDiscountInTheCartContainer = helper.getView<LinearLayout>(R.id.special_discount_in_the_cart_container)
        // Starts the web view at a 160 percent zoom.
        specialDiscountInTheCartWebView.setInitialScale(160)
        val productCountTextView = helper.getView<TextView>(R.id.product_quantity_text_view)
        productCountTextView.typeface = FontManager.primaryTypeface()

        val addToCartTextView = helper.getView<TextView>(R.id.add_to_cart_text_view)
        val addToCartContainer = helper.getView<CardView>(R.id.add_to_cart_container)
        addToCartTextView.textSize = config.addToCartTextSize
        addToCartTextView.typeface = FontManager.primaryTypeface()

        // Favorite and new tags are placed inside product_container. With hide they are set gone
        // and no constraints are touched.
        if (AppConfig2.INSTANCE.favoriteListPosition != TagPosition.hide) {
            applyTagPosition(AppConfig2.INSTANCE.favoriteListPosition, favoriteTag, cardView)
        } else {
            favoriteTag.visibility = View.GONE
        }

        if (AppConfig2.INSTANCE.newListPosition != TagPosition.hide) {
            applyTagPosition(AppConfig2.INSTANCE.newListPosition, newProductTextView, cardView)
        } else {
            newProductTextView.visibility = View.GONE
        }

        // In VIP mode, VAT is added to the sell price and the old price. Otherwise the raw prices
        // are shown.
        sellPrice = if (vipMode) {
            Tool.addVat(item?.price_sell ?: 0.0, item?.vat ?: 0)
        } else {
            item?.price_sell ?: 0.0
        }

        // In both price computations, a null item or price counts as 0.0 and a null vat counts as
        // 0.
        notDiscountedPrice = if (vipMode) Tool.addVat(item?.price_not_discounted ?: 0.0, item?.vat ?: 0) else item?.price_not_discounted ?: 0.0

        // The stock label's position, background and text follow in_stock. A null item takes the
        // out-of-stock path with stockOutListPosition.
        if (item?.in_stock == true) {
            if (AppConfig2.INSTANCE.stockListPosition != TagPosition.hide) {
                applyTagPosition(AppConfig2.INSTANCE.stockListPosition, stockTextView, cardView)
            } else {
                stockTextView.visibility = View.GONE
            }

            stockTextView.background = ColorsAndBackgrounds.commonInStockBackground
            stockTextView.text = mContext.getString(R.string.in_stock)
        } else {
            if (AppConfig2.INSTANCE.stockOutListPosition != TagPosition.hide) {
                applyTagPosition(AppConfig2.INSTANCE.stockOutListPosition, stockTextView, cardView)
            } else {
                stockTextView.visibility = View.GONE
            }

            stockTextView.background = ColorsAndBackgrounds.commonStockOutBackground
            // A configured, non-empty stockOutText replaces the default out-of-stock string.
            if (!AppConfig2.INSTANCE.stockOutText.isNullOrEmpty()) {
                stockTextView.text = AppConfig2.INSTANCE.stockOutText
            } else {
                stockTextView.text = mContext.getString(R.string.out_stock)
            }
        }

        // A custom tag shows only when its list position is not hide and isTagActive finds the
        // product's flag set for the configured relation. A missing relation becomes an empty
        // string and never matches.
        if (AppConfig2.INSTANCE.customTag1ListPosition != TagPosition.hide) {
            if (isTagActive(item ?: ProductItem(), AppSettings.s1TagData?.relationTag ?: "")) {
                applyTagPosition(AppConfig2.INSTANCE.customTag1ListPosition, s1TagTextView, cardView)
            } else {
                s1TagTextView.visibility = View.GONE
            }
        } else {
            s1TagTextView.visibility = View.GONE
        }

        if (AppConfig2.INSTANCE.customTag2ListPosition != TagPosition.hide) {
            if (isTagActive(item ?: ProductItem(), AppSettings.s2TagData?.relationTag ?: "")) {
                applyTagPosition(AppConfig2.INSTANCE.customTag2ListPosition, s2TagTextView, cardView)
            } else {
                s2TagTextView.visibility = View.GONE
            }
        } else {
            s2TagTextView.visibility = View.GONE
        }

        val dealEndDate = item?.deal_end_date
        if (item == null || dealEndDate.isNullOrEmpty()) {
            firstTagTextView.visibility = View.GONE
            firstTagImageView.visibility = View.GONE
        } else {
            // The deal end date must match dd.MM.yyyy HH:mm:ss (an empty one means no deal). Only
            // ParseException is declared; a malformed date is logged and treated as no deal.
            val date = try {
                SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(dealEndDate)
            } catch (e: ParseException) {
                Logger.e(TAG, "ParseException: $e")
                null
            }
            // The deal tag needs a visible position, deal equal to 1, a parsed date and the
            // current time still before that date. Text and image are placed in
            // first_tag_container together.
            if (AppConfig2.INSTANCE.opportunityListPosition != TagPosition.hide && item.deal == 1 && date != null && Date().before(date)) {
                applyTagPosition(AppConfig2.INSTANCE.opportunityListPosition, firstTagTextView, firstTagContainer)
                applyTagPosition(AppConfig2.INSTANCE.opportunityListPosition, firstTagImageView, firstTagContainer)
            } else {
                firstTagTextView.visibility = View.GONE
                firstTagImageView.visibility = View.GONE
            }
        }

        // This overrides the visibility that applyTagPosition set earlier but keeps the
        // constraints placed above. The new tag shows only for is_new_product "1" with a visible
        // position.
        if (item?.is_new_product == "1") {
            newProductTextView.visibility = if (AppConfig2.INSTANCE.newListPosition != TagPosition.hide) View.VISIBLE else View.GONE
        } else {
            newProductTextView.visibility = View.GONE
        }

        // Discount views show when is_discount_active is neither "0" nor null or blank and
        // is_display_discounted_active is not "0". A null display flag passes this test.
        if (item?.is_discount_active != "0" && !item?.is_discount_active.isNullOrBlank() && item?.is_display_discounted_active != "0") {
            if (AppSettings.hideDiscountPercentView!!) {
                discountPercentTextView.visibility = View.GONE
            } else {
                discountPercentTextView.visibility = View.VISIBLE
                discountPercentTextView.text = "%" + if (item != null) {
                    item.discount_percent
                } else {
                    null
                }
            }
            priceNotDiscountedTextView.visibility = View.VISIBLE
            priceNotDiscountedTextView.setPriceText(notDiscountedPrice, item?.target_currency ?: "", false)
            priceNotDiscountedTextView.paintFlags = priceNotDiscountedTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            discountPercentTextView.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the old price's space in the layout when there is
            // no discount.
            priceNotDiscountedTextView.visibility = View.INVISIBLE
        }

        val vatEn = !vipMode
        val priceText = sellPrice.preparePriceText(item?.target_currency ?: "", vatEn, priceSellTextView.context)

        priceSellTextView.textDirection = View.TEXT_DIRECTION_LTR
        // With a card discount above zero, the sell view shows two lines, the regular price and a
        // card price. The old price is hidden whatever the discount branch above chose.
        if (AppSettings.creditCardSpecialDiscount!! > 0) {
            priceSellTextView.maxLines = 2
            priceSellTextView.typeface = Typeface.DEFAULT
            priceNotDiscountedTextView.visibility = View.GONE
            // The card price is sellPrice less the percentage, formatted for tr-TR with
            // decimalCount decimals. A price of 200 with a 10 discount and 2 decimals gives
            // "180,00", then a space and the currency.
            val discountedPrice = String.format(Locale("tr", "TR"), "%,." + AppPreferences.decimalCount + "f", sellPrice - AppSettings.creditCardSpecialDiscount!! * sellPrice / 100) + " " + item?.target_currency
            // Html.fromHtml with a mode flag exists from API 24 (N), so older devices use the
            // one-argument form.
            priceSellTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml("<p>COD: $priceText<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : $discountedPrice<b></font></p>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml("<p>COD: $priceText<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : $discountedPrice<b></font></p>")
            }
        } else {
            priceSellTextView.text = priceText
        }

        // A null or empty free-shipping limit hides the second tag. Otherwise the price compared
        // with the limit is the numeric1Price value, unless that lookup contains the $Hata$
        // marker, in which case sellPrice is used.
        val specialDiscount: String? = AppSettings.getFreeShippingLimit()
        if (specialDiscount.isNullOrEmpty()) {
            secondTagTextView.visibility = View.GONE
            secondTagImageView.visibility = View.GONE
        } else {
            val priceSell = if (!getValueByKey(item, "\$numeric1Price\$").contains("\$Hata\$")) {
                try {
                    getValueByKey(item, "\$numeric1Price\$").getDoubleFromString()
                } catch (e: ParseException) {
                    // A ParseException gives 0.0, which shows the tag only when the limit is 0 or
                    // below.
                    Logger.e(TAG, "ParseException: $e")
                    0.0
                }
            } else {
                sellPrice
            }

            // The tag shows when the limit is at most the price: limit 500 with price 450 hides
            // it, and with price 500 shows it. Its position comes from customTag2DetailPosition.
            if (AppConfig2.INSTANCE.customTag2DetailPosition != TagPosition.hide && specialDiscount.toDouble() <= priceSell) {
                applyTagPosition(AppConfig2.INSTANCE.customTag2DetailPosition, secondTagTextView, secondTagContainer)
                applyTagPosition(AppConfig2.INSTANCE.customTag2DetailPosition, secondTagImageView, secondTagContainer)
            } else {
                secondTagTextView.visibility = View.GONE
                secondTagImageView.visibility = View.GONE
            }
        }

        // Products with is_display_product "1", or any product while prices are hidden from
        // logged-out users, lose all buying views. Clicks are still registered before returning,
        // so the rest of convert, including the final text sizes, is skipped.
        if (item?.is_display_product == "1" || (AppSettings.hidePricesIfNoLogin!! && !AppPreferences.isLoggedIn)) {
            addToCartContainer.gone()
            priceContainer.gone()
            addToCartTextView.gone()
            layoutCustomizeQuantity.gone()
            specialDiscountInTheCartContainer.gone()

            helper.addOnClickListener(R.id.add_to_cart_text_view)
                .addOnClickListener(R.id.product_container)
                .addOnClickListener(R.id.view_pager)
            return
        } else if (AppSettings.hidePricesIfNoStock!! && item != null && !item.in_stock) {
            // Same early exit for out-of-stock items when hidePricesIfNoStock is set. A null item
            // does not take this branch.
            addToCartContainer.gone()
            priceContainer.gone()
            addToCartTextView.gone()
            layoutCustomizeQuantity.gone()
            specialDiscountInTheCartContainer.gone()

            helper.addOnClickListener(R.id.add_to_cart_text_view)
                .addOnClickListener(R.id.product_container)
                .addOnClickListener(R.id.view_pager)
            return
        } else {
            priceContainer.visibility = View.VISIBLE
        }

        // The full add-to-cart view with a quantity display needs the setting and the item's
        // can_add_cart_in_list. The shown count is the item's stepped count, or else its
        // min_order_count.
        if (AppSettings.showAddCartInList == true && item != null && item.can_add_cart_in_list) {
            addToCartTextView.visibility = View.VISIBLE
            addToCartTextView.setBackgroundColor(ColorsAndBackgrounds.listAddToCartColor)
            addToCartTextView.setTextColor(ColorsAndBackgrounds.listAddToCartTextColor)
            addToCartTextView.text = mContext.getString(R.string.add_to_cart)

            val count = if (item.productCount != null) {
                item.productCount!!.productDecimalFormat()
            } else {
                item.min_order_count.productDecimalFormat()
            }

            productCountTextView.text = count

            if (AppSettings.showQuantityCustomization == true) {
                // Listeners are replaced on every bind and capture this item, so a recycled row's
                // buttons act on the product now shown. Each tap changes item.productCount and
                // redraws the number.
                helper.getView<MaterialButton>(R.id.plus_button).setOnClickListener {
                    val text = stepQuantity(true, item)
                    productCountTextView.text = text
                }

                helper.getView<MaterialButton>(R.id.minus_button).setOnClickListener {
                    val text = stepQuantity(false, item)
                    productCountTextView.text = text
                }

                layoutCustomizeQuantity.visibility = View.VISIBLE
            } else {
                layoutCustomizeQuantity.visibility = View.GONE
            }

            addToCartContainer.show()
        } else if (AppSettings.showAddCartInList == true && AppSettings.hidePricesIfNoStock!! && item != null && !item.in_stock) {
            addToCartContainer.gone()
            addToCartTextView.visibility = View.GONE
            layoutCustomizeQuantity.visibility = View.GONE
        } else if (AppSettings.showAddCartInList == true && (AppSettings.showAddCartInList == true || item?.has_variant == "1" || item?.is_personalization_active == true)) {
            // Reached whenever showAddCartInList is true and the branches above did not match. The
            // button is shown without quantity controls.
            addToCartTextView.setBackgroundColor(ColorsAndBackgrounds.listAddToCartColor)
            addToCartTextView.setTextColor(ColorsAndBackgrounds.listAddToCartTextColor)
            addToCartTextView.text = mContext.getString(R.string.add_to_cart)

            addToCartTextView.visibility = View.VISIBLE
            layoutCustomizeQuantity.visibility = View.GONE
            addToCartContainer.show()
        } else {
            // With showAddCartInList false or null, the add-to-cart container and the quantity
            // controls are gone.
            addToCartContainer.gone()
            addToCartTextView.visibility = View.GONE
            layoutCustomizeQuantity.visibility = View.GONE
        }

        if (item != null) {
            // Fills the special-discount web view and its container for the item. This runs only
            // for rows that did not return early.
            item.showNumeric1Price(mContext, specialDiscountInTheCartWebView, specialDiscountInTheCartContainer)
        }

        // A non-empty in-cart special discount text without the $Hata$ marker lets
        // hideDiscountPercentView choose the price sizes, where null or false gives 8sp. Otherwise
        // the resolved config sizes apply. Both branches register the same three click targets.
        if (item != null && item.specialDiscountInTheCart()?.contains("\$Hata\$") == false && !item.specialDiscountInTheCart().isNullOrEmpty()) {
            applyTextSizes(discountPercentTextView, priceNotDiscountedTextView, priceSellTextView, AppSettings.hideDiscountPercentView)
            helper.addOnClickListener(R.id.add_to_cart_text_view)
                .addOnClickListener(R.id.product_container)
                .addOnClickListener(R.id.view_pager)
        } else {
            applyTextSizes(discountPercentTextView, priceNotDiscountedTextView, priceSellTextView, true)
            helper.addOnClickListener(R.id.add_to_cart_text_view)
                .addOnClickListener(R.id.product_container)
                .addOnClickListener(R.id.view_pager)
        }
    }

    // Inner ViewPager2 adapter to handle images
    private inner class ImagePagerAdapter(imageList: List<ProductImageItem>) : BaseQuickAdapter<ProductImageItem, BaseViewHolder>(R.layout.adapter_view_pager_gallery_photo_item, imageList) {
        override fun convert(helper: BaseViewHolder?, item: ProductImageItem?) {
            val image = helper?.getView<ImageView>(R.id.photo)
            // A null item or size list gives an empty URL to loadUrl.
            val imageUrl = item?.defaultImageSizeList ?: ""

            // Set the aspect ratio based on the configured image ratio
            (image?.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "H,${1 / config.imageRatio}"

            image?.loadUrl(imageUrl)
            // Registering the photo as a child click target is what lets this adapter deliver
            // photo taps to PhotoClickListener.
            helper!!.addOnClickListener(R.id.photo)
        }
    }

    // Updates the list type and recalculates the text sizes
    fun updateListType(listType: Int) {
        // Only config changes. Rows already bound keep their sizes until convert runs for them
        // again, since nothing here triggers a refresh.
        config.listType = listType
        resolveTextSizes()
    }
}
