package app.login

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.di.SessionTracker
import com.selrelio.caxjmeiqu.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

/**
 * WeChat sign-in and pay: the OpenSDK API for an app id, the app id a payment was sent with
 * ("wx_appid"), and the last third-party sign-in result for the login page.
 */
class WeChatAuthManager(private val context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("wechat_auth", Context.MODE_PRIVATE)

    /** The session, for the WeChat app id from the remote settings. */
    val sdkApi: SessionTracker get() = (context.applicationContext as MyApplication).appComponent

    val mutableState = MutableStateFlow<HuaweiLoginResult?>(null)

    fun createWxApi(appId: String): IWXAPI = WXAPIFactory.createWXAPI(context, appId, true).apply { registerApp(appId) }

    /** The last WeChat sign-in result for the login page (LoginEventHandler 0). */
    val cameraState = MutableStateFlow<WechatLoginResult?>(null)

    /** The last Huawei sign-in result for the login page (LoginEventHandler 1). */
    val loadingState get() = mutableState

    /** Sends a WeChat sign-in request; answers its request id (the SendAuth state). */
    fun login(activity: Activity, binding: Boolean): String {
        val appId = sdkApi.getWechatAppId2()
        val api = createWxApi(appId)
        check(api.isWXAppInstalled) { "未安装微信" }
        val request = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = (if (binding) "bind_" else "login_") + UUID.randomUUID()
        }
        prefs.edit().putString("wx_appid", appId).putBoolean("bind_" + request.state, binding).apply()
        check(api.sendReq(request)) { "微信授权失败" }
        return request.state
    }

    /** Signs in (or binds) with the code of a WeChat SendAuth answer; the login page hears of success. */
    suspend fun handleWechatCode(state: String, code: String) {
        val binding = prefs.getBoolean("bind_$state", false)
        prefs.edit().remove("bind_$state").apply()
        sdkApi.profileSyncer().login("wechat", mapOf("code" to code), binding)
        sdkApi.refreshSettings()
        cameraState.value = WechatLoginResult(state, null)
    }
}
