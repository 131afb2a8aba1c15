/*
 * Builds a home screen as a vertical list of sections. Each IndexItem becomes one row whose type
 * string picks the view type, the holder and a nested widget. getItemViewType turns the string
 * into a number, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it,
 * mostly by building a new child adapter over the item's options and passing on the constructor
 * callbacks. updateList replaces the item list in place. The companion timerRunnable is state
 * shared by every instance and, through ShowcaseFragment's handler, pages one horizontal pager
 * automatically.
 */
package com.velvania.shopper.app_modules.showcase

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galnorel.bkmkitap.R
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.velvania.shopper.AppConfig2
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.AppSettings
import com.velvania.shopper.custom_views.getBoldFont
import com.velvania.shopper.custom_views.getRegularFont
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.getDp
import com.velvania.shopper.util.isFutureDate
import org.jetbrains.anko.runOnUiThread

/**
 * items is the caller's own list, and updateList changes it in place. typeArrParser goes to the
 * grid, pager, list and balloon child adapters and storyViewClicked only to BalloonsAdapter, while
 * the two delivery callbacks are called from the delivery area row's click listeners.
 */
class ShowcaseBaseAdapter(private val items: ArrayList<IndexItem>,
                          private val typeArrParser: (List<TypeItem>?, String?, String?) -> Unit,
                          private val deliveryAreaClicked: () -> Unit,
                          private val selectDeliveryTimeClicked: () -> Unit,
                          private val storyViewClicked: (ArrayList<IndexItem.OptionsBean>?, Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        /**
         * Shared by all adapter instances. This class only assigns it when it is null and never
         * resets it, so auto-swipe is set up at most once while it stays non-null.
         */
        var timerRunnable: Runnable? = null
    }

    /**
     * Used as the log tag here and by the inner holders, which reach it through the outer
     * instance.
     */
    private val tag = javaClass.simpleName


    override fun getItemCount(): Int {
        return items.size
    }


    // 1: vertical grid, 2: horizontal pager, 3: catalog / last viewed, 4: list grid,
    // 5: social media, 6: catalog balloons, 7: delivery area, 0: unknown type
    override fun getItemViewType(position: Int): Int {

        // "catalog" and "last_viewed_products" both give 3, so they share holder and binding. Any
        // other value gives 0, which onCreateViewHolder inflates as a CatalogTypeViewHolder but
        // onBindViewHolder has no branch for, so such a row is created but never filled.
        return when (items[position].type) {
            "horizontal" -> 2
            "vertical" -> 1
            "list" -> 4
            "catalog_balloons" -> 6
            "catalog" -> 3
            "socialmedia" -> 5
            "last_viewed_products" -> 3
            "delivery_area" -> 7
            else -> {
                0
            }
        }
    }

    /**
     * Clears and refills the same list object instead of swapping the reference, then redraws
     * every row, since notifyDataSetChanged gives no finer change information.
     */
    fun updateList(newList: ArrayList<IndexItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so edits to it change the adapter's data without
     * any notify call.
     */
    fun getItems(): ArrayList<IndexItem> {
        return items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Used both to build layout managers and as the receiver for Anko's runOnUiThread in the
        // branches below.
        val topContext = holder.itemView.context

        //Showcase'a bir margin bottom verdik ekranda alt alta görünen kutucukların arasına
        if ((AppSettings.instance.homepageSeparatorThickness ?: 0) > 0) {

            // Only the three LayoutParams types checked here get the margin, converted from dp by
            // getDp. Any other type is left as it is, and nothing here resets the margin when the
            // thickness is 0.
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is LinearLayout.LayoutParams){
                layoutParams.bottomMargin = (AppSettings.instance.homepageSeparatorThickness ?: 0).getDp()
            }else if (layoutParams is RelativeLayout.LayoutParams){
                layoutParams.bottomMargin = (AppSettings.instance.homepageSeparatorThickness ?: 0).getDp()
            }else if (layoutParams is RecyclerView.LayoutParams){
                layoutParams.bottomMargin = (AppSettings.instance.homepageSeparatorThickness ?: 0).getDp()
            }
        }

        when (holder.itemViewType) {
            // vertical grid
            1 -> {
                val groupsItem = items[position]

                var column = groupsItem.column
                // GridLayoutManager rejects a span count below 1, so a column of 0 from the data
                // is treated as one column.
                if (column == 0) column = 1
                val ratio = groupsItem.ratio
                // A null options list in a vertical row becomes an empty list.
                val gridCategoryList = groupsItem.options ?: ArrayList()
                // The size comes from ratio and column and goes to the child adapter, so each cell
                // is sized from the row's settings rather than measured.
                val widthHeight = Tool.getWidthHeightWithColumn(ratio, column)

                // A new child adapter is built on every bind, so a recycled holder never keeps the
                // previous row's options.
                val adapterVerticalGrid = VariantSelectorAdapter(gridCategoryList, widthHeight, typeArrParser)

                holder as VerticalGridViewHolder

                // The header is shown only when the flag is set and the name is non-empty. The
                // name is force-unwrapped here, unlike the social media and balloon branches,
                // which use a safe call.
                if (groupsItem.is_header_visible && groupsItem.name!!.isNotEmpty()) {
                    holder.title.visibility = View.VISIBLE
                    holder.title.text = groupsItem.name
                } else
                    holder.title.visibility = View.GONE

                // Built for this bind's column count, so a recycled holder gets the span count of
                // the row it now shows.
                val gridLayoutManager = GridLayoutManager(topContext, column)
                topContext.runOnUiThread {
                    holder.recyclerView.setHasFixedSize(true)
                    holder.recyclerView.layoutManager = gridLayoutManager
                    holder.recyclerView.adapter = adapterVerticalGrid
                }

            }
            // horizontal pager
            2 -> {

                val groupsItem = items[position]
                var column = groupsItem.column
                if (column == 0) column = 1
                val ratio = groupsItem.ratio
                val viewPagerItems = groupsItem.options ?: ArrayList()
                val adapterVpQuotes = BannerPagerAdapter(viewPagerItems, column, ratio, typeArrParser)

                holder as ViewPagerViewHolder

                if (groupsItem.is_header_visible && groupsItem.name!!.isNotEmpty()) {
                    holder.title.visibility = View.VISIBLE
                    holder.title.text = groupsItem.name

                } else
                    holder.title.visibility = View.GONE

                // The ratio is multiplied by column and the column argument is fixed at 1. For
                // example, column 2 with ratio r is sized like one column with ratio 2r. Element 0
                // of the result is used as the width and element 1 as the height.
                val width = Tool.getWidthHeightWithColumn(column * ratio, 1)[0]
                val height = Tool.getWidthHeightWithColumn(ratio * column, 1)[1]
                val parms = FrameLayout.LayoutParams(width, height)

                holder.viewPager.layoutParams = parms
                holder.viewPager.adapter = adapterVpQuotes
                // The indicator is linked to the pager after the adapter is set, then hidden when
                // there are 0 or 1 pages, where dots would show nothing useful.
                holder.pagerIndicator.setViewPager2(holder.viewPager)
                holder.pagerIndicator.visibility =
                        if(holder.viewPager.adapter?.itemCount?: 0 <= 1) View.GONE else View.VISIBLE

                /** AUTOSWIPE QUOTES */

                val delay = AppPreferences.sliderDuration
                // Auto-swipe starts only for a non-zero slider duration, only at the row index
                // ShowcaseFragment reports, and only if no runnable exists yet. Later binds of
                // that row do not schedule a second timer.
                if (delay!=0 && position == ShowcaseFragment.getStoryIndex && timerRunnable==null) {

                    timerRunnable = object : Runnable {
                        override fun run() {
                            // The runnable captures the holder bound at this moment and pages that
                            // holder's ViewPager2.
                            var newPosition = holder.viewPager.currentItem

                            // numPages is the last page index. With 3 pages it is 2: from page 1
                            // the pager moves to 2, and from page 2 it wraps back to 0.
                            val numPages = (holder.viewPager.adapter?.itemCount ?: 0) - 1

                            newPosition = if (newPosition!=numPages) newPosition.plus(1) else 0
                            holder.viewPager.currentItem = newPosition

                            // The runnable reschedules itself, and it reads sliderDuration again
                            // on every tick, so a changed preference takes effect at the next
                            // step.
                            ShowcaseFragment.getHandler.postDelayed(this, (AppPreferences.sliderDuration *1000).toLong())
                        }
                    }
                    // The first step is scheduled one full duration after binding, in milliseconds
                    // (seconds times 1000).
                    ShowcaseFragment.getHandler.postDelayed(timerRunnable, (AppPreferences.sliderDuration * 1000).toLong())

                    holder.viewPager.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(p0: View?, event: MotionEvent?): Boolean {

                            // The event is force-unwrapped, so the listener relies on always
                            // getting a non-null MotionEvent.
                            when (event!!.action) {
                                MotionEvent.ACTION_MOVE -> {
                                    // While the user drags, the pending step is cancelled so the
                                    // timer does not move the page mid-swipe.
                                    ShowcaseFragment.getHandler.removeCallbacks(timerRunnable)
                                    Logger.d(tag, "Removed Timer")
                                }
                                MotionEvent.ACTION_UP -> {
                                    Logger.d(tag, "Restart Timer")

                                    // On release the callback is removed before it is posted
                                    // again, so only one step is pending and the user gets a full
                                    // duration before the next automatic move.
                                    ShowcaseFragment.getHandler.removeCallbacks(timerRunnable)
                                    ShowcaseFragment.getHandler.postDelayed(timerRunnable, (AppPreferences.sliderDuration * 1000).toLong())
                                }

                            }

                            // Returning false leaves the event unconsumed, so the pager still
                            // handles the swipe itself.
                            return false
                        }
                    })
                }

            }
            // catalog and last viewed products
            3 -> {
                val groupsItem = items[position]
                holder as CatalogTypeViewHolder

                if (groupsItem.is_header_visible
                        && groupsItem.name!!.isNotEmpty()) {
                    // Unlike the other rows, the title of this row is set inside runOnUiThread,
                    // and the block reads items[position] when it runs, not groupsItem.
                    topContext.runOnUiThread {
                        holder.title.visibility = View.VISIBLE
                        holder.title.text = items[position].name
                    }
                } else
                    topContext.runOnUiThread {
                        holder.title.visibility = View.GONE
                    }

                topContext.runOnUiThread {
                    var column = items[position].column
                    if (column == 0) column = 1
                    // When out-of-stock products are set to be hidden, only options with in_stock
                    // true are kept, and null options give an empty list in either case.
                    val product_options: ArrayList<IndexItem.OptionsBean> =
                            if (AppSettings.instance.isStockOutProductHide())
                                items[position].options?.filterTo(ArrayList()) { it.in_stock } ?: ArrayList()
                            else
                                items[position].options ?: ArrayList()
                    // A countdown is needed if at least one kept product has deal == 1, the
                    // opportunity counter is enabled in settings and isFutureDate accepts its end
                    // date.
                    val has_deal = product_options.any { it.deal == 1 && AppSettings.instance.isShowOpportunityCounter && isFutureDate(it.deal_end_date) }
                    // INVISIBLE keeps the timer's space in the layout while GONE removes it. The
                    // choice is made once for the whole row and handed to ShowcaseProductAdapter.
                    val deal_timer_visibility = if(has_deal) View.INVISIBLE else View.GONE

                    val adapterBalloon = ShowcaseProductAdapter(product_options, column, topContext, deal_timer_visibility)
                    // Only the adapter is replaced here, because CatalogTypeViewHolder sets its
                    // horizontal layout manager once in init.
                    holder.recyclerView.adapter = adapterBalloon
                }
            }
            // list grid
            4 -> {
                val groupsItem = items[position]
                var column = groupsItem.column
                if (column == 0) column = 1
                // Like the vertical grid's, null options become an empty list.
                val gridCategoryList = groupsItem.options ?: ArrayList()

                // column is used only for the GridLayoutManager span count below and is not passed
                // to CatalogItemAdapter.
                val adapterGrid = CatalogItemAdapter(gridCategoryList, typeArrParser)

                holder as GridViewHolder

                if (groupsItem.is_header_visible && groupsItem.name!!.isNotEmpty()) {
                    holder.title.visibility = View.VISIBLE
                    holder.title.text = groupsItem.name
                } else
                    holder.title.visibility = View.GONE

                val gridLayoutManager = GridLayoutManager(topContext, column)
                topContext.runOnUiThread {
                    holder.recyclerView.setHasFixedSize(true)
                    holder.recyclerView.layoutManager = gridLayoutManager
                    holder.recyclerView.adapter = adapterGrid
                }
            }
            // delivery area
            7 -> {
                val groupsItem = items[position]
                holder as DeliveryAreaViewHolder
                // The item's name holds the address text, and name2 below holds the delivery time
                // text.
                holder.addressBody.text = groupsItem.name

                // Setting the listener on each bind replaces the one from the row this holder
                // showed before.
                holder.locationCard.setOnClickListener {
                    Logger.d(tag, "Delivery Area clicked")
                    deliveryAreaClicked()
                }

                // The time card appears only when AppConfig2 reports a guest. Otherwise it is GONE
                // and its listener and text are left as they are.
                if (AppConfig2.INSTANCE.isGuest()) {
                    holder.timeCard.visibility = View.VISIBLE
                    holder.timeCard.setOnClickListener {
                        Logger.d(tag, "select delivery time cardview clicked")
                        selectDeliveryTimeClicked()
                    }

                    holder.timeTitle.text = groupsItem.name2
                    // Asks for a new layout pass after the text changes, so the card can resize to
                    // the new time title.
                    holder.timeTitle.requestLayout()
                } else
                    holder.timeCard.visibility = View.GONE
            }

            // social media
            5 -> {
                val groupsItem = items[position]
                // options goes to SocialMediaAdapter as it is, possibly null, with no empty-list
                // fallback like the other branches.
                val adapterSocialMedia = SocialMediaAdapter(groupsItem.options)
                holder as SocialMediaViewHolder

                // Here the name is checked before the header flag; a null name hides the header.
                if (groupsItem.name?.isNotEmpty() == true && groupsItem.is_header_visible) {
                    holder.title.visibility = View.VISIBLE
                    holder.title.text = groupsItem.name
                } else
                    holder.title.visibility = View.GONE

                // The horizontal manager overrides the library member canScrollHorizontally to return false.
                val layoutManager = object : LinearLayoutManager(topContext, LinearLayoutManager.HORIZONTAL, false) {
                    // With canScrollHorizontally false the user cannot scroll the row sideways, so
                    // icons that do not fit are not reachable by scrolling.
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }

                topContext.runOnUiThread {
                    holder.recyclerView.setHasFixedSize(true)
                    holder.recyclerView.layoutManager = layoutManager
                    holder.recyclerView.adapter = adapterSocialMedia
                    // The background color is set again on each bind from ColorsAndBackgrounds
                    // rather than once in the holder.
                    holder.recyclerViewContainer.setBackgroundColor(ColorsAndBackgrounds.getSocialMediaBackgroundColor()
                    )
                }
            }
            // catalog balloons
            6 -> {
                val groupsItem = items[position]
                holder as CatalogBalloonsViewHolder
                if (groupsItem.name?.isNotEmpty() == true && groupsItem.is_header_visible ) {
                    holder.title.visibility = View.VISIBLE
                    holder.title.text = groupsItem.name
                } else
                    holder.title.visibility = View.GONE

                // Non-story options are always kept, and a story option only if it has at least
                // one story item. For example, [banner, story with 0 items, story with 2 items]
                // becomes [banner, story with 2 items].
                val balloon_options: ArrayList<IndexItem.OptionsBean> = ArrayList()
                groupsItem.options?.forEach {
                    // story entries are only shown when they have story items
                    if (it.type != "story" || it.story_items.size > 0 ) {
                        balloon_options.add(it)
                    }
                }

                // Unlike the other branches, options with a null list simply produce an empty
                // adapter here, because forEach is skipped by the safe call.
                val adapterBalloon = BalloonsAdapter(
                        balloon_options, typeArrParser, storyViewClicked)
                val layoutManager = LinearLayoutManager(topContext, LinearLayoutManager.HORIZONTAL, false)

                topContext.runOnUiThread {
                    holder.recyclerView.setHasFixedSize(true)
                    holder.recyclerView.layoutManager = layoutManager
                    holder.recyclerView.adapter = adapterBalloon
                }
            }
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        val viewHolder: RecyclerView.ViewHolder

        // Every type except 2 and 7 inflates the same recyclerview layout, and the holder class
        // decides how it is set up and which views it uses.
        when (viewType) {
            1 -> {
                val v = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                viewHolder = VerticalGridViewHolder(v)
            }
            2 -> {
                val v = inflater.inflate(R.layout.item_showcase_base_viewpager, viewGroup, false)
                viewHolder = ViewPagerViewHolder(v)
            }

            3 -> {
                val v = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                viewHolder = CatalogTypeViewHolder(v)
            }
            4 -> {
                val v = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                viewHolder = GridViewHolder(v)
            }
            7 -> {
                val v = inflater.inflate(R.layout.item_showcase_delivery_area, viewGroup, false)
                viewHolder = DeliveryAreaViewHolder(v)
            }
            5 -> {
                val v = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                viewHolder = SocialMediaViewHolder(v)
            }
            6 -> {
                val v = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                viewHolder = CatalogBalloonsViewHolder(v)
            }
            else -> {
                val v = inflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false)
                viewHolder = CatalogTypeViewHolder(v)
            }
        }

        return viewHolder
    }

    /**
     * The title style is set once here; visibility and text are set per bind.
     */
    inner class VerticalGridViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)

        init {
            title.typeface = getRegularFont()
            title.setTextColor(ColorsAndBackgrounds.getIndexTitleColor())
        }
    }

    inner class SocialMediaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
        val recyclerViewContainer: FrameLayout = v.findViewById(R.id.recyclerview_container)

        /**
         * container is used only in init to set the outline drawable as its background.
         */
        private val container: RelativeLayout = v.findViewById(R.id.container)

        init {
            // This replaces the root's layout params with RelativeLayout params; setMargins takes
            // raw pixels here, not dp.
            itemView.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(4, 4, 4, 4)
            }
            title.typeface = getRegularFont()
            container.setBackgroundResource(R.drawable.white_outline_stroke)
            title.setTextColor(ColorsAndBackgrounds.getIndexTitleColor())
        }
    }

    inner class CatalogTypeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
        /**
         * Each holder owns its own horizontal LinearLayoutManager, created once with the holder
         * and reused across binds.
         */
        private val layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)

        init {
            // Logs each time a holder of this kind is created, which also covers type 0 rows.
            Logger.d(tag, "CatalogTypeViewHolder init working")
            title.typeface = getRegularFont()
            title.setTextColor(ColorsAndBackgrounds.getIndexTitleColor())
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = layoutManager
        }
    }

    inner class GridViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)

        init {
            title.typeface = getRegularFont()
            title.setTextColor(ColorsAndBackgrounds.getIndexTitleColor())
        }
    }

    inner class CatalogBalloonsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)

        init {
            // Full width with height wrapping the balloons, set once when the holder is created
            // rather than on each bind.
            recyclerView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            title.typeface = getRegularFont()
            title.setTextColor(ColorsAndBackgrounds.getIndexTitleColor())
        }
    }

    /**
     * Private because it is used only inside this adapter's create and bind paths for type 7.
     */
    private inner class DeliveryAreaViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * Only given a font here; its text is never set by this adapter.
         */
        private val addressTitle: TextView = v.findViewById(R.id.address_title)
        val addressBody: TextView = v.findViewById(R.id.address_body)
        val locationCard: androidx.cardview.widget.CardView = v.findViewById(R.id.card_view_location)
        val timeCard: androidx.cardview.widget.CardView = v.findViewById(R.id.card_view_time)
        val timeTitle: TextView = v.findViewById(R.id.time_title)

        init {
            addressTitle.typeface = getBoldFont()
            addressBody.typeface = getRegularFont()
            timeTitle.typeface = getRegularFont()
        }
    }

    /**
     * pagerIndicator is linked to viewPager on each bind, after the adapter is set.
     */
    inner class ViewPagerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.title)
        val viewPager: ViewPager2 = v.findViewById(R.id.view_pager)
        val pagerIndicator: WormDotsIndicator = v.findViewById(R.id.pagerIndicator)

        init {
            title.typeface = getRegularFont()
            title.setTextColor(ColorsAndBackgrounds.getIndexTitleColor())
        }
    }
}
