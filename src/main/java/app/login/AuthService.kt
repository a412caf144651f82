package app.login

import android.content.Context
import app.di.SessionTracker
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback
import functions.Supplier
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

/**
 * The carrier one-key sign-in (JVerification): init, pre-login, then the carrier's auth page, which
 * answers a login token. A Huawei or WeChat sign-in that succeeds while the page is open ends the
 * wait with OperatorAuthRevokedException(HUAWEI_SUCCESS / WECHAT_SUCCESS).
 */
class AuthService(private val context: Context, private val tracker: SessionTracker) {

    /** Huawei sign-in results (HuaweiLoginActivity). */
    val state get() = tracker.apiClient.mutableState

    /**
     * Where the auth page's own buttons report (UiClickHandler: close, other phone; Huawei, WeChat
     * start those sign-ins and keep their request ids) while the page is open.
     */
    var actions: AuthActionHandler? = null

    private fun supplier(request: (() -> Any?)?) = object : Supplier {
        override fun invoke(): Any? = request?.invoke()
    }

    /** The suppliers start the Huawei and WeChat sign-ins from the auth page and answer their request ids. */
    suspend fun login(huaweiRequest: (() -> Any?)?, wechatRequest: (() -> Any?)?): String {
        suspendCancellableCoroutine<Unit> { JVerificationInterface.init(context, PreLoginCallback(this, it) as RequestCallback<String>) }
        suspendCancellableCoroutine<Unit> { JVerificationInterface.preLogin(context, 5000, PreLoginCallback(this, it)) }
        val huaweiHolder = Ref.ObjectRef<Any?>()
        val wechatHolder = Ref.ObjectRef<Any?>()
        return coroutineScope {
            val observers = ArrayList<Job>()
            try {
                suspendCancellableCoroutine<String> { cont ->
                    actions = AuthActionHandler(cont, supplier(huaweiRequest), supplier(wechatRequest), huaweiHolder, wechatHolder)
                    observers += launch { state.collect(AuthSuccessEmitter(huaweiHolder, cont, 0)) }
                    observers += launch { tracker.apiClient.cameraState.collect(AuthSuccessEmitter(wechatHolder, cont, 1)) }
                    JVerificationInterface.loginAuth(context, true, VerifyResultListener(this@AuthService, cont))
                }
            } finally {
                actions = null
                observers.forEach { it.cancel() }
            }
        }
    }
}
