/*
 * Holds the signed-in CameraUser and the device ids sent with requests, and persists both in
 * CameraDatabase. userState is read from stored JSON at construction. After that it is replaced
 * only through refreshUser, which serialises writers with a mutex and checks an optimistic version
 * counter. buildIdentity merges a user state with deviceIdentity and the mutable androidId and
 * oaid fields.
 */
package app.account

import app.camera.http.CameraApiClient
import com.selrelio.core.model.CameraUser
import com.selrelio.core.model.Identity
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DeviceSession(
    @JvmField val database: CameraDatabase,
    private val deviceIdentity: Identity,
) {
    private val userMutex = Mutex()

    // 账户版本号，保存会话前用于检测并发更新。
    val userVersion = AtomicLong()

    @JvmField val userState = MutableStateFlow(
        runCatching {
            CameraApiClient.gson.fromJson(
                database.getString("session:https://camera.lingckj.com/"),
                CameraUser::class.java,
            )
        }.getOrNull() ?: CameraUser(),
    )

    val user: CameraUser get() = userState.value

    /** The identity sent as "payload": the device's ids with the signed-in user's. */
    val identity: Identity get() = buildIdentity(user)

    fun getUserState(): CameraUser = user

    @Volatile
    var androidId = deviceIdentity.android_id

    @Volatile
    var oaid = database.getString("device:oaid").orEmpty()

    private val oaidMutex = Mutex()

    suspend fun initDeviceIds() {
        oaidMutex.withLock {
            // Runs only when both ids are blank. It reuses a stored non-blank android_id or
            // generates a random UUID, persists it, and leaves oaid unchanged.
            if (androidId.isBlank() && oaid.isBlank()) {
                val id = database.getString("device:android_id")?.takeIf { it.isNotBlank() }
                    ?: UUID.randomUUID().toString()
                database.putString("device:android_id", id)
                androidId = id
            }
        }
    }

    fun buildIdentity(state: CameraUser): Identity {
        // 优先使用当前设备 ID，其次回退到历史设备 ID。
        val deviceId = state.current_device_id.ifBlank {
            user.current_device_id.ifBlank { state.device_id.ifBlank { user.device_id } }
        }
        return deviceIdentity.copy(
            device_id = deviceId,
            android_id = androidId,
            oaid = oaid,
            user_id = state.user_id,
            user_xid = state.user_xid,
        )
    }

    /** 校验版本号与身份完整性后持久化账号。 */
    suspend fun refreshUser(state: CameraUser, expectedVersion: Long) {
        userMutex.withLock {
            // A version mismatch throws IllegalStateException. A blank user_id or device id
            // (current, else device_id) throws IllegalArgumentException. Either way nothing is
            // saved.
            check(userVersion.get() == expectedVersion) { "账户信息已更新，请重试" }
            require(state.user_id.isNotBlank() && state.current_device_id.ifBlank { state.device_id }.isNotBlank()) { "用户身份不完整" }
            // Once the checks pass, NonCancellable keeps the write, the in-memory update and the
            // version bump together even if the caller is cancelled.
            withContext(NonCancellable + Dispatchers.IO) {
                database.putString("session:https://camera.lingckj.com/", CameraApiClient.gson.toJson(state))
                userState.value = state
                userVersion.incrementAndGet()
            }
        }
    }

    /** 保存 OAID；空值或未变化时忽略。 */
    suspend fun saveOaid(value: String) {
        // The database write comes first, so the field changes only after it returns.
        if (value.isBlank() || value == oaid) return
        database.putString("device:oaid", value)
        oaid = value
    }
}
