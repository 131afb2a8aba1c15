/*
 * Shows the user's favourite products as a list with a title search, and binds each row's price,
 * stock, discount, variant selectors and rating. The constructor list is kept as allItems and is
 * also the first filteredItems. Filter results replace filteredItems, and getItemCount and
 * onBindViewHolder read only that list. Each bind first resets a few adapter-level scratch fields
 * (VAT flag, prices, selected variant type) and reads them later in the same bind, so they only
 * ever describe the row being bound. Variant preselection posts SelectedVariantChangedEvent on
 * EventBus during binding. Selector visibility always goes through applyRowVisibility, which can
 * override the requested values using the same price and deal rules as the bind.
 */
package com.velvania.shopper.app_modules.favorite

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.Filter
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppSettings
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.binding.ProductItemBaseBinding
import com.velvania.shopper.events.EventBus
import com.velvania.shopper.events.FragmentHolder
import com.velvania.shopper.events.SelectedVariantChangedEvent
import com.velvania.shopper.model.ProductItem
import com.velvania.shopper.model.enum_.TagPosition
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.isFutureDate
import com.velvania.shopper.util.loadUrl
import com.velvania.shopper.util.preparePriceText
import com.velvania.shopper.util.setPriceText

/**
 * The items list is handed to the base adapter as data and also kept as allItems and the initial
 * filteredItems, so all three start as one and the same list.
 */
class FavoritesAdapter(items: ArrayList<ProductItem>) : BaseQuickAdapter<ProductItem, FavoritesAdapter.CustomViewHolder>(R.layout.item_favorite, items) {
    /**
     * The list currently on screen, and the one row positions index into. It starts as the
     * constructor list and is replaced by filter results or by setFilteredItems.
     */
    private var filteredItems: ArrayList<ProductItem>
    private val allItems: ArrayList<ProductItem> = items

    /**
     * These four fields are scratch values. Each is written during onBindViewHolder and read later
     * in the same call, so none carries meaning from one row to the next.
     */
    private var displayVat: Boolean = false
    private var sellPrice: Double = 0.0
    private var notDiscountedPrice: Double = 0.0
    /**
     * The type label of a second-level variant picked during a bind's variant section. It is read
     * when the second selector's text is set at the end of that bind.
     */
    private var selectedVariantType: String? = null

    init {
        filteredItems = items
    }

    /**
     * The row binding is nullable, so every access in this adapter uses safe calls. The discount
     * badge background and the sell price color are set once per holder because they do not depend
     * on the row.
     */
    inner class CustomViewHolder(v: View): BaseViewHolder(v) {
        val binding: ProductItemBaseBinding? = DataBindingUtil.bind(v)

        init {
            binding?.discountPercentTextView?.background = ColorsAndBackgrounds.getCommonDiscountBackground()
            binding?.priceSell?.setTextColor(ColorsAndBackgrounds.getAppMainColor())
        }
    }

    override fun getItemCount(): Int {
        // With no favourites at all, the base adapter's count shows the empty view.
        if (data.isEmpty()) return super.getItemCount()
        // Once favourites exist, the count follows the filtered list. A search with no matches
        // therefore yields zero rows rather than the empty view.
        return filteredItems.size
    }

    /**
     * Follows the Android Filter contract: performFiltering runs off the main thread, and
     * publishResults runs on the main thread to swap the list in and redraw. Example: typing
     * "Lamp" keeps items whose title contains "lamp" in any case.
     */
    fun createFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val filteredList: ArrayList<ProductItem>

                // An empty constraint hands back allItems itself, not a copy, so after publishing,
                // filteredItems and allItems are the same list again.
                if (constraint.isEmpty()) {
                    filteredList = allItems
                } else {
                    val filterPattern = constraint.toString().lowercase()
                    filteredList = filterByTitle(filterPattern)
                }

