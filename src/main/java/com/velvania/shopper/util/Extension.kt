/*
 * Top-level helpers used across the app: number, price and currency formatting, Retrofit and
 * RxJava service wrappers that turn every outcome into a Result, fragment transaction shortcuts,
 * Glide image loading, URL rewriting, and identity and tax number checks. Prices flow from
 * ProductItem through calculateLastPrice, which reads the credit card discount from AppSettings,
 * into getValueByKey. specialDiscountInTheCart then fills the placeholder keys of the configured
 * special price bar HTML, and showNumeric1Price shows that HTML in a WebView or hides it when the
 * "$Hata$" marker or a settings rule forbids it. Both service wrappers call checkWsErrors before
 * building a Result, so the Marker event is posted before any completion runs. Many helpers read
 * AppPreferences and AppSettings at call time, so their results follow the current settings.
 */
package com.velvania.shopper.util

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.custom_views.CustomTypefaceSpan
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.Marker
import com.velvania.shopper.model.LanguageItem
import com.velvania.shopper.model.MessageItem
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.Result
import com.velvania.shopper.model.Translation
import com.velvania.shopper.model.VariantItem
import com.velvania.shopper.model.enum_.RTLSupportLanguageType
import com.velvania.shopper.model.response.BaseResponse
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats with the shared Toolkt.decimalFormat instance, so every caller gets the same pattern and
 * locale.
 */
fun Double.decimalFormat(): String {
    return Toolkt.decimalFormat.format(this)
}

fun Double.decimalFormatWithZero(): String {
    return Toolkt.decimalFormatWithZero.format(this)
}

fun Double.productDecimalFormat(): String {
    return Toolkt.productCountDecimalFormatWithLocale.format(this)
}

/**
 * The comma is swapped for a dot before a Locale.ROOT parse, so "12,5" and "12.5" both give 12.5.
 * NumberFormat.parse reads only a leading number and throws ParseException when the text does not
 * start with one.
 */
@Throws(ParseException::class)
fun String.getDoubleFromString(): Double {
    return NumberFormat.getInstance(Locale.ROOT).parse(this.replace(",", ".")).toDouble()
}

/**
 * Copies by serializing to a byte array and reading it back, so every object reachable from
 * original must be Serializable or writeObject throws NotSerializableException. A null input
 * returns null without touching the streams.
 */
fun <T : Serializable?> deepCopy(original: T?): T? {
    if (original == null) return null
    val bos = ByteArrayOutputStream()
    val out = ObjectOutputStream(bos)
    out.writeObject(original)
    out.close()
    val bis = ByteArrayInputStream(bos.toByteArray())
    val `in` = ObjectInputStream(bis)
    // The cast is unchecked; readObject returns the same class that was written, so the cast holds
    // for any T passed in.
    return `in`.readObject() as T?
}

/**
 * Replaces whatever is on the system clipboard with a plain-text clip; the "label" string is only
 * the clip's description, not its content.
 */
fun Context.copyToClipboard(text: CharSequence) {
    val clipboard =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip =
        ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}

/**
 * Calls the action after the text changes
 */
fun EditText.customAfterTextChanged(action: (s: Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            action(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}


/**
 * The upstream subscribes on Schedulers.io(). The completion callback runs before the emitter gets the same
 * result, and a failed call is always turned into a Result.Error instead of an Rx error.
 */
fun <T : BaseResponse> io.reactivex.Single<T>.fetchServiceWithErrorHandling(completion: ((Result<T>) -> Unit)? = null): Observable<Result<T>> {
    return Observable.create<Result<T>> { emitter ->
        this.subscribeOn(Schedulers.io())
            .subscribe({
                // The Marker check runs on every response, successful or not, before the Result is
                // built.
                checkWsErrors(it?.message)
                val result: Result<T> = if (it != null && it.success) {
                    Result.Success(it)
                } else {
                    // When the response has no message list, the message is "" and the code is
                    // "UNKNOWN_ERROR". When the list exists but is empty, getApiMessage and
                    // getApiErrorCode supply their own fallbacks instead.
                    Result.Error(
                        it?.message?.let { getApiMessage(it) } ?: "",
                        it?.message?.let { getApiErrorCode(it) } ?: "UNKNOWN_ERROR",
                        it?.message
                    )
                }
                completion?.invoke(result)
                emitter.onNext(result)
                emitter.onComplete()
            }, {
                // Network and parsing failures never reach onError of the returned Observable;
                // they become Result.Error with code "REQUEST_ERROR" and no message list.
                val result =
                    Result.Error(
                        it.localizedMessage ?: "",
                        "REQUEST_ERROR",
                        null
                    )
                completion?.invoke(result)
                emitter.onNext(result)
                emitter.onComplete()
            })
    }
}

/**
 * Callback-only variant: enqueue runs the call asynchronously and nothing is returned, so
 * completion is the only way to see the outcome.
 */
fun <T : BaseResponse> Call<T>.fetchServiceWithErrorHandling(completion: ((Result<T>) -> Unit)? = null) {
    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            completion?.invoke(
                Result.Error(
                    t.localizedMessage ?: "",
                    "REQUEST_ERROR",
                    null
                )
            )
        }

        override fun onResponse(
            call: Call<T>,
            response: Response<T>
        ) {
            // isSuccessful covers HTTP 2xx only. Any other status yields a fixed "Response
            // isNotSuccessful" error and the error body is not read.
            if (response.isSuccessful) {
                // When a 2xx response has a null body, the let block is skipped and completion is
                // not invoked at all.
                response.body()?.let {
                    checkWsErrors(it.message)
                    // The server's success flag decides the outcome, so a 2xx response with
                    // success false still becomes Result.Error carrying the server's messages.
                    if (it.success) completion?.invoke(Result.Success(it))
                    else completion?.invoke(
                        Result.Error(
                            it.message?.let { getApiMessage(it) } ?: "",
                            it.message?.let { getApiErrorCode(it) } ?: "UNKNOWN_ERROR",
                            it.message
                        )
                    )
                }
            } else {
                completion?.invoke(
                    Result.Error(
                        "Response isNotSuccessful",
                        "REQUEST_ERROR",
                        null
                    )
                )
            }
        }
    })
}

