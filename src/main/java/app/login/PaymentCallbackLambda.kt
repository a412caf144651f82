/*
 * Routes an SDK payment callback for the stored pending payment. Stale or foreign callbacks are
 * dropped, and each accepted one is tracked. A success leaves confirmation to a status query,
 * which runs now only if the activity is resumed, and a failure goes to
 * manager.handlePaymentResult. Alipay has its own branch, which also drops a failure that arrives
 * after the payment was already confirmed.
 */
package app.login

class PaymentCallbackLambda(
    private val manager: PaymentManager,
    private val orderNo: String?,
    private val resultCode: Int,
    private val message: String?,
) {
    public suspend operator fun invoke() {
        @Suppress("NAME_INVISIBLE")
        if (manager.suppressResume) return

        @Suppress("NAME_INVISIBLE")
        val pendingPayment = manager.loadPendingPayment() ?: return

        // A null or empty orderNo is accepted; only a different non-empty order number discards
        // the callback.
        if (!orderNo.isNullOrEmpty() && orderNo != pendingPayment.order.business_order_no) {
            return
        }

        @Suppress("NAME_INVISIBLE")
        manager.trackEvent(
            pendingPayment, "sdk_callback", mapOf(
                "sdkCode" to resultCode,
                "activityResumed" to manager.isActivityResumed(),
                "resumeCycle" to manager.resumeCycle
            )
        )

        // Success codes differ by method: WECHAT needs 0 and any other method needs 9000, so a
        // WECHAT callback with 9000 counts as a failure.
        val isSuccess = when (pendingPayment.method) {
            "WECHAT" -> resultCode == 0
            else -> resultCode == 9000
        }
        if (isSuccess) {
            @Suppress("NAME_INVISIBLE")
            manager.retryCount = pendingPayment.started
        }

        if (pendingPayment.method == "ALIPAY") {
            if (isSuccess) {
                @Suppress("NAME_INVISIBLE")
                manager.trackEvent(
                    pendingPayment, "sdk_result_saved_for_resume", mapOf(
                        "successful" to true,
                        "activityResumed" to manager.isActivityResumed()
                    )
                )
                // If the activity is not resumed, the success is left for the resume path to
                // query.
                @Suppress("NAME_INVISIBLE")
                if (manager.isActivityResumed()) {
                    manager.checkAndResumeQuery()
                }
                return
            }

            // A lastUpdateTime equal to started is treated as an already confirmed payment, so a
            // late failure code is only tracked.
            @Suppress("NAME_INVISIBLE")
            if (manager.lastUpdateTime == pendingPayment.started) {
                @Suppress("NAME_INVISIBLE")
                manager.trackPaymentEventDefault(
                    pendingPayment, "late_failure_ignored_after_confirmed_payment"
                )
                return
            }

            @Suppress("NAME_INVISIBLE")
            manager.handlePaymentResult(pendingPayment, resultCode, message)
            return
        }

        if (isSuccess) {
            @Suppress("NAME_INVISIBLE")
            if (manager.isActivityResumed()) {
                manager.checkAndResumeQuery()
            }
            return
        }

        @Suppress("NAME_INVISIBLE")
        manager.handlePaymentResult(pendingPayment, resultCode, message)
    }
}