                val results = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // performFiltering always stores an ArrayList<ProductItem> in values, so this cast
                // holds for results produced by this filter.
                @Suppress("UNCHECKED_CAST")
                setFilteredItems(results.values as ArrayList<ProductItem>)
                // A full refresh is used because the set of rows can change arbitrarily between
                // filter runs.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Scans allItems rather than the current filtered list, so each search starts from every
     * favourite and earlier searches never narrow later ones. Matches keep their allItems order.
     * The test is a case-insensitive substring match, and an empty constraint matches every title.
     */
    fun filterByTitle(constraint: String): ArrayList<ProductItem> {
        val filteredList = ArrayList<ProductItem>()
        for (item in allItems) {
            val itemTitle = item.title.lowercase()
            if (itemTitle.contains(constraint, ignoreCase = true)) {
                filteredList.add(item)
            }
        }
        return filteredList
    }

    /**
     * responsible for binding the UI
     * @param holder contains the view elements of item layouts
     * @param position of items
     */
    override fun onBindViewHolder(holder: FavoritesAdapter.CustomViewHolder, position: Int) {
        // The only row of an empty list is the empty view, which has nothing to bind.
        if (data.isEmpty()) return


        // display_vat is a string flag. Only exactly "1" turns VAT display on; any other value,
        // including null, leaves the stored prices unchanged.
        displayVat = filteredItems[position].display_vat == "1"
        // Cleared here so that a variant type picked while binding an earlier row cannot appear in
        // this row's second selector.
        selectedVariantType = null

        holder.binding?.setItem(filteredItems[position])

        // This listener changes only the model's flag and updates no view, so the new state is
        // picked up wherever favoriteExtraAreaShow is read.
        holder.binding?.extraAreaToggleImageView?.setOnClickListener {
            filteredItems[position].favoriteExtraAreaShow = !filteredItems[position].favoriteExtraAreaShow
        }

        // Fiyat varyasyonları başlangıcı
        sellPrice = if (displayVat) Tool.addVat(filteredItems[position].price_sell, filteredItems[position].vat) else filteredItems[position].price_sell
        // Both prices go through Tool.addVat only when display_vat is "1"; otherwise price_sell
        // and price_not_discounted are used as stored. This keeps the struck-through price and the
        // sell price on the same VAT basis.
        notDiscountedPrice = if (displayVat) Tool.addVat(filteredItems[position].price_not_discounted, filteredItems[position].vat) else filteredItems[position].price_not_discounted
        if (filteredItems[position].in_stock) {
            // Enum constants are single instances, so this identity check acts as an inequality
            // test. An in-stock tag appears unless the configured position is hide.
            if (AppConfig2.INSTANCE.stockListPosition !== TagPosition.hide) {
                holder.binding?.stockTagTextView?.visibility = View.VISIBLE
                holder.binding?.stockTagTextView?.background = ColorsAndBackgrounds.getCommonInStockBackground()
                holder.binding?.stockTagTextView?.text = holder.binding?.stockTagTextView?.context?.getString(R.string.in_stock)
            } else {
                holder.binding?.stockTagTextView?.visibility = View.GONE
            }
        } else {
            // An out-of-stock tag is always shown, whatever stockListPosition is. It uses the
            // configured stockOutText when that is non-empty and the built-in string otherwise.
            holder.binding?.stockTagTextView?.visibility = View.VISIBLE
            holder.binding?.stockTagTextView?.background = ColorsAndBackgrounds.getCommonStockOutBackground()
            if (AppConfig2.INSTANCE.stockOutText?.isNotEmpty() == true) {
                holder.binding?.stockTagTextView?.text = AppConfig2.INSTANCE.stockOutText
            } else {
                holder.binding?.stockTagTextView?.text = holder.binding?.stockTagTextView?.context?.getString(R.string.out_stock)
            }
        }
        // A discount is shown only when is_discount_active is present, not blank and not "0", and
        // is_display_discounted_active is not "0". A null is_display_discounted_active passes the
        // last test.
        if (filteredItems[position].is_discount_active != "0"
                && filteredItems[position].is_discount_active.isNullOrBlank() == false
                && filteredItems[position].is_display_discounted_active != "0") {
            // hideDiscountPercentView is force-unwrapped, so binding a discounted row while it is
            // null throws.
            if (AppSettings.instance.hideDiscountPercentView!!) {
                holder.binding?.discountPercentTextView?.visibility = View.GONE
            } else {
                holder.binding?.discountPercentTextView?.visibility = View.VISIBLE
                // The percent sign comes first, so discount_percent 15 shows as "%15".
                holder.binding?.discountPercentTextView?.text = "%${filteredItems[position].discount_percent}"
            }

            holder.binding?.priceNotDiscounted?.visibility = View.VISIBLE
            // setPadding takes pixels, so both prices get 10 px of left padding and none
            // elsewhere.
            holder.binding?.priceSell?.setPadding(10, 0, 0, 0);
            holder.binding?.priceNotDiscounted?.setPadding(10, 0, 0, 0);
            holder.binding?.priceNotDiscounted?.setPriceText(notDiscountedPrice, filteredItems[position]?.target_currency ?: "", false)
            // ORs the strike-through bit into the existing paint flags, so any flags already set
            // are kept.
            holder.binding?.priceNotDiscounted?.setPaintFlags(holder.binding?.priceNotDiscounted?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            // With no active discount, both the badge and the original price are hidden, leaving
            // only the sell price.
            holder.binding?.discountPercentTextView?.visibility = View.GONE
            holder.binding?.priceNotDiscounted?.visibility = View.GONE
        }

        // Fiyat varyasyonları sonu
        holder.binding?.titleTextView?.text = filteredItems[position].title
        // Forced left-to-right so the amount and the currency keep their order in right-to-left
        // locales.
        holder.binding?.priceSell?.setTextDirection(View.TEXT_DIRECTION_LTR)
        // The text is formatted only when the view has a context. A null target_currency becomes
        // an empty string, and the negated VAT flag is passed along with it.
        holder.binding?.priceSell?.text = holder.binding?.priceSell?.context?.let {
            sellPrice.preparePriceText(filteredItems[position]?.target_currency ?: "", !displayVat, it)
        }
        // Prices and purchase controls show only when all three tests hold. First,
        // is_display_product is not "1". Second, either neither forceDealer nor
        // hidePricesIfNoLogin is true, or message product repetition is active. Third,
        // hidePricesIfNoStock is not true or the item is in stock. Example: hidePricesIfNoStock
        // true with an out-of-stock item fails the third test and hides the price block.
        if (!(filteredItems[position].is_display_product != "1"
                && (AppSettings.instance.forceDealer != true && AppSettings.instance.hidePricesIfNoLogin != true
                || AppSettings.isActiveMessageProductRepetition())
                && (AppSettings.instance.hidePricesIfNoStock != true || filteredItems[position].in_stock))) {
            // Hides the price, the cart button and both variant selectors. The variant section
            // further down may show the selectors again through applyRowVisibility.
            holder.binding?.priceLayout?.visibility = View.GONE
            holder.binding?.addToCartMaterialButton?.visibility = View.GONE
            holder.binding?.selectFirstVariantLinearLayout?.visibility = View.GONE
            holder.binding?.selectSecondVariantLinearLayout?.visibility = View.GONE
        } else {
            holder.binding?.priceLayout?.visibility = View.VISIBLE
            // Out-of-stock items never get the cart button, even when prices are shown.
            if (!filteredItems[position].in_stock) {
                holder.binding?.addToCartMaterialButton?.visibility = View.GONE
            } else {
                // && binds tighter than ||. deal 0 can always be added to the cart, deal 1 only
                // before its end date, and any other deal value hides the button. The end date is
                // read only for deal 1, so rows without one still show.
                if (filteredItems[position].deal == 0 || filteredItems[position].deal == 1 && isFutureDate(filteredItems[position].deal_end_date)) {
                    holder.binding?.addToCartMaterialButton?.visibility = View.VISIBLE
                } else {
                    holder.binding?.addToCartMaterialButton?.visibility = View.GONE
                }
            }
        }

        // A missing image object makes loadUrl receive an empty URL.
        holder.binding?.productImageView?.loadUrl(filteredItems[position].image?.small ?: "")
        // Registers these child view ids with the base adapter. Taps on them then go to its
        // item-child click listener with the row position, instead of being handled here.
        holder.addOnClickListener(R.id.delete_favorite)?.addOnClickListener(R.id.add_to_cart_material_button)?.addOnClickListener(
                R.id.cardview, R.id.select_first_variant_linear_layout, R.id.select_second_variant_linear_layout
        )
        // The brand is shown only when showProductBrand is exactly true; null or false hides it.
        if (AppSettings.instance.showProductBrand == true) {
            holder.binding?.brandTextView?.visibility = View.VISIBLE
            holder.binding?.brandTextView?.text = filteredItems[position].brand
        } else {
            holder.binding?.brandTextView?.visibility = View.GONE
        }
        // Varyasyon butonları başlangıcı
        if (filteredItems[position].in_stock) {
            holder.binding?.firstVariantImageView?.setColorFilter(ColorsAndBackgrounds.getDetailVariantTextColor())
            holder.binding?.secondVariantImageView?.setColorFilter(ColorsAndBackgrounds.getDetailVariantTextColor())
            holder.binding?.firstVariantTextView?.setTextColor(ColorsAndBackgrounds.getDetailVariantTextColor())
            holder.binding?.secondVariantTextView?.setTextColor(ColorsAndBackgrounds.getDetailVariantTextColor())
            holder.binding?.noVariantTextView?.setTextColor(ColorsAndBackgrounds.getDetailVariantTextColor())
            holder.binding?.selectFirstVariantLinearLayout?.background = ColorsAndBackgrounds.getDetailVariantBackgroundColorDrawable()
            holder.binding?.selectSecondVariantLinearLayout?.background = ColorsAndBackgrounds.getDetailVariantBackgroundColorDrawable()
            holder.binding?.noVariantLinearLayout?.background = ColorsAndBackgrounds.getDetailVariantBackgroundColorDrawable()
            holder.binding?.similarProductsButton?.visibility = View.GONE
        } else {
            holder.binding?.firstVariantImageView?.setColorFilter(Color.parseColor("#CDCDCD"))
            holder.binding?.secondVariantImageView?.setColorFilter(Color.parseColor("#CDCDCD"))
            holder.binding?.firstVariantTextView?.setTextColor(Color.parseColor("#CDCDCD"))
            holder.binding?.secondVariantTextView?.setTextColor(Color.parseColor("#CDCDCD"))
            holder.binding?.noVariantTextView?.setTextColor(Color.parseColor("#CDCDCD"))
            holder.binding?.selectFirstVariantLinearLayout?.background = ColorsAndBackgrounds.getDetailVariantBackgroundColorDrawable()
            holder.binding?.selectSecondVariantLinearLayout?.background = ColorsAndBackgrounds.getDetailVariantBackgroundColorDrawable()
            holder.binding?.noVariantLinearLayout?.background = ColorsAndBackgrounds.getDetailVariantBackgroundColorDrawable()
            holder.binding?.similarProductsButton?.visibility = View.VISIBLE
        }
        // Stok durumu başlangıcı
        if (!filteredItems[position].stockStatusText.isNullOrEmpty() &&
                filteredItems[position].selectedVariantStock <= AppSettings.getProductRunningOutCount()
        ) {
            // Shown when a status text exists and the selected variant's stock is at or below the
            // running-out threshold. For example, with a threshold of 5, a stock of 3 shows it and
            // a stock of 6 hides it.
            holder.binding?.stockStatusTextView?.visibility = View.VISIBLE
            holder.binding?.stockStatusTextView?.text = filteredItems[position].stockStatusText
            holder.binding?.stockStatusTextView?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.product_running_out_color))
        } else {
            holder.binding?.stockStatusTextView?.visibility = View.GONE
        }
        // The top-level variants. Each one may carry children, which are the second selector's
        // choices.
        val firstVariants = filteredItems[position].variants