/**
 * Add a fragment to the stack
 */
fun FragmentManager.addFragment(
    fragment: Fragment, fragmentStack: String,
    @IdRes id: Int = R.id.fragment,
    @AnimRes animIn: Int = android.R.anim.fade_in,
    @AnimRes animOut: Int = android.R.anim.fade_out
) {
    // The same tag is used for the back stack entry and the fragment, so findFragmentByTag and
    // popBackStack(name) can both find it with fragmentStack.
    val ft = this.beginTransaction()
    // All four animations are set, so popping this entry plays animOut and animIn in reverse as
    // well.
    ft.setCustomAnimations(
        animIn,
        animOut,
        animIn,
        animOut
    )
    ft.addToBackStack(fragmentStack)
    // add keeps any fragment already in the container, and the new one is drawn above it.
    ft.add(id, fragment, fragmentStack)
    // commit is asynchronous and throws IllegalStateException if called after the host has saved
    // its state.
    ft.commit()
}

/**
 * Replace the fragment to the stack
 */
fun FragmentManager.replaceFragment(
    fragment: Fragment, fragmentStack: String,
    @IdRes id: Int = R.id.fragment,
    @AnimRes animIn: Int = android.R.anim.fade_in,
    @AnimRes animOut: Int = android.R.anim.fade_out
) {
    val ft = this.beginTransaction()
    // Only the enter and exit animations are set, so popping this transaction runs without custom
    // animations, unlike addFragment.
    ft.setCustomAnimations(
        animIn,
        animOut
    )
    ft.addToBackStack(fragmentStack)
    // replace removes every fragment currently in the container id before adding the new one; the
    // back stack entry restores them on pop.
    ft.replace(id, fragment, fragmentStack)
    ft.commit()
}

/**
 * Remove the fragment in the stack
 */
fun FragmentManager.removeFragment(fragment: Fragment, removeBackStack: Boolean = true) {
    // Removal and the pop are separate operations. With removeBackStack true, popBackStack also
    // reverses the last back stack transaction, which may be a different one than the transaction
    // that added this fragment.
    val ft = this.beginTransaction()
    ft.remove(fragment)
    ft.commit()
    // popBackStack is queued like the commit, so neither has taken effect when this method
    // returns.
    if (removeBackStack) this.popBackStack()
}

/**
 * Runs the LayoutAnimation by resId
 */
fun runLayoutAnimation(view: RecyclerView?, resId: Int) {
    if (view != null) {
        val controller =
            AnimationUtils.loadLayoutAnimation(view.context, resId)
        view.layoutAnimation = controller
        // Rebinding all items makes the RecyclerView lay out its children again, which the
        // scheduled layout animation needs in order to run.
        view.adapter?.notifyDataSetChanged()
        view.scheduleLayoutAnimation()
    }
}

/**
 * Starts the given activity, optionally clearing the task
 */
