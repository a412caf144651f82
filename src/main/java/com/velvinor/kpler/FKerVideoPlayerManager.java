/*
 * Drives a VideoView through playback of a URL, routing it through a ProxyCacheServer when one is
 * available, and relays start and completion to a registered FKerVideoProgressListener. start()
 * sets the path and installs the completion and prepared callbacks, and each prepared event builds
 * a fresh ConsentStateHolder timer bound to this manager. The isPlaying flag and the single
 * mCountDownTimer are shared by the pause, resume and destroy methods, which stop or restart the
 * timer together with the video.
 */
package com.velvinor.kpler;

import timer.ConsentStateHolder;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.VideoView;

import cache.Callback;
import cache.ProxyCacheServer;

import java.io.File;

public final class FKerVideoPlayerManager implements Callback {

  public boolean isPlaying;
  public final VideoView videoView;

  private CountDownTimer mCountDownTimer;

  private FKerVideoProgressListener listenerListener;

  /**
   * Public and not assigned in this class; resume() and activeResume() seek to it before
   * restarting.
   */
  public int currentPositionPlay;

  public FKerVideoPlayerManager(VideoView videoView) {
    this.videoView = videoView;
  }

  /**
   * Replaces the current timer with a new ConsentStateHolder built from this manager and starts
   * it.
   */
  private final void initCountDownTime() {
    String customType = "chyy";
    Log.i(customType, "initCountDownTime");

    // Cancels any earlier timer before replacing it, so a repeated prepared event does not leave
    // two countdowns running.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }

    mCountDownTimer = null;
    mCountDownTimer = new ConsentStateHolder(this);
    mCountDownTimer.start();
  }

  /**
   * Stops the timer first so it ends with playback, then tells the listener, if one is set, that
   * the video finished.
   */
  private static void handleCompletion(
    FKerVideoPlayerManager this$0,
    MediaPlayer mp
  ) {
    if (this$0.mCountDownTimer != null) {
      this$0.mCountDownTimer.cancel();
    }

    if (this$0.listenerListener != null) {
      this$0.listenerListener.complete();
    }
  }

  private static void handlePrepared(FKerVideoPlayerManager this$0, MediaPlayer mp) {
    String customType = "chyy";
    Log.i(customType, "setOnPreparedListener");
    if (this$0.listenerListener != null) {
      this$0.listenerListener.start();
    }

    // Runs after the listener's start(), so every prepared event restarts the countdown from
    // scratch.
    this$0.initCountDownTime();
  }

  /**
   * Unlike pause(), this clears isPlaying, so afterwards only activeResume() restarts playback; a
   * second call does nothing.
   */
  public final void activePause() {
    if (!this.isPlaying) {
      return;
    } else {
      this.isPlaying = false;
      this.videoView.pause();
      if (this.mCountDownTimer != null) this.mCountDownTimer.cancel();
    }
  }

  public final void activeResume() {
    if (this.isPlaying) {
      return;
    } else {
      this.isPlaying = true;

      this.videoView.seekTo(this.currentPositionPlay);
      this.videoView.start();
      // CountDownTimer.start() after cancel() begins a fresh countdown of the full length rather
      // than continuing the old one.
      if (this.mCountDownTimer != null) this.mCountDownTimer.start();
    }
  }

  /**
   * Drops the listener first so later completion or prepared events find none, then cancels the
   * timer and stops the VideoView.
   */
  public final void destroy() {
    this.listenerListener = null;
    if (this.mCountDownTimer != null) this.mCountDownTimer.cancel();
    this.videoView.stopPlayback();
  }

  public final FKerVideoProgressListener getListenerListener() {
    return this.listenerListener;
  }

  @Override
  public void onCacheAvailable(File cacheFile, String url,
      int percentsAvailable) {

  }

  /**
   * Pauses without clearing isPlaying, so resume() can restart later; does nothing when not
   * playing.
   */
  public final void pause() {
    if (this.isPlaying) {
      this.videoView.pause();
      if (this.mCountDownTimer != null) this.mCountDownTimer.cancel();
    }
  }

  public final void registerProgressListener(FKerVideoProgressListener listenerListener) {
    this.listenerListener = listenerListener;
  }

  public final void resume() {
    if (this.isPlaying) {
      this.videoView.seekTo(this.currentPositionPlay);
      this.videoView.start();
      if (this.mCountDownTimer != null) mCountDownTimer.start();
    }
  }

  public final void setListenerListener(FKerVideoProgressListener listener) {
    this.listenerListener = listener;
  }

  public final void start(String url) {
    // Set before playback begins so pause() and resume() take effect at once.
    this.isPlaying = true;

    // The proxy URL is played only when a ProxyCacheServer is returned; otherwise the original URL
    // is used unchanged.
    ProxyCacheServer proxy = com.bumptech.glide.d.c();
    if (proxy != null) {
      proxy.registerCacheListener(this, url);
      url = proxy.getProxyUrl(url);
    }

     videoView.setVideoPath(url);
    videoView.start();

    videoView.setOnCompletionListener(mp -> handleCompletion(this, mp));

    videoView.setOnPreparedListener(mp -> handlePrepared(this, mp));
  }
}
