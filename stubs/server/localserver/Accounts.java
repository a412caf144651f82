package localserver;

import static localserver.LocalApiServer.*;

import com.google.gson.*;
import java.security.SecureRandom;
import java.util.*;

/**
 * Users: guests by device, accounts by SMS-verified mobile.
 * One-key (mobile/quick), WeChat and Huawei sign-in are stand-ins: the token or code the app sends is the account key.
 */
final class Accounts {
    static final class User {
        final String id;
        String deviceId, xid = "", name = "", avatar = "", mobile = "", wechat = "", huawei = "";
        final Map<String, Integer> quota = new HashMap<>();

        User(String id, String deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }

        JsonObject json() {
            return obj("user_id", id, "user_xid", xid, "device_id", deviceId, "current_device_id", deviceId,
                    "user_name", name, "nickname", name, "avatar", avatar, "mobile", mobile, "wechat", wechat,
                    "huawei_openid", huawei, "vip_type", 0, "is_expired", true, "exp", "", "vip_end_time", "", "vip_type_desc", "");
        }
    }

    /** Guests by device id, accounts by sign-in key ("mobile:138...") and by user_xid. */
    private final Map<String, User> guests = new HashMap<>(), accounts = new HashMap<>(), byXid = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), issuedCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The signed-in account named by the payload's user_id and user_xid, else the device's guest. */
    User user(JsonObject body) {
        JsonObject payload = body.getAsJsonObject("payload");
        User user = byXid.get(str(payload, "user_xid"));
        return user != null && user.id.equals(str(payload, "user_id")) ? user : guest(body);
    }

    User guest(JsonObject body) {
        return guests.computeIfAbsent(device(body), device -> new User("g" + token(), device));
    }

    private static String device(JsonObject body) {
        JsonObject payload = body.getAsJsonObject("payload");
        for (String key : List.of("device_id", "android_id", "oaid")) {
            if (!str(payload, key).isBlank()) return str(payload, key);
        }
        throw new Fail(4001, "缺少设备标识");
    }

    private static String token() { return UUID.randomUUID().toString().replace("-", "").substring(0, 16); }

    String lastCode(String mobile) { return issuedCodes.get(mobile); }

    JsonObject sendCode(JsonObject body) {
        String mobile = str(body, "mobile");
        if (!mobile.matches("1[3-9][0-9]{9}")) throw new Fail(4001, "请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
        issuedCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return obj("sent", true, "retry_after", 60);
    }

    JsonObject login(String action, String type, JsonObject body) {
        String credential = type.equals("mobile") ? verifiedMobile(body) : credential(body);
        String key = type + ":" + credential;
        User user = accounts.get(key);
        if (action.equals("bind")) {
            User current = user(body);
            if (current.xid.isEmpty()) throw new Fail(4010, "请先登录");
            if (user != null && user != current) throw new Fail(4090, "该账号已绑定其他用户");
            user = current;
        } else if (user == null) {
            user = new User("u" + token(), "");
            user.xid = "x" + token();
            byXid.put(user.xid, user);
        }
        accounts.put(key, user);
        switch (type) {
            case "mobile" -> user.mobile = credential;
            case "wechat" -> user.wechat = credential;
            case "huawei" -> user.huawei = credential;
            default -> { }
        }
        if (user.name.isEmpty()) user.name = "用户" + credential.substring(Math.max(0, credential.length() - 4));
        user.deviceId = device(body);
        return user.json();
    }

    private String verifiedMobile(JsonObject body) {
        String mobile = str(body, "mobile");
        String code = str(body, "code");
        if (code.isEmpty() || !code.equals(pendingCodes.get(mobile))) throw new Fail(4003, "验证码错误或已失效");
        pendingCodes.remove(mobile);
        return mobile;
    }

    /** Stand-in check: the first non-blank string the app sent besides the payload and profile fields. */
    private static String credential(JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            boolean profile = List.of("payload", "display_name", "head_picture_url").contains(e.getKey());
            if (!profile && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isBlank()) return e.getValue().getAsString();
        }
        throw new Fail(4001, "授权未返回有效凭证");
    }

    JsonObject profile(JsonObject body) {
        User user = user(body);
        if (user.xid.isEmpty()) throw new Fail(4010, "请先登录");
        if (!str(body, "user_name").isBlank()) user.name = str(body, "user_name");
        if (!str(body, "avatar").isBlank()) user.avatar = str(body, "avatar");
        return user.json();
    }
}
