package app.login

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.camera.http.CameraApiClient
import app.di.SessionTracker
import app.feedback.PaymentService
import app.flow.SuspendRunner
import com.selrelio.caxjmeiqu.sdk.PendingPayment
import com.selrelio.core.domain.PaymentInvocation
import com.selrelio.core.model.CameraUser
import com.selrelio.core.model.Product
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaymentManager(private val graph: SessionTracker) {

    private val pendingStore = graph.storage
    private val payService = graph.retryLazy.value as PaymentService
    private val orderStore: suspend () -> Any? = SuspendRunner(graph = graph)
    private val createOrderLauncher: suspend (Product, String) -> Any? = payService::create
    private val invokeLauncher: suspend (Activity, PaymentInvocation) -> Any? = graph.authService::invoke
    private val eventTracker: suspend (Map<String, Any?>) -> Any? = graph.apiClient::invoke
    private val pageTracker: suspend (Map<String, Any?>) -> Any? = graph.apiClient::invoke
    private val pollIntervalMs = 2500L
    private val timeoutMs = 12 * 12L
    private val queryLauncher: suspend (String) -> Any? = payService::query
    private val uiState = MutableStateFlow(PurchaseState())
    val uiStateFlow = uiState.asStateFlow()
    private var lifecycle: Lifecycle? = null
    private val maxRetries = 3
    private val lifecycleObserver = PaymentLifecycleObserver(this)
    private var pendingJob: Job? = null
    private var resumeJob: Job? = null
    private var businessOrderNo = ""
    internal var waitingForResume = false
    private var awaitingResult = false
    private var resumeCycle = 0L
    private var lastResumeCycle = -1L
    private var suppressResume = false
    private var retryCount = 0L
    private var lastUpdateTime = 0L
    private var attemptCounter = 0L
    private var settleTime = 0L

    /**
     * A coroutine is stale if another attempt has started since its token was taken, or if the
     * stored payment is gone or belongs to a different start time or order.
     */
    private fun isCurrentPayment(payment: PendingPayment, token: Long): Boolean {
        if (token != attemptCounter) {
            return false
        }
        val currentPayment = this.loadPendingPayment()
        return currentPayment != null && currentPayment.started == payment.started &&
                currentPayment.order.business_order_no == payment.order.business_order_no
    }

    private suspend fun handlePaymentResult(
        payment: PendingPayment,
        code: Int,
        message: String
    ) {
        // Bumping the counter makes tokens already held by running resume jobs stale, so their
        // later checks return false.
        attemptCounter += 1
        cancelJobs()
        val errorMessage = if (message.isBlank()) "用户取消" else message
        failPayment(payment, errorMessage)

        // These two codes also send a cancel event; the failure event below is always sent as
        // well.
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

    private fun cancelJobs() {
        resumeJob?.cancel()
        resumeJob = null
        pendingJob?.cancel()
        pendingJob = null
    }

    suspend fun failPayment(payment: PendingPayment, message: String) {
        trackEvent(payment, "settled_failed", emptyMap())
        // Without the stored record, loadPendingPayment returns null, so later resume checks stop
        // at once.
        pendingStore.remove("pending_payment")
        businessOrderNo = ""
        detachFromLifecycle()
        updateUiState(payment, errorMessage = message, result = PaymentResultType.FAILED)
    }

    private fun trackEvent(payment: PendingPayment?, step: String, extra: Map<String, Any?> = emptyMap()) {
        runCatching {
            graph.analytics.recordStep(payment?.order?.business_order_no ?: "", step, extra)
        }
    }

    private fun attachToActivity(activity: Activity) {
        // Detaching first keeps the observer on only one lifecycle, and it also clears
        // waitingForResume.
        detachFromLifecycle()
        // Throws IllegalStateException when the activity is not a LifecycleOwner.
        val lifecycleOwner = activity as? LifecycleOwner ?: error("购买页面不支持生命周期")
        lifecycle = lifecycleOwner.lifecycle
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    private suspend fun reportPaymentResult(
        product: Product,
        payWay: String,
        flowName: String,
        actionName: String,
        errorCode: Int? = null,
        errorMessage: String = ""
    ) {
        // Reporting never breaks the payment flow: errors are swallowed, but cancellation is
        // rethrown so the coroutine still stops.
        try {
            // Any method other than "WECHAT" gets the second label.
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

    internal fun detachFromLifecycle() {
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
        waitingForResume = false
    }

    private fun loadPendingPayment(): PendingPayment? {
        val json = pendingStore.getValue("pending_payment") ?: return null
        // Malformed JSON is handled the same as having no pending payment.
        return runCatching { CameraApiClient.gson.fromJson(json, PendingPayment::class.java) }.getOrNull()
    }

    private fun isActivityResumed(): Boolean = waitingForResume && lifecycle?.currentState == Lifecycle.State.RESUMED

    fun checkAndResumeQuery() {
        // Each resume cycle triggers at most one query. A cycle equal to lastResumeCycle has
        // already been handled.
        if (!isActivityResumed() || suppressResume || !awaitingResult || lastResumeCycle == resumeCycle) {
            return
        }
        if (resumeJob?.isActive == true) {
            return
        }
        val payment = loadPendingPayment() ?: return
        // Only query the order this manager started. A stored payment for any other order is
        // ignored.
        if (businessOrderNo != payment.order.business_order_no) {
            return
        }
        // Capture these before launching so the job can tell if a newer attempt or cycle arrived
        // meanwhile.
        val token = attemptCounter
        val cycle = resumeCycle
        trackEvent(payment, "resume_query_scheduled", mapOf(
            "resumeCycle" to cycle,
            "activityResumed" to true
        ))
        resumeJob = graph.scope.launch(Dispatchers.Main.immediate) {
            // Check again inside the job, since another call may have claimed this cycle before
            // the job ran.
            if (lastResumeCycle == cycle) {
                return@launch
            }
            lastResumeCycle = cycle
            if (!isCurrentPayment(payment, token)) {
                return@launch
            }
            // A failed query is ignored here; a later resume cycle can query again.
            try {
                queryLauncher(payment.order.business_order_no)
            } catch (cause: CancellationException) {
                throw cause
            } catch (ignored: Throwable) {
            }
        }
    }

    private fun updateUiState(
        payment: PendingPayment,
        isProcessing: Boolean = false,
        result: PaymentResultType = PaymentResultType.NONE,
        errorMessage: String?,
        needLoginPrompt: CameraUser? = null
    ) {
        // isSubmitting is true only for a PAID result.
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
}
