/*
 * Keeps process-wide logging and callback plumbing in static fields: a lazily created singleton, a
 * logger that may be absent, and a handler on the main looper. Log calls add the prefix "CT_" to
 * the name and are dropped while no logger is set. Callbacks are wrapped in a PostCallbackTask and
 * run later on the main thread.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.tasks.PostCallbackTask;

import org.json.JSONObject;

public final class Analytics {
    public static volatile Analytics instance;
    public static String tag = "";
    public static String appId = "";
    public static Context appContext;
    public static Logger logger;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Analytics getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see only a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public static void logInfo(String name, String message) {
        if (logger != null) {
            logger.info("CT_".concat(name), message);
        }
    }

    public static void postCallback(String callbackName, JSONObject data, ResultCallback callback) {
        mainHandler.post(new PostCallbackTask(callbackName, data, callback));
    }

    public static void logWarning(String name, String message, Throwable throwable) {
        if (logger != null) {
            logger.warn("CT_".concat(name), message, throwable);
        }
    }
}
