/*
 * Wraps the camera HTTP client with business calls. Each JSON request gets the session's current
 * identity under "payload" through withPayload and is posted with api.postJson, and the response
 * is turned into model types by ResponseParser or Gson. Uploads build a multipart request by hand
 * instead, sending the identity both as a JSON form part and as a package header. Creating,
 * retrying and deleting tasks bump a shared counter exposed as taskVersionFlow, so observers can
 * reload task lists after changes, while reads leave it alone.
 */
package app.api

import app.account.DeviceSession
import app.camera.http.ApiException as ApiException2
import app.camera.http.AppComponent
import app.identity.currentIdentity
import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.Page
import com.selrelio.core.model.Quota
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class CameraBusinessApi(
    private val api: app.camera.http.CameraApiClient,
    private val session: DeviceSession,
) {
    /**
     * Starts at 0 and rises by one after each create, retry or delete that completes; a call that
     * throws leaves it unchanged.
     */
    private val taskVersion = MutableStateFlow(0L)
    val taskVersionFlow = taskVersion.asStateFlow()

    /**
     * Map plus keeps the right-hand value on duplicate keys, so an extra entry named payload would
     * replace the identity.
     */
    private fun withPayload(extra: Map<String, Any?>): Map<String, Any?> = mapOf("payload" to session.currentIdentity()) + extra

    @Throws(ApiException2::class)
    suspend fun fetchQuota(): Quota {
        val data = api.postJson("/camera/quota", withPayload(emptyMap()))
        ResponseParser.getArray(data, "list")
        // A non-API error while mapping the copied tree to Quota becomes ApiException2 with a
        // fixed message, while ApiException2 passes through unchanged.
        return try {
            app.camera.http.CameraApiClient.gson.fromJson(ResponseParser.deepCopy(data), Quota::class.java)
        } catch (e: ApiException2) {
            throw e
        } catch (e: Exception) {
            throw ApiException2("接口字段格式异常")
        }
    }

    suspend fun uploadAsset(file: File, mimeType: String): String {
        // Accepts 1 to 20971520 bytes (20 × 1024 × 1024); an empty or missing file reports length
        // 0 and fails here with IllegalArgumentException before any network work.
        require(file.length() in 1L..20L * 1024 * 1024) { "图片不能为空或超过20MB" }
        val identity = session.currentIdentity()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("payload", app.camera.http.CameraApiClient.gson.toJson(identity))
            .addFormDataPart("file", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
            .build()
        val request = Request.Builder()
            .url(api.cameraBaseUrl.trimEnd('/') + "/camera/assets/upload")
            .header("X-Application-Package", identity.package_name)
            .post(body)
            .build()
        val response = api.execute(request, AppComponent.BUSINESS, "{\"file\":\"[binary omitted]\"}", false, false, false)
        // A response without an asset object fails with ApiException2; otherwise the asset's id
        // string is returned.
        val asset = ResponseParser.asObject(response).get("asset") ?: throw ApiException2("上传未返回素材")
        return ResponseParser.getString(asset, "id")
    }

    suspend fun createTask(intent: GenerationIntent, assetIds: List<String>, requestNo: String): GenerationTask {
        // Null source or options are left out of the body entirely rather than sent as null.
        val body = buildMap {
            put("item_id", intent.item_id)
            intent.source?.let { put("source", it) }
            intent.options?.let { put("options", it) }
            put("input_asset_ids", assetIds)
            put("request_no", requestNo)
        }
        val data = api.postJson("/camera/tasks/create", withPayload(body))
        // The counter moves only after parseTask returns, so a failed request or parse does not
        // notify task observers.
        return ResponseParser.parseTask(data).also { taskVersion.update { value -> value + 1 } }
    }

    suspend fun queryTask(taskId: String): GenerationTask =
        ResponseParser.parseTask(api.postJson("/camera/tasks/query", withPayload(mapOf("task_id" to taskId))))

    suspend fun retryTask(taskId: String, requestNo: String): GenerationTask =
        ResponseParser.parseTask(api.postJson("/camera/tasks/retry", withPayload(mapOf("task_id" to taskId, "request_no" to requestNo))))
            .also { taskVersion.update { value -> value + 1 } }

    suspend fun listWorks(scope: String, page: Int): Page<GenerationTask> {
        val data = api.postJson("/camera/works/list", withPayload(mapOf("scope" to scope, "page" to page, "limit" to 20)))
        // Each element is decoded on its own; one malformed element fails the whole page with
        // ApiException2.
        val items = ResponseParser.getArray(data, "list").map {
            try {
                app.camera.http.CameraApiClient.gson.fromJson(ResponseParser.deepCopy(it), GenerationTask::class.java)
            } catch (e: ApiException2) {
                throw e
            } catch (e: Exception) {
                throw ApiException2("接口字段格式异常")
            }
        }
        val envelope = ResponseParser.asObject(data)
        // A missing total falls back to the item count of this page and a missing page to 1, e.g.
        // 7 items with no total gives total 7.
        return Page(items, envelope.get("total")?.asInt ?: items.size, envelope.get("page")?.asInt ?: 1, ResponseParser.getBoolean(data, "has_more"))
    }

    suspend fun deleteWorks(taskIds: List<String>) {
        api.postJson("/camera/works/delete", withPayload(mapOf("ids" to taskIds)), allowNoData = true)
        // Reached only when postJson returns without throwing.
        taskVersion.update { it + 1 }
    }

    suspend fun submitFeedback(description: String, contact: String, assetIds: List<String>, requestNo: String) {
        // A blank or whitespace-only description throws IllegalArgumentException before any
        // request is made.
        require(description.isNotBlank()) { "请填写反馈内容" }
        api.postJson("/camera/feedback/create", withPayload(mapOf("description" to description, "contact" to contact, "image_asset_ids" to assetIds, "request_no" to requestNo)), allowNoData = true)
    }
}
