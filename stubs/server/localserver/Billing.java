package localserver;

import static localserver.LocalApiServer.*;

import com.google.gson.JsonObject;
import java.util.*;

/** Billing stand-in: makes orders for the member products and keeps them unpaid; nothing is charged. */
final class Billing {
    private final Catalog catalog;
    private final Map<String, String> orderOwners = new HashMap<>();

    Billing(Catalog catalog) {
        this.catalog = catalog;
    }

    JsonObject prepay(Accounts.User user, JsonObject body) {
        JsonObject product = catalog.product(str(body, "product_id"));
        if (product == null) throw new Fail(4040, "商品不存在");
        String method = str(body, "payment_method");
        if (!strings(product.get("payment_methods")).contains(method)) throw new Fail(4001, "该商品不支持此支付方式");
        String orderNo = "LO" + System.currentTimeMillis() + orderOwners.size();
        orderOwners.put(orderNo, user.id);
        return obj("business_order_no", orderNo, "purchase_mode", str(product, "purchase_mode"), "payment_channel", method);
    }

    JsonObject query(Accounts.User user, JsonObject body) {
        String orderNo = str(body, "business_order_no");
        if (!user.id.equals(orderOwners.get(orderNo))) throw new Fail(4040, "订单不存在");
        return obj("business_order_no", orderNo, "payment_status", "UNPAID", "agreement_status", "",
                "status", 0, "success", 0, "refund", 0, "user", user.json());
    }
}
