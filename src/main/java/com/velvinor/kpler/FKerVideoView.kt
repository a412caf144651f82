/*
 * A compound view that plays one video in a VideoView, with a cover image, loading spinner,
 * play/pause button, seek bar, time labels and a thin bottom progress bar. A caller starts
 * playback with start, which may route the URL through a cache proxy, or with startLocalUri. From
 * then on the VideoView's prepared, info, completion and error listeners drive the UI:
 * dispatchPrepared captures the MediaPlayer and starts it, and the first rendered frame hides the
 * cover and posts the progress runnable. setProgress keeps the seek bar and labels in sync and
 * calls complete at the end. Lifecycle events from a host registered through attach pause and
 * resume playback, but not after a user pause, which isActivePause records. mVideoCurrentPosition
 * is the shared resume point.
 */
package com.velvinor.kpler


import video.CoverLoadCallback
import video.SeekBarChangeAdapter

import tasks.ShowProgressRunnable

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cache.Callback

import b3.g_2

import com.bumptech.glide.Glide

import base.BaseActivity
import base.BaseFragment
import com.selrelio.caxjmeiqu.R

import java.io.File
import java.util.Formatter
import java.util.Locale

class FKerVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, DefaultLifecycleObserver, Callback {
    private var coverImgUrl: String? = null
    /**
     * Last show/hide state requested by tapping the container; each tap flips it and passes it to
     * refreshControllerStatus.
     */
    private var currentControllerShowed = false
    /**
     * Set only by activePause and cleared by activeResume; while true, onResume and
     * dispatchPrepared do not start playback.
     */
    private var isActivePause = false
    /**
     * Set by startLocalUri so initLoading skips the spinner for local content.
     */
    private var isRawUri = false
    var listenerListener: FKerVideoProgressListener? = null
    /**
     * Captured in dispatchPrepared and null until then, so volume changes made earlier are only
     * stored in soundSwitch and applied later by checkSoundSwitch.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mVideoCompleted = false
    /**
     * Last nonzero playback position in ms, used by activeResume and onResume to seek back;
     * complete and replay reset it to 0.
     */
    var mVideoCurrentPosition: Int = 0
    /**
     * Becomes true on the first prepare; afterwards start replays instead of setting a new path,
     * and onPause/onResume act only once it is set.
     */
    private var mVideoPrepared = false
    private var mVideoUrlOriginal: String? = null
    private var mUseCache = true
    /**
     * Once the first frame has rendered, setCoverUrl hides the cover instead of loading an image.
     */
    private var videoFirstFrameRendered = false
    var videoHeight: Int = 0
    var videoWidth: Int = 0
    private val mFadeOut: Runnable
    private var mShowController: Boolean = true
    private val mShowProgress: Runnable
    /**
     * Path last handed to the VideoView (the proxy URL when caching is on), compared in start to
     * detect the same video.
     */
    private var mVideoUrl = ""
    /**
     * Desired audio state; true means full volume, false means muted.
     */
    private var soundSwitch = true
    private val bottomLayout: LinearLayout
    private val bottomProgressBar: ProgressBar
    private val mSeekBar: SeekBar
    private val mStartButton: ImageView
    val tvCurrent: TextView //当前播放位置
    private val progressBarLoading: ProgressBar
    private val rlContainer: RelativeLayout
    var videoView: VideoView
    private val tvTotal: TextView //播放总时长
    var ivCover: ImageView

    val layoutId: Int
        get() = R.layout.fk_video_layout

    init {
        LayoutInflater.from(getContext()).inflate(this.layoutId, this)
        rlContainer = findViewById(R.id.rl_fk_container)
        videoView = findViewById(R.id.fk_player_video_view)
        ivCover = findViewById(R.id.iv_fk_cover)
        progressBarLoading = findViewById(R.id.pb_fk_loading)
        mStartButton = findViewById(R.id.iv_fk_start)
        bottomLayout = findViewById(R.id.ll_fk_layout_bottom)
        tvCurrent = findViewById(R.id.tv_fk_current)
        tvTotal = findViewById(R.id.tv_fk_total)
        mSeekBar = findViewById(R.id.sb_fk_seek_bar)
        bottomProgressBar = findViewById(R.id.pb_fk_bottom_progressbar)
        // Runs before any video is set, so the button shows the play icon.
        updatePlayState()
        initClickListener()
        initVideoPlayListener()
        // Both runnables are only posted later, by startProgressMonitor and
        // refreshControllerStatus, so creating them after the listener setup is harmless.
        mFadeOut = Runnable { dispatchFadeOut(this) }
        mShowProgress = ShowProgressRunnable(4, this)
    }