fun Context.startActivity(activity: Class<*>?, isClearTask: Boolean = false) {
    val intent = Intent(this, activity)
    if (isClearTask) {
        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are added
        // as a pair.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    this.startActivity(intent)
}

/**
 * Applies the default title colour and typefaces of the CollapsingToolbarLayout
 */
fun CollapsingToolbarLayout.setDefaultSettings() {
    // The collapsed colour comes from ColorsAndBackgrounds at call time; the expanded title colour
    // is left at the layout's value.
    setCollapsedTitleTextColor(ColorsAndBackgrounds.actionBarButtonColor)
    setCollapsedTitleTypeface(FontManager.medium())
    setExpandedTitleTypeface(FontManager.medium())
}

/**
 * Removes all spaces
 */
fun String.clearSpace(): String {
    // Only the ASCII space is removed; tabs, newlines and non-breaking spaces stay.
    return replace(" ", "")
}


/**
 * Converts TL to the currency code TRY
 */
fun String.currencyFixTL(): String {
    // Only the exact forms "TL" and "tl" are mapped; "Tl" and any other text pass through
    // unchanged.
    return if (this == "TL" || this == "tl") "TRY" else this
}

/**
 * Inverse of currencyFixTL for display, with the same exact-case rule: "TRY" and "try" become
 * "TL".
 */
fun String.currencyTRYtoTL(): String {
    return if (this == "TRY" || this == "try") "TL" else this
}

/**
 * Convert to currency
 * TL -> TRY
 */
fun String.currencyUniversal(): Currency {
    // Unlike currencyFixTL, lowercase "tl" is not mapped here and falls through to the catch.
    val tmpCurrency = if (this == "TL") "TRY" else this
    return try {
        Currency.getInstance(tmpCurrency)
    } catch (e: Exception) {
        Currency.getInstance("TRY")
    }
}

/**
 * Maps a font weight name to its typeface
 */
@SuppressLint("DefaultLocale")
fun String.toTypeFace(): Typeface {
    // Matching is case-insensitive, so "Bold" and "BOLD" give the bold face. Names outside the
    // list, such as "semibold" without the underscore, fall back to medium.
    return when (this.toLowerCase()) {
        "regular" -> FontManager.regular()
        "medium" -> FontManager.medium()
        "semi_bold" -> FontManager.semiBold()
        "bold" -> FontManager.bold()
        else -> FontManager.medium()
    }
}

/**
 * Adds a leading # to a hex colour without one
 */
fun String.addSharp(): String {
    // Only lengths 3, 6 and 8 get the prefix: "FFF" becomes "#FFF", while "FFFF" stays unchanged
    // because length 4 is not a colour length here.
    return if (!this.startsWith("#") && (this.length == 6 || this.length == 3 || this.length == 8)) "#$this" else this
}

/**
 * Keeps a question mark only at index 0 and turns every other one into "&". For example "?a=1?b=2"
 * becomes "?a=1&b=2", and "p?a=1?b=2" becomes "p&a=1&b=2", because a mark after index 0 is not
 * kept.
 */
fun String.changeQuestionMarkExceptFirst(): String {
    var tempUrl = this
    Logger.d(LogTags.getUrlForWebview(), "changeMark başlangıç ->$tempUrl")
    val tHasQuestionMarkAtStart = this.startsWith("?")
    if (tHasQuestionMarkAtStart)
        tempUrl = tempUrl.substring(1)
    tempUrl = tempUrl.replace("?", "&")
    if (tHasQuestionMarkAtStart)
        tempUrl = "?$tempUrl"
    Logger.d(LogTags.getUrlForWebview(), "changeMark son ->$tempUrl")
    return tempUrl
}

/**
 * get api message
 */
fun getApiMessage(list: List<MessageItem>?): String {
    // Takes the first text of the first message. A null or empty list, a message without texts, or
    // a null text all fall back to the localized generic error string.
    return list?.getOrNull(0)?.text?.getOrNull(0)
        ?: VelvaniaApplication.getContext().getString(R.string.something_went_wrong_try_again)
}

/**
 * get api error code
 */
fun getApiErrorCode(list: List<MessageItem>?): String {
    // The fallback here is "UnknownError", which differs from the "UNKNOWN_ERROR" the service
    // wrappers use when the list itself is null.
    return list?.getOrNull(0)?.code ?: "UnknownError"
}

/**
 * Check MOB001 and MOB002 error in message list
 */
fun checkWsErrors(list: List<MessageItem>?) {
    // Only the last message's code is checked, so MOB001 or MOB002 earlier in the list posts
    // nothing.
    val lastMessage = list?.lastOrNull()
    when (lastMessage?.code) {
        "MOB001", "MOB002" -> {
            EventBus.post(Marker())
        }
    }
}

/**
 * Returns the product value for a special price bar key
 */
fun getValueByKey(item: ProductItem?, key: String, specialDiscountKey: String? = ""): String {
    // Each key is accepted both bare and wrapped in dollar signs, so "brand" and "$brand$" return
    // the same field. Any key not listed returns "".
    return when (key) {
        "\$numeric1\$", "numeric1" -> {
            // The discount applies unless both the bar's group key and the stored special discount
            // key are non-empty and differ. For example, keys "A" and "B" block it, while "A" and
            // "" allow it.
            val useDiscount =
                if (specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true)
                    specialDiscountKey == AppPreferences.specialDiscountKey
                else
                    true
            if (useDiscount) {
                item?.numeric1?.let {
                    // A value that is zero or negative falls through to the "$Hata$" marker, which
                    // showNumeric1Price treats as a reason to hide the bar.
                    if (it.toDouble() > 0) return it
                }
            }
            "\$Hata\$"
        }
        "\$category_id\$", "category_id" ->
            item?.category_id ?: ""
        "\$additional_field_1\$", "additional_field_1" ->
            when {
                // The additional_field branches below share the numeric1 gate: matching or missing
                // keys return the field, and two different non-empty keys return "".
                specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true -> {
                    if (specialDiscountKey == AppPreferences.specialDiscountKey) {
                        item?.additional_field_1 ?: ""
                    } else {
                        ""
                    }
                }
                else -> {
                    item?.additional_field_1 ?: ""
                }
            }
        "\$additional_field_2\$", "additional_field_2" ->
            when {
                specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true -> {
                    if (specialDiscountKey == AppPreferences.specialDiscountKey) {
                        item?.additional_field_2 ?: ""
                    } else {
                        ""
                    }
                }
                else -> {
                    item?.additional_field_2 ?: ""
                }
            }
        "\$additional_field_3\$", "additional_field_3" ->
            when {
                specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true -> {
                    if (specialDiscountKey == AppPreferences.specialDiscountKey) {
                        item?.additional_field_3 ?: ""
                    } else {
                        ""
                    }
                }
                else -> {
                    item?.additional_field_3 ?: ""
                }
            }
        "\$additional_field_4\$", "additional_field_4" ->
            when {
                specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true -> {
                    if (specialDiscountKey == AppPreferences.specialDiscountKey) {
                        item?.additional_field_4 ?: ""
                    } else {
                        ""
                    }
                }
                else -> {
                    item?.additional_field_4 ?: ""
                }
            }
        "\$additional_field_5\$", "additional_field_5" ->
            when {
                specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true -> {
                    if (specialDiscountKey == AppPreferences.specialDiscountKey) {
                        item?.additional_field_5 ?: ""
                    } else {
                        ""
                    }
                }
                else -> {
                    item?.additional_field_5 ?: ""
                }
            }
        "\$store_id\$", "store_id" ->
            item?.store_id ?: ""
        "supplier_product_code", "\$supplier_product_code\$" ->
            item?.supplier_product_code ?: ""
        "model_id", "\$model_id\$" ->
            item?.model_id ?: ""
        "supplier_id", "\$supplier_id\$" ->
            item?.supplier_id ?: ""
        "display_vat", "\$display_vat\$" ->
            if (item?.display_vat == "0") " \$VAT\$" else ""
        "barcode", "\$barcode\$" ->
            item?.barcode ?: ""
        "short_description", "\$short_description\$" ->
            item?.short_description ?: ""
        "brand_id", "\$brand_id\$" ->
            item?.brand_id ?: ""
        "brand", "\$brand\$" ->
            item?.brand ?: ""
        "model", "\$model\$" ->
            item?.model ?: ""
        "title", "\$title\$" ->
            item?.title ?: ""
        "category_name", "\$category_name\$" ->
            item?.category_name ?: ""
        "\$product_code\$", "product_code" ->
            item?.product_code ?: ""
        "stock_unit_id", "\$stock_unit_id\$" ->
            item?.stock_unit_id ?: ""
        "\$numeric1Price\$", "numeric1Price" -> {
            var discountValue = "\$Hata\$"
            val useDiscount =
                if (specialDiscountKey?.isNotEmpty() == true && AppPreferences.specialDiscountKey?.isNotEmpty() == true)
                    specialDiscountKey == AppPreferences.specialDiscountKey
                else
                    true
            if (useDiscount) {
                // numeric1 is read as a percentage, so a final price of 100.0 with numeric1 20
                // gives 100 - 100 * 0.2 = 80.0, formatted with decimalFormat.
                val rate = item?.numeric1?.toDouble() ?: 0.0
                if (rate > 0) {
                    // calculateLastPrice already adds displayed VAT and takes off any credit card
                    // discount, so the rate is applied to that final price.
                    val priceSell =
                        if (item != null) item.price_sell.calculateLastPrice(item.display_vat, item.vat) else 0.0
                    val subtractedPrice =
                        priceSell - ((if (item != null) item.price_sell.calculateLastPrice(item.display_vat, item.vat) else 0.0) * (rate / 100))
                    discountValue = subtractedPrice.decimalFormat()
                }
            }
            discountValue
        }
        "stock", "\$stock\$" ->
            (item?.stock ?: 0.0).toInt().toString()
        "target_currency", "\$target_currency\$" ->
            item?.target_currency ?: ""
        else -> ""
    }
}

/**
 * Returns "type childType" of the variant with the given id
 */
fun getVariantNameById(list: List<VariantItem>?, variantId: String): String {
    // A null or empty list, a blank id or the id "0" return "" without scanning.
    if (list != null && !variantId.isBlank() && variantId != "0" && !list.isEmpty()) {
        var name = ""
        // The loop does not break, so when several items match, the last match decides the name. A
        // child match gives "parentType childType", for example "Color Red".
        for (item in list) {
            if (item.variant_id == variantId) {
                name = "${item.type} ${item.children?.firstOrNull { it.variant_id == variantId }?.type}"
            } else {
                val child = item.children?.firstOrNull { it.variant_id == variantId }
                if (child != null) {
                    name = "${item.type} ${child.type}"
                }
            }
        }
        return name
    }
    return ""
}

/**
 * Counts the activities that can handle this intent
 */
fun Intent.showShareOptions(packageManager: PackageManager): Int {
    // Returns how many activities can resolve this intent; 0 means no app can handle the share.
    val list = packageManager.queryIntentActivities(this, 0)
    return list.size
}

/**
 * Styles the text and appends the second text
 */
fun String.spannableCustomization(
    style: Int = Typeface.NORMAL,
    color: String? = null,
    second: String? = null
): CharSequence {
    // A space is always appended, even when second is null, so "Price" becomes "Price " with
    // nothing after it.
    val fullText: CharSequence = this + " " + (second ?: "")
    val spannableString = SpannableString(fullText)
    // Both spans cover only the receiver's characters, so second keeps the TextView's default
    // style and colour.
    spannableString.setSpan(
        StyleSpan(style),
        0,
        this.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    color?.let {
        try {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(color)), 0, this.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            // Color.parseColor throws IllegalArgumentException for an unparseable colour; the bold
            // or italic style is still kept in that case.
            Log.d("Extension", "Renk parse edilemedi")
        }
    }
    return spannableString
}

/**
 * Load circle image
 */
fun ImageView.loadCircleUrl(url: String) {
    // The URL is encoded first so that Turkish letters and spaces in file names can be requested;
    // circleCrop masks the loaded bitmap to a circle.
    val encodedUrl = url.encodeTurkishCharactersInUrl()
    Glide.with(context)
        .load(encodedUrl)
        .apply(RequestOptions().circleCrop())
        .into(this)
}

/**
 * Load image with default image
 */
fun ImageView.loadUrl(url: String) {
    val encodedUrl = url.encodeTurkishCharactersInUrl()
    Glide.with(context)
        .load(encodedUrl)
        .apply(RequestOptions().fitCenter().placeholder(R.color.md_grey_300))
        .into(this)
}

/**
 * Load image with place holder image
 */
fun ImageView.loadUrlWithPlaceHolder(url: String) {
    val encodedUrl = url.encodeTurkishCharactersInUrl()
    Glide.with(context)
        .load(encodedUrl)
        .apply(RequestOptions().fitCenter().placeholder(R.drawable.ic_empty_image))
        .into(this)
}

/**
 * URL-encodes Turkish characters and spaces
 */
fun String.encodeTurkishCharactersInUrl(): String {
    // Each of the 13 characters is replaced by its UTF-8 percent encoding. URLEncoder writes a
    // space as "+", which is turned into "%20", so "a b.jpg" becomes "a%20b.jpg".
    var url = this
    val list = arrayOf("ü", "ç", "ı", "ö", "ğ", "ş", " ", "Ü", "Ç", "İ", "Ö", "Ğ", "Ş")
    // The bound 13 equals the number of entries in list; adding a character means changing both.
    for (i in 0 until 13) {
        try {
            url = url.replace(list[i], URLEncoder.encode(list[i], "UTF-8").replace("+", "%20"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }
    // On API 19 and below every "https" in the string is replaced, not only the scheme.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        url = url.replace("https", "http")
    }
    Logger.d("TurkishCharacter", "turkish url : $url")
    return url
}

/**
 * Appends the region suffix on HMS devices
 */
fun String.updateString(): String {
    // The slash and region resources are appended only when Tool.isHMS returns true; otherwise the
    // string is returned unchanged.
    return this + if (Tool.isHMS(VelvaniaApplication.getContext())) VelvaniaApplication.getContext().resources.getString(
        R.string.slash
    ) + VelvaniaApplication.getContext().resources.getString(
        R.string.region
    ) else ""
}

/**
 * Adds vat percent of the value, so 100.0.addVat(18) gives 118.0.
 */
fun Double.addVat(vat: Int): Double {
    return this + ((vat.toDouble() / 100) * this)
}

/**
 * Adds VAT when it is displayed and subtracts the credit card special discount
 */
fun Double.calculateLastPrice(displayVat: String?, vat: Int): Double {
    // VAT is applied first and the card discount second, so with price 100, displayVat "1", vat 18
    // and a discount of 10 the result is 118 - 11.8 = 106.2.
    var price = this
    val creditCardDiscount = AppSettings.creditCardSpecialDiscount
    val isSpecialCreditCardDiscount =
        creditCardDiscount != null && creditCardDiscount != 0.0
    // Only the exact string "1" adds VAT; null, "0" and any other value leave the price net.
    if (displayVat == "1") {
        price *= (vat.toDouble() + 100) / 100
    }
    if (isSpecialCreditCardDiscount) {
        price -= AppSettings.creditCardSpecialDiscount!! / 100 * price
    }
    return price
}

/**
 * Remaining amount until free shipping
 */
fun Double.freeShipping(): String {
    // Returns the limit minus this amount, so a limit of "500" and a total of 320 give 180
    // formatted. A total above the limit gives a negative value, and a missing limit gives "".
    if (!AppSettings.getFreeShippingLimit().isNullOrEmpty()) {
        return (AppSettings.getFreeShippingLimit().toDouble() - this).productDecimalFormat()
    }
    return ""
}

fun ProductItem.getCatalogImageUrl(): String {
    // Tries sizes in order of preference and, for each size, the first image of image_list before
    // the single image field, returning "" when none is present.
    return image_list?.firstOrNull()?.defaultImageSizeList
        ?: image?.defaultImageSizeList
        ?: image_list?.firstOrNull()?.medium
        ?: image?.medium
        ?: image_list?.firstOrNull()?.small
        ?: image?.small
        ?: ""
}

/**
 * Converts dp to pixels with this context's display metrics and truncates, so 1.5 dp at density
 * 2.0 gives 3.
 */
fun Context.getDimension(value: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, this.resources.displayMetrics).toInt()
}

/**
 * Uses the system display density rather than a context's, and the added 0.5 rounds to the nearest
 * pixel: 10 at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun Int.getDp(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * Same conversion without truncation, so the 0.5 stays in the result: 10f at density 2.0 gives
 * 20.5f.
 */
fun Float.getDp(): Float {
    return this * Resources.getSystem().displayMetrics.density + 0.5f
}

fun <T> Translation<T>.getLocaleValue(): T? {
    // An unsupported language falls back to the English value, which may itself be null.
    return when (AppPreferences.language.toLowerCase(Locale.getDefault())) {
        "tr" -> tr
        "ru" -> ru
        "ka" -> ka
        "en" -> en
        "de" -> de
        "az" -> az
        "ar" -> ar
        else -> en
    }
}

fun <T> Translation<T>.getLocaleValueWithDefault(): T? {
    // Each supported language falls back to default when its own value is null; unsupported
    // languages go straight to default, not to English.
    return when (AppPreferences.language.toLowerCase(Locale.getDefault())) {
        "tr" -> tr ?: default
        "ru" -> ru ?: default
        "ka" -> ka ?: default
        "en" -> en ?: default
        "de" -> de ?: default
        "az" -> az ?: default
        "ar" -> ar ?: default
        else -> default
    }
}

/**
 * Minimum order count, taken from the settings for the product's stock unit
 */
fun ProductItem.getMinOrderCountWithSettings(): Double {
    // The product's own minimum is kept unless a settings entry matches its stock unit.
    var minOrderCount = this.min_order_count
    val minOrderCounts = AppSettings.getProductMinOrderCounts()
    if (minOrderCounts != null) {
        // The first entry with a matching stock_unit_id wins, and an entry whose count is null
        // forces 1.0.
        val setting = minOrderCounts.firstOrNull { it?.stock_unit_id == this.stock_unit_id }
        if (setting != null) {
            minOrderCount = setting.min_order_count ?: 1.0
        }
    }
    return minOrderCount
}

@Suppress("DEPRECATION")
fun TextView.htmlText(html: String?) {
    // From API 24 the mode flag is required; the legacy call is kept for older versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        text = Html.fromHtml(html)
    }
}

/**
 * Returns the part of the given milliseconds for this unit
 */
fun TimeUnit.interval(value: Long): Long {
    return when (this) {
        TimeUnit.DAYS -> value / (1000 * 60 * 60) / 24
        TimeUnit.HOURS -> (value / (1000 * 60 * 60)) % 24
        TimeUnit.MINUTES -> (value / (1000 * 60)) % 60
        TimeUnit.SECONDS -> (value / 1000) % 60
        else -> 0
    }
}

@SuppressLint("SimpleDateFormat")
fun isFutureDate(date: String?): Boolean {
    if (date.isNullOrEmpty()) return false
    // A string that does not match dd.MM.yyyy HH:mm:ss is no future date. The parse uses the
    // device's default time zone.
    val endDate = try {
        // DateFormat.parse(String) may stop before the end of the text, and SimpleDateFormat is
        // lenient by default, so out-of-range fields roll over instead of failing.
        SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(date)
    } catch (e: ParseException) {
        return false
    }
    return Date().before(endDate)
}

fun isOpportunityValid(dealEndDate: String?, deal: Int): Boolean {
    // An opportunity counts as valid only when deal is exactly 1 and its end date parses to a time
    // after now.
    return !dealEndDate.isNullOrEmpty() && deal == 1 && isFutureDate(dealEndDate)
}

fun Double.preparePriceText(targetCurrency: String, showVat: Boolean, context: Context): String {
    val vatText = if (showVat) " " + context.getString(R.string.vat) else ""
    // The tr-TR locale fixes the separators: dot for grouping and comma for decimals. With
    // decimalCount 2, 1234.5 becomes "1.234,50".
    val priceText = String.format(
        Locale("tr", "TR"),
        "%,." + AppPreferences.decimalCount + "f",
        this
    )
    // With the currency first, the VAT text leads, so a price without VAT still starts with a
    // space, as in " TRY 1.234,50".
    return if (AppPreferences.isCurrencyBeforePrice) vatText + " " + targetCurrency + " " + priceText
    else priceText + " " + targetCurrency + vatText
}

fun TextView.setPriceText(price: Double, targetCurrency: String, showVat: Boolean) {
    text = price.preparePriceText(targetCurrency, showVat, this.context)
    // Forcing LTR keeps the number and currency in the same order under right-to-left languages.
    textDirection = View.TEXT_DIRECTION_LTR
}

/**
 * Shows the special price bar of the product in the web view, or hides it
 */
fun ProductItem.showNumeric1Price(mContext: Context, view: WebView?, layout: LinearLayout?) {
    // The bar is shown only when all of these hold: the built HTML is non-empty and has no
    // "$Hata$" marker, dealer mode is not forced, prices may be shown to this user and for this
    // stock, the product is not a display product, and any deal has not expired.
    if (specialDiscountInTheCart()?.contains("\$Hata\$") != true
        && !specialDiscountInTheCart().isNullOrEmpty()
        && AppSettings.forceDealer != true
        && (AppSettings.hidePricesIfNoLogin != true || AppPreferences.isLoggedIn)
        && (AppSettings.hidePricesIfNoStock != true || in_stock)
        && !is_display_product.toBooleanVelvaNia()
        && (deal != 1 || isFutureDate(deal_end_date))
    ) {
        // specialDiscountInTheCart is rebuilt on every call, so the HTML checked above is built
        // again for loading.
        if (specialDiscountInTheCart()?.contains("\$VAT\$") == true) {
            // A null base URL loads the HTML with no origin, so relative links and resources in
            // the bar do not resolve.
            view?.loadDataWithBaseURL(
                null,
                specialDiscountInTheCart()?.replace("\$VAT\$", mContext.resources.getString(R.string.vat)),
                "text/html",
                "utf-8",
                null
            )
        } else {
            view?.loadDataWithBaseURL(null, specialDiscountInTheCart(), "text/html", "utf-8", null)
        }
        view?.show()
        layout?.show()
        layout?.background = ColorsAndBackgrounds.drawBorderToSpecialDiscountInThCart
        view?.setBackgroundColor(ColorsAndBackgrounds.specialDiscountInTheCartBackgroundColor)
        return
    }
    // Every failed condition hides both views, so a bar from an earlier product does not stay
    // visible on a reused view.
    view?.gone()
    layout?.gone()
}

/**
 * Orders the products by the given ids
 */
fun sortByIds(list: List<ProductItem>?, ids: List<String>): List<ProductItem> {
    Logger.d("sortByIds", "id'ye göre sıralanacak.")
    Logger.d("sortByIds", "sıralama öncesi= $list ")
    Logger.d("sortByIds", "sıra = $ids")
    // The result follows the order of ids. Ids with no product are skipped, products whose id is
    // not listed are dropped, and a repeated id adds the same product again.
    val sortedList = ArrayList<ProductItem>()
    for (id in ids) {
        list?.firstOrNull { it.id == id }?.let {
            sortedList.add(it)
        }
    }
    Logger.d("sortByIds", "sıralama sonrası= $sortedList")
    return sortedList
}

/**
 * Builds the HTML of the special price bar for the product
 */
fun ProductItem.specialDiscountInTheCart(): String? {
    // Only the first configured price bar is used, and its body is localized with the default as
    // fallback.
    val bodyText =
        AppSettings.productListSpecialDiscount?.specialPriceBar?.firstOrNull()?.body?.getLocaleValueWithDefault()
    val specialPriceBar = AppSettings.productListSpecialDiscount?.specialPriceBar?.firstOrNull()
    // Font weight "0" matches none of the named weights, so the whole body gets the bar's colour
    // and the fixed 12 size.
    var text = bodyText?.textCustomization(specialPriceBar?.textColor, "0", "0")
    AppSettings.productListSpecialDiscount?.specialPriceBar?.firstOrNull()?.display?.let { displayList ->
        for (i in displayList.indices) {
            val display = displayList[i]
            display?.key?.let { key ->
                var value = getValueByKey(this, key, specialPriceBar?.groupId)
                // Empty values are not wrapped, so their key is simply removed from the text by
                // the replace below.
                if (!value.isNullOrEmpty()) {
                    // A display entry without its own colour uses the app's main colour formatted
                    // as hex.
                    val color = display.color ?: String.format("#%06X", ColorsAndBackgrounds.appMainColor)
                    value = value.textCustomization(color, display.fontWeight, display.fontSize)
                }
                // replace swaps every occurrence of the key, including bare keys such as "brand"
                // anywhere in the body text.
                text = text?.replace(key, value)
            }
        }
    }
    return text
}

/**
 * Wraps the text in a span with the given colour, weight and size
 */
fun String.textCustomization(color: String?, fontWeight: String?, fontSize: String?): String {
    // The colour gets a "#" prepended, so callers pass it without one. Weights other than the five
    // listed ignore fontSize and use font-size 12.
    return when (fontWeight) {
        "Medium" -> "<span style=\"color:#$color; font-weight:500; font-size: $fontSize\">$this</span>"
        "Regular" -> "<span style=\"color:#$color; font-weight:400; font-size: $fontSize\">$this</span>"
        "Bold" -> "<span style=\"color:#$color; font-weight:700; font-size: $fontSize\">$this</span>"
        "Light" -> "<span style=\"color:#$color; font-weight:300; font-size: $fontSize\">$this</span>"
        "SemiBold" -> "<span style=\"color:#$color; font-weight:600; font-size: $fontSize\">$this</span>"
        else -> "<span style=\"color:#$color; font-size:12;\">$this</span>"
    }
}

/**
 * A method that converts a list to an arrayList
 */
inline fun <T> List<T>.toArrayList(): ArrayList<T> {
    // Always builds a new list with the same order, so changes to the result do not affect the
    // receiver.
    val arr = ArrayList<T>()
    for (item in this)
        arr.add(item)
    return arr
}

/**
 * Runs the action once after the given duration
 */
fun timer(duration: Long, actionOnFinish: () -> Unit) {
    // With the tick interval equal to the duration, onTick does nothing and onFinish runs once
    // after duration milliseconds. The timer is not returned, so it cannot be cancelled.
    val countDownTimer: CountDownTimer =
        object : CountDownTimer(duration, duration) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                actionOnFinish()
            }
        }
    // CountDownTimer posts its callbacks through a Handler, so this should run on a thread with a
    // Looper, usually the main thread.
    countDownTimer.start()
}

