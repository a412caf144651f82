/*
 * Logs in with a mobile number and code once agreement is confirmed, refreshes settings, then
 * emits a success message and navigation to the "mine" route.
 */
package app.camera

import kotlin.coroutines.Continuation
import com.selrelio.caxjmeiqu.ui.Route

private class LoginAction(
    private val agreed: Boolean,
    private val viewModel: StudioViewModel,
    private val mobile: String,
    private val code: String,
) {
    suspend operator fun invoke() {
        // Without agreement it throws before any login call.
        if (!agreed) throw IllegalArgumentException("请阅读并同意用户协议及隐私政策")
        val context = viewModel.appContext
        // The anonymous child is cleared only when the current route's kind is "bind".
        context.profileSyncer().login("mobile", mapOf("mobile" to mobile, "code" to code), clearAnonymousChild = viewModel.route.kind == "bind")
        // If login throws, neither the refresh nor the events below happen.
        context.refreshSettings()
        viewModel.eventChannel.send(MessageEvent("登录成功"))
        viewModel.eventChannel.send(NavigateEvent(Route("mine", title = "我的")))
    }
}

fun LoginAction(agreed: Boolean, viewModel: StudioViewModel, mobile: String, code: String, continuation: Continuation<*>?): suspend () -> Unit =
    { LoginAction(agreed, viewModel, mobile, code)() }