        // With no stored first choice, a preselection is made, either by the auto-select setting
        // or by the single-variant shortcut. A stored first choice is restored instead. With no
        // variants at all, only the no-variant box is shown.
        if (!firstVariants.isNullOrEmpty()) {
            if (filteredItems[position].selectedFirstVariantItem.isNullOrEmpty()) {
                // Auto-select reads the variant_feature1_selected and variant_feature2_selected
                // ids on the item. A first id of "0" or empty means there is no first
                // preselection.
                if (AppSettings.instance.isAutoSelectFirstVariant) {
                    if (filteredItems[position].variant_feature1_selected != "0" && !filteredItems[position].variant_feature1_selected.isNullOrEmpty()) {
                        // The first variant is matched by type_id. If none matches, the label
                        // falls back to the select prompt and no event is posted for the first
                        // level.
                        val firstVariant = firstVariants.find { it.type_id == filteredItems[position].variant_feature1_selected }
                        holder.binding?.firstVariantTextView?.text = firstVariant?.type ?: mContext.resources.getString(R.string.select)

                        applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)

                        // The second preselection is looked up among the matched first variant's
                        // children. Its type feeds the second selector's text later in this bind,
                        // and an event is posted only when a child matches.
                        if (filteredItems[position].variant_feature2_selected != "0") {
                            val secondVariant = firstVariant?.children?.find { it.type_id == filteredItems[position].variant_feature2_selected }
                            selectedVariantType = secondVariant?.type
                            applyRowVisibility(holder, View.VISIBLE, View.VISIBLE, View.GONE, position)
                            if (secondVariant != null) {
                                EventBus.post(
                                        SelectedVariantChangedEvent(
                                                filteredItems[position].id,
                                                secondVariant.variant_id,
                                                secondVariant.type,
                                                secondVariant.type_id,
                                                isFirstVariant = true,
                                                isEmptySecondVariant = true,
                                                position
                                        )
                                )
                            }
                        } else {
                            // With no second preselection, the first variant itself is reported.
                            if (firstVariant != null) {
                                EventBus.post(SelectedVariantChangedEvent(filteredItems[position].id, firstVariant.variant_id, firstVariant.type, firstVariant.type_id, isFirstVariant = true, isEmptySecondVariant = true, position))
                            }
                            applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                        }
                    } else {
                        // There is no usable preselection, so only the first selector is shown,
                        // with the select prompt.
                        applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                        holder.binding?.firstVariantTextView?.text = mContext.resources.getString(R.string.select)
                    }
                } else {
                    // Without auto-select, a variant is preselected only when there is exactly one
                    // top-level variant; with two or more, the user must choose.
                    if (filteredItems[position].variants != null) {
                        if (filteredItems[position].variants!!.size == 1) {
                            holder.binding?.firstVariantTextView?.text = firstVariants[0].type ?: mContext.resources.getString(R.string.select)
                            val secondVariants = firstVariants[0].children
                            if (secondVariants != null) {
                                // A lone child is preselected only if its type_id is non-empty and
                                // not "0". For example, a single child with type_id "0" falls
                                // through to the last branch, which reports the first variant
                                // instead.
                                if (secondVariants.size == 1 && secondVariants[0].type_id != "" && secondVariants[0].type_id.isNullOrEmpty() != true && secondVariants[0].type_id != "0") {
                                    selectedVariantType = secondVariants[0].type ?: mContext.resources.getString(R.string.select)
                                    holder.binding?.secondVariantTextView?.text = selectedVariantType
                                    EventBus.post(SelectedVariantChangedEvent(filteredItems[position].id, secondVariants[0].variant_id, secondVariants[0].type, secondVariants[0].type_id, isFirstVariant = true, isEmptySecondVariant = true, position))
                                    applyRowVisibility(holder, View.VISIBLE, View.VISIBLE, View.GONE, position)
                                } else if (secondVariants.size > 1) {
                                    if (filteredItems[position].selectedSecondVariantItem.isNullOrEmpty()) {
                                        EventBus.post(SelectedVariantChangedEvent(filteredItems[position].id, firstVariants[0].variant_id, firstVariants[0].type, firstVariants[0].type_id, isFirstVariant = true, isEmptySecondVariant = false, position))
                                    } else {
                                        // Matches the stored second choice by type label, not
                                        // type_id. If nothing matches, the event carries a null
                                        // variant_id.
                                        val secondContextEntry = firstVariants[0].children?.find { it.type == filteredItems[position].selectedSecondVariantItem }
                                        EventBus.post(SelectedVariantChangedEvent(filteredItems[position].id, secondContextEntry?.variant_id, firstVariants[0].type, firstVariants[0].type_id, isFirstVariant = true, isEmptySecondVariant = true, position))
                                    }
                                    applyRowVisibility(holder, View.VISIBLE, View.VISIBLE, View.GONE, position)
                                } else {
                                    EventBus.post(SelectedVariantChangedEvent(filteredItems[position].id, firstVariants[0].variant_id, firstVariants[0].type, firstVariants[0].type_id, isFirstVariant = true, isEmptySecondVariant = true, position))
                                    applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                                }
                            } else {
                                // A single variant with no children list gets only the first
                                // selector, with the prompt.
                                applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                                holder.binding?.firstVariantTextView?.text = mContext.resources.getString(R.string.select)
                            }
                        } else {
                            // Two or more top-level variants: the first selector shows the prompt.
                            applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                            holder.binding?.firstVariantTextView?.text = mContext.resources.getString(R.string.select)
                        }
                    } else {
                        applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                        holder.binding?.firstVariantTextView?.text = mContext.resources.getString(R.string.select)
                    }
                }
            } else {
                // Restores the selection stored on the item. Whether the second selector shows
                // comes from the item's secondVariantVisibility.
                if (filteredItems[position].selectedFirstVariantItem != null) {
                    if (filteredItems[position].secondVariantVisibility == View.VISIBLE) {
                        applyRowVisibility(holder, View.VISIBLE, View.VISIBLE, View.GONE, position)
                    } else {
                        applyRowVisibility(holder, View.VISIBLE, View.GONE, View.GONE, position)
                    }
                    holder.binding?.firstVariantTextView?.text = filteredItems[position].selectedFirstVariantItem!!
                    // Cleared so the second selector's text comes from selectedSecondVariantItem
                    // or the prompt below.
                    selectedVariantType = null
                }
            }
        } else {
            // No variants: both selectors are hidden and the no-variant box is shown, subject to
            // applyRowVisibility's rules.
            applyRowVisibility(holder, View.GONE, View.GONE, View.VISIBLE, position)
        }
        // yıldız rating'i
        val commentRank = filteredItems[position].comment_rank
        // A null rank leaves the rating row's visibility untouched by this bind.
        if (commentRank != null) {
            if (commentRank == "0") {
                holder.binding?.ratingLinearLayout?.visibility = View.GONE
            } else {
                // The comment count is placed into the parenthetic format string.
                val commentCount = String.format(
                        mContext.resources.getString(R.string.parenthetic), filteredItems[position].comment_count
                )
                holder.binding?.commentCountTextView?.text = commentCount
                // The rank is read as a 0–100 score mapped onto five stars: "80" gives 80 / 100 *
                // 5 = 4.0. A non-numeric rank makes toFloat throw.
                holder.binding?.ratingBar?.rating = commentRank.toFloat() / 100 * 5
                // Colors the bar's progress drawable with the app's main color, using tintDrawable
                // below.
                holder.binding?.ratingBar?.progressDrawable?.tintDrawable(ColorsAndBackgrounds.getAppMainColor())
                holder.binding?.ratingLinearLayout?.visibility = View.VISIBLE
            }
        }
        // With no stored second choice, a non-empty selectedVariantType from earlier in this bind
        // is shown whether or not auto-select is on; otherwise the select prompt is shown.
        if (filteredItems[position].selectedSecondVariantItem.isNullOrEmpty()) {
            if (AppSettings.instance.isAutoSelectFirstVariant && selectedVariantType.isNullOrEmpty() != true) {
                holder.binding?.secondVariantTextView?.text = selectedVariantType
            } else {
                if (selectedVariantType.isNullOrEmpty() != true) {
                    holder.binding?.secondVariantTextView?.text = selectedVariantType
                } else {
                    holder.binding?.secondVariantTextView?.text = mContext.resources.getString(R.string.select)
                }
            }
        } else {
            if (filteredItems[position].selectedSecondVariantItem != null) {
                holder.binding?.secondVariantTextView?.text = filteredItems[position].selectedSecondVariantItem!!
            } else {
                holder.binding?.secondVariantTextView?.text = mContext.resources.getString(R.string.select)
            }
        }

        // Opens a product gallery for the item's category, titled with the similar-products
        // string. The fragment is posted as a FragmentHolder event rather than shown from here.
        holder.binding?.similarProductsButton?.setOnClickListener {
            val fragment: ProductGalleryFragment = ProductGalleryFragment.newInstance("category",
                    filteredItems[position].category_id,
                    mContext.resources.getString(R.string.similar_products),
                    "",
                    UserSession.instance.getGalleryDisplayType(),
                    null)

            EventBus.post(FragmentHolder(fragment))
        }
        // Items with personalization active get the go-to-product label and the list cart color.
        // All others get the add-to-cart label and the detail cart color.
        if (!filteredItems[position].is_personalization_active) {
            holder.binding?.addToCartMaterialButton?.text = mContext.resources.getString(R.string.add_to_cart)
            holder.binding?.addToCartMaterialButton?.setBackgroundColor(ColorsAndBackgrounds.getDetailAddtoCartColor())
        } else {
            holder.binding?.addToCartMaterialButton?.text = mContext.resources.getString(R.string.go_to_product)
            holder.binding?.addToCartMaterialButton?.setBackgroundColor(ColorsAndBackgrounds.getListAddToCartColor())
        }
    }

    /**
     * Applies the requested visibilities to the first selector, second selector and no-variant box
     * only where the row allows them. When the price test from onBindViewHolder fails, they apply
     * only if hidePricesIfNoStock is true and the item is out of stock. When prices are shown,
     * they apply only for the deals that also allow the cart button. In every other case all three
     * are hidden, and a null holder changes nothing.
     */
    private fun applyRowVisibility(holder: CustomViewHolder?, firstRowVisibility: Int, secondRowVisibility: Int, notSelectedVisibility: Int, position: Int) {
        if (!(filteredItems[position].is_display_product != "1"
                && (AppSettings.instance.forceDealer != true && AppSettings.instance.hidePricesIfNoLogin != true
                || AppSettings.isActiveMessageProductRepetition())
                && (AppSettings.instance.hidePricesIfNoStock != true || filteredItems[position].in_stock))) {
            // Example: with hidePricesIfNoStock true and the item out of stock, prices are hidden,
            // but the selectors still follow the request.
            if (AppSettings.instance.hidePricesIfNoStock == true && filteredItems[position].in_stock == false) {
                holder?.binding?.selectFirstVariantLinearLayout?.visibility = firstRowVisibility
                holder?.binding?.selectSecondVariantLinearLayout?.visibility = secondRowVisibility
                holder?.binding?.noVariantLinearLayout?.visibility = notSelectedVisibility
            } else {
                holder?.binding?.selectFirstVariantLinearLayout?.visibility = View.GONE
                holder?.binding?.selectSecondVariantLinearLayout?.visibility = View.GONE
                holder?.binding?.noVariantLinearLayout?.visibility = View.GONE
            }
        } else if (filteredItems[position].deal == 0 || filteredItems[position].deal == 1 && isFutureDate(filteredItems[position].deal_end_date)) {
            holder?.binding?.selectFirstVariantLinearLayout?.visibility = firstRowVisibility
            holder?.binding?.selectSecondVariantLinearLayout?.visibility = secondRowVisibility
            holder?.binding?.noVariantLinearLayout?.visibility = notSelectedVisibility
        } else {
            holder?.binding?.selectFirstVariantLinearLayout?.visibility = View.GONE
            holder?.binding?.selectSecondVariantLinearLayout?.visibility = View.GONE
            holder?.binding?.noVariantLinearLayout?.visibility = View.GONE
        }
    }

    /**
     * Replaces the shown list without notifying the view, so callers must refresh it themselves,
     * as publishResults does.
     */
    fun setFilteredItems(fItems: ArrayList<ProductItem>) {
        this.filteredItems = fItems
    }

    /**
     * Returns the live list, not a copy, so changing it changes what the filter searches.
     */
    fun getAllItems(): ArrayList<ProductItem> {
        return allItems
    }

    /**
     * Returns the live list that row positions index into.
     */
    fun getFilteredItems(): ArrayList<ProductItem> {
        return filteredItems
    }

    /**
     * From API 21 it tints through DrawableCompat. Older versions use an SRC_IN color filter,
     * which recolors the drawable's opaque pixels.
     */
    private fun Drawable.tintDrawable(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(this, color)
        } else {
            this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * All binding happens in the onBindViewHolder override above, which does not call super, so
     * this body stays empty.
     */
    protected override fun convert(helper: CustomViewHolder?, item: ProductItem?) {
        // Stub
    }
}
