/*
 * Validates JSON from API responses before it becomes model objects. The require* helpers check
 * that a member exists with the expected JSON kind, and otherwise throw ApiException with a
 * message built around the key; each keyed read first goes through requireObject, so a non-object
 * fails before any key is looked up. stripNulls rebuilds a tree without null members. parseTask
 * and parseUser check required keys, strip nulls, then bind through CameraApiClient.gson.
 * requireObject and both parse methods throw ApiException without declaring it, while the other
 * helpers declare it.
 */
package app.api;

import app.camera.http.ApiException;
import app.camera.http.CameraApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import format.StatusFormatter;
import com.selrelio.core.model.CameraUser;
import com.selrelio.core.model.GenerationTask;
import java.util.ArrayList;
import java.util.Map;

// Reads fields out of API JSON responses and maps them to model objects, failing with ApiException.
public final class ResponseParser {
    /**
     * Every method is static, so this instance carries no state.
     */
    public static final ResponseParser INSTANCE = new ResponseParser();

    public static JsonArray requireArray(JsonElement value, String key) throws ApiException {
        // JsonObject.get returns null for an absent key, which fails the instanceof test, so an
        // absent member and a member of the wrong kind give the same ApiException.
        JsonElement member = requireObject(value).get(key);
        if (member instanceof JsonArray) {
            return member.getAsJsonArray();
        }
        throw new ApiException(StatusFormatter.concat("\u63a5\u53e3\u7f3a\u5c11 ", key, " \u5217\u8868"), 0, null, false, 126);
    }

    public static boolean requireBoolean(JsonElement value, String key) throws ApiException {
        JsonElement member = requireObject(value).get(key);
        // Only a real JSON boolean passes; the string "true" or the number 1 is rejected rather
        // than coerced.
        if (member instanceof JsonPrimitive && member.getAsJsonPrimitive().isBoolean()) {
            return member.getAsBoolean();
        }
        throw new ApiException(StatusFormatter.concat("\u63a5\u53e3\u7f3a\u5c11 ", key, " \u72b6\u6001"), 0, null, false, 126);
    }

    // Deep copy that drops null object members; a null inside an array is an error.
    public static JsonElement stripNulls(JsonElement value) throws ApiException {
        if (value instanceof JsonObject) {
            JsonObject copy = new JsonObject();
            // Non-null entries are gathered first and copied in a second loop, leaving the source
            // untouched; e.g. {"a":null,"b":{"c":null}} becomes {"b":{}}.
            ArrayList<Map.Entry> entries = new ArrayList<>();
            for (Object o : value.getAsJsonObject().entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                JsonElement member = (JsonElement) entry.getValue();
                if (!(member instanceof JsonNull)) {
                    entries.add(entry);
                }
            }
            for (Map.Entry entry : entries) {
                String key = (String) entry.getKey();
                JsonElement member = (JsonElement) entry.getValue();
                copy.add(key, stripNulls(member));
            }
            return copy;
        }
        // Primitives and a top-level JsonNull are returned as the same instance, not copied; only
        // objects and arrays are rebuilt.
        if (!(value instanceof JsonArray)) {
            return value;
        }
        JsonArray copy = new JsonArray();
        for (JsonElement item : value.getAsJsonArray()) {
            // Unlike object members, a null array item is not dropped: [1,null] fails, while
            // {"x":null} is accepted.
            if (item instanceof JsonNull) {
                throw new ApiException("\u5217\u8868\u5305\u542b\u7a7a\u9879", 0, null, false, 126);
            }
            copy.add(stripNulls(item));
        }
        return copy;
    }

    /**
     * Declares no checked exception, yet its failure is an ApiException rethrown unchecked.
     * Callers may see it without a throws clause.
     */
    public static JsonObject requireObject(JsonElement value) {
        if (!(value instanceof JsonObject)) {
            // sneakyThrow never returns normally; its RuntimeException return type only lets the
            // call sit in a throw statement.
            throw sneakyThrow(new ApiException("\u63a5\u53e3\u5bf9\u8c61\u683c\u5f0f\u5f02\u5e38", 0, null, false, 126));
        }
        return value.getAsJsonObject();
    }

    public static String requireString(JsonElement value, String key) throws ApiException {
        JsonElement member = requireObject(value).get(key);
        // Any primitive passes and is read through getAsString, so the number 42 yields "42"; the
        // text is returned only when b3.g_2.i1 is false for it.
        if (member instanceof JsonPrimitive) {
            String text = member.getAsString();
            if (text != null && !b3.g_2.i1(text)) {
                return text;
            }
        }
        throw new ApiException("\u63a5\u53e3\u7f3a\u5c11 ".concat(key), 0, null, false, 126);
    }

    // the names under which the callers ask for the same reads
    public static JsonArray getArray(JsonElement value, String key) throws ApiException {
        return requireArray(value, key);
    }

    public static boolean getBoolean(JsonElement value, String key) throws ApiException {
        return requireBoolean(value, key);
    }

    public static String getString(JsonElement value, String key) throws ApiException {
        return requireString(value, key);
    }

    public static JsonObject asObject(JsonElement value) {
        return requireObject(value);
    }

    public static JsonObject asJsonObject(JsonElement value) {
        return requireObject(value);
    }

    /**
     * Like stripNulls, this can throw on a null array item, so it is not a plain copy.
     */
    public static JsonElement deepCopy(JsonElement value) throws ApiException {
        return stripNulls(value);
    }

    public static GenerationTask parseTask(JsonElement value) {
        try {
            // Both keys must be present as primitives before binding; their values are discarded,
            // and the model is bound from the stripped copy.
            requireString(value, "task_id");
            requireString(value, "status");
            Object parsed;
            try {
                parsed = CameraApiClient.gson.fromJson(stripNulls(value), GenerationTask.class);
            } catch (ApiException e) {
                throw e;
            } catch (Exception e) {
                throw new ApiException("\u63a5\u53e3\u5b57\u6bb5\u683c\u5f0f\u5f02\u5e38", 0, null, false, 126);
            }
            return (GenerationTask) parsed;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static CameraUser parseUser(JsonElement value) {
        try {
            requireString(value, "user_id");
            Object parsed;
            try {
                parsed = CameraApiClient.gson.fromJson(stripNulls(value), CameraUser.class);
            } catch (ApiException e) {
                throw e;
            } catch (Exception e) {
                throw new ApiException("\u63a5\u53e3\u5b57\u6bb5\u683c\u5f0f\u5f02\u5e38", 0, null, false, 126);
            }
            CameraUser user = (CameraUser) parsed;
            // the current device id falls back to device_id; one of them must be present
            String currentDeviceId = user.getCurrent_device_id();
            // When b3.g_2.i1 holds for current_device_id, the same test is applied to device_id
            // and fails only if it holds there too; the returned user still keeps whatever
            // current_device_id Gson bound.
            if (b3.g_2.i1(b3.g_2.i1(currentDeviceId) ? user.getDevice_id() : currentDeviceId)) {
                throw new ApiException("\u7528\u6237\u63a5\u53e3\u672a\u8fd4\u56de\u8bbe\u5907\u6807\u8bc6", 0, null, false,
                        126);
            }
            return user;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable, checked or not, is
        // thrown as-is.
        throw (T) thrown;
    }
}
