/*
 * Waits one poll interval after a resume, then queries payment status on the main dispatcher, but
 * only if the same resume cycle and pending payment are still current.
 */
package app.login

import com.selrelio.caxjmeiqu.sdk.PendingPayment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OnResumeCheckLambda(
    private val manager: PaymentManager,
    private val generation: Long,
    private val payment: PendingPayment,
    private val timestamp: Long,
) {
    public suspend operator fun invoke() {
        @Suppress("NAME_INVISIBLE") delay(manager.pollIntervalMs)
        @Suppress("NAME_INVISIBLE")
        val isResumed = manager.isActivityResumed()
        @Suppress("NAME_INVISIBLE") val cycle = manager.resumeCycle
        // A check built with generation 3 exits quietly if resumeCycle has since become any other
        // value, if the activity is no longer resumed, or if the stored payment no longer matches
        // payment and timestamp.
        if (!isResumed || generation != cycle || !manager.isCurrentPayment(
                payment, timestamp
            )
        ) {
            return
        }

        // Records this cycle as handled and clears resumeJob before starting the query.
        @Suppress("NAME_INVISIBLE") manager.lastResumeCycle = generation
        @Suppress("NAME_INVISIBLE") manager.resumeJob = null
        withContext(Dispatchers.Main.immediate, QueryPaymentLambda(manager, "activity_onResume"))
    }
}
