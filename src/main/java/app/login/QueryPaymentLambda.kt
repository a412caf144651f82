/*
 * Confirms the pending payment's status on demand, sharing one PaymentConfirmCoroutine among
 * overlapping triggers. It first requires that the activity is resumed and waiting for this order
 * and that the signed-in owner matches. It then either starts a confirmation job in
 * manager.graph.scope and records it in manager.pendingJob, or joins the job already running.
 */
package app.login

import app.util.UriUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QueryPaymentLambda(
    private val manager: PaymentManager,
    private val trigger: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pendingPayment = manager.loadPendingPayment() ?: return
        // If any resume condition fails, including a different businessOrderNo, the code only logs
        // the trigger and leaves the query for later.
        if (@Suppress("NAME_INVISIBLE") manager.suppressResume || !@Suppress("NAME_INVISIBLE") manager.isActivityResumed() || !@Suppress(
                "NAME_INVISIBLE"
            ) manager.waitingForResume || @Suppress("NAME_INVISIBLE") manager.businessOrderNo != pendingPayment.order.business_order_no
        ) {
            val isResumed = @Suppress("NAME_INVISIBLE") manager.isActivityResumed()
            @Suppress("NAME_INVISIBLE")
            manager.trackEvent(
                pendingPayment, "query_waiting_for_activity_resume", mapOf(
                    "trigger" to trigger, "activityResumed" to isResumed
                )
            )
            return
        }

        val ownerToken = UriUtils.ownerIdOf(
            manager.graph.currentUser()
        )
        // A different signed-in owner leaves the payment pending, with a prompt to switch back to
        // the buying account.
        if (pendingPayment.owner != ownerToken) {
            @Suppress("NAME_INVISIBLE") manager.updateUiState(
                pendingPayment,
                state = ConfirmState.PENDING,
                message = "购买账号已变化，请切回原账号查询"
            )
            return
        }

        val pendingJob = @Suppress("NAME_INVISIBLE") manager.pendingJob
        if (pendingJob == null || !pendingJob.isActive) {
            // A user query supersedes any scheduled resume check: it cancels that check and marks
            // the current cycle as handled.
            if (trigger == "user_query") {
                @Suppress("NAME_INVISIBLE")
                manager.resumeJob?.cancel()
                @Suppress("NAME_INVISIBLE") manager.resumeJob = null
                @Suppress("NAME_INVISIBLE") manager.lastResumeCycle =
                    @Suppress("NAME_INVISIBLE") manager.resumeCycle
            }
            val attempt = @Suppress("NAME_INVISIBLE") manager.attemptCounter
            val cycle = @Suppress("NAME_INVISIBLE") manager.resumeCycle
            // The job runs in the graph scope, so cancelling this caller stops only its join and
            // not the confirmation.
            val job = manager.graph.scope.launch(
                Dispatchers.Main.immediate,
                block = { PaymentConfirmCoroutine(manager, pendingPayment, cycle, attempt, trigger).run() }
            )
            @Suppress("NAME_INVISIBLE") manager.pendingJob = job
            try {
                job.join()
            } finally {
                // The reference is cleared only if no newer job has replaced it, so a later
                // confirmation keeps its entry.
                if (@Suppress("NAME_INVISIBLE") manager.pendingJob === job) {
                    @Suppress("NAME_INVISIBLE") manager.pendingJob = null
                }
            }
        } else {
            pendingJob.join()
        }
    }
}
