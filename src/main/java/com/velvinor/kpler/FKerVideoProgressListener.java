package com.velvinor.kpler;

/**
 * 播放过程监听
 * */
public interface FKerVideoProgressListener {
  /**
   * 开始播放
   * */
  void start();

  /**
   * 播放进度监听
   * */
  void onProgress(int time, int total);

  /**
   * 播放结束
   * */
  void complete();
}
