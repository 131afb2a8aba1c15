/*
 * Supplies the static view setters that generated data-binding code calls from layout XML; each is
 * marked @JvmStatic so binding classes can reach it as a plain static method. Most adapters map a
 * bound value straight onto one view property. Others read app-wide settings from AppPreferences
 * and AppSettings, and styling from ColorsAndBackgrounds. The tag setters share one flow: take the
 * icon URL from the locale translation, then from the default translation. With no icon they
 * render text on a colored background; otherwise they size the view from the configured per-layout
 * size and load the image asynchronously with Glide. Methods without @BindingAdapter are not tied
 * to any XML attribute and must be called directly.
 */
package com.velvania.shopper.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.custom_views.FontManager
import org.jetbrains.anko.dip
import java.util.Calendar
import java.util.Locale

/**
 * Nesnelerde ifadeyi xml üzerinden kullanımı için gerekli fonksiyonları barındırır.
 */
object DataBindingAdatpers {
    /**
     * Log tag passed to every Logger.d call in this object.
     */
    private var TAG = DataBindingAdatpers::class.java.simpleName

    /**
     * Binds the platform visibility attribute, so the Int must be one of View.VISIBLE,
     * View.INVISIBLE or View.GONE.
     */
    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setInitVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /**
     * Converts to a String first, because passing an Int to TextView.setText would be read as a
     * string resource id rather than shown as a number.
     */
    @BindingAdapter("setText")
    @JvmStatic
    fun setText(view: TextView, value: Int) {
        view.text = value.toString()
    }

    /**
     * Zero shows as an empty field rather than "0"; any other value shows its decimal digits, e.g.
     * 42 becomes "42".
     */
    @BindingAdapter("setString")
    @JvmStatic
    fun setText(view: EditText, value: Int) {
        if (value != 0)
            view.setText(value.toString())
        else
            view.setText("")
    }

    /**
     * Not bound to an attribute. It converts the same dp value to pixels for both sides, so the
     * view becomes square. It mutates the existing layoutParams, so they must already be set.
     */
    @JvmStatic
    fun setWidthHeight(view: View, size: Float) {
        view.layoutParams.height = view.context.dip(size)
        view.layoutParams.width = view.context.dip(size)
    }

    /**
     * Two adapters share this attribute, and binding picks one by the bound type: this one takes a
     * Uri, the next takes a nullable String.
     */
    @BindingAdapter("setImageUri")
    @JvmStatic
    fun setImageUri(view: ImageView, imageUri: Uri) {
        view.setImageURI(imageUri)
    }

    /**
     * A null String clears the image; any other string is parsed into a Uri without validation.
     */
    @BindingAdapter("setImageUri")
    @JvmStatic
    fun setImageUri(view: ImageView, url: String?) {
        if (url == null)
            view.setImageURI(null)
        else
            view.setImageURI(Uri.parse(url))
    }

    @BindingAdapter("setImageResource")
    @JvmStatic
    fun setImageResource(view: ImageView, imageResource: Int) {
        view.setImageResource(imageResource)
    }

    /**
     * The single-argument setColorFilter tints the whole image with the given color using
     * SRC_ATOP.
     */
    @BindingAdapter("icon")
    @JvmStatic
    fun setIconTintColor(icon: ImageView, color: Int) {
        icon.setColorFilter(color)
    }

    /**
     * Formats with the default locale's grouping and with AppPreferences.decimalCount fraction
     * digits. For example, with decimalCount 2, the values 1234.5 and "TL" give "1.234,50 TL" in a
     * Turkish locale or "1,234.50 TL" in an English one.
     */
    @BindingAdapter("binaryPrice", "currency")
    @JvmStatic
    fun setBinaryPrice(view: TextView, binaryPrice: Double = 0.0, currency: String = "") {
        val text: String = String.format(Locale.getDefault(), "%,.${AppPreferences.decimalCount}f", binaryPrice)
        view.text = "$text $currency"
    }

    /**
     * The currency suffix here is fixed to " TL"; the number text comes from the
     * decimalFormatWithZero extension.
     */
    @BindingAdapter("binaryPriceWithZero")
    @JvmStatic
    fun setBinaryPriceWithZero(view: TextView, binaryPrice: Double) {
        view.text = "${binaryPrice.decimalFormatWithZero()} TL"
    }

    /**
     * The timestamp is taken as seconds and multiplied by 1000 to get the milliseconds the
     * formatter expects. Any exception from formatting leaves the text empty instead of crashing
     * the bind.
     */
    @BindingAdapter("timeStamp")
    @JvmStatic
    fun setTimeStamp(view: TextView, timeStamp: Long) {
        try {
            val date = Toolkt.sdf.format(timeStamp * 1000)
            view.text = date
        } catch (ex: Exception) {
            Logger.d(TAG, "timeStamp çevrilemedi -> ${ex.message}")
            view.text = ""
        }
    }

