/*
 * Submits photo-generation tasks under a single-flight lock, with a persisted pending record so an
 * interrupted submission can be retried. submitGeneration validates the photos, uploads each one,
 * and saves a PendingSubmission as JSON under an identity-scoped key. It then calls
 * runPendingSubmission. submit replays that saved record. runPendingSubmission creates the task
 * with the saved request number and clears the record on success. checkFreeQuota works on its own
 * and decides from login, VIP status and the pool's free count whether generation can proceed.
 */
package app.feedback

import app.account.CameraDatabase
import app.account.DeviceSession
import app.api.CameraBusinessApi
import app.camera.http.ApiException
import app.camera.http.CameraApiClient
import app.identity.currentIdentity
import com.selrelio.core.domain.PendingSubmission
import com.selrelio.core.model.GenerationIntent
import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.InputRule
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.util.UUID

class GenerationSubmitter(
    val repository: CameraBusinessApi,
    val session: DeviceSession,
    private val store: CameraDatabase,
) {
    /** 单飞互斥锁 */
    private val mutex = Mutex()

    /**
     * The checks run in order: a missing required login returns Loading before bypass or VIP is
     * considered. A VIP user, for example, gets AiEnabled without any quota fetch. A blank poolId
     * is rejected only when neither short-circuit applies.
     */
    suspend fun checkFreeQuota(poolId: String, requireLogin: Boolean, bypassQuota: Boolean): FreeConsume {
        if (requireLogin && !session.user.authenticated) return FreeConsume.Loading
        if (bypassQuota || session.user.isVip()) return FreeConsume.AiEnabled
        require(poolId.isNotBlank()) { "制作类型缺失" }
        // A pool that is absent from the quota list counts as a failure, not as zero free uses.
        val balance = repository.fetchQuota().list.firstOrNull { it.pool_id == poolId }
            ?: throw ApiException("免费次数获取失败")
        return if (balance.free_remaining > 0) FreeConsume.AiEnabled else FreeConsume.ConsultationRequired
    }

    fun pendingKey(): String {
        val i = session.currentIdentity()
        // The key combines package, user and device, so a record saved under one identity is not
        // found under another.
        return "submission:${i.package_name}:${i.user_id}:${i.device_id}"
    }

    fun getPendingSubmission(): PendingSubmission? {
        val key = pendingKey()
        val raw = store.pendingJson(key) ?: return null
        // A stored record that fails to parse is reported as absent instead of thrown.
        return runCatching { CameraApiClient.gson.fromJson(raw, PendingSubmission::class.java) }.getOrNull()
    }

    /**
     * 提交已挂起的制作
     * 成功后清除挂起记录
     */
    suspend fun submit(): GenerationTask {
        // tryLock rejects an overlapping call at once instead of waiting; submit and
        // submitGeneration share this mutex.
        if (!mutex.tryLock()) {
            throw ApiException("正在提交")
        }
        try {
            val pending = getPendingSubmission() ?: throw ApiException("没有待确认的制作")
            val key = pendingKey()
            return runPendingSubmission(pending, key)
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Identity is checked on both sides of createTask, and the same requestNo is reused on every
     * retry. An ApiException clears the record only when it is retryable and carries an errorCode;
     * otherwise the record stays for a later submit.
     */
    suspend fun runPendingSubmission(pending: PendingSubmission, key: String): GenerationTask {
        try {
            check(pending.owner == session.currentIdentity()) { "制作账号已变化" }
            val task = repository.createTask(pending.intent, pending.assets, pending.requestNo)
            check(pending.owner == session.currentIdentity()) { "制作账号已变化" }
            store.clearPending(key)
            return task
        } catch (error: ApiException) {
            val partialUpload = error.retryable && error.errorCode != null
            if (partialUpload) store.clearPending(key)
            throw error
        }
    }

    suspend fun submitGeneration(
        intent: GenerationIntent,
        photos: List<Pair<File, String>>,
        rule: InputRule,
    ): GenerationTask {
        if (!mutex.tryLock()) {
            throw ApiException("正在提交，请勿重复点击")
        }
        try {
            val identity = session.currentIdentity()
            val key = pendingKey()
            // 已有挂起提交时直接重试，不重新选图
            val pending = getPendingSubmission()
            if (pending != null) {
                // While a record exists, a different intent is refused and the new photos are
                // ignored.
                require(pending.intent == intent) { "上一次制作结果待确认，请先继续查询" }
                return runPendingSubmission(pending, key)
            }
            require(photos.size in rule.min_images..rule.max_images) {
                "请选择${rule.min_images}至${rule.max_images}张照片"
            }
            photos.forEach { item ->
                val max = minOf(rule.max_bytes, 20_971_520L)
                require(item.first.length() in 1..max) { "照片大小超出限制" }
            }
            // 先上传全部素材，任一失败都不调用 createTask
            val assetIds = photos.map { repository.uploadAsset(file = it.first, mimeType = it.second) }
            // Rechecked after the suspending uploads, because the session may have switched during
            // them.
            check(identity == session.currentIdentity()) { "当前账号已变化，请重新制作" }
            val pendingSubmission = PendingSubmission(
                owner = identity,
                intent = intent,
                assets = assetIds,
                requestNo = UUID.randomUUID().toString(),
            )
            // Saved before createTask, so a failure leaves the record for submit to retry with the
            // same requestNo.
            store.savePendingJson(key, CameraApiClient.gson.toJson(pendingSubmission))
            return runPendingSubmission(pendingSubmission, key)
        } finally {
            mutex.unlock()
        }
    }
}
