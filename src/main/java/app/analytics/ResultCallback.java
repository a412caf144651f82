package app.analytics;

import org.json.JSONObject;

/** Receives the result that {@link Analytics#postCallback} hands on, on the main thread. */
public interface ResultCallback {
    void onResult(String callbackName, JSONObject data);
}
