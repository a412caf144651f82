/*
 * Drives phone-number login over a LoginFormState held in a MutableStateFlow and exposed read-only
 * as uiState. reduce changes that state with a compare-and-set loop, then writes stage, phone and
 * agreed to the SavedStateHandle, which the initial state reads back. The login and SMS actions
 * check their input and then hand their network work to runAction. runAction sets loading and runs
 * the work in viewModelScope, turning non-cancellation exceptions into the message. sendSmsCode
 * also starts a countdown job that lowers remaining once per second.
 */
package app.feedback2

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.SessionTracker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/** 手机号登录 ViewModel */
class LoginViewModel(
    private val graph: SessionTracker,
    @JvmField val savedState: SavedStateHandle,
    private val isDebugMode: Boolean,
) : ViewModel() {

    /**
     * finished is set only after refreshSettings returns. If it throws, runAction reports the
     * error and finished stays false.
     */
    suspend fun waitForGraph() {
        graph.refreshSettings()
        reduce { it.copy(finished = true) }
    }
    /**
     * Holds the countdown coroutine, so a new one can cancel the old one.
     */
    private var job: Job? = null
    /**
     * enumValueOf throws if the saved stage name is not a LoginStage. A missing agreed value
     * counts as false.
     */
    val stateFlow = MutableStateFlow(LoginFormState(
        stage = enumValueOf(savedState.get<String>("loginStage") ?: LoginStage.LANDING.name),
        phone = savedState.get<String>("phone").orEmpty(),
        agreed = savedState.get<Boolean>("agreed") == true,
    ))

    @JvmField val uiState: StateFlow<LoginFormState> = stateFlow.asStateFlow()

    /** 加载中或处于后续阶段时处理并返回 true */
    fun ensureAgreed(): Boolean {
        val shown = stateFlow.value.loading
        if (shown) return true
        // Steps back one stage, CODE to PHONE and PHONE to LANDING. Only at LANDING does it return
        // false, leaving the caller to handle it.
        return when (stateFlow.value.stage) {
            LoginStage.LANDING -> false
            LoginStage.CODE -> { reduce { it.copy(stage = LoginStage.PHONE) }; true }
            LoginStage.PHONE -> { reduce { it.copy(stage = LoginStage.LANDING) }; true }
        }
    }

    /** 使用运营商认证返回的 token 登录 */
    fun loginWithToken(token: String) {
        if (token.isBlank()) { showError("运营商认证未返回有效凭证"); return }
        reduce { it.copy(message = "") }
        runAction {
            if (!graph.initialized) { graph.syncWithRetry() }
            val payload = mapOf("login_token" to token)
            graph.profileSyncer().login("mobile/quick", payload, isDebugMode)
            waitForGraph()
        }
    }

    /** 执行异步操作 */
    private fun runAction(block: suspend () -> Unit) {
        // While loading, new actions are dropped, not queued.
        if (stateFlow.value.loading) return
        viewModelScope.launch {
            setBusy(true)
            // Cancellation is rethrown so it never shows as an error. finally clears loading on
            // every path.
            try { block() }
            catch (error: CancellationException) { throw error }
            catch (error: Exception) { showError(error.message ?: "操作失败，请重试") }
            finally { setBusy(false) }
        }
    }

    /** 校验验证码格式后提交验证码登录 */
    fun verifyCode() {
        val current = stateFlow.value
        // The login block uses phone and code from the snapshot taken above, not later edits.
        if (!checkAgreement()) return
        val code = current.code
        // The whole code must be 4 to 8 digits. For example, "12345" passes and "123" fails.
        val mark = Pattern.compile("[0-9]{4,8}")
        val matcher = mark.matcher(code).matches()
        if (!matcher) { showError("请输入正确的验证码"); return }
        runAction {
            if (!graph.initialized) { graph.syncWithRetry() }
            graph.profileSyncer().login("mobile", mapOf("mobile" to current.phone, "code" to current.code), isDebugMode)
            waitForGraph()
        }
    }

    /** 检查协议勾选状态 */
    fun checkAgreement(): Boolean {
        val current = stateFlow.value
        if (current.agreed) return true
        showError("请先阅读并同意用户协议和隐私政策")
        return false
    }

    fun clearError() {
        reduce { it.copy(message = "") }
    }

    fun showError(message: String) {
        reduce { it.copy(message = message) }
    }

    /**
     * 发送短信验证码
     *
     * 校验手机号格式和协议勾选状态，发送成功后启动倒计时。
     * 如果当前正在倒计时中则忽略请求。
     */
    fun sendSmsCode() {
        val current = stateFlow.value
        val basePhone = current.phone
        if (!checkAgreement()) return
        if (current.remaining > 0) return
        // Requires exactly 11 digits, a leading 1, and a second digit from 3 to 9.
        val mark = Pattern.compile("1[3-9][0-9]{9}")
        val matcher = mark.matcher(basePhone).matches()
        if (!matcher) { showError("请输入正确的手机号码"); return }
        runAction {
            if (!graph.initialized) { graph.syncWithRetry() }
            val waitSeconds = graph.profileSyncer().sendSmsCode(basePhone)
            reduce { it.copy(stage = LoginStage.CODE, code = "", remaining = waitSeconds) }
            job?.cancel()
            // elapsedRealtime is monotonic, so changes to the wall clock do not shift the
            // deadline.
            val deadline = SystemClock.elapsedRealtime() + waitSeconds * 1_000L
            job = viewModelScope.launch {
                while (isActive) {
                    // This rounds up: 59,001 ms left gives (59001+999)/1000 = 60, and 1 ms gives
                    // 1, so 0 appears only at the deadline.
                    val remain = ((deadline - SystemClock.elapsedRealtime() + 999L) / 1_000L).coerceAtLeast(0L).toInt()
                    reduce { it.copy(remaining = remain) }
                    if (remain == 0) break
                    delay(250L)
                }
            }
        }
    }

    private fun setBusy(busy: Boolean) {
        reduce { it.copy(loading = busy) }
    }

    /** 原子归约状态并持久化 */
    private fun reduce(transform: (LoginFormState) -> LoginFormState) {
        // The loop retries when another thread changed the state between the read and the set, so
        // transform may run more than once.
        do {
            val state = stateFlow.value
        } while (!stateFlow.compareAndSet(state, transform(state)))
        savedState["loginStage"] = stateFlow.value.stage.name
        savedState["phone"] = stateFlow.value.phone
        savedState["agreed"] = stateFlow.value.agreed
    }

    /** Applies a state transition (ModelUpdater, ParamModelUpdater, StateCopyTransform). */
    fun updateState(transform: (LoginFormState) -> LoginFormState) = reduce(transform)

    fun sendCode() = sendSmsCode()

    fun submitCode() = verifyCode()

    fun toggleAgreement() = reduce(app.flow.ModelUpdater(11) as (LoginFormState) -> LoginFormState)

    /** Binding never uses the carrier one-key login: the page goes straight to the phone form. */
    val carrierReady: Boolean get() = isDebugMode

    fun startCarrierLogin() = reduce(app.flow.ModelUpdater(14) as (LoginFormState) -> LoginFormState)
}
