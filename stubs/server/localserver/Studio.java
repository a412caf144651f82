package localserver;

import static localserver.LocalApiServer.*;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.time.Instant;
import java.util.*;

/**
 * Uploads, free quotas, generation tasks, works and feedback, per user.
 * AI generation is a stand-in: a task goes QUEUED, RUNNING, SUCCEEDED over three queries and returns its first input picture.
 * It makes one task per user at a time: a task that would start while another of the user's runs fails, and may be retried.
 */
final class Studio {
    record Upload(String owner, Path file, String mime) {}

    private static final class Task {
        String id, owner, requestNo, retryNo = "", itemId, featureCode, scope, title, createdAt;
        JsonObject source;
        List<String> inputs;
        int queries;
        boolean busy;
    }

    private final Catalog catalog;
    private final String baseUrl;
    private final Path dir;
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, JsonObject> feedback = new LinkedHashMap<>();

    Studio(Catalog catalog, String baseUrl, Path dir) {
        this.catalog = catalog;
        this.baseUrl = baseUrl;
        this.dir = dir;
    }

    Upload file(String id) { return uploads.get(id); }

    JsonObject upload(Accounts.User user, Part part) {
        if (part.data().length == 0) throw new Fail(4001, "图片不能为空");
        String id = "a" + UUID.randomUUID().toString().replace("-", "");
        String mime = part.type().isEmpty() ? "application/octet-stream" : part.type();
        try {
            uploads.put(id, new Upload(user.id, Files.write(dir.resolve(id), part.data()), mime));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return obj("asset", obj("id", id, "url", baseUrl + "files/" + id, "mime_type", mime));
    }

    private int left(Accounts.User user, String pool) { return user.quota.computeIfAbsent(pool, p -> catalog.freeQuota()); }

    JsonObject quota(Accounts.User user, JsonObject body) {
        JsonArray list = new JsonArray();
        catalog.pools().keySet().forEach(pool -> list.add(obj("pool_id", pool, "free_remaining", left(user, pool))));
        return obj("is_vip", false, "list", list);
    }

    JsonObject create(Accounts.User user, JsonObject body) {
        String requestNo = str(body, "request_no");
        for (Task t : tasks.values()) {
            if (t.owner.equals(user.id) && !requestNo.isEmpty() && t.requestNo.equals(requestNo)) return json(t);
        }
        List<String> inputs = strings(body.get("input_asset_ids"));
        if (inputs.isEmpty()) throw new Fail(4001, "请先上传照片");
        for (String id : inputs) {
            if (!uploads.containsKey(id) || !uploads.get(id).owner().equals(user.id)) throw new Fail(4040, "素材不存在，请重新上传");
        }
        JsonObject source = body.get("source") instanceof JsonObject s ? s : null;
        JsonObject item = catalog.item(str(body, "item_id"));
        String code = item != null ? str(item, "feature_code") : str(source, "module");
        String pool = catalog.pool(code) != null ? catalog.pool(code) : catalog.pool(str(source, "module"));
        if (pool == null) throw new Fail(4001, "不支持的制作类型");
        if (left(user, pool) <= 0) {
            throw new Fail(4020, "免费次数已用完", obj("next_action", "open_membership", "error_code", "QUOTA_EXHAUSTED"));
        }
        user.quota.put(pool, left(user, pool) - 1);
        Task t = new Task();
        t.id = "t" + UUID.randomUUID().toString().replace("-", "");
        t.owner = user.id;
        t.requestNo = requestNo;
        t.itemId = str(body, "item_id");
        t.featureCode = code;
        t.scope = str(catalog.pools().getAsJsonObject(pool), "scope");
        t.title = item != null ? str(item, "name") : str(catalog.pools().getAsJsonObject(pool), "title");
        t.createdAt = Instant.now().toString();
        t.source = source;
        t.inputs = inputs;
        tasks.put(t.id, t);
        return json(t);
    }

    private Task owned(Accounts.User user, JsonObject body) {
        Task t = tasks.get(str(body, "task_id"));
        if (t == null || !t.owner.equals(user.id)) throw new Fail(4040, "作品不存在");
        return t;
    }

    JsonObject query(Accounts.User user, JsonObject body) {
        Task t = owned(user, body);
        if (t.queries == 0 && !t.busy) t.busy = tasks.values().stream().anyMatch(o -> o.owner.equals(t.owner) && status(o).equals("RUNNING"));
        if (!t.busy) t.queries++;
        return json(t);
    }

    /** Runs a finished or failed task again; the same request_no answers the same attempt. */
    JsonObject retry(Accounts.User user, JsonObject body) {
        Task t = owned(user, body);
        String requestNo = str(body, "request_no");
        if (!requestNo.isEmpty() && requestNo.equals(t.retryNo)) return json(t);
        if (!status(t).equals("SUCCEEDED") && !t.busy) throw new Fail(4009, "作品正在制作中，请稍后");
        t.retryNo = requestNo;
        t.queries = 0;
        t.busy = false;
        return json(t);
    }

    private String status(Task t) {
        if (t.busy) return "FAILED";
        if (t.queries == 0) return "QUEUED";
        return t.queries < 3 ? "RUNNING" : "SUCCEEDED";
    }

    private JsonObject json(Task t) {
        String status = status(t);
        JsonArray outputs = new JsonArray();
        if (status.equals("SUCCEEDED")) {
            Upload input = uploads.get(t.inputs.get(0));
            String url = baseUrl + "files/" + t.inputs.get(0);
            outputs.add(obj("id", t.id + "-1", "role", "output", "url", url, "mime_type", input.mime(), "cover_url", url));
        }
        String message = Map.of("QUEUED", "排队中", "RUNNING", "制作中", "SUCCEEDED", "制作完成", "FAILED", "制作失败").get(status);
        JsonObject json = obj("task_id", t.id, "status", status, "record_scope", t.scope, "created_at", t.createdAt,
                "stage", status.toLowerCase(), "stage_message", message, "outputs", outputs, "expired", false,
                "error_code", t.busy ? "TASK_BUSY" : "", "error_message", t.busy ? "已有作品在制作中，请稍后重试" : "", "can_retry", t.busy,
                "snapshot", obj("title", t.title, "feature_code", t.featureCode, "item_id", t.itemId));
        if (t.source != null) json.add("source", t.source.deepCopy());
        return json;
    }

    /** The user's tasks, newest first; scope "works" lists them all, any other scope only its own. */
    JsonObject works(Accounts.User user, JsonObject body) {
        String scope = str(body, "scope");
        List<JsonElement> list = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.owner.equals(user.id) && (scope.isEmpty() || scope.equals("works") || scope.equals(t.scope))) list.add(0, json(t));
        }
        return page(list, body, 20);
    }

    JsonObject delete(Accounts.User user, JsonObject body) {
        List<String> ids = strings(body.get("ids"));
        int before = tasks.size();
        tasks.values().removeIf(t -> t.owner.equals(user.id) && ids.contains(t.id));
        return obj("deleted", before - tasks.size());
    }

    List<JsonObject> feedback() { return new ArrayList<>(feedback.values()); }

    JsonObject feedback(Accounts.User user, JsonObject body) {
        if (str(body, "description").isBlank()) throw new Fail(4001, "请填写反馈内容");
        String requestNo = str(body, "request_no");
        String key = user.id + ":" + (requestNo.isEmpty() ? UUID.randomUUID() : requestNo);
        JsonObject stored = feedback.computeIfAbsent(key, k -> obj("feedback_id", "f" + (feedback.size() + 1),
                "description", str(body, "description"), "contact", str(body, "contact"), "image_asset_ids", strings(body.get("image_asset_ids")), "request_no", requestNo));
        return obj("feedback_id", stored.get("feedback_id"));
    }
}
