/*
 * Keeps two process-wide in-memory caches keyed by URL: drawables requested through Glide, and
 * hidden 1x1 VideoViews that load a proxy URL ahead of use. cacheVideo gets a provider from
 * com.bumptech.glide.d.c(), registers a listener, asks it for a proxy URL, attaches a muted
 * VideoView to the fragment's root view or the activity's content frame, and records the proxy URL
 * and the view. getCacheVideoProxyUrl later hands back that URL, and clearVideoView or
 * clearAllVideo suspend and detach the views. Separate helpers recursively empty the "video-cache"
 * directory under the external cache dir. Both maps are unsynchronised HashMaps shared by every
 * caller.
 */
package com.velvinor.kpler

import base.BaseActivity
import base.BaseFragment
import cover.Callback
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.VideoView
import java.io.File
import java.io.IOException

/** video and cover cache  */
object FKerVideoCacheUtils {
    /**
     * Key is the coverUrl given to cacheVideo; the value pairs the proxy URL with the VideoView
     * attached for it, until clearVideoView drops the entry.
     */
    private val cacheVideoMap = HashMap<String, Pair<String, VideoView>>()
    @JvmField
    val cacheCoverMap = HashMap<String, Drawable>()

    /**
     * 缓存封面
     * @param context 上下文
     * @param coverUrl 封面链接
     *
     */
    fun cacheCover(context: Context?, coverUrl: String?) {
        if (context == null || coverUrl.isNullOrBlank()) {
            return
        }
        val request = com.bumptech.glide.Glide.with(context).`as`(Drawable::class.java).load(coverUrl)
        request.into(Callback(coverUrl))
    }

    /**
     * 预缓存视频
     */
    fun cacheVideo(fragment: BaseFragment, coverUrl: String?) {
        if (coverUrl.isNullOrBlank() || fragment.context == null) {
            return
        }
        // A URL already present returns early, so each URL holds at most one VideoView until it is
        // cleared.
        if (cacheVideoMap.containsKey(coverUrl)) {
            //已经预缓存过了
            return
        }
        val proxyCacheProvider = com.bumptech.glide.d.c()
        proxyCacheProvider ?: return
        // 打印缓存日志
        proxyCacheProvider.registerCacheListener({ cacheFile, url, percentsAvailable ->
            FKLogUtils.d("url: " + url + "  percentsAvailable: " + percentsAvailable + " file: " + cacheFile)
        }, coverUrl)
        val proxyVideoUrl = proxyCacheProvider.getProxyUrl(coverUrl)
        val view = fragment.view
        view ?: return
        // The VideoView is only attached when the root view is a ViewGroup; otherwise the listener
        // stays registered but nothing is cached.
        if (view is ViewGroup) {
            val videoView = playVideo(view, proxyVideoUrl)
            if (videoView != null) {
                // Only a successful playVideo is recorded, so a failed URL is tried again on the
                // next call.
                cacheVideoMap[coverUrl] = Pair(proxyVideoUrl, videoView)
            }
        }
    }

    /**
     * 预缓存视频
     */
    fun cacheVideo(activity: BaseActivity, coverUrl: String?) {
        if (coverUrl.isNullOrBlank()) {
            return
        }
        if (cacheVideoMap.containsKey(coverUrl)) {
            //已经预缓存过了
            return
        }
        val proxyCacheProvider = com.bumptech.glide.d.c()
        proxyCacheProvider ?: return
        // 忽略视频下载进度
        proxyCacheProvider.registerCacheListener({ _, _, _ -> }, coverUrl)
        val proxyVideoUrl = proxyCacheProvider.getProxyUrl(coverUrl)
        FKLogUtils.d(" cacheVideo proxyVideoUrl: $proxyVideoUrl ")
        // android.R.id.content is the activity's content frame, used as the host instead of a
        // fragment root.
        val frameLayout: FrameLayout = activity.findViewById(android.R.id.content)
        val videoView = playVideo(frameLayout, proxyVideoUrl)
        if (videoView != null) {
            cacheVideoMap[coverUrl] = Pair(proxyVideoUrl, videoView)
        }
    }

