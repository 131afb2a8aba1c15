/*
 * Resolves colour resource ids through the application context and builds backgrounds from them,
 * most of them through one rounded-rectangle helper. A colour is offered as a Kotlin property, as
 * a getX() function, or both, and where both exist the property calls the function. The
 * backgrounds are filled shapes, transparent outlines and a few one-off shapes. overrideColor
 * recolours a background a view already has. Nothing is cached, so every read asks the resources
 * again.
 */
package com.velvania.shopper.util

import android.R.attr.state_checked
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.core.content.ContextCompat
import com.galnorel.bkmkitap.R
import com.velvania.shopper.VelvaniaApplication

/**
 * The app's colours (from R.color) and the backgrounds built from them. Every getter reads the
 * colour again and every background is a new drawable, so views never share one drawable.
 * Members that Kotlin code reads both as a property and as getX() keep the property under a
 * renamed JVM getter.
 */
object ColorsAndBackgrounds {

    /**
     * Resolved through the context from VelvaniaApplication, so any member can be called without a
     * view or activity at hand.
     */
    private fun color(id: Int): Int = ContextCompat.getColor(VelvaniaApplication.getContext(), id)

    /**
     * Converts dp to pixels and rounds: 1dp at density 2.625 is 2.625, giving 3 px; 4dp is 10.5,
     * giving 11 px.
     */
    private fun dp(value: Float): Int =
        Math.round(value * VelvaniaApplication.getContext().resources.displayMetrics.density)

