/*
 * Handles a WeChat SDK response. invoke runs handle, which sends sign-in responses to handleAuth
 * and payment responses to handlePay, and wraps the outcome in a Result. It then runs Callback on
 * Dispatchers.Main, which reports a failed sign-in and closes the entry activity whatever the
 * outcome. onResp builds a handler and invokes it.
 */
package app.wxauth

import app.camera.ToastUtil
import app.login.PaymentCallbackLambda
import app.login.WechatLoginResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.selrelio.caxjmeiqu.wxapi.WXEntryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WxRespHandler(
    private val resp: BaseResp,
    private val activity: WXEntryActivity,
) {
    private suspend fun handle() {
        // Any other response type matches no branch, so the Result is a success and the activity
        // just closes.
        when (resp) {
            is SendAuth.Resp -> handleAuth(resp)
            is PayResp -> handlePay(resp)
        }
    }

    private suspend fun handlePay(resp: PayResp) {
        val component = activity.appComponent
        // A missing extData becomes an empty order number. Main.immediate runs the callback
        // without redispatch when already on the main thread.
        PaymentCallbackLambda(
            manager = component.paymentCallbackUseCase(),
            orderNo = resp.extData.orEmpty(),
            resultCode = resp.errCode,
            message = resp.errStr.orEmpty(),
        ).also { withContext(Dispatchers.Main.immediate) { it() } }
    }

    private suspend fun handleAuth(resp: SendAuth.Resp) {
        val component = activity.appComponent
        // Waits until the component is initialized before using its use cases.
        component.awaitInitialization()
        val code = resp.code
        // A non-OK error code or a blank code fails. A user cancel gives "WeChat login cancelled",
        // and anything else gives "WeChat authorization failed".
        if (resp.errCode != BaseResp.ErrCode.ERR_OK || code.isNullOrBlank()) {
            val msg = if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                "已取消微信登录"
            } else {
                "微信授权失败"
            }
            throw IllegalArgumentException(msg)
        }

        component.wechatLoginUseCase().handleWechatCode(resp.state.orEmpty(), code)
    }

    suspend operator fun invoke() {
        // runCatching catches every Throwable from handle, so Callback always runs and the
        // activity always finishes.
        val result = runCatching { handle() }
        withContext(Dispatchers.Main, Callback(resp, activity, result))
    }

    companion object {
        suspend fun onResp(resp: BaseResp, activity: WXEntryActivity) = WxRespHandler(resp, activity)()
    }
}

/**
 * The end of a WeChat answer, on the main thread: a failed sign-in is reported to the login page
 * and shown; then the entry activity closes.
 */
fun Callback(resp: BaseResp, activity: WXEntryActivity, result: Result<Unit>): suspend CoroutineScope.() -> Unit = {
    val error = result.exceptionOrNull()
    if (resp is SendAuth.Resp && error != null) {
        // The fallback text means "WeChat login failed".
        val message = error.message ?: "微信登录失败"
        // Only sign-in failures are published here. A payment failure produces no message or
        // toast.
        activity.tracker.apiClient.cameraState.value = WechatLoginResult(resp.state.orEmpty(), message)
        ToastUtil.showToast(activity, message)
    }
    activity.finish()
}
