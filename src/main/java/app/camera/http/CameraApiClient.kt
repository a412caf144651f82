/*
 * Sends JSON POST requests and file downloads through one shared OkHttp client, and does nothing
 * until the privacy-agreement callback returns true. postJson and callBusinessApi serialize the
 * body with the shared Gson instance, then build a request against one of two base URLs. They pass
 * it to execute, which enqueues the call and suspends until ApiCallback resumes the continuation.
 * callBusinessApi then reads a status and a nested body object into an HttpEnvelope. downloadFile
 * uses the same enqueue-and-suspend pattern, with DownloadCallback writing to the file.
 */
package app.camera.http

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CameraApiClient(
    @JvmField val bridge: JsonConfigHolder,
    private val privacyAgreed: () -> Boolean
) {
    /**
     * The camera.base_url system property overrides this, and it is read once per client instance.
     */
    val cameraBaseUrl = System.getProperty("camera.base_url", "https://camera.service.example/")
    private val appBridgeBaseUrl = "https://appbridge.service.example/"
    /**
     * Redirects and connection retries are both off, so a redirect response or a dropped
     * connection reaches the callback as it is.
     */
    private val httpClient = OkHttpClient.Builder().apply {
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
        followRedirects(false)
        retryOnConnectionFailure(false)
    }.build()

    suspend fun postJson(
        path: String,
        body: Any?,
        useAppBridge: Boolean = false,
        component: AppComponent = AppComponent.BUSINESS,
        allowNoData: Boolean = false,
        unwrapData: Boolean = false
    ): JsonElement {
        val json = gson.toJson(body)
        val baseUrl = if (useAppBridge) appBridgeBaseUrl else cameraBaseUrl
        val request = Request.Builder().apply {
            // Trailing slashes are trimmed from the base so a path that starts with "/" is joined
            // with exactly one slash.
            url(baseUrl.trimEnd('/') + path)
            method("POST", json.toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
        // Telemetry requests get the header mode: off, except for the /camera/attr path.
        if (component == AppComponent.TELEMETRY && path != "/camera/attr") {
            request.addHeader("mode", "off")
        }
        return execute(request.build(), component, json, allowNoData, unwrapData, false)
    }

    suspend fun callBusinessApi(path: String, body: Any?): HttpEnvelope {
        // Only these five paths pass; any other throws IllegalArgumentException before the body is
        // serialized.
        require(path in setOf("/common/user/info", "/common/product/info", "/common/android/pay/query", "/camera/pay/prepay", "/camera/pay/query"))
        val json = gson.toJson(body)
        // The limit counts UTF-8 bytes: 16 KiB for the user-info path and 64 KiB for the other
        // four paths.
        require(json.toByteArray(Charsets.UTF_8).size <= if (path == "/common/user/info") 16 * 1024 else 64 * 1024) { "请求数据过大" }
        val request = Request.Builder().apply {
            url(cameraBaseUrl.trimEnd('/') + path)
            method("POST", json.toRequestBody("application/json; charset=utf-8".toMediaType()))
        }.build()
        // The flags are allowNoData true, unwrapData false and wrapResult true; asJsonObject
        // throws if the result is not a JSON object.
        val root = (execute(request, AppComponent.BUSINESS, json, true, false, true) as JsonElement).asJsonObject
        val payload = root.get("body") as JsonObject
        // The business code must be a JSON number written as a plain integer
        val code = payload.get("code")
            ?.takeIf { it is JsonPrimitive && it.isNumber && it.asString.matches("-?[0-9]+".toRegex()) }
            ?: throw ApiException("支付响应缺少业务码")
        // A missing or null msg becomes an empty string and a missing data becomes JsonNull, so callers
        // never see null for either.
        return HttpEnvelope(root.get("status").asInt, code.asInt, payload.get("msg")?.takeUnless { it.isJsonNull }?.asString.orEmpty(), payload.get("data") ?: JsonNull.INSTANCE)
    }

    suspend fun downloadFile(url: String, file: File) {
        check(privacyAgreed())
        val request = Request.Builder().apply {
            url(url)
            method("GET", null)
        }.build()
        val parsed = request.url
        require(parsed.isHttps || parsed.host in setOf("localhost", "127.0.0.1")) { "下载地址不安全" }
        val requestId = UUID.randomUUID().toString()
        val startedAt = System.nanoTime()
        // Suspends until DownloadCallback resumes the continuation, and cancelling the coroutine
        // cancels the call.
        suspendCancellableCoroutine<Unit> { continuation ->
            val call = httpClient.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(DownloadCallback(file, this, requestId, request, startedAt, continuation, 536_870_912L))
        }
    }

    suspend fun execute(
        request: Request,
        component: AppComponent,
        json: String,
        allowNoData: Boolean,
        unwrapData: Boolean,
        wrapResult: Boolean
    ): JsonElement {
        // The consent check runs before the request id or call is created, so nothing is sent
        // without consent.
        check(privacyAgreed()) { "请先阅读并同意隐私政策" }
        val requestId = UUID.randomUUID().toString()
        val startedAt = System.nanoTime()
        return suspendCancellableCoroutine { continuation ->
            val call = httpClient.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ApiCallback(this, requestId, component, request, json, startedAt, continuation, unwrapData, wrapResult, allowNoData))
        }
    }

    /**
     * Integer division truncates, so 2,500,000 ns elapsed gives 2 ms.
     */
    fun elapsedSince(start: Long): Long = (System.nanoTime() - start) / 1_000_000

    companion object {
        @JvmField
        val gson = GsonBuilder().disableHtmlEscaping().create()

        /**
         * Static entry for Java callers that delegates to elapsedSince on the given client.
         */
        @JvmStatic
        fun elapsedMillisSince(client: CameraApiClient, start: Long): Long = client.elapsedSince(start)
    }
}
