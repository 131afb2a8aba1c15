/*
 * Shows a full-screen, swipeable gallery of product images with a strip of thumbnails that stays
 * in step with it. onCreateView reads the image list from IntentHelper under "image_list" and the
 * start index from the arguments. Both adapters are built over the same imageItems list. The
 * page-change callback moves the selected flag through that list, and the thumbnail adapter reads
 * the flag when it redraws borders. Tapping a thumbnail pages the pager, which runs the same
 * callback.
 */
package com.velvania.shopper.app_modules.product_detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.galnorel.bkmkitap.R
import com.velvania.shopper.model.ProductImageItem
import com.velvania.shopper.base.BaseFragment2
import com.velvania.shopper.util.IntentHelper
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import com.velvania.shopper.util.loadUrl

class ProductPhotoGalleryFragment :BaseFragment2() {
    private val logTag = ProductPhotoGalleryFragment::class.java.simpleName
    private var selectedBackground: Drawable? = null
    private var unselectedBackground: Drawable? = null
    private var thumbnailAdapter: ThumbnailAdapter? = null
    /**
     * Shared backing list of both adapters; each entry's selected flag marks the page now shown.
     */
    private val imageItems = ArrayList<PhotoItem>()
    private var position = 0
    private var viewPager: ViewPager2? = null
    private var exitButton: ImageView? = null
    private lateinit var previewRecyclerview: RecyclerView

    companion object {
        /**
         * Stores the start page and a rotation under the keys "position" and "rotation", which
         * onCreateView reads back.
         */
        fun newInstance(position: Int, rotation: Double): ProductPhotoGalleryFragment {
            val fragment = ProductPhotoGalleryFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putDouble("rotation", rotation)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_photo_gallery, container, false)
        context?.let { context ->
            selectedBackground = ContextCompat.getDrawable(
                context, R.drawable.background_preview_image_selected
            )
            unselectedBackground = ContextCompat.getDrawable(
                context, R.drawable.background_preview_image_unselected
            )
        }

        arguments?.let { arguments ->
            position = arguments.getInt("position")
            val rotation = arguments.getDouble("rotation")
            try {
                // The image list is handed over through IntentHelper, not through the arguments bundle
                if (IntentHelper.containsKey("image_list")) {
                    // The cast checks only that the object is a List. An element of another type
                    // fails inside forEach, and either failure is only logged, leaving imageItems
                    // with whatever was added before it.
                    val list = IntentHelper.getObjectForKey("image_list") as List<ProductImageItem>
                    list.forEach {
                        imageItems.add(PhotoItem(it, false))
                    }
                }
            } catch (ex: Exception) {
                Logger.d(logTag, "imagelist List ProductImageItem convert edilemiyor.")
            }
        }

        exitButton = rootView.findViewById(R.id.exit) as ImageView
        viewPager = rootView.findViewById(R.id.view_pager) as ViewPager2
        previewRecyclerview = rootView.findViewById(R.id.recycler_view)


        // With no images, neither adapter is attached. Otherwise position must be a valid index,
        // for example 2 for the third of five images, which is marked selected before the
        // thumbnails first bind.
        if (imageItems.isNotEmpty()) {
            imageItems[position].selected = true
            val previewPagerAdapter = PreviewPagerAdapter(imageItems)
            thumbnailAdapter = ThumbnailAdapter(imageItems)
            previewRecyclerview.setHasFixedSize(true)
            viewPager?.adapter = previewPagerAdapter
            previewRecyclerview.adapter = thumbnailAdapter

            // Registered before setCurrentItem so that the jump to the start page, when it changes
            // the page, goes through the same selection logic.
            viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(pageIndex: Int) {
                    super.onPageSelected(pageIndex)
                    Logger.d(logTag, "new position : $pageIndex")
                    // Clearing every flag first keeps exactly one thumbnail highlighted;
                    // notifyDataSetChanged then rebinds all thumbnails because both the old and
                    // new items changed.
                    imageItems.forEach {
                        it.selected = false
                    }
                    imageItems[pageIndex].selected = true
                    previewRecyclerview.smoothScrollToPosition(pageIndex)
                    thumbnailAdapter?.notifyDataSetChanged()
                }
            })
            viewPager?.setCurrentItem(position)
        }

        exitButton?.setOnClickListener {
            activity?.onBackPressed()
        }

        return rootView
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A plain class, not a data class, so indexOf in ThumbnailAdapter matches by identity against
     * the instances both adapters share.
     */
    private class PhotoItem(
        internal val image: ProductImageItem,
        var selected: Boolean,
    )

    private inner class PreviewPagerAdapter constructor(imageList: List<PhotoItem>) :
        BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.photo_view, imageList) {
        /**
         * A BaseQuickAdapter serves as the ViewPager2 adapter; each page loads the image's
         * default-size URL into a zoomable PhotoView, or an empty URL when none is set.
         */
        override fun convert(helper: BaseViewHolder?, item: PhotoItem?) {
            val imageUrl = item?.image?.defaultImageSizeDetail ?: ""
            helper?.getView<PhotoView>(R.id.photo)?.loadUrl(imageUrl)
        }
    }


    private inner class ThumbnailAdapter(val items: List<PhotoItem>) :
        BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.item_preview_photo, items) {
        override fun convert(helper: BaseViewHolder?, item: PhotoItem?) {

            var mediaUrlFragments = item?.image?.defaultImageSizeDetail
            val image =
                helper?.getView<ImageView>(R.id.image)
            // Unlike the pager, thumbnails pass the URL through Tool.encodeTurkishCharactersInUrl
            // before loading.
            mediaUrlFragments = Tool.encodeTurkishCharactersInUrl(mediaUrlFragments)
            image?.loadUrl(mediaUrlFragments ?: "")
            val container = helper?.getView<FrameLayout>(R.id.container)
            container?.background = if (item?.selected == true) {
                selectedBackground
            } else {
                unselectedBackground
            }
            // Looks up the item's index in the shared list and pages the pager there, which fires
            // onPageSelected to move the highlight and scroll the strip.
            helper?.itemView?.setOnClickListener { viewPager?.setCurrentItem(items.indexOf(item)) }
        }
    }
}
