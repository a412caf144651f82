/*
 * Keeps a rolling payment log as a JSON array under the key "steps" in the
 * "camera_payment_diagnostics" SharedPreferences file. recordStep builds one entry with the time,
 * the stage, a SHA-256 digest of the order id in place of the raw id, and the caller's details. It
 * then keeps the newest older entries, appends the new one and writes the array back. The method
 * is synchronized, so steps recorded at the same time through one instance do not overwrite each
 * other.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

import app.flow.ModelUpdater;
import com.google.gson.JsonArray;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import results.ResultSupport;
import runtime.RuntimeChecks;
import kotlin.text.Charsets;

public final class PaymentDiagnostics {

    public final SharedPreferences prefs;

    public PaymentDiagnostics(Context context) {
        RuntimeChecks.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("camera_payment_diagnostics", 0);
    }

    public final synchronized void recordStep(String orderId, String stage, Map details) throws NoSuchAlgorithmException {
        RuntimeChecks.checkNotNullParameter(details, "details");
        JsonObject entry = new JsonObject();
        entry.addProperty("time", System.currentTimeMillis());
        entry.addProperty("stage", stage);
        // orderId must not be null; only the digest of its UTF-8 bytes is stored.
        byte[] bytes = MessageDigest.getInstance("SHA-256").digest(orderId.getBytes(Charsets.UTF_8));
        RuntimeChecks.checkNotNullExpressionValue(bytes, "digest(...)");
        // The digest bytes are joined with no separator, prefix or length limit, each one
        // formatted by ModelUpdater(10).
        entry.addProperty("order", CollectionsKt.joinToString(ArraysKt.asList(bytes), "", "", "", -1, "...", new ModelUpdater(10)));
        for (Map.Entry entry2 : (Set<Map.Entry>) details.entrySet()) {
            String key = (String) entry2.getKey();
            Object value = entry2.getValue();
            // Null details become JSON null, booleans and numbers keep their JSON type, and any
            // other value is stored as its toString text.
            if (value == null) {
                entry.add(key, JsonNull.INSTANCE);
            } else if (value instanceof Boolean) {
                entry.addProperty(key, (Boolean) value);
            } else if (value instanceof Number) {
                entry.addProperty(key, (Number) value);
            } else {
                entry.addProperty(key, value.toString());
            }
        }
        Object stepResult;
        try {
            // A missing key parses the default "[]"; a parse error, or a value that is not an
            // array, is caught and replaced below by an empty array, so unreadable storage
            // restarts the log.
            stepResult = com.bumptech.glide.c_2.s0(this.prefs.getString("steps", "[]")).getAsJsonArray();
        } catch (Throwable th) {
            stepResult = ResultSupport.createFailure(th);
        }
        if (stepResult instanceof kotlin.Result.Failure) {
            stepResult = new JsonArray();
        }
        JsonArray jsonArray = new JsonArray();
        // Only the last 47 old entries are copied, so together with the new one the log holds at
        // most 48: with 60 stored entries iMax is 13, and indices 13 to 59 are kept.
        int iMax = Math.max(0, ((JsonArray) stepResult).size() - 47);
        int size = ((JsonArray) stepResult).size();
        for (int i = iMax; i < size; i++) {
            jsonArray.add(((JsonArray) stepResult).get(i));
        }
        jsonArray.add(entry);
        this.prefs.edit().putString("steps", jsonArray.toString()).apply();
    }
}
