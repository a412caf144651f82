/*
 * Runs a one-shot Huawei account sign-in. onCreate checks the session tracker's flags, shows a
 * spinner, initialises HMS and launches the sign-in intent with request code 400 on first creation
 * only. onActivityResult handles that code once: a failed authorisation becomes a message, and a
 * successful one hands the account to signInWithHuawei on the tracker's scope. Outcomes decided in
 * the activity go through showMessageAndFinish, which publishes a HuaweiLoginResult holding the
 * caller's request extra to the tracker's mutable state.
 */
package com.selrelio.caxjmeiqu.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import app.camera.ToastUtil
import app.di.SessionTracker
import app.login.HuaweiLoginCoroutine
import app.login.HuaweiLoginResult
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.selrelio.caxjmeiqu.MyApplication
import com.selrelio.caxjmeiqu.R
import hms.HmsInitializer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import results.ResultSupport

class HuaweiLoginActivity : Activity() {

    /**
     * Makes sure a repeated delivery of the sign-in result is processed only once.
     */
    private var resultHandled = false

    /**
     * A null note means success and shows a success toast; any other note is an error text carried
     * in the published result. A missing request extra becomes an empty string.
     */
    fun showMessageAndFinish(note: String?) {
        val tracker = getAppComponent().apiClient
        val request = getIntent().getStringExtra("request").orEmpty()
        val payload = HuaweiLoginResult(request, note)
        tracker.mutableState.value = payload
        if (note == null) ToastUtil.showToast(this, "登录成功")
        finish()
    }

    fun getAppComponent(): SessionTracker = (getApplication() as MyApplication).getSessionTracker()

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Ignores results for other request codes; 400 matches the code used when launching the
        // sign-in intent.
        if (requestCode != 400 || resultHandled) return
        resultHandled = true
        val parsed = AccountAuthManager.parseAuthResultFromIntent(intent)
        if (!parsed.isSuccessful) {
            val apiCode = (parsed.exception as? ApiException)?.statusCode
            // A plain cancel with no API status gets the cancel text. Otherwise the status code,
            // when present, is appended in full-width parentheses; when there is no status, the
            // message has nothing appended.
            val message = if (resultCode == RESULT_CANCELED && apiCode == null) {
                "已取消华为登录"
            } else {
                "华为授权未完成" + apiCode?.let { "（$it）" }.orEmpty()
            }
            showMessageAndFinish(message)
            return
        }
        val account = parsed.result
        // Sign-in runs on the tracker's scope rather than a scope tied to this activity.
        getAppComponent().scope.launch {
            getAppComponent().signInWithHuawei(this@HuaweiLoginActivity, account)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getAppComponent().isAccepted().not() || getAppComponent().isHuaweiVisible().not()) {
            showMessageAndFinish("当前设备不支持华为登录")
            return
        }
        if ("YOUR_HUAWEI_APP_ID".isBlank()) {
            showMessageAndFinish("华为账号尚未配置")
            return
        }
        val layout = LinearLayout(this).apply {
            setOrientation(LinearLayout.VERTICAL)
            setGravity(Gravity.CENTER)
            setBackgroundResource(R.color.colorPrimary)
        }
        val progress = android.widget.ProgressBar(layout.context)
        layout.addView(progress)
        val label = android.widget.TextView(layout.context).apply {
            setText("正在登录，请稍候…")
            setGravity(Gravity.CENTER)
            setPadding(0, 24, 0, 0)
        }
        layout.addView(label)
        setContentView(layout)
        try {
            HmsInitializer.initialize(this)
            // The intent is launched only on first creation; after recreation, the pending result
            // still arrives through onActivityResult.
            if (savedInstanceState == null) {
                startActivityForResult(
                    AccountAuthManager.getService(
                        this,
                        AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                            .setAuthorizationCode().createParams()
                    ).getSignInIntent(),
                    400
                )
            }
        } catch (error: Exception) {
            showMessageAndFinish(error.message ?: "无法打开华为授权页面")
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}

/** Signs in (or binds) with the HMS account, then HuaweiLoginCoroutine reports and closes the page. */
suspend fun SessionTracker.signInWithHuawei(activity: HuaweiLoginActivity, account: AuthAccount) {
    // A missing binding extra defaults to false; the value is passed unchanged as login's third
    // argument.
    val binding = activity.intent.getBooleanExtra("binding", false)
    // result is Unit on success or a failure object. Cancellation is rethrown so the coroutine
    // stays cancelled instead of reporting a failure.
    val result: Any? = try {
        // Missing account fields are sent as empty strings.
        val params = mapOf(
            "authorization_code" to account.authorizationCode.orEmpty(),
            "display_name" to account.displayName.orEmpty(),
            "head_picture_url" to account.avatarUriString.orEmpty(),
        )
        profileSyncer().login("huawei", params, binding)
        refreshSettings()
        Unit
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        ResultSupport.createFailure(error)
    }
    c3.A_2.m(scope, Dispatchers.Main, HuaweiLoginCoroutine(activity, result, null), 2)
}
