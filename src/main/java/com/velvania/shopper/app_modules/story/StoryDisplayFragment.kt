/*
 * Shows one group of story items (images or videos) full screen, with a segmented progress bar
 * driven by StoriesProgressView. The progress view calls back onNext, onPrevious and onComplete.
 * The first two move currentIndex, save it in StoryActivity's sparse cache under this group's
 * position, and call showCurrentStory. showCurrentStory either loads an image with Glide or builds
 * an ExoPlayer for a video, and the Glide listener or the player's loading callback then starts or
 * resumes the bars. onStart restores the saved index before onResume displays it, and touches on
 * the previous and next areas pause, navigate or leave the story.
 */
package com.velvania.shopper.app_modules.story

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.galnorel.bkmkitap.R
import com.velvania.shopper.AppPreferences
import com.velvania.shopper.VelvaniaApplication
import com.velvania.shopper.analytics.UserSession
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.showcase.ShowcaseFragment
import com.velvania.shopper.app_modules.story.customview.StoriesProgressView
import com.velvania.shopper.app_modules.story.gesture.StoryTouchListener
import com.velvania.shopper.custom_views.AspectRatioImageView
import com.velvania.shopper.model.IndexItem
import com.velvania.shopper.model.StoryItem
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.extensions.gone
import com.velvania.shopper.util.extensions.show

import es.dmoral.toasty.Toasty

/**
 * Registers itself with the StoriesProgressView in setupViews, so bar events arrive here as
 * onNext, onPrevious and onComplete.
 */
class StoryDisplayFragment : Fragment(), StoriesProgressView.StoriesProgressListener {
    /**
     * Rebuilt on every initializePlayer call, so it always belongs to the latest player.
     */
    private var mediaDataSourceFactory: DataSource.Factory? = null
    /**
     * Null until the first video item; initializePlayer releases and replaces it, and onComplete
     * and onDestroyView release it.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Index of this group among all groups, used as the key into StoryActivity.getSparseCache(). It
     * falls back to 0 without arguments.
     */
    private val position by lazy { arguments?.getInt("EXTRA_POSITION") ?: 0 }
    /**
     * The non-null cast throws on first access if the arguments lack EXTRA_STORY_INFO, so
     * instances should come from newInstance.
     */
    private val storyInfo: IndexItem.OptionsBean by lazy { arguments?.getParcelable<IndexItem.OptionsBean>("EXTRA_STORY_INFO") as IndexItem.OptionsBean }
    /**
     * Every storyItems[currentIndex] access in this class assumes currentIndex lies in 0 until
     * size.
     */
    private val storyItems: ArrayList<StoryItem> by lazy { storyInfo.story_items }

    // 0-based index of the currently displayed story item
    private var currentIndex = 0
    /**
     * The host activity, cast in onAttach; showNext and showPrevious move to the neighbouring
     * group when this group runs out.
     */
    private var storiesListener: StoryNavigator? = null
    /**
     * Set on ACTION_DOWN and when a video starts loading; ACTION_UP subtracts it from the current
     * time to measure the hold.
     */
    private var touchDownTime: Long = 0
    /**
     * Mirrors onResume/onPause; while false, resumeStory returns at once and initializePlayer does
     * not start playback.
     */
    private var isResumed = false
    /**
     * Set once a video finishes loading; onResume uses it to keep an unloaded video from playing.
     */
    private var isPlayerReady = false
    /**
     * Set when an item's media finishes loading or fails, and cleared when a new item is shown.
     * A touch release while it is set fades the overlay back in and resumes the story.
     */
    private var isPausedByTouch = false
    /**
     * In milliseconds: a release after a 700 ms hold makes handleTouch return true, while a 300 ms
     * press returns false.
     */
    private val minHoldDuration = 500L