    /**
     * Reapplies the stored sound state to the captured player, which is needed after every start
     * because soundOn/soundOff may have been called before a player existed.
     */
    private fun checkSoundSwitch() {
        try {
            if (this.soundSwitch) {
                if (null != mMediaPlayer) mMediaPlayer?.setVolume(1.0f, 1.0f)
            } else {
                if (null != mMediaPlayer) mMediaPlayer?.setVolume(0.0f, 0.0f)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    private fun hideLoading() {
        progressBarLoading.visibility = View.GONE
    }

    /**
     * Cancelling the pending fade-out keeps an old timer from acting after the controls were
     * hidden some other way.
     */
    private fun hidePlayerController() {
        try {
            removeCallbacks(mFadeOut)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        hideView(mStartButton)
        hideView(bottomLayout)
    }

    private fun hideView(view: View) {
        view.visibility = View.GONE
    }

    private fun initClickListener() {
        rlContainer.setOnClickListener(this)
        mStartButton.setOnClickListener(this)
        mSeekBar.setOnSeekBarChangeListener(SeekBarChangeAdapter(this))
    }

    private fun initLoading() {
        if (!isRawUri) {
            showLoading()
        }
    }

    private fun initVideoPlayListener() {
        videoView.setOnPreparedListener { mp -> dispatchPrepared(this, mp) }
        // Reacts to playback info events to switch between cover, spinner and live video.
        videoView.setOnInfoListener { mp, what, extra ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    // After this flag is set, later setCoverUrl calls hide the cover rather than
                    // loading one.
                    videoFirstFrameRendered = true
                    hideView(ivCover)
                    hideLoading()
                    updatePlayState()
                    // Progress updates start only after the first frame, not at prepare time.
                    startProgressMonitor()
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> showLoading()
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    hideLoading()
                    updatePlayState()
                }

            }
            // Returning false reports the info as not handled by this listener.
            return@setOnInfoListener false
        }
        videoView.setOnCompletionListener { mp -> dispatchCompletion(this, mp) }
        // On error the spinner goes away and the controls come back so the user can press start
        // again.
        videoView.setOnErrorListener { _, _, _ ->
            hideLoading()
            showPlayerController()
            // Returning false leaves the error unhandled here, so the VideoView's own error
            // handling still runs.
            return@setOnErrorListener false
        }
    }

    /**
     * Does nothing while the controller is disabled; showing the controls swaps out the thin
     * bottom bar and schedules an auto-hide after FKER_VIDEO_DEFAULT_TIMEOUT.
     */
    private fun refreshControllerStatus(isShow: Boolean) {
        if (!mShowController) {
            return
        }
        if (isShow) {
            showPlayerController()
            bottomProgressBar.visibility = View.GONE
            postDelayed(mFadeOut, FKER_VIDEO_DEFAULT_TIMEOUT)
        } else {
            hidePlayerController()
            bottomProgressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the current position and duration, updates the seek bar, buffer bar and labels, and
     * returns the stored position in ms.
     */
    fun setProgress(): Int {
        val pos = videoView.currentPosition
        // A zero reading is ignored so the saved resume point is not lost, for example while a
        // seek is in progress.
        if (pos != 0) {
            mVideoCurrentPosition = pos
        }
        if (videoView.isPlaying) {
            hideLoading()
        }
        updatePlayState()

        val duration = videoView.duration
        if (duration > 0) {
            // Percent played, computed in Long: 30000 ms of 120000 ms gives 30000 * 100 / 120000 =
            // 25. In Int the product would overflow past about 21,474,836 ms.
            val position = mVideoCurrentPosition.toLong() * 100L / duration
            mSeekBar.progress = position.toInt()
            // Reaching 100 percent, or the completed flag being set, rewinds the player through
            // complete.
            if (position >= 100 || mVideoCompleted) {
                mSeekBar.progress = 100
                complete()
            }
        }
        // The buffered percentage is shown as the seek bar's secondary progress.
        val percent = videoView.bufferPercentage
        mSeekBar.secondaryProgress = percent

        // 设置当前位置
        tvCurrent.text = stringForTime(mVideoCurrentPosition)
        // 设置总时长
        tvTotal.text = stringForTime(duration)
        return mVideoCurrentPosition  //ms
    }

    private fun showLoading() {
        hidePlayerController()
        progressBarLoading.visibility = View.VISIBLE
    }

    fun showPlayerController() {
        if (!mShowController) {
            return
        }
        showView(mStartButton)
        showView(bottomLayout)
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun startProgressMonitor() {
        try {
            removeCallbacks(mShowProgress)
            post(mShowProgress)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Formats milliseconds as m:ss-style text: 65000 ms gives "01:05", and 3725000 ms gives 3725 s
     * = 1 h 2 min 5 s, or "1:02:05". Hours appear only when nonzero.
     */
    fun stringForTime(timeMs: Int): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    private fun updatePlayState() {
        mStartButton.setImageResource(if (videoView.isPlaying) R.drawable.fk_video_pause_normal else R.drawable.fk_video_play_normal)
    }

    /**
     * User-initiated pause; it is ignored unless playing.
     */
    fun activePause() {
        FKLogUtils.d("activePause: isPlaying " + videoView.isPlaying)
        if (!videoView.isPlaying) {
            return
        }
        // Progress updates stop so mVideoCurrentPosition keeps the pause point.
        removeCallbacks(mShowProgress)
        isActivePause = true
        videoView.pause()
        hideLoading()
        updatePlayState()
        showPlayerController()
    }

    /**
     * User-initiated resume; it seeks back to the saved position before starting, because the
     * player may have moved while paused.
     */
    fun activeResume() {
        FKLogUtils.d("activeResume: isPlaying " + videoView.isPlaying)
        if (videoView.isPlaying) {
            return
        }
        startProgressMonitor()
        // showLoading also hides the controls until buffering-end or the next progress update.
        showLoading()
        isActivePause = false
        videoView.seekTo(mVideoCurrentPosition)
        videoView.start()
        updatePlayState()
        checkSoundSwitch()
    }

    fun attach(host: BaseActivity?) {
        if (host != null) {
            host.lifecycle.addObserver(this)
        }
    }

    /**
     * 用于Fragment
     */
    fun attach(fragment: BaseFragment?) {
        if (fragment != null) {
            fragment.lifecycle.addObserver(this)
        }
    }

    /**
     * Rewinds to 0, stops progress updates, shows the controls with the play icon and notifies the
     * registered listener.
     */
    fun complete() {
        removeCallbacks(mShowProgress)
        mVideoCurrentPosition = 0
        mSeekBar.progress = 0
        videoView.seekTo(0)
        tvCurrent.text = stringForTime(0)
        showPlayerController()
        mStartButton.setImageResource(R.drawable.fk_video_play_normal)
        listenerListener?.complete()
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onCacheAvailable(cacheFile: File, url: String, percentsAvailable: Int) {
    }

    /**
     * A tap on the container toggles the controls; the start button loads the last URL stored by
     * start if nothing is prepared yet, and otherwise pauses or resumes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_fk_container -> {
                if (mShowController) {
                    currentControllerShowed = !currentControllerShowed
                    refreshControllerStatus(currentControllerShowed)
                }
                return
            }
            R.id.iv_fk_start -> if (!mVideoPrepared) {
                start(mVideoUrl)
                return
            } else if (videoView.isPlaying) {
                activePause()
                return
            } else {
                activeResume()
                return
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        videoView.suspend()
    }

    /**
     * A lifecycle pause stops playback without setting isActivePause, so the next onResume
     * restarts it.
     */
    override fun onPause(owner: LifecycleOwner) {
        FKLogUtils.d("onPause: " + mVideoPrepared + "  idActivePause " + isActivePause + "  isPlaying " + videoView.isPlaying)
        if (!mVideoPrepared) {
            return
        }
        if (videoView.isPlaying) {
            videoView.pause()
            removeCallbacks(mShowProgress)
            updatePlayState()
            return
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        FKLogUtils.d("onResume: " + mVideoPrepared + "  idActivePause " + isActivePause + "  isPlaying " + videoView.isPlaying)
        if (!mVideoPrepared) {
            return
        }
        // Playback restarts only when the user did not pause it and it is not already playing.
        if (!isActivePause && !videoView.isPlaying) {
            videoView.seekTo(mVideoCurrentPosition)
            videoView.start()
            startProgressMonitor()
            updatePlayState()
            checkSoundSwitch()
            return
        }
    }

    fun registerProgressListener(listener: FKerVideoProgressListener) {
        listenerListener = listener
    }

    val isPlaying: Boolean
        get() = videoView.isPlaying

    /** A listener that runs onProgress on each progress tick (ShowProgressRunnable). */
    fun registerProgressListener(onProgress: () -> Unit) {
        registerProgressListener(object : FKerVideoProgressListener {
            override fun start() {}
            override fun onProgress(time: Int, total: Int) = onProgress()
            override fun complete() {}
        })
    }

    /**
     * Restarts from the beginning and reschedules the controller auto-hide.
     */
    fun replay() {
        mVideoCompleted = false
        mVideoCurrentPosition = 0
        videoView.seekTo(0)
        videoView.start()
        checkSoundSwitch()
        updatePlayState()
        startProgressMonitor()
        try {
            removeCallbacks(mFadeOut)
            postDelayed(mFadeOut, FKER_VIDEO_DEFAULT_TIMEOUT)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun seekTo(progress: Int) {
        videoView.seekTo(progress)
    }

    /**
     * Shows a cover until the first frame renders. Both width and height must be positive to
     * resize it. A cached drawable is used and then removed from the cache, with the callback
     * given 0; otherwise Glide loads the image into a CoverLoadCallback. A null URL does nothing.
     */
    fun setCoverUrl(coverUrl: String?, width: Int = 0, height: Int = 0, callBack: ((Int) -> Unit)? = null) {
        if (videoFirstFrameRendered) {
            ivCover.visibility = View.GONE
            // Once video is visible, the cached cover is discarded instead of shown.
            FKerVideoCacheUtils.clearCoverDrawable(coverUrl)
            return
        }
        coverImgUrl = coverUrl
        FKLogUtils.d(" coverUrl: " + coverUrl + "  width: " + width + " height: " + height)
        if (coverImgUrl != null) {
            ivCover.visibility = View.VISIBLE
            if (height > 0 && width > 0) {
                (ivCover.layoutParams as RelativeLayout.LayoutParams).apply {
                    this.width = width
                    this.height = height
                    ivCover.layoutParams = this
                }
            }
            val cacheDrawable = FKerVideoCacheUtils.coverDrawable(coverUrl)
            if (cacheDrawable != null) {
                callBack?.invoke(0)
                FKLogUtils.d(" 封面图加载完成 从缓存读取 callBack: $callBack")
                ivCover.visibility = View.VISIBLE
                ivCover.setImageDrawable(cacheDrawable)
                FKerVideoCacheUtils.clearCoverDrawable(coverUrl)
                Log.i("jdoe", " 图片加载完成")
                return
            }
            val context = this.context
            Glide.with(context).`as`(Drawable::class.java).load(coverUrl).apply {
                into(CoverLoadCallback(callBack, this@FKerVideoView))
            }
            return
        }
    }

    fun setUseCache(mUseCache: Boolean) {
        this.mUseCache = mUseCache
    }

    /**
     * Sets whether controls may appear; while off, showPlayerController and
     * refreshControllerStatus return early, so only this call can bring them back.
     */
    fun showController(isShow: Boolean) {
        mShowController = isShow
        if (isShow) {
            bottomProgressBar.visibility = View.VISIBLE
            showPlayerController()
            return
        }
        bottomProgressBar.visibility = View.GONE
        hidePlayerController()
    }

    /**
     * The flag is stored even without a player so checkSoundSwitch applies it after the next
     * start.
     */
    fun soundOff() {
        try {
            this.soundSwitch = false
            if (null != mMediaPlayer) mMediaPlayer?.setVolume(0.0f, 0.0f)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun soundOn() {
        try {
            this.soundSwitch = true
            if (null != mMediaPlayer) mMediaPlayer?.setVolume(1.0f, 1.0f)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun start(videoUrl: String) {
        // When g_2.i1 returns true for the URL, a toast is shown and nothing is loaded.
        if (g_2.i1(videoUrl)) {
            Toast.makeText(this.context, "视频地址无效", Toast.LENGTH_SHORT).show()
            return
        }
        mVideoUrlOriginal = videoUrl
        var proxyUrl = videoUrl
        // With caching on, an existing cached proxy URL is preferred. Otherwise, if
        // com.bumptech.glide.d.c() returns an object, this view is registered with it for the URL
        // and its getProxyUrl result is played.
        if (mUseCache) {
            val cacheVideoProxyUrl = FKerVideoCacheUtils.getCacheVideoProxyUrl(videoUrl)
            if (cacheVideoProxyUrl == null) {
                //未缓存
                com.bumptech.glide.d.c()?.apply {
                    registerCallback(this@FKerVideoView, videoUrl)
                    proxyUrl = getProxyUrl(videoUrl)
                }
            } else {
                proxyUrl = cacheVideoProxyUrl
            }
        }
        FKLogUtils.d("start proxyUrl: $proxyUrl")
        // If the resolved URL equals the one already set, or any video has already been prepared,
        // playback restarts from 0 instead of loading a new path.
        if (proxyUrl.equals(mVideoUrl) || mVideoPrepared) {
            replay()
            return
        }
        mVideoUrl = proxyUrl

        // Preparation continues asynchronously and ends in dispatchPrepared.
        videoView.setVideoPath(proxyUrl)
        initLoading()
    }

    /**
     * 从本地地址播放
     */
    fun startLocalUri(uri: Uri) {
        isRawUri = true
        videoView.setVideoURI(uri)
        initLoading()
        FKLogUtils.d("startUri")
    }

    companion object {

        /**
         * Delay in ms before visible controls auto-hide.
         */
        private val FKER_VIDEO_DEFAULT_TIMEOUT = 3000L

        //播放完成
        private fun dispatchCompletion(view: FKerVideoView, mp: MediaPlayer?) {
            view.mVideoCompleted = false
            view.complete()
        }

        /**
         * The controls are hidden only while playing, so they stay visible when the video is
         * paused or finished.
         */
        @JvmStatic fun dispatchFadeOut(view: FKerVideoView) {
            if (!view.videoView.isPlaying) {
                return
            }
            view.hidePlayerController()
        }

        /**
         * The cache entry for the original URL is cleared before the player is captured and its
         * size recorded.
         */
        private fun dispatchPrepared(view: FKerVideoView, mp: MediaPlayer) {
            FKerVideoCacheUtils.clearVideoView(view.mVideoUrlOriginal)
            view.mMediaPlayer = mp
            view.mVideoPrepared = true
            view.videoWidth = mp.videoWidth
            view.videoHeight = mp.videoHeight
            FKLogUtils.d("setOnPreparedListener videoWidth: " + mp.videoWidth + "  height: " + mp.videoHeight + "  isPause: " + view.isActivePause)
            // If the user paused before preparation finished, the video stays prepared but does
            // not start.
            if (view.isActivePause) {
                return
            }
            view.listenerListener?.start()
            view.hideLoading()
            view.apply {
                checkSoundSwitch()
            }
            // The volume is applied before mp.start so a muted video never plays a burst of sound.
            mp.start()
        }
    }
}
