/*
 * Calls the payment prepay and order-query endpoints with the current identity as payload and
 * turns the responses into PaymentOrder and PaymentState. Each method checks the HTTP status,
 * validates the required fields through ResponseParser, then deserializes a deep copy of the data
 * with the shared Gson. Other exceptions during deserialization become a generic field-format
 * ApiException, while an ApiException is rethrown unchanged.
 */
package app.feedback

import app.account.DeviceSession
import app.api.ResponseParser
import app.camera.http.ApiException
import app.camera.http.CameraApiClient
import app.identity.currentIdentity
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.selrelio.core.model.PaymentOrder
import com.selrelio.core.model.PaymentState
import com.selrelio.core.model.Product
import java.net.HttpURLConnection

class PaymentService(
    private val api: CameraApiClient,
    private val session: DeviceSession,
) {
    suspend fun prepay(product: Product, paymentMethod: String): PaymentOrder {
        // Unsupported methods are rejected before any network call.
        require(paymentMethod in product.payment_methods) { "该商品不支持此支付方式" }
        val response = api.callBusinessApi(
            "/camera/pay/prepay",
            mapOf(
                "payload" to session.currentIdentity(),
                "product_id" to product.product_id,
                "payment_method" to paymentMethod,
                "purchase_mode" to product.purchase_mode,
                "pay_scene" to "app",
            ),
        )
        // Prepay needs both HTTP 200 and business code 0; a blank message falls back to the
        // default text.
        if (response.status != HttpURLConnection.HTTP_OK || response.code != 0) {
            throw ApiException(response.message.ifBlank { "预下单失败" }, response.status, response.code)
        }
        // Called only to validate business_order_no before deserializing; its result is not kept.
        ResponseParser.requireString(response.data, "business_order_no")
        return try {
            CameraApiClient.gson.fromJson(ResponseParser.deepCopy(response.data), PaymentOrder::class.java)
        } catch (error: ApiException) {
            throw error
        } catch (error: Exception) {
            throw ApiException("接口字段格式异常")
        }
    }

    suspend fun queryOrder(orderNo: String): QueryResponse {
        val response = api.callBusinessApi(
            "/camera/pay/query",
            mapOf("payload" to session.currentIdentity(), "business_order_no" to orderNo),
        )
        // Query accepts 200 or 202 and does not check response.code, so a 202 result still reaches
        // parsing.
        if (response.status !in setOf(HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_ACCEPTED)) {
            throw ApiException(response.message.ifBlank { "订单查询失败" }, response.status, response.code)
        }
        val result = response.data as? JsonObject ?: throw ApiException(response.message.ifBlank { "订单查询失败" }, response.status, response.code)
        // A response for a different order throws IllegalArgumentException rather than
        // ApiException.
        if (ResponseParser.requireString(result, "business_order_no") != orderNo) {
            throw IllegalArgumentException("订单查询身份不一致")
        }
        val fields = ResponseParser.asJsonObject(result)
        // 状态字段存在时必须是整数
        listOf("status", "success", "refund").forEach { key ->
            val value = fields.get(key)?.takeUnless { it is JsonNull }
            if (value != null) {
                // Only plain integers pass: 1 passes, while 1.0, or "1" sent as a string, fails.
                // Missing or null keys are skipped.
                val integral = value is JsonPrimitive && value.isNumber && value.asString.matches(Regex("-?[0-9]+"))
                require(integral) { "订单状态格式异常" }
            }
        }
        return try {
            QueryResponse(
                status = response.status,
                code = response.code,
                data = CameraApiClient.gson.fromJson(ResponseParser.deepCopy(result), PaymentState::class.java),
            )
        } catch (error: ApiException) {
            throw error
        } catch (error: Exception) {
            throw ApiException("接口字段格式异常")
        }
    }
}
