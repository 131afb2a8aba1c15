/*
 * Binds showcase catalog products into fixed-width RecyclerView cells, sizing each cell and its
 * text from the column count and the screen width. The adapter's init picks text sizes and item
 * width, and onCreateViewHolder applies that width. Each ProductViewHolder's init sets fonts,
 * sizes and the photo's aspect ratio once, and onBindViewHolder fills the cell for each item.
 * Binding works out VAT-adjusted prices into adapter-level fields, pins the new, stock and custom
 * tags to photo corners through applyTagPosition, picks plain or credit-card price text, and
 * decides whether prices or the deal area show. A deal countdown is stored on the holder so a
 * later bind can cancel it.
 */
package com.velvania.shopper.app_modules.showcase

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.AppConfig
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.DataBindingAdatpers
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.interval
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.preparePriceText
import com.velvania.shopper.util.setPriceText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * items and columns are read by both the adapter and every holder. hiddenVisibility is applied to
 * dealContainer whenever prices are hidden or no countdown runs.
 */
class ShowcaseProductAdapter(
    val items: ArrayList<IndexItem.OptionsBean>,
    val columns: Int, mContext: Context,
    private val hiddenVisibility: Int
) :
    RecyclerView.Adapter<ShowcaseProductAdapter.ProductViewHolder>() {

    /**
     * Inner class so its init can read the adapter's items, columns and text sizes; it looks up
     * every child view once and exposes the private ones through read-only getters.
     */
    inner class ProductViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val priceContainer: LinearLayout = v.findViewById(R.id.price_container)
        val productContainer: ConstraintLayout = v.findViewById(R.id.product_container)
        val dealContainer: LinearLayout = v.findViewById(R.id.deal_container_linear_layout)
        private val photo: ImageView =
            v.findViewById(R.id.photo)
        private val s1: TextView =
            v.findViewById(R.id.s1)
        private val s2: TextView =
            v.findViewById(R.id.s2)
        val imageView: ImageView
            get() = photo
        val s1Text: TextView
            get() = s1
        val s2Text: TextView
            get() = s2
        private val title: TextView =
            v.findViewById(R.id.title)
        val titleText: TextView
            get() = title
        private val discountPercent: TextView =
            v.findViewById(R.id.discount_percent)
        val discountText: TextView
            get() = discountPercent
        private val priceNotDiscounted: TextView =
            v.findViewById(R.id.price_not_discounted)
        val priceNotDiscountedText: TextView
            get() = priceNotDiscounted
        private val priceSell: TextView =
            v.findViewById(R.id.price_sell)
        val priceSellText: TextView
            get() = priceSell

        private val newProduct: TextView =
            v.findViewById(R.id.new_product)
        val newProductText: TextView
            get() = newProduct

        private val stock: TextView =
            v.findViewById(R.id.stock)
        val stockText: TextView
            get() = stock

        private val dayRemaining: TextView =
            v.findViewById(R.id.day_of_remaining)


        val dayRemainingText: TextView
            get() = dayRemaining

        private val hourRemaining: TextView =
            v.findViewById(R.id.hour_of_remaining)


        val hourRemainingText: TextView
            get() = hourRemaining

        private val minuteRemaining: TextView =
            v.findViewById(R.id.minute_of_remaining)

        val minuteRemainingText: TextView
            get() = minuteRemaining

        /**
         * Owned by the holder so the next bind of the same recycled row can cancel it; null while
         * no deal countdown runs.
         */
        var countDownTimer: CountDownTimer? = null

        init {
            // The photo ratio comes from the first item only and is shared by every cell. An empty
            // list keeps 1f, a square photo, and values below minImageRatio are raised to it.
            var imageRatio = 1f
            if (items.firstOrNull() != null) {
                imageRatio = items.firstOrNull()!!.image_ratio
            }
            if (imageRatio < AppSettings.instance.minImageRatio!!) {
                imageRatio = AppSettings.instance.minImageRatio!!
            }
            val lp = photo.layoutParams as ConstraintLayout.LayoutParams
            // dimensionRatio "H,x" makes ConstraintLayout derive the height from the width, with x
            // as width/height. An image_ratio of 1.5 gives x = 0.6666667, so a 300 px wide photo
            // is 450 px tall.
            val ratio = (1 / imageRatio).toString()

            lp.dimensionRatio = "H,$ratio"
            Logger.d(tag, "H,$ratio")
            title.typeface = FontManager.regularTypeface()
            discountPercent.typeface = FontManager.boldTypeface()
            priceNotDiscounted.typeface = FontManager.regularTypeface()
            // With a credit card discount the price cell shows two HTML lines that carry their own
            // bold span, so the base typeface stays default.
            priceSell.typeface = if (AppSettings.instance.creditCardSpecialDiscount!! > 0) Typeface.DEFAULT else FontManager.boldTypeface()
            discountPercent.background = ColorsAndBackgrounds.commonDiscountBackground

            priceSell.setTextColor(ColorsAndBackgrounds.appMainColor)
            priceSell.setTextSize(priceTextSize.toFloat())
            // The old price is drawn 2 sp smaller than the selling price, e.g. 10 against 12 in
            // two columns.
            priceNotDiscounted.setTextSize(priceTextSize.toFloat() - 2)
            // The title uses discountTextSize, which is two above priceTextSize for every column
            // count.
            title.setTextSize(discountTextSize.toFloat())
            discountPercent.setTextSize(priceTextSize.toFloat())
            DataBindingAdatpers.setNewTag(newProduct, columns)
            newProduct.textSize = stockTextSize.toFloat()
            newProduct.typeface = FontManager.boldTypeface()
            DataBindingAdatpers.setS1Tag(s1, columns)
            s1.textSize = stockTextSize.toFloat()
            s1.typeface = FontManager.boldTypeface()

            DataBindingAdatpers.setS2Tag(s2, columns)
            s2.textSize = stockTextSize.toFloat()
            s2.typeface = FontManager.boldTypeface()
            stock.textSize = stockTextSize.toFloat()
            stock.typeface = FontManager.boldTypeface()
            dayRemaining.textSize = stockTextSize.toFloat()
            hourRemaining.textSize = stockTextSize.toFloat()
            minuteRemaining.textSize = stockTextSize.toFloat()
        }
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val bean: IndexItem.OptionsBean? = items[position]
        val context = holder.itemView.context
        // Holders are recycled, so the timer from the row's previous item is stopped first;
        // otherwise it would keep writing another product's remaining time into this row.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null

        // priceIncludesVat is true when display_vat is "1"; for any other value it is true only
        // for the VipBrands brand. It decides VAT addition for both prices and the flag passed to
        // setPriceText.
        priceIncludesVat = if (bean!!.display_vat != "1") {
            AppConfig.getInstance().brand === AppConfig.StoreBrand.VipBrands
        } else {
            true
        }

        // priceSell and priceNotDiscounted are adapter fields shared by all holders, so they are
        // rewritten here on every bind before being read below.
        if (priceIncludesVat) {
            priceSell = Tool.addVat(bean.price_sell, bean.vat)


        } else {
            priceSell = bean.price_sell

        }
        // The old price gets VAT added only when the selling price does.
        priceNotDiscounted = if (priceIncludesVat) Tool.addVat(bean.price_not_discounted, bean.vat) else bean.price_not_discounted

        // applyTagPosition makes the tag visible. The new tag's final visibility is decided later
        // from is_new_product, so that later step must stay after this one.
        if (AppConfig2.INSTANCE.newListPosition != TagPosition.hide) {
            applyTagPosition(
                AppConfig2.INSTANCE.newListPosition,
                holder.newProductText,
                holder.productContainer
            )
        } else {
            holder.newProductText.visibility = View.GONE
        }

        // Text and background are set in both branches whatever the position, so a hidden stock
        // tag still carries this item's values.
        if (bean.in_stock) {
            if (AppConfig2.INSTANCE.stockListPosition != TagPosition.hide) {
                applyTagPosition(
                    AppConfig2.INSTANCE.stockListPosition,
                    holder.stockText,
                    holder.productContainer
                )
            } else {
                holder.stockText.visibility = View.GONE
            }
            holder.stockText.background = ColorsAndBackgrounds.commonInStockBackground
            holder.stockText.text = context.getString(R.string.in_stock)
        } else {
            if (AppConfig2.INSTANCE.stockOutListPosition != TagPosition.hide) {
                applyTagPosition(
                    AppConfig2.INSTANCE.stockOutListPosition,
                    holder.stockText,
                    holder.productContainer
                )
            } else {
                holder.stockText.visibility = View.GONE
            }
            holder.stockText.background = ColorsAndBackgrounds.commonStockOutBackground
            // A null or empty stockOutText falls back to the out_stock string resource.
            if (AppConfig2.INSTANCE.stockOutText == null || AppConfig2.INSTANCE.stockOutText!!.isEmpty()) {
                holder.stockText.text = context.getString(R.string.out_stock)
            } else {
                holder.stockText.text = AppConfig2.INSTANCE.stockOutText
            }

        }

        // Each custom tag needs both a visible position and a relationTag naming a flag set on the
        // bean. Missing tag data or relationTag becomes "", which isTagEnabled maps to false,
        // hiding the tag.
        if (AppConfig2.INSTANCE.customTag1ListPosition != TagPosition.hide) {
            if (isTagEnabled(
                    bean ?: IndexItem.OptionsBean(), AppSettings.instance.s1TagData?.relationTag?:""
                )
            ) {
                applyTagPosition(
                    AppConfig2.INSTANCE.customTag1ListPosition,
                    holder.s1Text,
                    holder.productContainer
                )
            } else {
                holder.s1Text.visibility = View.GONE
            }
        } else {
            holder.s1Text.visibility = View.GONE
        }

        if (AppConfig2.INSTANCE.customTag2ListPosition != TagPosition.hide) {
            if (isTagEnabled(bean, AppSettings.instance.s2TagData?.relationTag?:"")) {
                applyTagPosition(
                    AppConfig2.INSTANCE.customTag2ListPosition,
                    holder.s2Text,
                    holder.productContainer
                )
            } else {
                holder.s2Text.visibility = View.GONE
            }
        } else {
            holder.s2Text.visibility = View.GONE
        }

        if (bean.is_new_product == "1") {
            holder.newProductText.visibility =
                if (AppConfig2.INSTANCE.newListPosition != TagPosition.hide) View.VISIBLE else View.GONE
        } else {
            holder.newProductText.visibility = View.GONE
        }
        // The discount is hidden when is_discount_active is "0", null or blank, or when
        // is_display_discounted_active is "0". The old price becomes INVISIBLE rather than GONE,
        // so its space in the layout stays.
        if (bean.is_discount_active == "0" || bean.is_discount_active.isNullOrBlank() || bean.is_display_discounted_active == "0") {
            holder.discountText.visibility = View.GONE
            holder.priceNotDiscountedText.visibility = View.INVISIBLE
        } else {
            if (AppSettings.instance.hideDiscountPercentView!!) holder.discountText.visibility =
                View.GONE else {
                holder.discountText.visibility = View.VISIBLE
                // The percent sign goes before the number, e.g. a discount_percent of 15 shows
                // "%15".
                holder.discountText.text = "%" + bean.discount_percent
            }
            holder.priceNotDiscountedText.visibility = View.VISIBLE
            holder.priceNotDiscountedText.setPriceText(priceNotDiscounted, bean.target_currency?:"", false)
            // The strike-through is OR'd in so the text view's other paint flags are kept.
            holder.priceNotDiscountedText.paintFlags =
                holder.priceNotDiscountedText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        holder.titleText.text = bean.name

        // With a positive creditCardSpecialDiscount the old price is hidden and the selling price
        // becomes two lines. The second line is priceSell minus that percentage, e.g. 200 at 10
        // gives 200 - 10 * 200 / 100 = 180. It is formatted in the tr-TR locale with decimalCount
        // decimals, so 1234.5 with 2 decimals reads 1.234,50.
        if (AppSettings.instance.creditCardSpecialDiscount!! > 0) {
            holder.priceSellText.maxLines = 2
            holder.priceNotDiscountedText.visibility = View.GONE
            // Regular price followed by the price with the credit card discount applied
            val creditCardPrice = String.format(
                Locale("tr", "TR"),
                "%,." + AppPreferences.decimalCount + "f",
                priceSell - AppSettings.instance.creditCardSpecialDiscount!! * priceSell / 100
            ) + " " + bean.target_currency
            val regularPrice = priceSell.preparePriceText(
                bean.target_currency?:"", !priceIncludesVat, context
            )
            val html = "<p>COD: " + regularPrice + "<br><font color='#e56b4e'><b>CC\u00a0\u00a0 : " + creditCardPrice + "<b></font></p>"
            // The flagged fromHtml overload exists from API 24 (N); older devices use the
            // one-argument form.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            holder.priceSellText.text = spanned
            // Forced left-to-right so the labels, amounts and currency keep their order in
            // right-to-left locales.
            holder.priceSellText.textDirection = View.TEXT_DIRECTION_LTR
        } else {
            holder.priceSellText.setPriceText(
                priceSell,
                bean.target_currency?:"",
                !priceIncludesVat
            )
        }

        when {

            // Price visibility is checked in order. is_display_product "1" hides prices; next,
            // forceDealer or hidePricesIfNoLogin hides them while logged out; next,
            // hidePricesIfNoStock hides them for an out-of-stock item. Only when none applies are
            // prices shown and the deal countdown considered.
            bean.is_display_product == "1" -> {
                holder.priceContainer.visibility = View.INVISIBLE
                holder.dealContainer.visibility = hiddenVisibility
            }
            else -> {
                if ((AppSettings.instance.forceDealer!! || AppSettings.instance.hidePricesIfNoLogin!!) && !AppPreferences.isLoggedIn) {
                    holder.priceContainer.visibility = View.INVISIBLE
                    holder.dealContainer.visibility = hiddenVisibility
                } else if (AppSettings.instance.hidePricesIfNoStock!! && !bean.in_stock) {
                    holder?.priceContainer?.visibility = View.INVISIBLE
                    holder.dealContainer.visibility = hiddenVisibility
                } else {
                    holder.priceContainer?.visibility = View.VISIBLE

                    if (bean.deal == 1 && AppSettings.instance.isShowOpportunityCounter) {
                        // deal_end_date is parsed with dateFormat's dd.MM.yyyy HH:mm:ss pattern in
                        // the device's default time zone.
                        val targetDate = dateFormat.parse(bean.deal_end_date)
                        val currentDate = Date()

                        if (currentDate.before(targetDate)) {
                            // Remaining time in milliseconds, e.g. an end 90 minutes ahead gives
                            // 5,400,000, which startCountdown counts down once per second.
                            val millisInFuture = targetDate?.time!! - Date().time
                            // A new timer starts on each bind. The holder's previous timer is
                            // cancelled at the start of the bind.
                            startCountdown(holder, millisInFuture)
                            holder.dealContainer.visibility = View.VISIBLE
                        } else {
                            holder.dealContainer.visibility = hiddenVisibility
                        }
                    } else {
                        holder.dealContainer.visibility = hiddenVisibility
                    }
                }
            }
        }

        // Tool.encodeTurkishCharactersInUrl prepares the image address before loadUrl fetches it
        // into the photo.
        val url: String = Tool.encodeTurkishCharactersInUrl(bean.image)
        holder.imageView.loadUrl(url)

        // A new listener on every bind captures the bean at this position, so a recycled row never
        // opens its previous product.
        holder.itemView.setOnClickListener(
            ProductClickListener(
                bean, context
            )
        )
    }


    /**
     * Pins a tag view to one corner of the photo by cloning the container's current constraints,
     * adding two connections and applying them back. The view is made VISIBLE first, so callers
     * need not do it, and any position other than the four corners hides it instead.
     */
    private fun applyTagPosition(
        position: TagPosition,
        view: View,
        layout: ConstraintLayout,
    ) {
        view.visibility = View.VISIBLE
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)

        when (position) {
            TagPosition.left_top -> {
                constraintSet.connect(view.id, ConstraintSet.TOP, R.id.photo, ConstraintSet.TOP)
                constraintSet.connect(view.id, ConstraintSet.LEFT, R.id.photo, ConstraintSet.LEFT)
            }

            TagPosition.right_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, R.id.photo, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.RIGHT, R.id.photo, ConstraintSet.RIGHT)
            }

            TagPosition.right_top -> {
                constraintSet.connect(view.id, ConstraintSet.RIGHT, R.id.photo, ConstraintSet.RIGHT)
                constraintSet.connect(view.id, ConstraintSet.TOP, R.id.photo, ConstraintSet.TOP)
            }

            TagPosition.left_bottom -> {
                constraintSet.connect(view.id, ConstraintSet.BOTTOM, R.id.photo, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.LEFT, R.id.photo, ConstraintSet.LEFT)
            }

            else -> {
                view.visibility = View.GONE
            }
        }
        constraintSet.applyTo(layout)
    }

    /**
     * Looks up the bean flag named by tagKey, "s1" to "s10", and is true only when that flag is
     * "1". Any other key, including "", gives false.
     */
    private fun isTagEnabled(bean: IndexItem.OptionsBean, tagKey: String): Boolean {
        return when (tagKey) {
            "s1" -> bean.s1 == "1"
            "s2" -> bean.s2 == "1"
            "s3" -> bean.s3 == "1"
            "s4" -> bean.s4 == "1"
            "s5" -> bean.s5 == "1"
            "s6" -> bean.s6 == "1"
            "s7" -> bean.s7 == "1"
            "s8" -> bean.s8 == "1"
            "s9" -> bean.s9 == "1"
            "s10" -> bean.s10 == "1"
            else -> false
        }
    }

    /**
     * Runs a countdown that ticks every 1000 ms and writes the day, hour and minute values from
     * interval of the remaining time into the holder. When it ends, dealContainer is set to GONE
     * regardless of hiddenVisibility.
     */
    private fun startCountdown(holder: ProductViewHolder, timeInMillis: Long) {
        // The started timer is stored on the holder so the next bind can cancel it.
        holder.countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(remainingMillis: Long) {
                holder.dayRemainingText.text =
                    TimeUnit.DAYS.interval(remainingMillis).toString()
                holder.hourRemainingText.text =
                    TimeUnit.HOURS.interval(remainingMillis).toString()
                holder.minuteRemainingText.text = TimeUnit.MINUTES.interval(
                    remainingMillis).toString()
            }

            override fun onFinish() {
                dealActive=false
                holder.dealContainer.visibility = View.GONE
            }
        }.start()
    }

    private val tag = ShowcaseProductAdapter::class.java.simpleName

    /**
     * Set in the adapter's init from the column count and read by every holder's init. No
     * initializer is needed because each branch of the when in init assigns all three.
     */
    private var stockTextSize: Int
    private var priceTextSize: Int
    private var discountTextSize: Int
    /**
     * Scratch values shared by all holders, holding the current item's figures only during one
     * onBindViewHolder call.
     */
    private var priceSell: Double = 0.0
    private var priceNotDiscounted: Double = 0.0
    private var widthDivisor: Double = 1.0
    private var itemWidth: Int = 0
    private var priceIncludesVat: Boolean = false
    private var dealActive: Boolean = false
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Parses deal_end_date strings in day.month.year hour:minute:second form.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

    init {
        // When items exactly fill the columns the divisor equals columns; otherwise columns/8 is
        // added, so each cell is narrower. With 2 columns and 5 items the divisor is 2 + 0.25 =
        // 2.25, so a 1080 px screen gives 480 px items, while exactly 2 items give 540 px.
        widthDivisor = (if (items.size == columns) columns.toDouble() else columns + columns / 8.0)
        val width: Int = Toolkt.screenWidth
        itemWidth = (width / widthDivisor).toInt()

        // Column counts 1, 2 and 3 map to stock/price sizes 14, 12 and 10 and title sizes 16, 14
        // and 12. Any other count, including four or more, falls into the else branch with 8 and
        // 10.
        when (columns) {
            1 -> {
                stockTextSize = 14
                priceTextSize = 14
                discountTextSize = 16
            }

            2 -> {
                stockTextSize = 12
                priceTextSize = 12
                discountTextSize = 14
            }

            3 -> {
                stockTextSize = 10
                priceTextSize = 10
                discountTextSize = 12
            }

            else -> {
                stockTextSize = 8
                priceTextSize = 8
                discountTextSize = 10
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_showcase_catalog_product,
                parent, false
            )
        // The inflated root gets the computed itemWidth and wraps its height, replacing the
        // layout's own width.
        v.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ProductViewHolder(v)
    }
}