    /**
     * Same seconds-to-milliseconds conversion and empty-on-failure handling as setTimeStamp; only
     * the formatter differs.
     */
    @BindingAdapter("timeStampForOrder")
    @JvmStatic
    fun setTimeStampForOrder(view: TextView, timeStamp: Long) {
        try {
            val date = Toolkt.sdfForOrder.format(timeStamp * 1000)
            view.text = date
        } catch (ex: Exception) {
            Logger.d(TAG, "timeStamp çevrilemedi -> ${ex.message}")
            view.text = ""
        }
    }

    /**
     * Same as setTimeStamp, but uses the formatter that includes seconds.
     */
    @BindingAdapter("timeStampWithSecond")
    @JvmStatic
    fun setTimeStampWithSecond(view: TextView, timeStamp: Long) {
        try {
            val date = Toolkt.sdfWithSecond.format(timeStamp * 1000)
            view.text = date
        } catch (ex: Exception) {
            Logger.d(TAG, "timeStamp çevrilemedi -> ${ex.message}")
            view.text = ""
        }
    }

    /**
     * The type is lower-cased first, so "Loading" and "loading" match. Both branches load the same
     * GIF resource; only "loading" adds fitCenter scaling.
     */
    @BindingAdapter("animationType")
    @JvmStatic
    fun setAnimation(view: ImageView, type: String) {
        when (type.toLowerCase()) {
            "loading" -> {
                Glide.with(view.context)
                        .asGif()
                        .fitCenter()
                        .load(R.drawable.loading_progress)
                        .into(view)
            }
            else -> {
                Glide.with(view.context)
                        .asGif()
                        .load(R.drawable.loading_progress)
                        .into(view)
            }
        }
    }

    /**
     * Delegates to the loadCircleUrl extension on ImageView.
     */
    @BindingAdapter("circleImageUrl")
    @JvmStatic
    fun loadCircleImage(imageView: ImageView, url: String) {
        imageView.loadCircleUrl(url)
    }

    /**
     * One-way binding of a Double into an editable field. It rewrites the text only when the field
     * is empty or its parsed value differs, so text the user typed that already equals the value
     * is not replaced.
     */
    @BindingAdapter("double")
    @JvmStatic
    fun setDouble(view: EditText, value: Double) {
        // Starts true only for an empty field. Non-empty text must parse to a different value
        // before a rewrite is allowed.
        var fontUp = view.text.isEmpty()

        if (!fontUp) {
            try {
                // Accepts a comma as the decimal separator, so "12,5" parses as 12.5; bound to
                // 12.5, nothing is rewritten. Unparsable text throws, and fontUp stays false, so
                // the field is left as typed.
                val fontVal = view.text.toString().replace(",", ".").toDouble()
                fontUp = fontVal != value
            } catch (ex: NumberFormatException) {
                Logger.d(TAG, ex.message!!)
            }

        }

        // A value of 0.0 is never written, which keeps an empty field empty.
        if (fontUp && value != 0.0) {
            view.setText(Toolkt.decimalFormat.format(value))
        }
    }

    /**
     * Not bound to an attribute. It reads the field as an amount whose last two digits are the
     * fraction.
     */
    @JvmStatic
    fun getTextAsDouble(view: EditText): Double {
        return try {
            var value = view.text.toString()
            // Every non-digit is dropped before parsing, so "1.234,56" becomes "123456" and yields
            // 1234.56, and "12" yields 0.12. Text with no digits becomes an empty string, which
            // fails to parse and returns 0.0.
            value = value.replace("[^0123456789]".toRegex(), "")
            value.toDouble() / 100
        } catch (e: NumberFormatException) {
            0.0
        }

    }

    /**
     * Any parse failure, such as empty text or "1.5", is logged and returns 0.
     */
    @JvmStatic
    fun getTextAsInt(view: EditText): Int {
        return try {
            view.text.toString().toInt()
        } catch (ex: Exception) {
            Logger.d(TAG, "edittext alanı int cast edilemedi.")
            0
        }

    }

    /**
     * Converts seconds to milliseconds and formats relative to the current time at minute
     * resolution. A time 90 seconds ago gives count 1, shown as one minute ago.
     */
    @BindingAdapter("relativeTime")
    @JvmStatic
    fun relativeTime(view: TextView, date: Long) {
        val cal = Calendar.getInstance()
        view.text = DateUtils.getRelativeTimeSpanString(date * 1000, cal.timeInMillis, DateUtils.MINUTE_IN_MILLIS)
    }

