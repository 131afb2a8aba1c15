/*
 * Shows story pages in a full-screen pager that opens at the position passed in the launching
 * intent. On creation it reads that position and collects every story item's media URL from
 * ShowcaseFragment.getStoryOptions. It then preloads the images with Glide and the start of each
 * video into VelvaniaApplication.cache before attaching the adapter, transformer and page
 * listener. showNext and showPrevious move one page by animating a fake drag, and currentPosition,
 * shared by slidePage and its animator listeners, must be back at 0 before another slide can
 * start.
 */
package com.velvania.shopper.app_modules.story

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.util.SparseIntArray
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheUtil
import com.google.android.exoplayer2.util.Util
import com.galnorel.bkmkitap.R
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.ViewIds.viewPager
import com.velvania.shopper.app_modules.showcase.ShowcaseFragment
import com.velvania.shopper.app_modules.story.customview.FixedViewPager
import com.velvania.shopper.app_modules.story.customview.StoryPagerAdapter
import com.velvania.shopper.app_modules.story.transformer.StoryPageTransformer
import com.velvania.shopper.model.IndexItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StoryActivity : AppCompatActivity(), StoryNavigator {
    /**
     * Starts as the intent value but is overwritten on every onPageSelected, so after any page
     * change it holds the selected page rather than the one originally clicked.
     */
    private var clickedPosition: Int = 0
    /**
     * Pixel progress of the running fake drag; 0 means no slide is in progress.
     */
    private var currentPosition = 0

    private lateinit var pagerAdapter: StoryPagerAdapter

    /**
     * Resolves the page fragment for clickedPosition through the adapter, so it can only be read
     * after setupPager has assigned pagerAdapter.
     */
    private val currentFragment: StoryDisplayFragment
        get() = pagerAdapter.instantiateItem(findViewById(viewPager), clickedPosition) as StoryDisplayFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story)
        // Must run before setupPager, which passes clickedPosition to setCurrentItem.
        readClickedPosition()
        setupPager()
    }

    // Moves one page by animating a fake drag across the pager width.
    private fun slidePage(goingForward: Boolean) {
        // A nonzero currentPosition means a slide is still animating, so taps during the 400 ms
        // animation are dropped; a refused beginFakeDrag also aborts.
        if (currentPosition != 0 || !findViewById<FixedViewPager>(viewPager).beginFakeDrag()) return

        // Animates from 0 to the pager width in pixels, one full page.
        val animator = ValueAnimator.ofInt(0, findViewById<FixedViewPager>(viewPager).width).apply {
            duration = 400
            interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    removeAllUpdateListeners()
                    if (findViewById<FixedViewPager>(viewPager).isFakeDragging) {
                        findViewById<FixedViewPager>(viewPager).endFakeDrag()
                    }
                    // Resetting to 0 is what lets slidePage start the next slide; cancel does the
                    // same so a cancelled slide does not lock navigation.
                    currentPosition = 0
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    removeAllUpdateListeners()
                    if (findViewById<FixedViewPager>(viewPager).isFakeDragging) {
                        findViewById<FixedViewPager>(viewPager).endFakeDrag()
                    }
                    currentPosition = 0
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            addUpdateListener { animation ->
                if (!findViewById<FixedViewPager>(viewPager).isFakeDragging) return@addUpdateListener
                val newPosition = animation.animatedValue as Int
                // Each frame drags by the change since the previous frame, negated when going
                // forward so the content moves left. For example, values 0, 120, 300 give offsets
                // -120 and -180.
                val offset = ((newPosition - currentPosition) * if (goingForward) -1 else 1).toFloat()
                currentPosition = newPosition
                findViewById<FixedViewPager>(viewPager).fakeDragBy(offset)
            }
            start()
        }
    }

    private fun readClickedPosition() {
        intent.extras?.let {
            // getInt yields 0 when the key is absent, so the first page is shown.
            clickedPosition = it.getInt("CLICKED_POSITION")
        }
    }

    private fun collectStoryUrls(storyIndices: List<IndexItem.OptionsBean>) {
        val images = mutableListOf<String>()
        val videos = mutableListOf<String>()

        for (option in storyIndices) {
            for (item in option.story_items) {
                item.image?.let {
                    // Items without an image value are skipped. An item whose isVideo is null is
                    // treated as an image.
                    if (item.isVideo == true) {
                        videos.add(it)
                    } else {
                        images.add(it)
                    }
                }
            }
        }

        preloadVideos(videos)
        preloadImages(images)
    }

    // Caches the first 500 KB of each video in the background.
    private fun preloadVideos(urls: List<String>) {
        // Each URL gets its own coroutine on GlobalScope, which is not tied to this activity's
        // lifecycle.
        val jobs = urls.map { url ->
            val demoRequest = GlobalScope.launch {
                val uri = Uri.parse(url)
                // Requests bytes from offset 0 with length 500 * 1024 = 512000 bytes.
                val dataSpec = DataSpec(uri, 0, 500 * 1024L, null)

                val cacheDataSourceFactory = DefaultDataSourceFactory(
                    applicationContext,
                    Util.getUserAgent(
                        applicationContext,
                        getString(R.string.app_name)
                    )
                ).createDataSource()

                val preloadListener = CacheUtil.ProgressListener { _, _, _ -> }
                try {
                    CacheUtil.cache(
                        dataSpec,
                        VelvaniaApplication.cache,
                        CacheUtil.DEFAULT_CACHE_KEY_FACTORY,
                        cacheDataSourceFactory,
                        preloadListener,
                        null
                    )
                } catch (e: Exception) {
                    // A failed download is only printed; the other coroutines continue.
                    e.printStackTrace()
                }
            }
            demoRequest
        }
    }

    private fun preloadImages(images: List<String>) {
        images.forEach { url ->
            Glide.with(this).load(url).preload()
        }
    }

    private fun setupPager() {
        val indices = ShowcaseFragment.getStoryOptions
        collectStoryUrls(indices)
        // Reads getStoryOptions a second time instead of reusing indices.
        pagerAdapter = StoryPagerAdapter(supportFragmentManager, ShowcaseFragment.getStoryOptions)
        findViewById<FixedViewPager>(viewPager).setAdapter(pagerAdapter)
        findViewById<FixedViewPager>(viewPager).setCurrentItem(clickedPosition)
        findViewById<FixedViewPager>(viewPager).setPageTransformer(true, StoryPageTransformer())
        findViewById<FixedViewPager>(viewPager).addOnPageChangeListener(object : PreloadListener() {
            override fun onPageSettled() {
                // clickedPosition has already been updated by onPageSelected, so this resumes the
                // fragment of the newly selected page.
                currentFragment.onResume()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                clickedPosition = position
            }
        })
    }

    override fun showNext() {
        // When the adapter is null the count is 0, so the activity finishes. With 5 pages and
        // currentItem 4, 4 + 1 < 5 fails and the activity closes instead of sliding.
        if (findViewById<FixedViewPager>(viewPager).currentItem + 1 < (findViewById<FixedViewPager>(viewPager).adapter?.count ?: 0)) {
            try {
                slidePage(true)
            } catch (e: Exception) {
            }
        } else
            finish()
    }

    override fun showPrevious() {
        // On the first page this does nothing.
        if (findViewById<FixedViewPager>(viewPager).currentItem > 0) {
            try {
                slidePage(false)
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so one instance is shared by every StoryActivity and outlives
         * each of them; this code only hands it out through getSparseCache.
         */
        private val sparseCache = SparseIntArray()

        fun getSparseCache(): SparseIntArray {
            return sparseCache
        }
    }
}
