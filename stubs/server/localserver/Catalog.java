package localserver;

import static localserver.LocalApiServer.*;

import com.google.gson.*;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;

/** The catalogue from catalog.json; links written as "/..." are made absolute under the server's base URL. */
final class Catalog {
    private final JsonObject data;

    Catalog(Path file, String baseUrl) throws IOException {
        data = absolute(JsonParser.parseString(Files.readString(file)), baseUrl).getAsJsonObject();
    }

    private static JsonElement absolute(JsonElement e, String baseUrl) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(baseUrl + e.getAsString().substring(1));
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            e.getAsJsonArray().forEach(item -> copy.add(absolute(item, baseUrl)));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> copy.add(en.getKey(), absolute(en.getValue(), baseUrl)));
            return copy;
        }
        return e;
    }

    /** The first object in the array whose key has this value, or null. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Paths answered straight from the catalogue's "by_path" section. */
    Set<String> byPath() { return data.getAsJsonObject("by_path").keySet(); }

    private JsonObject section(String path) { return data.getAsJsonObject("by_path").getAsJsonObject(path); }

    JsonObject answer(String path, JsonObject body) {
        JsonObject answer = section(path).deepCopy();
        String method = str(body, "payment_method");
        if (path.equals("/camera/member/config") && !method.isEmpty()) {
            answer.getAsJsonObject("subscription").getAsJsonArray("items").asList()
                    .removeIf(p -> !strings(p.getAsJsonObject().get("payment_methods")).contains(method));
        }
        return answer;
    }

    JsonObject categories(JsonObject body) {
        String key = str(body, "location_key");
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (key.isEmpty() || str(c.getAsJsonObject(), "location_key").equals(key)) list.add(c.deepCopy());
        }
        return obj("list", list);
    }

    JsonObject materials(JsonObject body) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray("materials")) {
            if (str(m.getAsJsonObject(), "category_id").equals(str(body, "category_id"))) list.add(m.deepCopy());
        }
        return page(list, body, 30);
    }

    JsonObject material(JsonObject body) {
        JsonObject material = find(data.getAsJsonArray("materials"), "id", str(body, "material_id"));
        if (material == null) throw new Fail(4040, "素材不存在");
        return material.deepCopy();
    }

    JsonObject faq(JsonObject body) {
        JsonObject faq = find(section("/camera/faq/list").getAsJsonArray("list"), "id", str(body, "item_id"));
        if (faq == null) throw new Fail(4040, "问题不存在");
        return obj("item", faq.deepCopy());
    }

    JsonObject product(String id) {
        return find(section("/camera/member/config").getAsJsonObject("subscription").getAsJsonArray("items"), "product_id", id);
    }

    /** The {name, feature_code} of the material or page option named by a task's item_id, or null. */
    JsonObject item(String id) {
        List<JsonElement> all = new ArrayList<>(data.getAsJsonArray("materials").asList());
        byPath().forEach(path -> all.addAll(section(path).has("options") ? section(path).getAsJsonArray("options").asList() : List.of()));
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (List.of(str(o, "id"), str(o, "item_id"), "material:" + str(o, "id")).contains(id)) {
                String code = o.has("settings") ? str(o.getAsJsonObject("settings"), "feature_code") : str(o, "feature_code");
                return obj("name", str(o, "name"), "feature_code", code);
            }
        }
        return null;
    }

    /** Pool id to {scope, title, codes}. */
    JsonObject pools() { return data.getAsJsonObject("pools"); }

    /** The pool a feature code or module draws on, or null. */
    String pool(String code) {
        for (String pool : pools().keySet()) {
            if (strings(pools().getAsJsonObject(pool).get("codes")).contains(code)) return pool;
        }
        return null;
    }

    int freeQuota() { return data.get("free_quota").getAsInt(); }
}
