/*
 * Sends feedback one submission at a time. The request id is keyed by a SHA-256 hash of the
 * account, the trimmed text and the images, so repeating an identical submission reuses its stored
 * id. The key is removed on success, or on a retryable error that carries a code.
 */
package app.feedback

import app.account.CameraDatabase
import app.account.DeviceSession
import app.api.CameraBusinessApi as CameraApiClient
import app.camera.http.ApiException
import app.camera.http.CameraApiClient as HttpCameraApiClient
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.sync.Mutex

internal class FeedbackSubmitter(
    private val repository: CameraApiClient,
    private val session: DeviceSession,
    private val store: CameraDatabase
) {
    private val lock = Mutex()

    suspend fun submit(content: String, contact: String, images: List<String>) {
        // The 500 limit applies to the untrimmed length, so surrounding whitespace counts toward
        // it.
        require(content.isNotBlank() && content.length <= 500) { "请填写500字以内的问题描述" }
        // A concurrent call fails at once instead of waiting. The lock is taken before the try, so
        // the finally block only unlocks a lock this call holds.
        if (!lock.tryLock()) throw ApiException("正在提交反馈")
        try {
            // Identical submissions from the same account share one request key.
            val body = HttpCameraApiClient.gson.toJson(
                listOf(
                    session.user.user_id,
                    content.trim(),
                    contact.trim(),
                    images
                )
            )
            val fingerprint = MessageDigest.getInstance("SHA-256")
                .digest(body.toByteArray(Charsets.UTF_8))
                .joinToString("") { byte -> "%02x".format(byte) }
            val key = "feedback:$fingerprint"

            val stored = store.load(key)
            val requestId = stored ?: UUID.randomUUID().toString()
            if (stored == null) {
                store.save(key, requestId)
            }

            try {
                repository.submitFeedback(
                    description = content.trim(),
                    contact = contact.trim(),
                    assetIds = images,
                    requestNo = requestId
                )
                store.delete(key)
            } catch (error: ApiException) {
                // Errors that are not retryable, or that lack a code, keep the key, so a later
                // identical submission resends the same requestNo.
                if (error.retryable && error.errorCode != null) {
                    store.delete(key)
                }
                throw error
            }
        } finally {
            lock.unlock()
        }
    }
}
