/*
 * Tracks one purchase attempt at a time: the pending payment is kept as JSON under the
 * "pending_payment" storage key, and the screen reads a PurchaseState through a read-only
 * StateFlow. attemptCounter serves as a token: work started for an attempt later checks the token
 * and the stored payment, so a newer result makes older work stand down. attachToActivity
 * registers a lifecycle observer, and checkAndResumeQuery launches at most one order check per
 * resume cycle while the activity is RESUMED. Failure clears storage, detaches from the lifecycle
 * and reports analytics. The members after updateUiState mostly forward to these core methods
 * under other names and signatures.
 */
package app.login

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.camera.http.CameraApiClient
import app.di.SessionTracker
import app.feedback.PaymentService
import app.feedback.QueryResponse
import app.flow.SuspendRunner
import com.selrelio.caxjmeiqu.sdk.PendingPayment
import com.selrelio.core.domain.PaymentInvocation
import com.selrelio.core.model.CameraUser
import com.selrelio.core.model.PaymentOrder
import com.selrelio.core.model.PaymentState
import com.selrelio.core.model.Product
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PaymentManager(internal val graph: SessionTracker) {

    private val pendingStore = graph.storage
    /**
     * The cast runs at construction, so a graph whose lazy value is not a PaymentService fails
     * here with ClassCastException.
     */
    private val payService = graph.retryLazy.value as PaymentService
    private val orderStore: suspend () -> Any? = SuspendRunner(graph, 1)::invoke
    private val createOrderLauncher: suspend (Product, String) -> Any? = payService::prepay
    private val invokeLauncher: suspend (Activity, PaymentInvocation) -> Any? = graph.authService::invoke
    private val eventTracker: suspend (Map<String, Any?>) -> Any? = ClickEventLambda(graph)::invoke
    private val pageTracker: suspend (Map<String, Any?>) -> Any? = ClickEventLambda(graph)::invoke
    internal val pollIntervalMs = 2500L
    internal val timeoutMs = 12 * 12L
    private val queryLauncher: suspend (String) -> Any? = payService::queryOrder
    /**
     * Internal and mutable for this package; outside callers get the read-only uiStateFlow view
     * below.
     */
    internal val uiState = MutableStateFlow(PurchaseState())
    val uiStateFlow = uiState.asStateFlow()
    private var lifecycle: Lifecycle? = null
    internal val maxRetries = 3
    /**
     * One observer instance is kept so that removeObserver in detachFromLifecycle removes exactly
     * the one addObserver registered.
     */
    private val lifecycleObserver = PaymentLifecycleObserver(this)
    internal var pendingJob: Job? = null
    internal var resumeJob: Job? = null
    /**
     * Order number of the attempt in progress. checkAndResumeQuery proceeds only when it equals
     * the stored payment's order number, and failPayment resets it to empty.
     */
    @JvmField var businessOrderNo = ""
    @JvmField var waitingForResume = false
    @JvmField var awaitingResult = false
    /**
     * resumeCycle is compared with lastResumeCycle. Starting the latter at -1 means cycle 0 still
     * counts as not yet handled.
     */
    @JvmField var resumeCycle = 0L
    internal var lastResumeCycle = -1L
    @JvmField var suppressResume = false
    internal var retryCount = 0L
    internal var lastUpdateTime = 0L
    /**
     * Token bumped whenever an attempt is settled. Work holding an older value fails
     * isCurrentPayment.
     */
    internal var attemptCounter = 0L
    internal var settleTime = 0L

    /**
     * True only when the token is still current and the stored payment has the same start time and
     * order number. A missing or unparsable stored payment gives false.
     */
    internal fun isCurrentPayment(payment: PendingPayment, token: Long): Boolean {
        if (token != attemptCounter) {
            return false
        }
        val currentPayment = this.loadPendingPayment()
        return currentPayment != null && currentPayment.started == payment.started &&
                currentPayment.order.business_order_no == payment.order.business_order_no
    }

    /**
     * Example: code -2 with a blank message shows the default text as the UI error and sends two
     * reports, a cancel report and then a failure report carrying error_code -2. Codes other than
     * 6001 and -2 send only the failure report.
     */
    internal suspend fun handlePaymentResult(
        payment: PendingPayment,
        code: Int,
        message: String
    ) {
        // Bumped before anything else, so a resume check already running with the old token sees
        // isCurrentPayment turn false.
        attemptCounter += 1
        cancelJobs()
        val errorMessage = if (message.isBlank()) "用户取消" else message
        failPayment(payment, errorMessage)

        if (listOf(6001, -2).contains(code)) {
            reportPaymentResult(
                product = payment.product,
                payWay = payment.method,
                flowName = payment.source,
                actionName = "取消支付"
            )
        }
        val actionName = "支付失败"
        reportPaymentResult(
            product = payment.product,
            payWay = payment.method,
            flowName = payment.source,
            actionName = actionName,
            errorCode = code,
            errorMessage = errorMessage
        )
    }

    /**
     * Nulling the fields lets checkAndResumeQuery's resumeJob?.isActive test pass for the next
     * cycle.
     */
    fun cancelJobs() {
        resumeJob?.cancel()
        resumeJob = null
        pendingJob?.cancel()
        pendingJob = null
    }

    /**
     * The event is logged from the passed payment, so it does not depend on the stored entry
     * removed next. Detaching clears waitingForResume, so no resume query follows a failure.
     */
    suspend fun failPayment(payment: PendingPayment, message: String) {
        trackEvent(payment, "settled_failed", emptyMap())
        pendingStore.remove("pending_payment")
        businessOrderNo = ""
        detachFromLifecycle()
        updateUiState(payment, errorMessage = message, result = PaymentResultType.FAILED)
    }

    /**
     * Any exception from the diagnostics call is discarded. A null payment is logged with an empty
     * order number.
     */
    fun trackEvent(payment: PendingPayment?, step: String, extra: Map<String, Any?> = emptyMap()) {
        runCatching {
            graph.diagnostics.recordStep(payment?.order?.business_order_no ?: "", step, extra)
        }
    }

    /**
     * Detaching first keeps the observer from staying on a previous activity's lifecycle. A
     * non-LifecycleOwner activity throws IllegalStateException, and by then the old attachment is
     * already gone.
     */
    internal fun attachToActivity(activity: Activity) {
        detachFromLifecycle()
        val lifecycleOwner = activity as? LifecycleOwner ?: error("购买页面不支持生命周期")
        lifecycle = lifecycleOwner.lifecycle
        owner = activity
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * payWay "WECHAT" selects one label and any other value selects the other. The error fields
     * are added only when errorCode is non-null. If building the BigDecimal from the price throws,
     * the report is silently dropped. Cancellation is rethrown so that the caller's coroutine
     * still stops.
     */
    suspend fun reportPaymentResult(
        product: Product,
        payWay: String,
        flowName: String,
        actionName: String,
        errorCode: Int? = null,
        errorMessage: String = ""
    ) {
        try {
            val layer = if (payWay == "WECHAT") "微信" else "支付宝"
            val extras = linkedMapOf<String, Any>("pay_method" to layer)
            errorCode?.let {
                extras["error_code"] = it
                extras["error_desc"] = errorMessage
            }
            val points = mapOf(
                "page_name" to "会员主页",
                "position_name" to "会员主页进订阅",
                "action_source" to flowName,
                "object_name" to actionName,
                "business_id" to product.product_id,
                "object_number" to BigDecimal(product.price),
                "extra" to CameraApiClient.gson.toJson(extras)
            )
            pageTracker(points)
        } catch (cause: CancellationException) {
            throw cause
        } catch (ignored: Exception) {
        }
    }

    /**
     * Safe to call repeatedly. Clearing waitingForResume makes isActivityResumed false until
     * resume() sets it again.
     */
    fun detachFromLifecycle() {
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
        owner = null
        waitingForResume = false
    }

    /**
     * Returns null when nothing is stored or when Gson cannot parse the JSON.
     */
    fun loadPendingPayment(): PendingPayment? {
        val json = pendingStore.getValue("pending_payment") ?: return null
        return runCatching { CameraApiClient.gson.fromJson(json, PendingPayment::class.java) }.getOrNull()
    }

    internal fun isActivityResumed(): Boolean = waitingForResume && lifecycle?.currentState == Lifecycle.State.RESUMED

    /**
     * Example: with resumeCycle 2 and lastResumeCycle 2, the method returns at once because that
     * cycle was already handled.
     */
    fun checkAndResumeQuery() {
        if (!isActivityResumed() || suppressResume || !awaitingResult || lastResumeCycle == resumeCycle) {
            return
        }
        if (resumeJob?.isActive == true) {
            return
        }
        val payment = loadPendingPayment() ?: return
        if (businessOrderNo != payment.order.business_order_no) {
            return
        }
        // Captured at scheduling time, so the job checks against the attempt and cycle that
        // existed when it was queued.
        val token = attemptCounter
        val cycle = resumeCycle
        trackEvent(payment, "resume_query_scheduled", mapOf(
            "resumeCycle" to cycle,
            "activityResumed" to true
        ))
        // Main.immediate runs inline when the caller is already on the main thread. The cycle
        // check inside is repeated because another job may have claimed the cycle in between.
        resumeJob = graph.scope.launch(Dispatchers.Main.immediate) {
            if (lastResumeCycle == cycle) {
                return@launch
            }
            lastResumeCycle = cycle
            if (!isCurrentPayment(payment, token)) {
                return@launch
            }
            // Failures of the resume check are swallowed so they cannot crash the scope.
            // Cancellation still propagates.
            try {
                OnResumeCheckLambda(this@PaymentManager, cycle, payment, token)()
            } catch (cause: CancellationException) {
                throw cause
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * isSubmitting is true only for PAID. A blank product title falls back to a fixed default.
     */
    internal fun updateUiState(
        payment: PendingPayment,
        isProcessing: Boolean = false,
        result: PaymentResultType = PaymentResultType.NONE,
        errorMessage: String?,
        needLoginPrompt: CameraUser? = null
    ) {
        val isPaid = result == PaymentResultType.PAID
        val displayTitle = payment.product.title.ifBlank { "会员" }
        this.uiState.value = PurchaseState(
            isProcessing = isProcessing,
            isSubmitting = isPaid,
            errorMessage = errorMessage,
            result = result,
            started = payment.started,
            displayTitle = displayTitle,
            needLoginPrompt = needLoginPrompt
        )
    }

    // the forms in which the payment classes and their callers reach these members
    val paymentState get() = uiStateFlow
    val pendingOrderNo get() = businessOrderNo
    fun pendingPayment() = loadPendingPayment()
    /** The activity whose lifecycle the payment observer is on. */
    var owner: Activity? = null
        private set
    /** Takes over a pending payment for a recreated activity: its next resume queries the order. */
    fun resume(activity: Activity) { attachToActivity(activity); waitingForResume = true }
    /**
     * coroutineScope keeps this call suspended until every child launched by PurchaseCoroutine
     * finishes, and it cancels them together on failure.
     */
    suspend fun startPurchase(product: Product, method: String, source: String, activity: Activity) =
        coroutineScope { PurchaseCoroutine(this@PaymentManager, product, method, source, activity).run(this) }
    suspend fun queryPurchase(trigger: String) = coroutineScope { QueryPaymentLambda(this@PaymentManager, trigger)(this) }
    internal val isWaitingForResume get() = waitingForResume
    internal fun cancelJobsAction() = cancelJobs()
    /**
     * Resetting lastResumeCycle to -1 alongside resumeCycle 0 makes the next cycle 0 count as new.
     */
    internal fun resetRetryCount() { retryCount = 0L }
    internal fun clearWaitingForResume() { waitingForResume = false }
    internal fun resetResumeCycle() { resumeCycle = 0L }
    internal fun resetLastResumeCycle() { lastResumeCycle = -1L }
    internal val store get() = pendingStore
    internal val paymentStore get() = pendingStore
    internal val account get() = graph
    internal val userStore get() = graph
    /**
     * Both properties delegate to lastUpdateTime, so writing either one changes the other.
     */
    internal var paidStartedAt by this::lastUpdateTime
    internal var confirmedStartedAt by this::lastUpdateTime
    /**
     * This is businessOrderNo itself: writing a message here replaces the order number that
     * checkAndResumeQuery compares.
     */
    internal var pendingMessage by this::businessOrderNo
    internal fun publishState() = detachFromLifecycle()
    internal suspend fun prepareOrder() = orderStore()
    /** After a paid order: the user (and membership) is fetched again; false keeps the query going. */
    internal suspend fun refreshMembership(state: PaymentState): Boolean { graph.refreshMembership(); return true }
    /**
     * Each cast throws ClassCastException if the launcher returns another type.
     */
    internal suspend fun createOrder(product: Product, payType: String) = createOrderLauncher(product, payType) as PaymentOrder
    internal suspend fun queryOrder(orderNo: String) = queryLauncher(orderNo) as QueryResponse
    @Suppress("UNCHECKED_CAST")
    internal suspend fun awaitSdkResult(activity: Activity, request: PaymentInvocation) = invokeLauncher(activity, request) as Pair<Int, String>?
    internal fun isCurrentAttempt(payment: PendingPayment, token: Long) = isCurrentPayment(payment, token)
    internal suspend fun onSdkResult(orderNo: String?, code: Int, message: String?) = PaymentCallbackLambda(this, orderNo, code, message)()
    internal fun cleanupAttemptAction(payment: PendingPayment, reason: String) = trackEvent(payment, reason)
    /** The cashier reported success for the current attempt; the order query settles it. */
    internal val isSettled get() = retryCount == settleTime
    internal fun canResumePolling() = isActivityResumed()
    internal fun resumePolling() = checkAndResumeQuery()
    internal suspend fun finishPayment(payment: PendingPayment, code: Int, message: String) = handlePaymentResult(payment, code, message)
    /**
     * JvmName is needed because this nullable-String overload has the same JVM signature as the
     * String one. The null becomes empty text, which handlePaymentResult replaces with its default
     * message.
     */
    @JvmName("handlePaymentResultOrEmpty")
    internal suspend fun handlePaymentResult(payment: PendingPayment, code: Int, message: String?) = handlePaymentResult(payment, code, message.orEmpty())
    internal suspend fun reportFunnelStep(product: Product, payWay: String, flowName: String, actionName: String) =
        reportPaymentResult(product, payWay, flowName, actionName)
    internal suspend fun reportPurchase(product: Product, payWay: String, flowName: String, actionName: String) =
        reportPaymentResult(product, payWay, flowName, actionName)
    internal fun logPaymentEvent(payment: PendingPayment?, step: String, extra: Map<String, Any?>) = trackEvent(payment, step, extra)
    internal fun logPaymentMilestone(payment: PendingPayment?, step: String) = trackEvent(payment, step)
    internal fun trackPaymentEventDefault(payment: PendingPayment?, step: String) = trackEvent(payment, step)
    internal fun updateUiState(pending: PendingPayment, busy: Boolean = false, state: PaymentResultType = PaymentResultType.NONE, message: String) =
        updateUiState(pending, isProcessing = busy, result = state, errorMessage = message)
    /**
     * The JVM name avoids a signature clash with the first updateUiState. In Kotlin, calls pick
     * among these overloads by their named arguments.
     */
    @JvmName("updateConfirmState")
    internal fun updateUiState(
        payment: PendingPayment,
        confirming: Boolean = false,
        paymentResult: PaymentResultType = PaymentResultType.NONE,
        statusMessage: String,
        user: CameraUser? = null
    ) = updateUiState(payment, isProcessing = confirming, result = paymentResult, errorMessage = statusMessage, needLoginPrompt = user)

    companion object {
        // JvmStatic gives Java callers a static entry that forwards to the instance method.
        @JvmStatic
        suspend fun handlePaymentResult(manager: PaymentManager, payment: PendingPayment, code: Int, message: String) =
            manager.handlePaymentResult(payment, code, message)
    }
}

/** Opens the cashier for an order: PaymentActionDispatcher kind 1 on this manager. */
suspend fun WeChatAuthManager.invoke(activity: Activity, invocation: PaymentInvocation): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        PaymentActionDispatcher(3, this, WeChatAuthManager::class.java, "launchPayment", "launchPayment(Landroid/app/Activity;Lcom/selrelio/core/domain/PaymentInvocation;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 1)
            .invoke(activity, invocation, continuation)
    }
