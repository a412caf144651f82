package app.login

import android.content.Context
import android.content.SharedPreferences
import app.di.SessionTracker
import com.selrelio.caxjmeiqu.MyApplication
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.MutableStateFlow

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
}
