package app.tasks;

import app.analytics.ResultCallback;

import org.json.JSONObject;

/** Posted to the main thread by Analytics.postCallback; hands the result to the callback. */
public final class PostCallbackTask implements Runnable {
    public final String callbackName;
    public final JSONObject data;
    public final ResultCallback callback;

    public PostCallbackTask(String callbackName, JSONObject data, ResultCallback callback) {
        this.callbackName = callbackName;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            this.callback.onResult(this.callbackName, this.data);
        }
    }
}
