/*
 * Polls the order status for one pending payment up to presenter.maxRetries times and settles it
 * as paid, failed or still pending. Before and after each query, run checks that the activity is
 * resumed, the resume cycle is unchanged and the payment is still current. If any check fails, it
 * returns without touching the UI. A paid result refreshes membership, clears the stored pending
 * payment and reports the purchase, while a failed result hands off to failPayment. Errors other
 * than cancellation are logged and kept as the message shown when retries run out.
 */
package app.login

import app.account.toPaymentOwner
import app.feedback.PaymentResult
import app.feedback.PaymentTextHelper
import com.selrelio.caxjmeiqu.sdk.PendingPayment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * 协程：确认支付结果（最多 maxRetries 次查询）。
 */
internal class PaymentConfirmCoroutine(
    private val presenter: PaymentManager,
    private val payment: PendingPayment,
    private val resumeCycle: Long,
    private val startTime: Long,
    private val trigger: String
) {

    suspend fun run() {
        // Shown as the final pending text; each caught exception overwrites it, so the latest
        // error wins.
        var lastMessage = "本次支付结果尚未确认，请稍后查询"
        // Set as soon as any response reports paid and never reset, even if the membership refresh
        // then fails, so later failures and the final message treat the order as paid.
        var paidOrderConfirmed = false
        presenter.updateUiState(payment, confirming = true, statusMessage = "正在确认支付结果…")
        repeat(presenter.maxRetries) { attempt ->
            if (!presenter.isActivityResumed() || resumeCycle != presenter.resumeCycle || !presenter.isCurrentPayment(payment, startTime)) {
                // This return leaves run itself, not just this attempt, because repeat takes an
                // inline lambda.
                return
            }
            try {
                presenter.logPaymentEvent(
                    payment,
                    "order_query",
                    mapOf(
                        "number" to attempt + 1,
                        "trigger" to trigger,
                        "resumeCycle" to resumeCycle,
                        "activityResumed" to true
                    )
                )
                val response = presenter.queryOrder(payment.order.business_order_no)
                val state = response.data
                presenter.logPaymentEvent(
                    payment,
                    "order_response",
                    mapOf(
                        "http" to response.status,
                        "code" to response.code,
                        "paymentStatus" to state.payment_status,
                        "status" to state.status,
                        "success" to state.success,
                        "refund" to state.refund,
                        "userPresent" to (state.user != null),
                        "vipType" to state.user?.vip_type,
                        "expiredFlag" to state.user?.is_expired,
                        "expiryParsed" to (state.user?.membershipExpiry() != null),
                        "sameUser" to (state.user?.user_id == payment.owner.user_id)
                    )
                )
                // Checked again because the query suspended, and the user may have left the screen
                // or started another payment meanwhile.
                if (!presenter.isActivityResumed() || resumeCycle != presenter.resumeCycle || !presenter.isCurrentPayment(payment, startTime)) {
                    return
                }
                if (payment.owner != presenter.account.current().toPaymentOwner()) {
                    // Thrown exceptions land in the generic catch below, so their text becomes
                    // lastMessage and polling continues.
                    throw IllegalStateException("购买账号已变化")
                }
                if (state.business_order_no != payment.order.business_order_no) {
                    throw IllegalStateException("订单查询身份不一致")
                }
                when (
                    when {
                        // PAID is tested first, so a response with status 200, code 0, confirmed
                        // true and refund 1 still counts as paid; any non-200 status or nonzero
                        // code yields PENDING whatever the payload says.
                        response.status == 200 && response.code == 0 && state.confirmed -> PaymentResult.PAID
                        response.status == 200 && response.code == 0 && (state.payment_status in listOf("CLOSED", "FAILED") || state.refund == 1) -> PaymentResult.FAILED
                        else -> PaymentResult.PENDING
                    }
                ) {
                    PaymentResult.PAID -> {
                        paidOrderConfirmed = true
                        presenter.paidStartedAt = payment.started
                        // If the refresh returns false, control falls through to the delay and the
                        // next attempt, with the order still marked paid.
                        if (presenter.refreshMembership(state)) {
                            if (!presenter.isCurrentPayment(payment, startTime)) {
                                return
                            }
                            if (payment.owner != presenter.account.current().toPaymentOwner()) {
                                throw IllegalStateException("购买账号已变化")
                            }
                            // The pending record and message are cleared before publishState so
                            // the published state no longer carries this payment.
                            presenter.paymentStore.remove("pending_payment")
                            presenter.pendingMessage = ""
                            presenter.publishState()
                            // Uses the user returned with the order, falling back to the stored
                            // user.
                            val user = response.data.user ?: presenter.userStore.current().user
                            presenter.logPaymentMilestone(payment, "settled_paid")
                            presenter.updateUiState(payment, paymentResult = PaymentResultType.PAID, statusMessage = PaymentTextHelper.describe(user), user = user)
                            presenter.reportPurchase(payment.product, payment.method, payment.source, "支付成功")
                            return
                        }
                    }
                    PaymentResult.FAILED -> {
                        // A failure reported after the paid order was already confirmed is treated as still pending
                        if (!paidOrderConfirmed && presenter.confirmedStartedAt != payment.started) {
                            // Failure is also skipped when presenter.confirmedStartedAt matches
                            // this payment's start time, and polling then goes on.
                            presenter.failPayment(payment, "订单已关闭或支付失败")
                            return
                        }
                    }
                    PaymentResult.PENDING -> Unit
                }
            } catch (e: CancellationException) {
                // Rethrown so the catch-all below does not swallow coroutine cancellation, which
                // uses this exception type.
                throw e
            } catch (e: Exception) {
                presenter.logPaymentEvent(
                    payment,
                    "query_or_membership_error",
                    mapOf(
                        "exception" to e.javaClass.simpleName,
                        "paidOrderConfirmed" to paidOrderConfirmed
                    )
                )
                // Blank or missing exception messages fall back to the generic retry text.
                lastMessage = e.message?.takeIf { it.isNotBlank() } ?: "查询支付结果失败，请稍后重试"
            }

            // No wait follows the last attempt: with maxRetries 3, attempts 0 and 1 each delay and
            // attempt 2 ends the loop.
            if (attempt < presenter.maxRetries - 1) {
                delay(presenter.timeoutMs)
            }
        }

        // The closing status is written only if this run still owns the screen and payment.
        if (presenter.isActivityResumed() && resumeCycle == presenter.resumeCycle && presenter.isCurrentPayment(payment, startTime)) {
            presenter.logPaymentEvent(payment, "settled_pending", mapOf("paidOrderConfirmed" to paidOrderConfirmed))
            // An order seen as paid but not settled gets the contact-support text instead of the
            // last error.
            if (!paidOrderConfirmed && presenter.confirmedStartedAt != payment.started) {
                presenter.updateUiState(payment, paymentResult = PaymentResultType.PENDING, statusMessage = lastMessage)
            } else {
                presenter.updateUiState(payment, paymentResult = PaymentResultType.PENDING, statusMessage = "支付异常，请稍后查询，或联系客服处理")
            }
        }
    }
}
