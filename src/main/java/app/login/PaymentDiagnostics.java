package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

import app.flow.ModelUpdater;
import base.ResultWrapper;
import collections.ArrayHelpers;
import collections.CollectionUtils;
import json.JsonList;
import json.JsonMap;
import json.JsonNullValue;
import json.JsonValue;
import results.ResultSupport;
import runtime.RuntimeChecks;
import text.TextCharsets;

/**
 * Keeps a rolling log of payment steps in shared preferences.
 */
public final class PaymentDiagnostics {

    public final SharedPreferences prefs;

    public PaymentDiagnostics(Context context) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("camera_payment_diagnostics", 0);
    }

    /**
     * Synchronized so that concurrent calls on this instance cannot lose each other's
     * read-modify-write of "steps".
     */
    public final synchronized void recordStep(String orderId, String stage, Map details) throws NoSuchAlgorithmException {
        RuntimeChecks.checkNotNullParameter(details, "details");
        JsonMap entry = new JsonMap();
        entry.addNumber("time", System.currentTimeMillis());
        entry.addString("stage", stage);
        // Only the SHA-256 digest of the order id is stored, never the id itself.
        byte[] bytes = MessageDigest.getInstance("SHA-256").digest(orderId.getBytes(TextCharsets.DEFAULT));
        RuntimeChecks.checkNotNullExpressionValue(bytes, "digest(...)");
        entry.addString("order", CollectionUtils.joinToString(ArrayHelpers.asList(bytes), "", null, null, new ModelUpdater(10), 30));
        for (Map.Entry entry2 : (Set<Map.Entry>) details.entrySet()) {
            String key = (String) entry2.getKey();
            Object value = entry2.getValue();
            // Nulls, booleans and numbers keep their JSON types. Any other value is stored as its
            // toString().
            if (value == null) {
                entry.add(JsonNullValue.INSTANCE, key);
            } else if (value instanceof Boolean) {
                entry.addBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                entry.addNumber(key, (Number) value);
            } else {
                entry.addString(key, value.toString());
            }
        }
        Object stepResult;
        try {
            stepResult = com.bumptech.glide.c_2.s0(this.prefs.getString("steps", "[]")).asJsonList();
        } catch (Throwable th) {
            stepResult = ResultSupport.createFailure(th);
        }
        // A missing or unparsable log is started afresh as an empty list.
        if (ResultWrapper.exceptionOrNull(stepResult) != null) {
            stepResult = new JsonList();
        }
        JsonList jsonArray = new JsonList();
        // At most the newest 47 old entries are kept, so with the new one the log holds 48. For
        // example, 50 stored entries gives iMax=3, which copies indices 3..49.
        int iMax = Math.max(0, ((JsonList) stepResult).elements.size() - 47);
        int size = ((JsonList) stepResult).elements.size();
        for (int i = iMax; i < size; i++) {
            jsonArray.add((JsonValue) ((JsonList) stepResult).elements.get(i));
        }
        jsonArray.add(entry);
        // apply() writes asynchronously.
        this.prefs.edit().putString("steps", jsonArray.toString()).apply();
    }
}