    /**
     * 清空directory下内容
     */
    private fun cleanDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                delete(file)
            }
        }
    }

    /**
     * Anything that is not an existing file is treated as a directory and emptied first, because
     * File.delete fails on a non-empty directory.
     */
    private fun delete(file: File) {
        if (file.isFile && file.exists()) {
            deleteOrThrow(file)
        } else {
            cleanDirectory(file)
            deleteOrThrow(file)
        }
    }

    /**
     * Missing paths are skipped; a failed delete throws IOException, which cleanDirectory and
     * cleanVideoCacheDir do not catch.
     */
    private fun deleteOrThrow(file: File) {
        if (file.exists()) {
            val isDeleted = file.delete()
            if (!isDeleted) {
                val message = String.format("File %s can't be deleted", file.absolutePath)
                throw IOException(message)
            }
        }
    }

    private fun playVideo(frameLayout: ViewGroup, proxyVideoUrl: String): VideoView? {
        try {
            val videoView = VideoView(frameLayout.context)
            videoView.visibility = View.VISIBLE
            frameLayout.addView(videoView)
            // layoutParams is non-null here because addView assigned default parameters; shrinking
            // to 1x1 keeps the view attached but practically invisible.
            val layoutParams = videoView.layoutParams
            layoutParams.height = 1
            layoutParams.width = 1
            videoView.layoutParams = layoutParams
            videoView.setVideoPath(proxyVideoUrl)
            // 播放视频时静音
            videoView.setOnPreparedListener { mediaPlayer ->
                try {
                    mediaPlayer?.setVolume(0f, 0f)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return videoView
        } catch (e: Exception) {
            FKLogUtils.d("playVideo error: " + e.message)
        }
        return null
    }


    /**
     * 清理视频缓存目录
     */
    fun cleanVideoCacheDir(context: Context) {
        val videoCacheDir = getVideoCacheDir(context)
        cleanDirectory(videoCacheDir)
    }

    fun clearAllVideo() {
        // toList copies the entries, since clearVideoView removes from the map and a live iterator
        // would throw ConcurrentModificationException.
        for (iterator in cacheVideoMap.entries.toList()) {
            val coverUrl = iterator.key
            clearVideoView(coverUrl)
        }
    }


    /**
     * 清理图片Drawable 缓存
     */
    fun clearCoverDrawable(coverUrl: String?) {
        if (coverUrl.isNullOrBlank()) {
            return
        }
        try {
            cacheCoverMap.remove(coverUrl)
        } catch (e: Exception) {
            FKLogUtils.d(" clearCoverDrawable: " + e.message)
        }
    }

    /**
     * 清理视频缓存
     */
    fun clearVideoView(coverUrl: String?) {
        if (coverUrl.isNullOrBlank()) {
            return
        }
        val pair = cacheVideoMap[coverUrl] ?: return
        val videoVew = pair.second
        // The entry is removed before suspending and detaching, so even if those steps throw the
        // map no longer holds the view.
        cacheVideoMap.remove(coverUrl)
        try {
            videoVew.suspend()
        } catch (e: Exception) {
            FKLogUtils.d("  videoVew.suspend(): " + e.message)
        }

        try {
            val parent: ViewParent? = videoVew.parent
            (parent as ViewGroup).removeView(videoVew)
        } catch (e: Exception) {
            FKLogUtils.d("  remove VideoView parent " + e.message)
        }
    }

    /**
     *  获取用于缓存视频的目录
     */
    fun getVideoCacheDir(context: Context): File {
        // The directory is not created here; cleanDirectory simply returns if it does not exist.
        return File(context.externalCacheDir, "video-cache")
    }

    fun coverDrawable(coverUrl: String?): Drawable? {
        if (coverUrl.isNullOrBlank()) {
            return null
        }
        return cacheCoverMap[coverUrl]
    }

    /** 获取视频预缓存代理链接*/
    fun getCacheVideoProxyUrl(coverUrl: String?): String? {
        if (coverUrl.isNullOrBlank()) {
            return null
        }
        val pair = cacheVideoMap[coverUrl]
        // Null for blank URLs and for URLs never cached or already cleared.
        return pair?.first

    }


}