    companion object {
        /**
         * Packs the group position and its OptionsBean into arguments, which the lazy position and
         * storyInfo properties read back.
         */
        fun newInstance(position: Int, storyInfo: IndexItem.OptionsBean): StoryDisplayFragment {
            return StoryDisplayFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_POSITION", position)
                    putParcelable("EXTRA_STORY_INFO", storyInfo)
                }
            }
        }
    }

    /**
     * The scroll-up hint appears only when both type and type_id are non-empty, the two fields
     * handleStoryType dispatches on.
     */
    private fun updateScrollUpVisibility() {
        if (!storyItems[currentIndex].type_id.isNullOrEmpty() && !storyItems[currentIndex].type.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.scrollUpContainer).show()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scrollUpContainer).gone()
        }
    }

    /**
     * Uses type_id as the product id and passes the current user id. Nothing happens when type_id
     * or the context is null.
     */
    private fun openProductDetail() {
        storyItems[currentIndex].type_id?.let {
            (context?.let { fragmentContext ->
                ProductDetailActivity.launcher.createIntent(
                    fragmentContext, it,
                    UserSession.getUserId()
                )
            })?.let { intent ->
                context?.startActivity(
                    intent
                )
            }
        }
    }

    /**
     * For "content" items, type_id holds a URI opened with ACTION_VIEW. A device with no matching
     * app only logs the failure instead of crashing.
     */
    private fun openContentLink() {
        val typeId = storyItems[currentIndex].type_id ?: return
        Logger.e("TAG", "type id: ${storyItems[currentIndex].type_id}")

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(typeId)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e("TAG", "no activity for link: $typeId")
        }
    }

    /**
     * Runs from onViewCreated, so requireView() is valid here; one touch listener serves both the
     * previous and next halves of the screen.
     */
    private fun setupViews() {
        // activity!! throws if the fragment is detached; this is called only after the view
        // exists.
        val storyTouchListener: StoryTouchListener = object : StoryTouchListener(activity!!) {

            override fun onHoldStart() {
                fadeOutOverlay()
            }

            override fun onTap(v: View) {
                // Matches by view identity. In RTL the halves swap meaning, so the right-hand next
                // area goes back, matching the mirroring applied at the end of setupViews.
                when (v) {
                    requireView().findViewById<View>(R.id.next) -> {
                        if (AppPreferences.isRtl) {
                            goPrevious()
                        } else {
                            goNext()
                        }
                    }

                    requireView().findViewById<View>(R.id.previous) -> {
                        if (AppPreferences.isRtl) {
                            goNext()
                        } else {
                            goPrevious()
                        }
                    }
                }
            }

            override fun onSwipeUp() {
                handleStoryType()
            }

            override fun onSwipeDown() {
                activity?.finish()
            }

            // The super call runs first so the base gesture handling sees every event before the
            // pause/resume logic below.
            override fun handleTouch(v: View, event: MotionEvent): Boolean {
                super.handleTouch(v, event)

                return when (event.action) {
                    // Any press pauses both the player and the bars at once; returning false
                    // leaves the event for further handling.
                    MotionEvent.ACTION_DOWN -> {
                        touchDownTime = System.currentTimeMillis()
                        pauseStory()
                        false
                    }

                    MotionEvent.ACTION_UP -> {
                        // isPausedByTouch is true only once the current item has loaded or failed.
                        // A release during loading therefore leaves the story paused until a
                        // loading callback resumes it.
                        if (isPausedByTouch) {
                            fadeInOverlay()
                            resumeStory()

                            val timeHeld = System.currentTimeMillis() - touchDownTime
                            // Only consume event if held for more than minimum duration
                            timeHeld > minHoldDuration
                        } else false
                    }

                    else -> false
                }
            }
        }

        requireView().findViewById<View>(R.id.previous).setOnTouchListener(storyTouchListener)
        requireView().findViewById<View>(R.id.next).setOnTouchListener(storyTouchListener)

        // Bar count equals the item count; the position falls back to -1 here, while the lazy
        // position property falls back to 0.
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
            ?.setStoriesCountAndPosition(storyItems.size, arguments?.getInt("EXTRA_POSITION") ?: -1)
        // Every bar starts at 10 s. Video bars are later given a duration from the player, with
        // 10000 ms as the fallback when it knows none.
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
            ?.setAllStoryDuration(10_000L)

        // Without this listener the bars would advance visually but currentIndex would never
        // change.
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
            ?.setStoriesListener(this)

        Glide.with(this).load(storyInfo.image).circleCrop()
            .into(requireView().findViewById<AppCompatImageView>(R.id.storyDisplayProfilePicture))
        requireView().findViewById<TextView>(R.id.storyDisplayNick).text = storyInfo.name

        requireView()
            .findViewById<LinearLayout>(R.id.scrollUpLinearLayout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    handleStoryType()
                }
            })
        requireView()
            .findViewById<LinearLayout>(R.id.dismissTheStoryLinearLayout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.finish()
                }
            })

        // A 180° rotation about the Y axis mirrors the image, profile header and container
        // horizontally for right-to-left layouts.
        if (AppPreferences.isRtl) {
            requireView().findViewById<AspectRatioImageView>(R.id.storyDisplayImage).rotationY = 180F
            requireView().findViewById<LinearLayout>(R.id.storyDisplayProfile).rotationY = 180F
            requireView().findViewById<FrameLayout>(R.id.storyViewContainer).rotationY = 180F
        }
    }

    /**
     * On the last item, control passes to the navigator's next group. Otherwise the progress view
     * skips its current bar.
     */
    private fun goNext() {
        if (currentIndex == storyItems.size - 1) {
            storiesListener?.showNext()
            return
        }
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)?.skip()
    }

    /**
     * On the first item, control passes to the navigator's previous group. Otherwise the progress
     * view rewinds.
     */
    private fun goPrevious() {
        if (currentIndex == 0) {
            storiesListener?.showPrevious()
            return
        }
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)?.rewind()
    }

    /**
     * Starts the 200 ms fade only from full opacity, so repeated hold events do not restart an
     * animation already running.
     */
    private fun fadeOutOverlay() {
        if (view?.findViewById<ConstraintLayout>(R.id.storyOverlay) != null) {
            if (requireView().findViewById<ConstraintLayout>(R.id.storyOverlay).alpha == 1f)
                requireView().findViewById<ConstraintLayout>(R.id.storyOverlay).animate()
                    .setDuration(200)
                    .alpha(0.0f)
                    .start()
        }
    }

    /**
     * Fades back in over 100 ms only from full transparency; an overlay caught mid-fade keeps its
     * current alpha.
     */
    private fun fadeInOverlay() {
        if (view?.findViewById<ConstraintLayout>(R.id.storyOverlay) != null) {
            if (requireView().findViewById<ConstraintLayout>(R.id.storyOverlay).alpha == 0f)
                requireView().findViewById<ConstraintLayout>(R.id.storyOverlay).animate()
                    .setDuration(100)
                    .alpha(1f)
                    .start()
        }
    }

    /**
     * Keeps at most one player alive: any existing instance is released before a new one is
     * created for the current item.
     */
    private fun initializePlayer() {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(requireContext())
        } else {
            player?.release()
            player = null
            player = ExoPlayerFactory.newSimpleInstance(requireContext())
        }

        // Media goes through VelvaniaApplication.cache with an HTTP source behind it.
        mediaDataSourceFactory = CacheDataSourceFactory(
            VelvaniaApplication.cache,
            DefaultHttpDataSourceFactory(Util.getUserAgent(requireContext(), Util.getUserAgent(requireContext(), getString(R.string.app_name))))
        )
        // For video items, the image field holds the media URL.
        val uri = Uri.parse(storyItems[currentIndex].image)
        val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory!!).createMediaSource(uri)
        // Passing false for resetPosition and resetState prepares the new source without clearing
        // the player's position or state.
        player?.prepare(mediaSource, false, false)
        // When the fragment is not resumed, playback waits for resumeStory or onResume to set
        // playWhenReady.
        if (isResumed) player?.setPlayWhenReady(true)
        requireView().findViewById<PlayerView>(R.id.storyDisplayVideo).setShutterBackgroundColor(Color.BLACK)
        requireView().findViewById<PlayerView>(R.id.storyDisplayVideo).player = player

        player?.addListener(object : Player.EventListener {
            override fun onSeekProcessed() {}
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

            // A failed video is treated like a tap on next: hand off to the next group on the last
            // item, otherwise skip the bar.
            override fun onPlayerError(e: ExoPlaybackException) {
                super.onPlayerError(e)
                requireView().findViewById<ProgressBar>(R.id.storyDisplayVideoProgress).gone()
                if (currentIndex == storyItems.size - 1) {
                    storiesListener?.showNext()
                } else {
                    view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)?.skip()
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {}
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
            override fun onRepeatModeChanged(repeatMode: Int) {}
            // While loading, the spinner shows and the bars pause. When loading stops, the bar
            // takes the video's length: a 15000 ms clip gives 15000. An unknown duration, which
            // ExoPlayer reports as non-positive, falls back to 10000.
            override fun onLoadingChanged(isLoading: Boolean) {
                super.onLoadingChanged(isLoading)
                if (isLoading) {
                    requireView().findViewById<ProgressBar>(R.id.storyDisplayVideoProgress).show()
                    touchDownTime = System.currentTimeMillis()
                    pauseStory()
                } else {
                    requireView().findViewById<ProgressBar>(R.id.storyDisplayVideoProgress).gone()
                    view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
                        ?.getStoryBar(currentIndex)?.apply {
                            duration = player?.duration?.takeIf { it > 0 } ?: 10000L
                        }
                    isPlayerReady = true
                    // Marks the item as loaded so a later touch release may resume it.
                    isPausedByTouch = true
                    resumeStory()
                }
            }
        })
    }

    /**
     * Returns the item index stored under this group's position, the same key savePosition writes.
     */
    private fun loadSavedPosition(): Int = StoryActivity.getSparseCache().get(position)

    /**
     * The parameter is the item index; the key is this fragment's group position, hence the
     * qualified this.
     */
    private fun savePosition(position: Int) {
        StoryActivity.getSparseCache().put(this@StoryDisplayFragment.position, position)
    }

    /**
     * With 3 items and currentIndex 2, the index becomes 3 and the method returns without showing
     * anything. onResume later treats an index at or past size as 0.
     */
    override fun onNext() {
        if (storyItems.size < currentIndex + 1) return
        currentIndex += 1

        if (currentIndex >= storyItems.size) return
        savePosition(currentIndex)
        showCurrentStory()
    }

    /**
     * Does nothing on the first item or when currentIndex is already past the end.
     */
    override fun onPrevious() {
        if (currentIndex - 1 < 0) return
        if (currentIndex >= storyItems.size) return

        currentIndex -= 1
        savePosition(currentIndex)
        showCurrentStory()
    }

    /**
     * Clearing isPausedByTouch first stops touches during loading from resuming early. Stopping
     * the player ends any previous video before the views switch.
     */
    private fun showCurrentStory() {
        isPausedByTouch = false
        updateScrollUpVisibility()
        player?.stop()
        if (storyItems[currentIndex].isVideo == true) {
            requireView().findViewById<PlayerView>(R.id.storyDisplayVideo).show()
            requireView().findViewById<AspectRatioImageView>(R.id.storyDisplayImage).gone()
            requireView().findViewById<ProgressBar>(R.id.storyDisplayVideoProgress).show()
            initializePlayer()
        } else {
            requireView().findViewById<PlayerView>(R.id.storyDisplayVideo).gone()
            requireView().findViewById<ProgressBar>(R.id.storyDisplayVideoProgress).gone()
            requireView().findViewById<AspectRatioImageView>(R.id.storyDisplayImage).show()
            // Both listener callbacks return false, so Glide still applies the drawable or its
            // failure handling to the target.
            val GlideRequest = Glide.with(this).load(storyItems[currentIndex].image)
            GlideRequest.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed image still marks the item loaded, shows a warning and starts its
                    // bar, so the story moves on when the bar ends.
                    isPausedByTouch = true
                    context?.let {
                        Toasty.warning(
                            it,
                            it.resources.getString(com.galnorel.bkmkitap.R.string.error)
                        ).show()
                    }
                    // Index 0 starts the bars from the beginning; any other index starts at the
                    // current bar.
                    if (currentIndex == 0) {
                        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
                            ?.startFirst()
                    } else {
                        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
                            ?.startAt(currentIndex)
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: com.bumptech.glide.load.DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Loading is done, so touch releases may now resume; the bar for this item
                    // starts only now.
                    isPausedByTouch = true
                    if (currentIndex == 0) {
                        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
                            ?.startFirst()
                    } else {
                        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)
                            ?.startAt(currentIndex)
                    }
                    return false
                }

            })
            GlideRequest.into(requireView().findViewById<AspectRatioImageView>(R.id.storyDisplayImage))
        }
    }

    /**
     * Stops video playback and freezes the current bar; callable before the view exists because
     * both calls are null-safe.
     */
    fun pauseStory() {
        player?.setPlayWhenReady(false)
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)?.pauseProgress()
    }

    /**
     * Returns early while the fragment is not resumed, so loading callbacks that fire in the
     * background cannot restart playback.
     */
    fun resumeStory() {
        if (!isResumed) return

        player?.setPlayWhenReady(true)
        fadeInOverlay()
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)?.resumeProgress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement StoryNavigator.
        storiesListener = context as StoryNavigator?
    }

    /**
     * Fires after the last bar ends: the player is released, then the navigator moves to the next
     * group.
     */
    override fun onComplete() {
        player?.release()
        storiesListener?.showNext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(com.galnorel.bkmkitap.R.layout.fragment_story_display, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player holds decoders and network resources tied to this view's PlayerView.
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Clearing isResumed first makes any later resumeStory call a no-op until onResume.
        isResumed = false
        player?.setPlayWhenReady(false)
        // pauseAll is used here rather than pauseProgress.
        view?.findViewById<StoriesProgressView>(R.id.storiesProgressView)?.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // A video story waits for its player before it resumes
        if (player != null && currentIndex < storyItems.size && storyItems[currentIndex].isVideo == true && !isPlayerReady) {
            player?.setPlayWhenReady(false)
            return
        }
        player?.seekTo(10)
        player?.setPlayWhenReady(true)
        // Rereads the saved index for this group from the cache; an index already at or past the
        // end resets to 0.
        currentIndex =
            if (currentIndex < storyItems.size) StoryActivity.getSparseCache().get(arguments?.getInt(
                "EXTRA_POSITION"
            ) ?: 0) else 0
        // Reloads the current item, so each resume restarts that item's media and bar.
        showCurrentStory()
    }

    override fun onStart() {
        super.onStart()
        // Runs before onResume, so showCurrentStory uses the index saved for this group.
        currentIndex = loadSavedPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides ExoPlayer's built-in controls so touches reach the story's own tap areas.
        requireView().findViewById<PlayerView>(R.id.storyDisplayVideo).useController = false
        setupViews()
    }

    /**
     * Swipe-up and the scroll-up hint both land here. An item type with no matching branch does
     * nothing.
     */
    private fun handleStoryType() {
        when (storyItems[currentIndex].type) {
            "product" -> {
                // A product story without a type_id does nothing.
                if (storyItems[currentIndex].type_id != null) {
                    openProductDetail()
                }
            }

            "category" -> {
                // The gallery branches store name, type and type_id in ShowcaseFragment before
                // finishing the activity. This one, unlike the two below, does not pause first.
                ShowcaseFragment.setGalleryCategory(storyItems[currentIndex].name)
                ShowcaseFragment.setGalleryType(storyItems[currentIndex].type)
                ShowcaseFragment.setGalleryValue(storyItems[currentIndex].type_id)
                activity?.finish()
            }

            "newproducts" -> {
                pauseStory()
                ShowcaseFragment.setGalleryCategory(storyItems[currentIndex].name)
                ShowcaseFragment.setGalleryType(storyItems[currentIndex].type)
                ShowcaseFragment.setGalleryValue(storyItems[currentIndex].type_id)
                activity?.finish()
            }

            "discounted" -> {
                pauseStory()
                ShowcaseFragment.setGalleryCategory(storyItems[currentIndex].name)
                ShowcaseFragment.setGalleryType(storyItems[currentIndex].type)
                ShowcaseFragment.setGalleryValue(storyItems[currentIndex].type_id)
                activity?.finish()
            }

            "content" -> {
                openContentLink()
            }

            else -> {
            }
        }
    }
}
