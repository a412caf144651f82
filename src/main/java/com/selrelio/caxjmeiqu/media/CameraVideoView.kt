/*
 * Hosts a video player inside a frame, with a cover image shown until the first frame plays and an
 * error label that retries on tap. A caller binds it to a fragment and a lifecycle owner, then
 * passes sources through updateCover. Playback starts only while that lifecycle is resumed, is
 * torn down by onPause or stopPlayback, and restarts from onResume at the position kept in
 * pendingSeekPosition. Each player's callbacks compare it with the player field, so events from a
 * replaced player are ignored, and fitVideoToContainer resizes the surface on layout and progress
 * changes.
 */
package com.selrelio.caxjmeiqu.media

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBindings
import app.flow.ProviderFactory
import app.ui.task.AppTaskRunnable
import com.velvinor.kpler.FKLogUtils
import com.velvinor.kpler.FKerVideoView
import com.selrelio.caxjmeiqu.R
import databinding.ToolbarBinding
import app.image.ImageLoader
import app.image.ImageRequest
import kotlin.math.round

@Suppress("DEPRECATION")
class CameraVideoView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    /**
     * Fragment given to bind; a new player attaches to it first and falls back to attachedHost
     * only when it is null.
     */
    private var lifecycleOwner: Fragment? = null
    private var attachedHost: FragmentActivity? = null

    private val images: ImageLoader by lazy(ProviderFactory(5, this) as () -> ImageLoader)
    /**
     * Lifecycle owner this view observes, kept so release can unregister from the same lifecycle
     * it registered on.
     */
    private var lifecycleOwnerRef: LifecycleOwner? = null

    @JvmField val binding: ToolbarBinding
    @JvmField var player: FKerVideoView? = null
    private var currentSource: ImageRequest? = null

    /**
     * Position saved by stopPlayback and reapplied by startPlayback; reset to 0 when the source
     * url changes or once the first frame shows.
     */
    private var pendingSeekPosition = 0
    /**
     * True while the observed lifecycle is resumed; startPlayback does nothing while it is false.
     */
    @JvmField var resumed = false
    /**
     * Set after a player error or a failed start and blocks startPlayback until updateCover or a
     * tap on the error label clears it.
     */
    @JvmField var playbackFailed = false
    /**
     * Lets the progress listener run its first-frame work only once per player.
     */
    @JvmField var firstFrameShown = false

    var onRetry: (() -> Unit)? = null
    var onPlaybackStarted: (() -> Unit)? = null
    var onPlaybackError: (() -> Unit)? = null
    var onProgress: ((Any, Any) -> Unit)? = null

    /**
     * Posted 250 ms after each player is created and removed on every stop, so it never outlives
     * the player it was posted for.
     */
    private val hideCoverRunnable: AppTaskRunnable = AppTaskRunnable(12, this)

    /**
     * Releases any earlier binding first, so this view never observes two lifecycles at once.
     * resumed is read before addObserver, and androidx then delivers catch-up events such as
     * onResume to an owner that is already resumed.
     */
    fun bind(owner: Fragment, view: LifecycleOwner) {
        val host = owner.requireActivity()
        release()
        attachedHost = host
        lifecycleOwnerRef = view
        resumed = view.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        view.lifecycle.addObserver(this)
        lifecycleOwner = owner
    }

    /**
     * Undoes bind by stopping playback, dropping the lifecycle references and clearing the cover
     * image. It is called from bind and onDestroy and can run repeatedly because each step handles
     * null references.
     */
    fun release() {
        resumed = false
        stopPlayback()
        lifecycleOwnerRef?.lifecycle?.removeObserver(this)
        lifecycleOwnerRef = null
        lifecycleOwner = null
        attachedHost = null
        images.clear(binding.cover)
    }

    /**
     * Hides the progress bar, then returns early if no player exists. Otherwise the field is
     * nulled before the listeners are cleared, so any late callback that compares against it
     * treats this player as stale.
     */
    fun stopPlayback() {
        removeCallbacks(hideCoverRunnable)
        binding.progress.visibility = View.GONE
        val player = player ?: return
        this.player = null
        lifecycleOwner?.lifecycle?.removeObserver(player)
        attachedHost?.lifecycle?.removeObserver(player)
        player.listenerListener = null
        player.videoView.setOnErrorListener(null)
        // Keeps the old position when the read throws or returns 0, so a second stop does not
        // erase a position that was already saved.
        runCatching { player.videoView.currentPosition }.getOrNull()?.takeIf { it > 0 }?.let { pendingSeekPosition = it }
        // Errors from pause or suspend are swallowed so the player is still removed from the
        // container below.
        runCatching {
            player.activePause()
            player.videoView.suspend()
        }
        binding.container.removeView(player)
    }

    /**
     * A request with a blank url counts as null. Without force, an equal request returns early
     * when a player already runs, the view is not resumed, or playback has failed, because a
     * restart would not change anything in those states.
     */
    fun updateCover(request: ImageRequest?, force: Boolean) {
        val playbackRequest = request?.takeIf { it.url.isNullOrBlank().not() }
        val sameVideo = force.not() &&
            playbackRequest == currentSource &&
            (player != null || resumed.not() || playbackFailed)
        if (sameVideo) return

        // When only the cover changed and the url is the same, the loader keeps the current image
        // and the saved seek position survives; a new url resets it to 0.
        val sameSource = playbackRequest?.url == currentSource?.url
        binding.cover.visibility = if (playbackRequest == null || playbackRequest.cover.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        images.load(binding.cover, playbackRequest?.cover, true, keepCurrent = sameSource)
        // Stops only after the cover starts loading; the old player's position is captured here
        // before currentSource is replaced.
        stopPlayback()
        if (sameSource.not()) pendingSeekPosition = 0
        currentSource = playbackRequest
        playbackFailed = false
        binding.errorText.visibility = View.GONE
        binding.progress.visibility = View.GONE

        if (resumed && playbackRequest != null) startPlayback(playbackRequest)
    }

    /**
     * Returns without effect if a player already exists, the view is not resumed, or a failure is
     * pending. Otherwise it builds and starts a new player for the request.
     */
    fun startPlayback(request: ImageRequest) {
        if (player != null || resumed.not() || playbackFailed) return
        FKLogUtils.openDebug(false)
        val videoView = FKerVideoView(context)
        player = videoView
        firstFrameShown = false
        binding.cover.visibility = if (request.cover.isNullOrBlank()) View.GONE else View.VISIBLE
        removeCallbacks(hideCoverRunnable)
        postDelayed(hideCoverRunnable, 250L)
        // Both -1 sizes are LayoutParams.MATCH_PARENT, so the player fills the container before
        // fitVideoToContainer adjusts the inner surface.
        binding.container.addView(videoView, FrameLayout.LayoutParams(-1, -1))
        videoView.setClipChildren(true)
        // The player's own cover view, found by id, stays visible until the first frame hides it.
        val imageView = videoView.findViewById<View>(R.id.iv_fk_cover)!!
        imageView.visibility = View.VISIBLE
        // Listening on both the wrapper and the inner surface catches size changes of either one.
        videoView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            fitVideoToContainer(videoView, request)
        }
        videoView.videoView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            fitVideoToContainer(videoView, request)
        }
        videoView.setUseCache(true)
        videoView.showController(request.showController)
        if (request.muted) videoView.soundOff() else videoView.soundOn()
        // Fires on every progress tick and refits each time. The first-frame work below runs once
        // and only after isPlaying turns true, and it applies the mute setting again at that
        // point.
        videoView.registerProgressListener {
            if (player != videoView) return@registerProgressListener
            fitVideoToContainer(videoView, request)
            if (videoView.isPlaying.not()) return@registerProgressListener
            if (firstFrameShown) return@registerProgressListener
            firstFrameShown = true
            imageView.visibility = View.GONE
            binding.cover.visibility = View.GONE
            binding.progress.visibility = View.GONE
            pendingSeekPosition = 0
            if (request.muted) videoView.soundOff() else videoView.soundOn()
            onPlaybackStarted?.invoke()
        }
        // Returning true marks the error as handled. A stale player returns early, so it cannot
        // flag the current one as failed.
        videoView.videoView.setOnErrorListener { _, _, _ ->
            if (player != videoView) return@setOnErrorListener true
            playbackFailed = true
            binding.progress.visibility = View.GONE
            binding.errorText.visibility = View.VISIBLE
            stopPlayback()
            onPlaybackError?.invoke()
            true
        }
        // Remote urls go through start and local uris through startLocalUri. Any other scheme
        // throws and takes the same failure path as a player error.
        try {
            val uri = Uri.parse(request.url)
            when (uri.scheme) {
                "http", "https" -> videoView.start(request.url!!)
                "content", "file", "android.resource" -> videoView.startLocalUri(uri)
                else -> kotlin.error("Unsupported video URI")
            }
            // Seeks only after the source is set, to the position saved by the last stopPlayback
            // for the same url.
            if (pendingSeekPosition > 0) videoView.seekTo(pendingSeekPosition)
            // The lifecycle attached here is the same one stopPlayback later removes the player
            // from.
            lifecycleOwner?.let(videoView::attach) ?: attachedHost?.let(videoView::attach)
        } catch (exception: Exception) {
            playbackFailed = true
            binding.progress.visibility = View.GONE
            binding.errorText.visibility = View.VISIBLE
            stopPlayback()
            onPlaybackError?.invoke()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        currentSource?.let(::startPlayback)
    }

    /**
     * Shows the cover again before the surface is removed, so a still image replaces the video
     * while paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        binding.cover.visibility = if (currentSource == null || currentSource!!.cover.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        stopPlayback()
    }

    override fun onDestroy(owner: LifecycleOwner) { release() }

    // Sizes the video surface to fit its container (or fill it when cropping), keeping the aspect ratio.
    private fun fitVideoToContainer(videoView: FKerVideoView, request: ImageRequest) {
        // Skips callbacks from a player that is no longer current, and does nothing until the
        // video and container sizes are both known.
        if (player !== videoView) return
        val playerView = videoView.videoView
        val container = playerView.parent as? ViewGroup ?: return
        val sourceWidth = videoView.videoWidth
        val sourceHeight = videoView.videoHeight
        if (sourceWidth <= 0 || sourceHeight <= 0 || container.width <= 0 || container.height <= 0) return
        container.clipChildren = true
        // For a 1920x1080 video in a 1080x1080 container, scaleX is 0.5625 and scaleY is 1.0. Fit
        // picks 0.5625 and gives 1080x608, while crop picks 1.0 and gives 1920x1080, with the
        // overflow clipped by clipChildren.
        val scaleX = container.width.toFloat() / sourceWidth.toFloat()
        val scaleY = container.height.toFloat() / sourceHeight.toFloat()
        val appliedScale = if (request.cropToFill) {
            maxOf(scaleX, scaleY)
        } else {
            minOf(scaleX, scaleY)
        }
        val targetWidth = round(sourceWidth * appliedScale).toInt().coerceAtLeast(1)
        val targetHeight = round(sourceHeight * appliedScale).toInt().coerceAtLeast(1)
        // Assumes the surface sits in a RelativeLayout; params are reassigned only when the target
        // size differs, which avoids a layout loop.
        val layoutParams = playerView.layoutParams as RelativeLayout.LayoutParams
        if (layoutParams.width != targetWidth || layoutParams.height != targetHeight) {
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            layoutParams.addRule(13)
            playerView.layoutParams = layoutParams
        }
        // Once the surface is measured, it is scaled around its center by target over measured
        // size. For example, a 540-wide view with a 1080 target gets scaleX 2.0; after relayout
        // both ratios return to 1.
        if (playerView.width > 0 && playerView.height > 0) {
            playerView.pivotX = playerView.width / 2.0f
            playerView.pivotY = playerView.height / 2.0f
            playerView.scaleX = targetWidth.toFloat() / playerView.width.toFloat()
            playerView.scaleY = targetHeight.toFloat() / playerView.height.toFloat()
        }
    }

    /**
     * Inflates the layout and looks up the four required children, throwing with the resource name
     * of any that is missing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.toolbar, this)
        val container = ViewBindings.findChildViewById<FrameLayout>(this, R.id.container_fk)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.container_fk)}")
        val cover = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_fk_cover)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.iv_fk_cover)}")
        val error = ViewBindings.findChildViewById<TextView>(this, R.id.image_fk2)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.image_fk2)}")
        val progress = ViewBindings.findChildViewById<ProgressBar>(this, R.id.image_fk3)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.image_fk3)}")
        binding = ToolbarBinding(container, cover, error, progress)
        setBackgroundColor(Color.BLACK)
        // Clears the failure flag before retrying, because startPlayback refuses to run while it
        // is set.
        error.setOnClickListener {
            playbackFailed = false
            error.visibility = View.GONE
            currentSource?.let(::startPlayback)
            onRetry?.invoke()
        }
    }
}