fun toZeroFix(value: Long): String {
    // Pads one-digit values for clock display, so 5 gives "05" and 12 gives "12".
    return if (value <= 9) "0$value" else value.toString()
}

/**
 * Rounds a number by 2 digits
 */
fun toFixed(value: Double, digit: Int = 2): Double {
    return (if (RTLSupportLanguageType.isLanguageRTL(AppPreferences.language)) String.format(
        Locale("tr", "TR"),
        "%.${digit}f",
        value
    ) else String.format("%." + digit + "f", value)).replace(",", ".").toDouble()
}

fun Double.toFixedWithFormat(digit: Int = 2): Double {
    // Formatting and parsing both use the default locale, so "2,46" in a comma locale and "2.46"
    // in a dot locale both come back as 2.46.
    val f = NumberFormat.getInstance(Locale.getDefault())
    val str = String.format("%." + digit + "f", this)
    val number = f.parse(str)
    return number.toDouble()
}

/**
 * Converts HTML to a Spanned
 */
fun String.toHtmlSpanned(): Spanned {
    // HtmlCompat chooses the right Html.fromHtml overload for the running API level.
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * Checks whether the string can be parsed as a colour
 */
fun String.isColor(): Boolean {
    // The check relies on Color.parseColor throwing IllegalArgumentException; the result is
    // discarded.
    return try {
        Color.parseColor(this)
        true
    } catch (e: Exception) {
        Logger.d("ColorException", "$this renk olarak cast edilemedi.")
        false
    }
}

/**
 * Changes string to bool
 */
fun String?.toBooleanVelvaNia(): Boolean {
    // Only the exact string "1" is true; null, "0", "true" and any other value are false.
    return this == "1"
}

/**
 * Sets the language's name in its own language
 */
fun LanguageItem.toUnlocalized(): LanguageItem {
    // Mutates this item's name and returns the same instance. Any id not listed, including "TR",
    // gets the else branch's name.
    name = when (id) {
        "AR", "ar" -> "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"
        "AZ", "az" -> "Az\u0259rbaycanca"
        "DE", "de" -> "Deutsch"
        "EN", "en" -> "English"
        "FR", "fr" -> "Fran\u00e7ais"
        "KA", "ka" -> "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8"
        "RU", "ru" -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
        else -> "T\u00fcrk\u00e7e"
    }
    return this
}

/**
 * Whether the page-up button should be shown for the scroll value
 */
fun shouldPageUpShow(scrollValue: Int) : Boolean {
    // The limit is strict, so 6000 hides the button and 6001 shows it.
    return scrollValue > 6000
}

/**
 * Is Pdf File control
 */
fun String.isPdf(): Boolean {
    // The check is case-sensitive, so "file.PDF" is false, while "doc.pdf?x=1" and "doc.pdf/" are
    // true.
    return this.endsWith(".pdf") ||
            this.endsWith(".pdf/") ||
            this.contains(".pdf?")
}

/**
 * Appends the separator for a new URL parameter
 */
fun String.urlParameterHelper(): String {
    var tempUrl = this
    // A URL that already has a query gets "&" and one without gets "?", so the caller can append
    // "name=value" directly: "p" becomes "p?" and "p?a=1" becomes "p?a=1&".
    if (tempUrl.contains("?"))
        tempUrl = "$tempUrl&"
    else
        tempUrl = "$tempUrl?"
    return tempUrl
}

/**
 * Wraps app host URLs into the mobile token sign-in URL when the user is logged in
 */
fun String.urlWithUserLoginSafety(): String {
    var url = this
    Logger.d(
        LogTags.getUrlForWebview(),
        "urlWithUserLoginSafety extension çalışıyor. Gelen url : $url"
    )
    val appHost = VelvaniaApplication.getContext().getString(R.string.app_host)
    // The URL is unchanged unless the user is logged in, has a non-blank mobile token and the URL
    // contains the app host.
    if (AppPreferences.isLoggedIn && !AppPreferences.mobileToken.isBlank()) {
        if (url.contains(appHost)) {
            val protocol = "https"
            var redirectParam = url.substringAfter(".com/").substringAfter(".tr/").substringAfter(".ae/")
                .substringAfter(".eu/")
            // The language and MobileNotifyClose parameters are added only when missing, so
            // wrapping a URL that already has them does not repeat them.
            if (!redirectParam.contains("&language="))
                redirectParam = redirectParam + "&language=" + AppPreferences.language
            if (!redirectParam.contains("&MobileNotifyClose"))
                redirectParam = "$redirectParam&MobileNotifyClose"
            val urlWithSafety =
                protocol + "://" + appHost + "/srv/customer/signin/mobileToken/" + AppPreferences.mobileToken +
                        "?apiToken=" + AppPreferences.token + "&redirect_url=" + redirectParam
            Logger.d(LogTags.getUrlForWebview(), "protocol : $protocol")
            Logger.d(LogTags.getUrlForWebview(), "redirectParam : $redirectParam")
            // The mobile token and API token are masked in this log line and appear only in the
            // returned URL.
            Logger.d(
                LogTags.getUrlForWebview(),
                "urlWithSafety : $protocol://$appHost/srv/customer/signin/mobileToken/***?apiToken=***&redirect_url=$redirectParam"
            )
            url = urlWithSafety
        } else {
            Logger.d(LogTags.getUrlForWebview(), "url app host içermiyor. url : $url \n appHost : $appHost")
        }
    } else {
        Logger.d(
            LogTags.getUrlForWebview(),
            "Uygulamada giriş yapılmadığı için veya mobile token olmadığı için url'de değişiklik olmayacak."
        )
    }
    return url
}

fun String.withTypeFace(typeface: Typeface): SpannableStringBuilder {
    // The span covers the whole text, so the typeface is applied to every character.
    val typefaceSpan = CustomTypefaceSpan(typeface)
    val builder = SpannableStringBuilder(this)
    builder.setSpan(typefaceSpan, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

fun String.isValidTaxNo(): Boolean {
    var trimmed = this.trim()
    // Only strings made entirely of digits, after trimming, can pass.
    if (!Regex("[0-9]+").matches(trimmed))
        return false
    //region vergi no doğrulama
    val tax12Length = 11
    val tax10Length = 10
    // An 11-digit number is checked as a TC identity number instead.
    if (trimmed.length == tax12Length) {
        return trimmed.isValidTcNo()
    } else if (trimmed.length == tax10Length) {
        // Each of the first nine digits is shifted by 9 down to 1 modulo 10, then weighted below
        // by a power of two modulo 9. For example a first digit of 0 becomes 9, and 9 * 512 % 9 is
        // 0.
        val tDigit1 = (trimmed[0].toString().toInt() + 9) % 10
        val tDigit2 = (trimmed[1].toString().toInt() + 8) % 10
        val tDigit3 = (trimmed[2].toString().toInt() + 7) % 10
        val tDigit4 = (trimmed[3].toString().toInt() + 6) % 10
        val tDigit5 = (trimmed[4].toString().toInt() + 5) % 10
        val tDigit6 = (trimmed[5].toString().toInt() + 4) % 10
        val tDigit7 = (trimmed[6].toString().toInt() + 3) % 10
        val tDigit8 = (trimmed[7].toString().toInt() + 2) % 10
        val tDigit9 = (trimmed[8].toString().toInt() + 1) % 10
        val digit1 = tDigit1 * 512 % 9
        val digit2 = tDigit2 * 256 % 9
        val digit3 = tDigit3 * 128 % 9
        val digit4 = tDigit4 * 64 % 9
        val digit5 = tDigit5 * 32 % 9
        val digit6 = tDigit6 * 16 % 9
        val digit7 = tDigit7 * 8 % 9
        val digit8 = tDigit8 * 4 % 9
        val digit9 = tDigit9 * 2 % 9
        val digit10 = trimmed[9].toString().toInt()

        // a digit whose weighted value is 0 although the digit itself is not counts as 9
        var sum = (if (tDigit1 != 0 && digit1 == 0) 9 else digit1) +
                (if (tDigit2 != 0 && digit2 == 0) 9 else digit2) +
                (if (tDigit3 != 0 && digit3 == 0) 9 else digit3) +
                (if (tDigit4 != 0 && digit4 == 0) 9 else digit4) +
                (if (tDigit5 != 0 && digit5 == 0) 9 else digit5) +
                (if (tDigit6 != 0 && digit6 == 0) 9 else digit6) +
                (if (tDigit7 != 0 && digit7 == 0) 9 else digit7) +
                (if (tDigit8 != 0 && digit8 == 0) 9 else digit8) +
                (if (tDigit9 != 0 && digit9 == 0) 9 else digit9)
        // Only the last digit of the sum is kept; the check digit is what brings the sum up to a
        // multiple of ten.
        sum %= 10

        val lastDigit = (if (sum == 0) 0 else 10 - sum)

        // Any length other than 10 or 11 returns false below.
        return lastDigit == digit10
    }
    return false
    //endregion
}

/**
 * TcKimlik No validation
 */
fun String.isValidTcNo(): Boolean {
    // The trimmed value must have 11 digits and must not start with 0.
    var trimmed = this.trim()
    val tcNoLength = 11
    if (trimmed.length != tcNoLength)
        return false
    if (trimmed.startsWith("0"))
        return false
    if (!Regex("[0-9]+").matches(trimmed))
        return false

    val tcArray = ArrayList<Int>(trimmed.length)
    for (index in 0 until trimmed.length) {
        tcArray.add(trimmed[index].toString().toInt())
    }

    // The tenth digit must equal seven times the sum of the digits at odd positions minus the sum
    // of those at even positions, modulo 10. For 10000000078 that is (1 * 7 - 0) % 10 = 7.
    val digit1 =
        ((tcArray[0] + tcArray[2] + tcArray[4] + tcArray[6] + tcArray[8]) * 7 - (tcArray[1] + tcArray[3] + tcArray[5] + tcArray[7])) % 10
    if (tcArray[9] != digit1)
        return false
    var sum = 0
    for (i in 0..9) {
        sum += tcArray[i]
    }
    // The eleventh digit must be the last digit of the sum of the first ten: for 10000000078, 1 +
    // 7 = 8 matches the final 8.
    return tcArray[10] == sum % 10
}