    /** Rounded rectangle filled with fillColor and framed with strokeColor. */
    private fun rounded(fillColor: Int, strokeColor: Int = fillColor, strokeDp: Float = 1f, radiusDp: Float = 4f): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        // Radius and stroke width are each converted from dp on their own. With no strokeColor
        // given, the frame has the fill colour, so the shape looks unframed.
        drawable.cornerRadius = dp(radiusDp).toFloat()
        drawable.setColor(fillColor)
        drawable.setStroke(dp(strokeDp), strokeColor)
        return drawable
    }

    /**
     * Transparent fill with the default 1dp frame and 4dp corners, so only the border shows.
     */
    private fun outline(strokeColor: Int): GradientDrawable = rounded(Color.TRANSPARENT, strokeColor)

    // region colours

    fun getAppMainColor(): Int = color(R.color.app_main_color)
    /**
     * Without the renamed getter, this property would compile to a JVM method getAppMainColor()
     * and clash with the function above.
     */
    @get:JvmName("appMainColorValue")
    val appMainColor: Int get() = getAppMainColor()

    fun getActionBarColor(): Int = color(R.color.action_bar_color)
    @get:JvmName("actionBarColorValue")
    val actionBarColor: Int get() = getActionBarColor()

    fun getActionBarButtonColor(): Int = color(R.color.action_bar_button_color)
    @get:JvmName("actionBarButtonColorValue")
    val actionBarButtonColor: Int get() = getActionBarButtonColor()

    val bottomBarBackgroundColor: Int get() = color(R.color.bottom_bar_background_color)

    /** Selected tab in the main colour, the others in the bar's item colour. */
    val bottomBarItemIconTintList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(state_checked), intArrayOf()),
            intArrayOf(appMainColor, color(R.color.bottom_bar_item_color))
        )

    /**
     * Has no colour resource of its own; it always equals the main colour, as
     * detailVariantSelectColor does.
     */
    val cartUseCouponColor: Int get() = appMainColor

    val leftMenuAccardionTextColor: Int get() = color(R.color.left_menu_accordion_text_color)

    val leftMenuAccordionBackgroundColor: Int get() = color(R.color.left_menu_accordion_background_color)

    fun getSocialMediaBackgroundColor(): Int = color(R.color.social_media_background_color)
    @get:JvmName("socialMediaBackgroundColorValue")
    val socialMediaBackgroundColor: Int get() = getSocialMediaBackgroundColor()

    val commonNewTagAndBackgroundColor: Int get() = color(R.color.new_tag_color)

    val opportunityTagTextColor: Int get() = color(R.color.opportunity_tag_text_color)

    val freeShippingTagTextColor: Int get() = color(R.color.free_shipping_tag_text_color)

    val commentStarColor: Int get() = color(R.color.comment_star_color)

    val commentTitleColor: Int get() = color(R.color.comment_title_color)

    val categoryScreenTextColor: Int get() = color(R.color.category_screen_text_color)

    val categoryScreenSeparatorColor: Int get() = color(R.color.category_screen_separator_color)

    val indexBackgroundColor: Int get() = color(R.color.index_background_color)

    val indexBalloonTextColor: Int get() = color(R.color.index_balloon_text_color)

    val indexListBackgroundColor: Int get() = color(R.color.index_list_background_color)

    val indexListTextColor: Int get() = color(R.color.index_list_text_color)

    fun getIndexTitleColor(): Int = color(R.color.index_title_color)

    fun getListAddToCartColor(): Int = color(R.color.list_add_to_cart_color)
    @get:JvmName("listAddToCartColorValue")
    val listAddToCartColor: Int get() = getListAddToCartColor()

    val listAddToCartTextColor: Int get() = color(R.color.list_add_to_cart_text_color)

    val goToCartTextColor: Int get() = color(R.color.go_to_cart_text_color)

    /**
     * Also used by detailAddToCartBackground, which has to call this function because no property
     * form exists.
     */
    fun getDetailAddtoCartColor(): Int = color(R.color.detail_add_to_cart_color)

    fun getDetailVariantTextColor(): Int = color(R.color.detail_variant_text_color)

    val detailVariantSelectColor: Int get() = appMainColor

    fun getFilterButtonColor(): Int = color(R.color.filter_button_color)
    @get:JvmName("filterButtonColorValue")
    val filterButtonColor: Int get() = getFilterButtonColor()

    fun getFilterButtonTextColor(): Int = color(R.color.filter_button_text_color)
    @get:JvmName("filterButtonTextColorValue")
    val filterButtonTextColor: Int get() = getFilterButtonTextColor()

    /**
     * Also used as the frame colour of drawBorderToSpecialDiscountInThCart.
     */
    val specialDiscountInTheCartBackgroundColor: Int get() = color(R.color.special_discount_in_cart_color)

    fun getAccountBackgroundColor(): Int = color(R.color.account_background_color)

    fun getAccountFrameColor(): Int = color(R.color.account_frame_color)

    fun getAccountTextFrameColor(): Int = color(R.color.account_text_frame_color)

    fun getTextFieldBackgroundColor(): Int = color(R.color.text_field_background_color)

    fun getTextFieldTextColor(): Int = color(R.color.text_field_text_color)

    fun getLoginButtonBackgroundColor(): Int = color(R.color.login_button_background_color)

    /** Checked campaign box in the main colour. */
    val cartCampaignCheckboxBackground: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(state_checked), intArrayOf()),
            intArrayOf(appMainColor, color(R.color.detail_variant_border_color))
        )

    // endregion

    // region backgrounds

    val mainColorButtonBackground: Drawable get() = rounded(appMainColor)

    /**
     * Draws only a 1dp main-colour frame; cartCampaignButtonBackground builds an identical
     * drawable.
     */
    val mainColorOutlineBackground: Drawable get() = outline(appMainColor)

    /**
     * filterButtonColor here is the property, which calls getFilterButtonColor().
     */
    val filterBackground: Drawable get() = rounded(filterButtonColor)

    val filterOutlineBackground: Drawable get() = outline(filterButtonColor)

    /**
     * Built exactly like filterOutlineBackground, but still a separate drawable on every read.
     */
    val changeDisplayBackground: Drawable get() = outline(filterButtonColor)

    /**
     * Uses discount_background_color, the same colour as getDetailDiscountActiveBackground.
     */
    fun getCommonDiscountBackground(): Drawable = rounded(color(R.color.discount_background_color))
    @get:JvmName("commonDiscountBackgroundValue")
    val commonDiscountBackground: Drawable get() = getCommonDiscountBackground()

    /**
     * An outline rather than a fill, so the tag's colour appears only in its frame.
     */
    val commonNewTagBackground: Drawable get() = outline(commonNewTagAndBackgroundColor)

    fun getCommonInStockBackground(): Drawable = rounded(color(R.color.in_stock_color))
    @get:JvmName("commonInStockBackgroundValue")
    val commonInStockBackground: Drawable get() = getCommonInStockBackground()

    fun getCommonStockOutBackground(): Drawable = rounded(color(R.color.stock_out_color))
    @get:JvmName("commonStockOutBackgroundValue")
    val commonStockOutBackground: Drawable get() = getCommonStockOutBackground()

    val commonOpportunityTagBackground: Drawable get() = rounded(color(R.color.opportunity_tag_background_color))

    val commonFreeShippingTagBackground: Drawable get() = rounded(color(R.color.free_shipping_tag_background_color))

    val commonS1TagBackground: Drawable get() = rounded(color(R.color.s1_tag_color))

    val commonS2TagBackground: Drawable get() = rounded(color(R.color.s2_tag_color))

    fun getCartBuyButtonBackground(): Drawable = rounded(color(R.color.cart_buy_button_color))
    @get:JvmName("cartBuyButtonBackgroundValue")
    val cartBuyButtonBackground: Drawable get() = getCartBuyButtonBackground()

    /**
     * Same outline as mainColorOutlineBackground, created anew on each read.
     */
    val cartCampaignButtonBackground: Drawable get() = outline(appMainColor)

    val detailAddToCartBackground: Drawable get() = rounded(getDetailAddtoCartColor())

    fun getDetailDiscountActiveBackground(): Drawable = rounded(color(R.color.discount_background_color))
    @get:JvmName("detailDiscountActiveBackgroundValue")
    val detailDiscountActiveBackground: Drawable get() = getDetailDiscountActiveBackground()

    val detailDiscountPassiveBackground: Drawable get() = rounded(color(R.color.detail_discount_passive_color))

    /**
     * Same drawable as drawBorderForVariantWithAppMainColor: white fill, 2dp main-colour frame and
     * 4dp corners; at density 3 the frame is 6 px.
     */
    val detailVariantSelectedBackground: Drawable get() = rounded(Color.WHITE, appMainColor, 2f)

    val detailFeatureArrowBackground: Drawable
        get() {
            // An oval with no stroke, unlike the rectangles from rounded; its size comes from the
            // view it is set on.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(color(R.color.detail_variant_background_color))
            return drawable
        }

    /**
     * The frame uses detail_variant_border_color, the same border colour the in-stock and
     * out-of-stock variant drawables use.
     */
    fun getDetailVariantBackgroundColorDrawable(): Drawable =
        rounded(color(R.color.detail_variant_background_color), color(R.color.detail_variant_border_color))

    /** In-stock variant: white with a grey frame. */
    val drawBorderForActiveVariant: Drawable get() = rounded(Color.WHITE, color(R.color.detail_variant_border_color))

    /** Out-of-stock variant: greyed fill with a grey frame. */
    val drawBorderForPassiveVariant: Drawable
        get() = rounded(color(R.color.detail_variant_passive_color), color(R.color.detail_variant_border_color))

    /** Selected variant: white with a thicker frame in the main colour. */
    val drawBorderForVariantWithAppMainColor: Drawable get() = rounded(Color.WHITE, appMainColor, 2f)

    val drawBorderToSpecialDiscountInThCart: Drawable get() = outline(specialDiscountInTheCartBackgroundColor)

    /**
     * 8dp corners, which is 16 px at density 2, with the account frame colour as a visible border.
     */
    fun getCornerRadiusToLoginButton(): Drawable =
        rounded(getLoginButtonBackgroundColor(), getAccountFrameColor(), radiusDp = 8f)

    /**
     * Leaves strokeColor at its default, so its frame matches the fill. Of the three login
     * buttons, only this one has no frame in the account colour.
     */
    fun getCornerRadiusToFacebookLoginButton(): Drawable =
        rounded(color(R.color.facebook_button_color), radiusDp = 8f)

    fun getCornerRadiusToGoogleLoginButton(): Drawable =
        rounded(color(R.color.google_button_color), getAccountFrameColor(), radiusDp = 8f)

    /**
     * Recolours a view's existing background in place: a shape gets strokeColor as its frame and
     * solidColor as its fill, a ShapeDrawable takes shapeColor, a plain colour takes solidColor.
     */
    fun overrideColor(background: Drawable, strokeColor: Int, solidColor: Int, shapeColor: Int) {
        // mutate() comes first so the change affects this background alone and not others sharing
        // its state, such as backgrounds inflated from the same resource. A drawable of any other
        // type, like a LayerDrawable, is left as it is.
        when (val drawable = background.mutate()) {
            is GradientDrawable -> {
                // The frame is reset to 1dp, whatever width the shape had before.
                drawable.setStroke(dp(1f), strokeColor)
                drawable.setColor(solidColor)
            }
            is ShapeDrawable -> drawable.paint.color = shapeColor
            is ColorDrawable -> drawable.color = solidColor
        }
    }

    // endregion
}
