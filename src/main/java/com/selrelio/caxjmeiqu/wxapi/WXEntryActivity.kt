package com.selrelio.caxjmeiqu.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.di.SessionTracker
import app.wxauth.WxRespHandler
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.selrelio.caxjmeiqu.MyApplication
import kotlinx.coroutines.launch

/**
 * WeChat Open SDK response target. The class name (`com.selrelio.caxjmeiqu.wxapi.WXEntryActivity`
 * in the app package) is fixed by the SDK.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    val tracker: SessionTracker
        get() = (application as MyApplication).appComponent

    val appComponent: SessionTracker get() = tracker

    fun handleWxIntent(intent: Intent) {
        // Until the session is accepted, the activity closes without creating the WeChat API or
        // reading the intent.
        if (!tracker.isAccepted()) {
            finish()
            return
        }
        // Any failure while creating the API or handling the intent, or an
        // intent the SDK does not handle, closes the activity.
        val handled = runCatching {
            val auth = tracker.apiClient
            // A non-blank stored "wx_appid" overrides the SDK's app id; a blank or absent value
            // falls back to it.
            val appId = auth.prefs.getString("wx_appid", null)
                ?.takeIf { it.isNotBlank() }
                ?: auth.sdkApi.getWechatAppId2()
            val api = auth.createWxApi(appId)
            api.handleIntent(intent, this)
        }.getOrDefault(false)
        if (!handled) finish()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWxIntent(intent)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent)
        handleWxIntent(intent)
    }

    // Requests from WeChat are not handled here; just close.
    final override fun onReq(req: BaseReq?) {
        finish()
    }

    final override fun onResp(resp: BaseResp?) {
        if (resp == null) {
            finish()
            return
        }
        // The activity is not finished here; it is handed to the handler, which runs on the
        // tracker's scope.
        tracker.scope.launch {
            WxRespHandler.onResp(resp, this@WXEntryActivity)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
