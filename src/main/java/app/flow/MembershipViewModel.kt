/*
 * Holds the membership screen's state and copies the selection, payment method and agreement into
 * the saved-state handle on every update, so they survive recreation. Construction starts a
 * product refresh, exposure tracking and a state collector. A purchase click must pass several
 * checks in order before a purchase coroutine starts: the review setting, the payment method, an
 * open dialog or shown outcome, the agreement and an optional login. One-off events go out through
 * a buffered channel.
 */
package app.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.internal.*
import app.di.SessionTracker
import app.feedback.MemberClock
import app.login.PaymentResultType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MembershipViewModel(
    val graph: SessionTracker,
    @JvmField val savedStateHandle: SavedStateHandle,
    sourceArg: String?
) : ViewModel() {
    internal val reducer = SuspendRunner(graph, 0)
    val purchaseRepository = MemberClock(graph.storage())
    val paymentState = graph.loginRepository.paymentState
    /**
     * Any source not in this fixed list becomes an empty string, so analytics sees only known
     * entry points or nothing.
     */
    val source = sourceArg.takeIf { it in setOf("首页顶部会员icon", "我的页面会员banner", "视频换脸", "图片换脸", "剪同款", "漫画滤镜", "名画滤镜", "变老变年轻", "变性别", "换发型", "照片修复", "图生视频") }.orEmpty()
    /**
     * Selection, method and agreement are restored from the saved-state handle, and every other
     * field starts at its default.
     */
    private val _uiState =
        MutableStateFlow(MembershipState(
            emptyList(),
            emptyList(),
            "开通会员解锁无限可能",
            0,
            savedStateHandle.get<String>("memberSelected").orEmpty(),
            savedStateHandle.get<String>("memberMethod").orEmpty(),
            false,
            false,
            "",
            false,
            savedStateHandle.get<Boolean>("memberAgreed") == true,
            false,
            PaymentResultType.NONE,
            "",
            "会员",
            false,
        ))
    @JvmField val uiState = _uiState.asStateFlow()
    private val _seenProductAttempt = MutableStateFlow(0L)
    val seenProductAttempt = _seenProductAttempt.asStateFlow()
    /**
     * receiveAsFlow delivers each event to only one collector.
     */
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events         = eventChannel.receiveAsFlow()
    private var refreshJob: Job? = null
    /**
     * Incremented for each refresh and handed to the refresher as that request's number.
     */
    var refreshId       = 0
    private var seenAttemptTime = savedStateHandle.get<Long>("memberSeenAttempt") ?: 0L
    @JvmField var purchaseStarted = false
    var exposureTracked = false

    init {
        refreshProduct()
        viewModelScope.launch { ExposureTrackingContinuation(this@MembershipViewModel) }
        viewModelScope.launch { StateCollector(this@MembershipViewModel).run() }
    }
    fun onPurchaseClick() {
        // When this setting is on, the purchase is replaced by a state change and navigation to
        // settings.
        if (graph.getBooleanSetting("huawei_review_enabled", false)) {
            update(MembershipStateUpdate(4))
            viewModelScope.launch { SettingsNavigation(this@MembershipViewModel)() }
            return
        }
        val state = uiState.value
        // The method exits silently when the method is unusable, a dialog is open or an outcome is
        // already shown; only after these checks does a missing agreement trigger an update.
        if (!state.canPayWithSelectedMethod()) return
        if (state.agreementOpen || state.outcome != PaymentResultType.NONE) return
        if (!state.agreed) {
            update(MembershipStateUpdate(5))
            return
        }
        if (graph.getBooleanSetting("pay_login_required", false)) {
            if (!graph.userSource().user.authenticated) {
                viewModelScope.launch { LoginNavigation(this@MembershipViewModel)() }
                return
            }
        }
        // If no product matches the selection, nothing is recorded and no purchase starts.
        val product = state.findSelectedProduct() ?: return
        purchaseStarted = true
        // Stored so the title survives recreation, and a blank title falls back to a fixed
        // default.
        savedStateHandle["memberPurchasedTitle"] = product.title.ifBlank { "会员" }
        update(ProductStateUpdate(1, product))
        viewModelScope.launch { PurchaseProduct(this@MembershipViewModel, product, state)() }
    }

    fun refreshProduct() {
        // A refresh is skipped entirely while the state is busy, so the running job is not
        // cancelled.
        if (uiState.value.busy) return
        val inc = ++refreshId
        // Cancelling the previous job keeps at most one refresher running, and the newest id wins.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { MembershipRefresher(this@MembershipViewModel, inc)() }
    }

    suspend fun loadProduct() {
        // The delay is computed on the IO dispatcher, then published from the caller's context.
        _seenProductAttempt.value = withContext(Dispatchers.IO) {
            PurchaseContinuation(this@MembershipViewModel)
        }
    }

    fun update(transform: (MembershipState) -> Any?) {
        // The cast throws ClassCastException if the transform returns anything other than a
        // MembershipState.
        _uiState.update { transform(it) as MembershipState }
        val state = _uiState.value
        // These values are written after every update, so the initial-state reads above see the
        // latest ones.
        savedStateHandle["memberSelected"] = state.selectedId
        savedStateHandle["memberMethod"] = state.method
        savedStateHandle["memberAgreed"] = state.agreed
    }

    // the forms in which the fragment, the listeners and the collectors reach these members
    @JvmField val state = uiState
    val uiStateFlow get() = uiState
    val mutableUiState get() = _uiState
    val seenAttemptFlow get() = seenProductAttempt
    /**
     * This is an alias for purchaseStarted, and both names read and write the same field.
     */
    var awaitingResult: Boolean
        get() = purchaseStarted
        set(value) { purchaseStarted = value }
    fun updateState(transform: (MembershipState) -> Any?) = update(transform)
    fun updateAgreement(checked: Boolean) = update(FlagModelUpdater(0, checked))
    fun fetchProducts(context: android.content.Context) = refreshProduct()
    fun purchaseSelected(activity: android.app.Activity, owner: androidx.lifecycle.LifecycleOwner) = onPurchaseClick()
    fun queryPending() { viewModelScope.launch { graph.paymentManager.queryPurchase("user_query") } }
}

typealias MemberViewModel = MembershipViewModel
typealias MembershipStateUpdate = ModelUpdater
typealias ProductStateUpdate = ActionHandler2
typealias CategoryItem = MembershipFragment
typealias LaunchRequest = PurchaseEvent
