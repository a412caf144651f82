/*
 * Logs in or binds an account, logs out, reloads the user and requests SMS codes through the
 * camera user endpoints, then hands each resulting user to the device session. Every flow except
 * SMS reads the session's user version before its requests and passes it with the new user to
 * session.refreshUser. Login validates input, refuses overlapping calls, posts to a bind or login
 * endpoint, may update the profile for huawei, and stores the user only after a second info fetch
 * with the same ids.
 */
package app.api

import app.account.DeviceSession
import app.camera.http.ApiException as ApiException2
import app.camera.http.CameraApiClient
import app.identity.currentIdentity
import com.selrelio.core.model.CameraUser
import kotlinx.coroutines.sync.Mutex
import java.util.regex.Pattern

class AuthService(private val api: CameraApiClient, private val session: DeviceSession) {
    /**
     * Guards only login; because tryLock is used, a second login running at the same time fails at
     * once instead of waiting.
     */
    private val requestGuard = Mutex()

    suspend fun login(loginType: String, params: Map<String, String>, clearAnonymousChild: Boolean) {
        require(loginType in listOf("mobile", "wechat", "mobile/quick", "huawei"))
        // An empty params map also fails here, since all() is true when there are no values.
        require(!params.values.all { it.isNullOrBlank() }) { "授权未返回有效凭证" }
        
        if (loginType == "mobile") {
            val mobile = params["mobile"] ?: ""
            // matches() needs the whole string, so only 11 digits pass, as in 13812345678: a 1, a
            // digit from 3 to 9, then nine more digits.
            require(Pattern.compile("1[3-9][0-9]{9}").matcher(mobile).matches()) { "手机号格式错误" }
            val code = params["code"] ?: ""
            require(Pattern.compile("[0-9]{4,8}").matcher(code).matches()) { "验证码格式错误" }
        }

        // The lock is taken before try, so finally unlocks only a lock this call holds.
        if (!requestGuard.tryLock()) throw ApiException2("正在处理，请勿重复提交")
        try {
            val expectedGeneration = session.userVersion.get()
            // 已登录且要求绑定时走 bind 接口，否则走 login 接口
            val shouldBind = clearAnonymousChild && session.getUserState().authenticated
            if (shouldBind && loginType == "mobile/quick") {
                throw IllegalArgumentException("请使用验证码绑定手机号")
            }
            val requestPayload = if (shouldBind) session.buildIdentity(session.getUserState()) else session.buildIdentity(CameraUser())
            val action = if (shouldBind) "bind" else "login"
            // On a duplicate key the entry from params wins, so a params key named payload
            // replaces the identity.
            val request = mapOf("payload" to requestPayload) + params
            val parsed = ResponseParser.parseUser(api.postJson("/camera/user/$action/$loginType", request))
            if (!parsed.authenticated) throw ApiException2("登录结果缺少账户身份")
            
            // 行为：华为登录后更新资料
            if (loginType == "huawei") {
                val formPayload = mutableMapOf<String, Any>("payload" to session.buildIdentity(parsed))
                val displayName = params["display_name"]
                if (!displayName.isNullOrBlank()) formPayload["user_name"] = displayName
                val headPictureUrl = params["head_picture_url"]
                if (!headPictureUrl.isNullOrBlank()) formPayload["avatar"] = headPictureUrl
                // The map holds more than payload only when a name or avatar was added, so the
                // profile call is skipped otherwise.
                if (formPayload.size > 1) api.postJson("/camera/user/profile", formPayload)
            }

            val fullUser = ResponseParser.parseUser(
                api.postJson("/camera/user/info", mapOf("payload" to session.buildIdentity(parsed)))
            )
            if (fullUser.user_id != parsed.user_id || fullUser.user_xid != parsed.user_xid) {
                throw ApiException2("账户信息校验失败")
            }
            session.refreshUser(fullUser, expectedGeneration)
        } finally {
            requestGuard.unlock()
        }
    }

    suspend fun logout() {
        val expectedGeneration = session.userVersion.get()
        val request = mapOf("payload" to session.buildIdentity(session.getUserState()))
        val next = ResponseParser.parseUser(api.postJson("/camera/user/logout", request))
        if (next.authenticated) throw ApiException2("退出登录失败")
        session.refreshUser(next, expectedGeneration)
    }

    suspend fun refreshUser() {
        val expectedGeneration = session.userVersion.get()
        val request = mapOf("payload" to session.buildIdentity(session.getUserState()))
        val next = ResponseParser.parseUser(api.postJson("/camera/user/info", request))
        session.refreshUser(next, expectedGeneration)
    }

    suspend fun sendSmsCode(mobile: String): Int {
        require(Pattern.compile("1[3-9][0-9]{9}").matcher(mobile).matches()) { "请输入正确的手机号码" }
        val request = mapOf("payload" to session.currentIdentity(), "mobile" to mobile)
        val response = api.postJson("/camera/user/code", request)
        if (!ResponseParser.getBoolean(response, "sent")) throw ApiException2("验证码未发送")
        val retryAfter = ResponseParser.requireObject(response).get("retry_after")?.asInt ?: -1
        // A missing retry_after becomes -1 and fails, so only values from 0 to 86400 are returned.
        if (retryAfter !in 0..86400) throw ApiException2("验证码发送结果异常")
        return retryAfter
    }
}
