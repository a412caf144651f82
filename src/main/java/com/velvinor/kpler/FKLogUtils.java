/*
 * Gates debug logging under one fixed tag behind a static flag that stays off until
 * openDebug(true) is called.
 */
package com.velvinor.kpler;

import android.util.Log;

public class FKLogUtils {
  public static boolean isDebug = false;
  public static final String TAG = "fk_video";

  public static void openDebug(boolean debug) {
    isDebug = debug;
  }

  public static void d(String message) {
    if (isDebug) {
      Log.d(TAG, message);
    }
  }
}
