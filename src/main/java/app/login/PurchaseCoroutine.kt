/*
 * Runs one purchase attempt from start to end. It refuses to start while another payment is busy,
 * resets the manager's per-attempt state, checks two settings and login, and creates an order. It
 * then saves a PendingPayment as JSON under "pending_payment", launches the cashier SDK and waits
 * for its result. The manager's attemptCounter acts as a token: results, cleanup and error
 * reporting run only while this attempt is still the current one, so a newer run takes precedence.
 */
package app.login

import app.identity.currentIdentity
import android.app.Activity
import checkout.buildPaymentRequest
import com.selrelio.caxjmeiqu.sdk.PendingPayment
import com.selrelio.core.model.Product
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 购买流程：校验、创建订单、保存待支付记录并拉起收银台。
 */
internal class PurchaseCoroutine(
    private val manager: PaymentManager,
    private val product: Product,
    private val payType: String,
    private val source: String,
    private val activity: Activity
) {
    suspend fun run(scope: CoroutineScope) {
        // Returns early while a payment is busy or awaiting resume, so a repeated tap does not
        // create a second order.
        if (manager.uiState.value.isBusy || manager.isWaitingForResume) return
        manager.cancelJobsAction()
        manager.detachFromLifecycle()
        manager.attemptCounter += 1L
        val attemptId = manager.attemptCounter
        // Keeps settleTime strictly increasing even if the clock stalls or goes back. For example,
        // a previous value of 1000 with a clock reading of 1000 gives 1001. This value, not
        // attemptId, is what the UI state and PendingPayment carry.
        manager.settleTime = maxOf(System.currentTimeMillis(), manager.settleTime + 1L)
        val settleMs = manager.settleTime
        manager.suppressResume = true
        manager.businessOrderNo = ""
        manager.resetRetryCount()
        manager.lastUpdateTime = 0L
        manager.clearWaitingForResume()
        manager.resetResumeCycle()
        manager.resetLastResumeCycle()
        manager.uiState.value = PaymentUiState(
            isBusy = true,
            message = "正在创建订单…",
            status = null,
            attemptId = settleMs,
            productTitle = product.title.ifBlank { "会员" }
        )

        var pending: PendingPayment? = null
        try {
            // Both checks throw IllegalArgumentException. It reaches the generic catch while
            // pending is still null, so its message is shown as a FAILED state.
            if (manager.graph.getBooleanSetting("huawei_review_enabled", false)) {
                throw IllegalArgumentException("当前暂不提供购买")
            }

            if (manager.graph.getBooleanSetting("pay_login_required", false) && !manager.graph.userSource().user.authenticated) {
                throw IllegalArgumentException("请先登录")
            }

            manager.reportFunnelStep(product, payType, source, "点击支付")
            manager.prepareOrder()

            // The identity is read before and after createOrder. If the account changed during the
            // request, the attempt ends before anything is stored.
            val identity = manager.graph.userSource().currentIdentity()
            val order = manager.createOrder(product, payType)
            // 下单期间切换了账号则放弃本次购买
            if (identity != manager.graph.userSource().currentIdentity()) {
                throw IllegalStateException("购买账号已变化")
            }
            val request = buildPaymentRequest(order, payType, product.purchase_mode)
            pending = PendingPayment(identity, order, product, payType, source, settleMs)
            val json = app.camera.http.CameraApiClient.gson.toJson(pending)
            // The record is written before the cashier is launched, so it already exists while the
            // user is in the payment app.
            manager.store.putString("pending_payment", json)
            manager.reportFunnelStep(product, payType, source, "产生订单")

            manager.suppressResume = false
            manager.businessOrderNo = order.business_order_no
            manager.trackEvent(
                pending,
                "cashier_launch",
                mapOf(
                    "method" to payType,
                    "channel" to order.payment_channel,
                    "mode" to order.purchase_mode,
                    "price" to product.price
                )
            )
            manager.attachToActivity(activity)
            manager.updateUiState(
                pending = pending,
                busy = true,
                message = if (payType == "WECHAT") "请在微信完成支付" else "请在支付宝完成支付"
            )
            manager.reportFunnelStep(product, payType, source, "支付跳转")

            // A null result is ignored. A non-null result is handed to onSdkResult on the main
            // thread, and only while this attempt is current.
            val result: Pair<Int, String>? = coroutineScope {
                manager.awaitSdkResult(activity, request)
            }
            if (manager.isCurrentAttempt(pending, attemptId)) {
                if (result != null) {
                    val (code, message) = result
                    val businessOrderNo = order.business_order_no
                    withContext(Dispatchers.Main.immediate) {
                        manager.onSdkResult(businessOrderNo, code, message)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // This catch must come before the CancellationException catch, because
            // TimeoutCancellationException is a subclass of it.
            if (pending != null && manager.isCurrentAttempt(pending, attemptId)) {
                manager.cleanupAttemptAction(pending, "sdk_wait_timeout")
            }
        } catch (e: CancellationException) {
            // Other cancellations are rethrown so that structured cancellation still propagates.
            throw e
        } catch (e: Exception) {
            // Errors from a superseded attempt are dropped. If the current attempt has a pending
            // record, a settled manager resumes polling instead of failing. Otherwise
            // finishPayment receives code -1.
            if (manager.attemptCounter == attemptId) {
                if (pending != null && manager.isCurrentAttempt(pending, attemptId)) {
                    if (manager.isSettled) {
                        if (manager.canResumePolling()) {
                            manager.resumePolling()
                        }
                    } else {
                        manager.finishPayment(pending, -1, e.message ?: "")
                    }
                } else {
                    // A missing or blank error message is shown as the user-cancel text.
                    val message = e.message?.takeUnless { it.isBlank() } ?: "用户取消"
                    manager.uiState.value = PaymentUiState(
                        isBusy = false,
                        message = message,
                        status = PaymentStatus.FAILED,
                        attemptId = settleMs,
                        productTitle = product.title.ifBlank { "会员" }
                    )
                }
            }
        } finally {
            // Only the attempt that is still current may clear suppressResume, so an older run
            // that finishes late cannot clear it for a newer one.
            if (attemptId == manager.attemptCounter) {
                manager.suppressResume = false
            }
        }
    }
}
