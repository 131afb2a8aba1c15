/*
 * Shows showcase options as circular image balloons, each sized from the screen width. Binding
 * fills in the title and loads the image. A click builds a type list for the item, logs an
 * analytics event and passes the list to typeArrParser with the current customer group. If the
 * clicked item is a story, all story items and its index then go to storyViewClicked.
 */
package com.velvania.shopper.app_modules.showcase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galnorel.bkmkitap.R
import com.velvania.shopper.custom_views.FontManager
import com.velvania.shopper.analytics.AnalyticsTracker
import com.velvania.shopper.analytics.ClickShowCaseAnalyticData
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.TypeItem
import com.velvania.shopper.util.ColorsAndBackgrounds
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.Toolkt

class BalloonsAdapter(
    private val items: List<IndexItem.OptionsBean>,
    val typeArrParser: (typeArr: List<TypeItem>, customerGroup: String, name: String?) -> Unit,
    private val storyViewClicked: (arr: java.util.ArrayList<IndexItem.OptionsBean>, bannerIndex: Int) -> Unit
) : RecyclerView.Adapter<BalloonsAdapter.BalloonViewHolder>() {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BalloonViewHolder {
        val screenWidth = Toolkt.screenWidth

        var itemView: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_showcase_catalog_balloons, viewGroup, false)
        // Width is screenWidth divided by 4.5 and truncated, so a screenWidth of 1080 gives 240
        // and four and a half items span one screen width; height fills the parent.
        itemView.layoutParams = RelativeLayout.LayoutParams((screenWidth / 4.5).toInt(), RelativeLayout.LayoutParams.MATCH_PARENT)

        return BalloonViewHolder(itemView)
    }

  /**
   * Font and text colour are applied once when the holder is created, so a recycled holder keeps
   * them across rebinds.
   */
  inner class BalloonViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView
        val image: ImageView

        init {
            title = v.findViewById<View>(R.id.title) as TextView
            image  = v.findViewById<View>(R.id.image) as ImageView
            title.typeface = FontManager.native
            title.setTextColor(ColorsAndBackgrounds.indexBalloonTextColor)
        }
    }

    override fun onBindViewHolder(
        holder: BalloonViewHolder,
        position: Int
    ) {
        holder.title.text = items[position].name
        // The image URL goes through Tool.encodeTurkishCharactersInUrl first, then Glide loads it
        // into the image view cropped to a circle.
        val encodedImage = Tool.encodeTurkishCharactersInUrl(items[position].image)
        Glide.with(holder.image).load(encodedImage).apply(RequestOptions.circleCropTransform())
            .into(holder.image)
        holder.itemView.setOnClickListener {
            // A non-null type_arr is used directly, so an empty one gets the fallback TypeItem
            // appended in place and is non-empty on later clicks; a null type_arr gets a fresh
            // list on each click.
            var typeArr     = items[position].type_arr ?: ArrayList()
            if(typeArr.isEmpty()){
                typeArr.add(TypeItem(items[position].type, items[position].type_id))
            }
            AnalyticsTracker.trackClickShowCase(ClickShowCaseAnalyticData(items[position].name, items[position].type_id, items[position].type, "katalog_balonu"))
            // The parser runs before the story check, so a story item triggers both callbacks.
            typeArrParser(typeArr, UserSession.getCustomerGroup(), items[position].name)

            val story     = items[position].story_items
            // Collect every story item so the story viewer can page through them
            val storyArr = arrayListOf<IndexItem.OptionsBean>()
            // Only items whose type is "story" are collected. The viewer opens only when the
            // clicked item is itself a story, at its index within the collected list.
            var storyIndex = -1
            // Example: types [other, story, other, story] clicked at position 3 give a storyArr of
            // the two story items and a storyIndex of 1; clicking position 2 leaves storyIndex at
            // -1.
            for (index in items.indices) {
                val obj = items[index]
                if(obj.type == "story"){
                    if(index == position) storyIndex = storyArr.size
                    storyArr.add(obj)
                }
            }
            if(storyIndex >= 0) {
                storyViewClicked(storyArr,storyIndex)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }


}