    /**
     * Joins the parts with fixed separators, e.g. "Main St", "Center", "City" gives "Main St,
     * Center / City". Empty parts keep their separators.
     */
    @JvmStatic
    fun setAddress(view: TextView, address: String = "", town: String = "", city: String = "") {
        val t = address + ", " + town + " / " + city
        view.text = t
    }

    /**
     * Maps a style name to a FontManager typeface. Any unrecognized name falls back to the medium
     * typeface, the same as "medium".
     */
    @BindingAdapter("imageOrientation")
    @JvmStatic
    fun setTypeFace(view: TextView, type: String) {
        when (type) {
            "regular" -> view.typeface = FontManager.regularTypeface()
            "bold" -> view.typeface = FontManager.boldTypeface()
            "medium" -> view.typeface = FontManager.mediumTypeface()
            "semi_bold" -> view.typeface = FontManager.semiBoldTypeface()
            else -> view.typeface = FontManager.mediumTypeface()
        }
    }

    /**
     * Chooses between a cancel button, a return-request button or no button. The order status id
     * is compared as a string, and the view tag records the choice: "1" for cancel, "2" for return
     * request and "0" for none.
     */
    @BindingAdapter("orderCancelableButton", "orderTime", requireAll = false)
    @JvmStatic
    fun setOrderCancelableButton(view: TextView, orderStatusId: String, time: Long?) {
        val canCancelStatuses = listOf("2", "3", "4", "7", "13")
        val canRequestStatuses = listOf("6", "8", "11")

        // When both features are off, only visibility is changed; the tag, color and text are left
        // as they were.
        if (!AppPreferences.isOrderCancelEnabled && !AppPreferences.isOrderReturnEnabled)
            view.visibility = View.GONE
        else if (canCancelStatuses.contains(orderStatusId) && AppPreferences.isOrderCancelEnabled) {
            view.visibility = View.VISIBLE
            view.tag = "1"
            view.setTextColor(ContextCompat.getColor(view.context, R.color.md_orange_500))
            view.setText(R.string.cancel_order)
        } else if (canRequestStatuses.contains(orderStatusId) && AppPreferences.isOrderReturnEnabled) {
            // The deadline is the order time in seconds plus the allowed window. A null time
            // counts as 0, so the deadline becomes just the window length after the epoch, which
            // the current time has passed.
            val deadLine = (time ?: 0) + AppPreferences.orderDeadlineSeconds
            val nowTimeStamp = System.currentTimeMillis() / 1000
            // A window of 0 disables the expiry check. For example, time 1000 and window 3600 give
            // deadline 4600; at now 5000 the button is hidden with tag "0".
            if (nowTimeStamp > deadLine && AppPreferences.orderDeadlineSeconds != 0L) {
                Logger.d(TAG, "Sipariş geçerli değil. now: $nowTimeStamp, deadLine: $deadLine, orderTime: $time")
                view.visibility = View.GONE
                view.tag = "0"
                view.setTextColor(ContextCompat.getColor(view.context, R.color.md_grey_400))
            } else {
                Logger.d(TAG, "Sipariş süresi geçerli. now: $nowTimeStamp, deadLine: $deadLine")
                view.visibility = View.VISIBLE
                view.tag = "2"
                view.setTextColor(ContextCompat.getColor(view.context, R.color.md_orange_500))
                view.setText(R.string.create_return_request)
            }
        } else {
            view.visibility = View.GONE
            view.tag = "0"
            view.setTextColor(ContextCompat.getColor(view.context, R.color.md_grey_400))
        }
    }

    /**
     * A non-blank order code enables the button with the orange selector background; a blank code
     * disables it and greys it out.
     */
    @BindingAdapter("trackOrderButton")
    @JvmStatic
    fun setTrackOrderButton(view: TextView, orderCode: String) {
        if (orderCode.isNotBlank()) {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.selector_orange_radius)
            view.isEnabled = true
        } else {
            view.background = ContextCompat.getDrawable(view.context, R.drawable.grey400_background_padding_radius)
            view.isEnabled = false
        }
    }

    /**
     * Only the exact value "heart" selects the heart icons. Any other value, including null, gives
     * the star icons.
     */
    @BindingAdapter("toolbarFavoriteIcon")
    @JvmStatic
    fun setToolbarFavoriteIcon(view: ImageView, isFavorite: Boolean) {
        view.setImageDrawable(
                ContextCompat.getDrawable(view.context,
                        if (AppSettings.instance.myAccountHeartType == "heart") {
                            if (isFavorite) R.drawable.ic_heart_24 else R.drawable.ic_heart_outline_24
                        } else {
                            if (isFavorite) R.drawable.ic_star_24 else R.drawable.ic_star_outline_24
                        }
                )
        )
    }

    /**
     * compoundDrawables is ordered left, top, right, bottom. Only the left slot is replaced, and
     * the others are passed back unchanged. VectorDrawableCompat.create may return null, which
     * clears that slot.
     */
    @JvmStatic
    fun setTextViewStartDrawable(view: TextView, id: Int) {
        val drawable = VectorDrawableCompat.create(view.resources, id, view.context.theme)
        val drawables = view.compoundDrawables
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
    }

    /**
     * Same approach as setTextViewStartDrawable, applied to the right slot.
     */
    @JvmStatic
    fun setTextViewEndDrawable(view: TextView, id: Int) {
        val drawable = VectorDrawableCompat.create(view.resources, id, view.context.theme)
        val drawables = view.compoundDrawables
        // Only the right (end) slot is replaced; left, top and bottom are kept.
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
    }

    /**
     * EditText counterpart of setTextViewStartDrawable; only the left drawable changes.
     */
    @JvmStatic
    fun setEditTextStartDrawable(view: EditText, id: Int) {
        val drawable = VectorDrawableCompat.create(view.resources, id, view.context.theme)
        val drawables = view.compoundDrawables
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
    }

    /**
     * Integer division splits the screen width evenly, e.g. 1080 / 3 = 360 px. A count of 0 throws
     * ArithmeticException. The new RecyclerView.LayoutParams replaces any existing params, margins
     * included, and keeps height at wrap_content.
     */
    @BindingAdapter("setProductWidth")
    @JvmStatic
    fun setProductWidth(view: RecyclerView, count: Int) {
        val trueWidth = Toolkt.screenWidth / count
        view.layoutParams = RecyclerView.LayoutParams(trueWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Applies only while the view is VISIBLE at bind time; hidden views and unknown type names
     * keep their current color.
     */
    @BindingAdapter("setDynamicTextColor")
    @JvmStatic
    fun setDynamicTextColor(view: TextView, type: String) {
        if (view.visibility == View.VISIBLE) {
            when (type) {
                "main" -> view.setTextColor(ColorsAndBackgrounds.appMainColor)
                "cart_use_coupon" -> view.setTextColor(ColorsAndBackgrounds.cartUseCouponColor)
                "left_menu_accardion" -> view.setTextColor(ColorsAndBackgrounds.leftMenuAccardionTextColor)
            }
        }
    }

    /**
     * Only "main" is handled. It tints every non-null compound drawable with SRC_IN, so each
     * drawable's shape keeps its alpha but takes the app main color.
     */
    @BindingAdapter("setDynamicTextDrawableColor")
    @JvmStatic
    fun setDynamicTextDrawableColor(view: TextView, type: String) {
        if (view.visibility == View.VISIBLE) {
            when (type) {
                "main" -> {
                    val drawables = view.compoundDrawables
                    for (drawable in drawables) {
                        drawable?.colorFilter = PorterDuffColorFilter(ColorsAndBackgrounds.appMainColor, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }
    }

    /**
     * Assigns a drawable prepared by ColorsAndBackgrounds for each known key. Unknown keys leave
     * the background unchanged.
     */
    @BindingAdapter("setDynamicBackground")
    @JvmStatic
    fun setDynamicBackground(view: View, type: String) {
        when (type) {
            "main_button" -> view.background = ColorsAndBackgrounds.mainColorButtonBackground
            "main_outline" -> view.background = ColorsAndBackgrounds.mainColorOutlineBackground
            "filter" -> view.background = ColorsAndBackgrounds.filterBackground
            "filter_outline" -> view.background = ColorsAndBackgrounds.filterOutlineBackground
            "change_display" -> view.background = ColorsAndBackgrounds.changeDisplayBackground
            "discount" -> view.background = ColorsAndBackgrounds.commonDiscountBackground
            "tag_new" -> view.background = ColorsAndBackgrounds.commonNewTagBackground
            "tag_stock" -> view.background = ColorsAndBackgrounds.commonInStockBackground
            "tag_stock_out" -> view.background = ColorsAndBackgrounds.commonStockOutBackground
            "cart_buy_button" -> view.background = ColorsAndBackgrounds.cartBuyButtonBackground
            "cart_campaign_button" -> view.background = ColorsAndBackgrounds.cartCampaignButtonBackground
            "detail_add_cart" -> view.background = ColorsAndBackgrounds.detailAddToCartBackground
            "detail_discount_active" -> view.background = ColorsAndBackgrounds.detailDiscountActiveBackground
            "detail_discount_passive" -> view.background = ColorsAndBackgrounds.detailDiscountPassiveBackground
            "detail_variant_selected" -> view.background = ColorsAndBackgrounds.detailVariantSelectedBackground
            "detail_feature_arrow" -> view.background = ColorsAndBackgrounds.detailFeatureArrowBackground
        }
    }

    /**
     * Same lookup pattern as setDynamicBackground, but sets a plain color; unknown keys change
     * nothing.
     */
    @BindingAdapter("setDynamicBackgroundColor")
    @JvmStatic
    fun setDynamicBackgroundColor(view: View, type: String) {
        when (type) {
            "tag_new" -> view.setBackgroundColor(ColorsAndBackgrounds.commonNewTagAndBackgroundColor)
            "left_menu_accardion" -> view.setBackgroundColor(ColorsAndBackgrounds.leftMenuAccordionBackgroundColor)
            "social_media" -> view.setBackgroundColor(ColorsAndBackgrounds.socialMediaBackgroundColor)
        }
    }

    /**
     * Not bound to an attribute. sizeType picks the configured size: 0 for detail, 1 for single, 2
     * for binary, and 3 or any other value for triple.
     */
    @JvmStatic
    fun setNewTag(view: TextView, sizeType: Int) {
        // The locale-specific icon wins, and the default translation's icon is used only when that
        // is null or blank.
        var url = AppSettings.instance.newTagData?.translation?.getLocaleValueWithDefault()?.icon
        if (url.isNullOrBlank())
            url = AppSettings.instance.newTagData?.translation?.default?.icon

        // Text mode: the label comes from the same locale-then-default lookup. If both are blank,
        // the built-in string resource is used.
        if (url.isNullOrBlank()) {
            var text = AppSettings.instance.newTagData?.translation?.getLocaleValueWithDefault()?.text
            if (text.isNullOrBlank())
                text = AppSettings.instance.newTagData?.translation?.default?.text

            view.text = if (text.isNullOrBlank()) view.context.getString(R.string.new_upparcase) else text
            view.setTextColor(ColorsAndBackgrounds.commonNewTagAndBackgroundColor)
            view.background = ColorsAndBackgrounds.commonNewTagBackground
            view.setPadding(8, 8, 8, 8)
        } else {
            // A missing config or size gives dip(0), i.e. a zero-sized view.
            val dimen = when (sizeType) {
                0 -> view.context.dip(AppSettings.instance.newTagData?.sizeDetailDisplay ?: 0)
                1 -> view.context.dip(AppSettings.instance.newTagData?.sizeSingleDisplay ?: 0)
                2 -> view.context.dip(AppSettings.instance.newTagData?.sizeBinaryDisplay ?: 0)
                3 -> view.context.dip(AppSettings.instance.newTagData?.sizeTripleDisplay ?: 0)
                else -> view.context.dip(AppSettings.instance.newTagData?.sizeTripleDisplay ?: 0)
            }

            // Precondition: the view's parent must be a ConstraintLayout, or this cast throws
            // ClassCastException. All margins are cleared before the size is applied.
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.rightMargin = 0
            lp.bottomMargin = 0
            lp.width = dimen
            lp.height = dimen

            // Only the detail layout (sizeType 0) gets a top margin.
            if (sizeType == 0) lp.topMargin = view.context.getDimension(40f)

            view.layoutParams = lp

            // The loaded image is set as the background rather than content. It arrives
            // asynchronously, after this method has returned.
            Glide.with(view.context)
                .load(url ?: "")
                .apply(RequestOptions().fitCenter())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }
                })
        }
    }

    /**
     * Drives a text/image pair: text mode shows textView and hides imageView, and image mode does
     * the reverse. Unlike setNewTag, sizeType 0 uses the single-display size, and the text
     * fallback is an empty string.
     */
    @JvmStatic
    fun setOpportunityTag(textView: TextView, imageView: ImageView, sizeType: Int) {
        var url = AppSettings.instance.opportunityTagData?.translation?.getLocaleValueWithDefault()?.icon
        // Text mode is switched on here as soon as the locale icon is blank, before the default
        // icon is checked. If a default icon is then found, the visibility settings at the end of
        // the image branch override this.
        if (url.isNullOrBlank()) {
            url = AppSettings.instance.opportunityTagData?.translation?.default?.icon
            textView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }

        if (url.isNullOrBlank()) {
            var text = AppSettings.instance.opportunityTagData?.translation?.getLocaleValueWithDefault()?.text
            if (text.isNullOrBlank())
                text = AppSettings.instance.opportunityTagData?.translation?.default?.text ?: ""

            textView.text = text
            textView.setTextColor(ColorsAndBackgrounds.opportunityTagTextColor)
            textView.background = ColorsAndBackgrounds.commonOpportunityTagBackground
            textView.setPadding(8, 8, 8, 8)
        } else {
            val dimen = when (sizeType) {
                0 -> imageView.context.dip(AppSettings.instance.opportunityTagData?.sizeSingleDisplay ?: 0)
                1 -> imageView.context.dip(AppSettings.instance.opportunityTagData?.sizeSingleDisplay ?: 0)
                2 -> imageView.context.dip(AppSettings.instance.opportunityTagData?.sizeBinaryDisplay ?: 0)
                3 -> imageView.context.dip(AppSettings.instance.opportunityTagData?.sizeTripleDisplay ?: 0)
                else -> imageView.context.dip(AppSettings.instance.opportunityTagData?.sizeTripleDisplay ?: 0)
            }

            // Only height is set here; width stays as defined in the layout. The bottom margin of
            // 20 is in raw pixels, not dp.
            val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.rightMargin = 0
            lp.bottomMargin = 20
            lp.height = dimen
            imageView.layoutParams = lp

            // A URL containing ".gif" is decoded as an animated GIF into an ImageViewTarget; any
            // other URL loads as a plain drawable.
            if (url.orEmpty().contains(".gif")) {
                Glide.with(imageView.context)
                    .asGif()
                    .load(url)
                    .fitCenter()
                    .into(object : ImageViewTarget<GifDrawable>(imageView) {
                        override fun setResource(resource: GifDrawable?) {
                            imageView.setImageDrawable(resource)
                        }
                    })
            } else {
                Glide.with(imageView.context)
                    .load(url ?: "")
                    .apply(RequestOptions().fitCenter())
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            imageView.setImageDrawable(resource)
                        }
                    })
            }

            // These are set after the loads start; the images themselves arrive later on the
            // callbacks.
            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Same flow as setOpportunityTag, including visibility handling and sizes, but reads the
     * free-shipping tag data and uses its text color and background.
     */
    @JvmStatic
    fun setFreeShippingTag(textView: TextView, imageView: ImageView, sizeType: Int) {
        var url = AppSettings.instance.freeShippingTagData?.translation?.getLocaleValueWithDefault()?.icon
        if (url.isNullOrBlank()) {
            url = AppSettings.instance.freeShippingTagData?.translation?.default?.icon
            textView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }

        if (url.isNullOrBlank()) {
            var text = AppSettings.instance.freeShippingTagData?.translation?.getLocaleValueWithDefault()?.text
            if (text.isNullOrBlank())
                text = AppSettings.instance.freeShippingTagData?.translation?.default?.text ?: ""

            textView.text = text
            textView.setTextColor(ColorsAndBackgrounds.freeShippingTagTextColor)
            textView.background = ColorsAndBackgrounds.commonFreeShippingTagBackground
            textView.setPadding(8, 8, 8, 8)
        } else {
            val dimen = when (sizeType) {
                0 -> imageView.context.dip(AppSettings.instance.freeShippingTagData?.sizeSingleDisplay ?: 0)
                1 -> imageView.context.dip(AppSettings.instance.freeShippingTagData?.sizeSingleDisplay ?: 0)
                2 -> imageView.context.dip(AppSettings.instance.freeShippingTagData?.sizeBinaryDisplay ?: 0)
                3 -> imageView.context.dip(AppSettings.instance.freeShippingTagData?.sizeTripleDisplay ?: 0)
                else -> imageView.context.dip(AppSettings.instance.freeShippingTagData?.sizeTripleDisplay ?: 0)
            }

            val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.rightMargin = 0
            lp.bottomMargin = 20
            lp.height = dimen
            imageView.layoutParams = lp

            if (url.orEmpty().contains(".gif")) {
                Glide.with(imageView.context)
                    .asGif()
                    .load(url)
                    .fitCenter()
                    .into(object : ImageViewTarget<GifDrawable>(imageView) {
                        override fun setResource(resource: GifDrawable?) {
                            imageView.setImageDrawable(resource)
                        }
                    })
            } else {
                Glide.with(imageView.context)
                    .load(url ?: "")
                    .apply(RequestOptions().fitCenter())
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            imageView.setImageDrawable(resource)
                        }
                    })
            }

            textView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun setFavoriteTag(view: ImageView, sizeType: Int, isFavorite: Boolean) {
        // The built-in star is used when the data is missing or either icon is missing or blank.
        var hideBackground = !AppSettings.instance.favoriteTagData?.iconActive.isNullOrBlank()
        hideBackground = hideBackground && !AppSettings.instance.favoriteTagData?.iconPassive.isNullOrBlank()

        if (hideBackground.not()) {
            view.setImageDrawable(
                    ContextCompat.getDrawable(view.context,
                            if (isFavorite) R.drawable.ic_star_36 else R.drawable.ic_star_outline_36
                    )
            )
            view.setColorFilter(ColorsAndBackgrounds.appMainColor)
        } else {
            Glide.with(view.context)
                .load(if (isFavorite) AppSettings.instance.favoriteTagData?.iconActive else AppSettings.instance.favoriteTagData?.iconPassive)
                .into(view)
        }

        // Same size selection as the other tags, with width and height equal. Padding is applied
        // only when the built-in star is shown, and it shrinks for denser layouts: 8 px, then 4
        // px, then 3 px. For any other sizeType, padding is left unchanged.
        when (sizeType) {
            0 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.favoriteTagData?.sizeDetailDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.favoriteTagData?.sizeDetailDisplay ?: 0)
                if (hideBackground.not())
                    view.setPadding(8, 8, 8, 8)
            }
            1 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.favoriteTagData?.sizeSingleDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.favoriteTagData?.sizeSingleDisplay ?: 0)
                if (hideBackground.not())
                    view.setPadding(8, 8, 8, 8)
            }
            2 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.favoriteTagData?.sizeBinaryDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.favoriteTagData?.sizeBinaryDisplay ?: 0)
                if (hideBackground.not())
                    view.setPadding(4, 4, 4, 4)
            }
            3 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.favoriteTagData?.sizeTripleDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.favoriteTagData?.sizeTripleDisplay ?: 0)
                if (hideBackground.not())
                    view.setPadding(3, 3, 3, 3)
            }
            else -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.favoriteTagData?.sizeTripleDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.favoriteTagData?.sizeTripleDisplay ?: 0)
            }
        }
    }

    /**
     * Unlike setFavoriteTag, this never sets padding; only the icon source and size change.
     */
    @JvmStatic
    fun setShareTag(view: ImageView, sizeType: Int) {
        // As with favorites, a missing or blank icon selects the built-in share icon.
        var hideBackground = !AppSettings.instance.shareTagData?.icon.isNullOrBlank()

        if (hideBackground.not()) {
            view.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_share))
            view.setColorFilter(ColorsAndBackgrounds.appMainColor)
        } else {
            Glide.with(view.context)
                .load(AppSettings.instance.shareTagData?.icon)
                .into(view)
        }

        // Width and height both come from the same configured size, so the icon is square; a
        // missing config gives 0.
        when (sizeType) {
            0 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.shareTagData?.sizeDetailDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.shareTagData?.sizeDetailDisplay ?: 0)
            }
            1 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.shareTagData?.sizeSingleDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.shareTagData?.sizeSingleDisplay ?: 0)
            }
            2 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.shareTagData?.sizeBinaryDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.shareTagData?.sizeBinaryDisplay ?: 0)
            }
            3 -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.shareTagData?.sizeTripleDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.shareTagData?.sizeTripleDisplay ?: 0)
            }
            else -> {
                view.layoutParams.height = view.context.dip(AppSettings.instance.shareTagData?.sizeTripleDisplay ?: 0)
                view.layoutParams.width = view.context.dip(AppSettings.instance.shareTagData?.sizeTripleDisplay ?: 0)
            }
        }
    }

    /**
     * Same flow as setNewTag but reads s1TagData. Text mode uses white text and an empty-string
     * fallback, and image mode always applies a top margin.
     */
    @JvmStatic
    fun setS1Tag(view: TextView, sizeType: Int) {
        var url = AppSettings.instance.s1TagData?.translation?.getLocaleValueWithDefault()?.icon
        if (url.isNullOrBlank())
            url = AppSettings.instance.s1TagData?.translation?.default?.icon

        if (url.isNullOrBlank()) {
            var text = AppSettings.instance.s1TagData?.translation?.getLocaleValueWithDefault()?.text
            if (text.isNullOrBlank())
                text = AppSettings.instance.s1TagData?.translation?.default?.text ?: ""

            view.text = text
            view.setTextColor(Color.WHITE)
            view.background = ColorsAndBackgrounds.commonS1TagBackground
            view.setPadding(8, 8, 8, 8)
        } else {
            val dimen = when (sizeType) {
                0 -> view.context.dip(AppSettings.instance.s1TagData?.sizeDetailDisplay ?: 0)
                1 -> view.context.dip(AppSettings.instance.s1TagData?.sizeSingleDisplay ?: 0)
                2 -> view.context.dip(AppSettings.instance.s1TagData?.sizeBinaryDisplay ?: 0)
                3 -> view.context.dip(AppSettings.instance.s1TagData?.sizeTripleDisplay ?: 0)
                else -> view.context.dip(AppSettings.instance.s1TagData?.sizeTripleDisplay ?: 0)
            }

            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.rightMargin = 0
            lp.bottomMargin = 0
            lp.width = dimen
            lp.height = dimen

            // This replaces the zero top margin set just above, for every sizeType.
            lp.topMargin = view.context.getDimension(50f)

            view.layoutParams = lp

            Glide.with(view.context)
                .load(url ?: "")
                .apply(RequestOptions().fitCenter())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }
                })
        }
    }

    /**
     * Identical to setS1Tag except that it reads s2TagData and uses the s2 background.
     */
    @JvmStatic
    fun setS2Tag(view: TextView, sizeType: Int) {
        var url = AppSettings.instance.s2TagData?.translation?.getLocaleValueWithDefault()?.icon
        if (url.isNullOrBlank())
            url = AppSettings.instance.s2TagData?.translation?.default?.icon

        if (url.isNullOrBlank()) {
            var text = AppSettings.instance.s2TagData?.translation?.getLocaleValueWithDefault()?.text
            if (text.isNullOrBlank())
                text = AppSettings.instance.s2TagData?.translation?.default?.text ?: ""

            view.text = text
            view.setTextColor(Color.WHITE)
            view.background = ColorsAndBackgrounds.commonS2TagBackground
            view.setPadding(8, 8, 8, 8)
        } else {
            val dimen = when (sizeType) {
                0 -> view.context.dip(AppSettings.instance.s2TagData?.sizeDetailDisplay ?: 0)
                1 -> view.context.dip(AppSettings.instance.s2TagData?.sizeSingleDisplay ?: 0)
                2 -> view.context.dip(AppSettings.instance.s2TagData?.sizeBinaryDisplay ?: 0)
                3 -> view.context.dip(AppSettings.instance.s2TagData?.sizeTripleDisplay ?: 0)
                else -> view.context.dip(AppSettings.instance.s2TagData?.sizeTripleDisplay ?: 0)
            }

            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = 0
            lp.topMargin = 0
            lp.rightMargin = 0
            lp.bottomMargin = 0
            lp.width = dimen
            lp.height = dimen

            lp.topMargin = view.context.getDimension(50f)

            view.layoutParams = lp

            Glide.with(view.context)
                .load(url ?: "")
                .apply(RequestOptions().fitCenter())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }
                })
        }
    }

    /**
     * Only swaps the icon source; size, padding and tint are left unchanged.
     */
    @JvmStatic
    fun setTagCustomFavoriteIcon(view: ImageView, isFavorite: Boolean) {
        // As in setFavoriteTag, missing data or either icon being missing or blank selects the
        // built-in star. No tint is applied here.
        if (AppSettings.instance.favoriteTagData?.iconActive.isNullOrBlank() ||
                AppSettings.instance.favoriteTagData?.iconPassive.isNullOrBlank()) {
            view.setImageDrawable(
                    ContextCompat.getDrawable(view.context,
                            if (isFavorite) R.drawable.ic_star_36 else R.drawable.ic_star_outline_36
                    )
            )
        } else {
            Glide.with(view.context)
                .load(if (isFavorite) AppSettings.instance.favoriteTagData?.iconActive else AppSettings.instance.favoriteTagData?.iconPassive)
                .into(view)
        }
    }

    /**
     * Each key loads its configured icon only when the tag data exists and the icon is non-empty.
     * Otherwise the view keeps whatever image it already has.
     */
    @BindingAdapter(value = ["tagCustomIcon"], requireAll = false)
    @JvmStatic
    fun setTagCustomIcon(view: ImageView, type: String) {
        when (type) {
            "share" -> AppSettings.instance.shareTagData?.let {
                if (!it.icon.isNullOrEmpty()) {
                    // Only the share icon has an error fallback; a failed load shows the built-in
                    // share drawable.
                    Glide.with(view.context)
                        .load(AppSettings.instance.shareTagData?.icon)
                        .error(R.drawable.ic_share)
                        .into(view)
                }
            }
            "price_alarm" -> AppSettings.instance.priceAlarmTagData?.let {
                if (!it.icon.isNullOrEmpty()) {
                    Glide.with(view.context)
                        .load(AppSettings.instance.priceAlarmTagData?.icon)
                        .into(view)
                }
            }
            "stock_alarm" -> AppSettings.instance.stockAlarmTagData?.let {
                if (!it.icon.isNullOrEmpty()) {
                    Glide.with(view.context)
                        .load(AppSettings.instance.stockAlarmTagData?.icon)
                        .into(view)
                }
            }
        }
    }

    /**
     * TextView.textSize takes the value in scaled pixels (sp), so it follows the user's font-size
     * setting.
     */
    @BindingAdapter("textSizeDip")
    @JvmStatic
    fun setTextSizeDip(textView: TextView, size: Float) {
        textView.textSize = size
    }

}
