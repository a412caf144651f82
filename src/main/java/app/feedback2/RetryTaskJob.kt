package app.feedback2

import app.util.UriUtils
import com.selrelio.core.model.GenerationTask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore

internal class RetryTaskJob(
    private val limiter: Semaphore,
    private val ownerViewModel: TaskListViewModel,
    private val expectedGeneration: Int,
    private val task: GenerationTask,
) {
    suspend operator fun invoke() {
        val localOwner = ownerViewModel
        localOwner.let { _ ->
            limiter.acquire()
            // The permit is released in finally on every path, including the early returns and
            // cancellation.
            try {
                // Skip the task if the list was left or reloaded while waiting for a permit.
                if (!localOwner.active || expectedGeneration != localOwner.generation) return@let
                try {
                    val fresh = localOwner.queryTask(task.task_id)
                    // Drop the result if the list or its owner changed during the query.
                    if (!localOwner.active || expectedGeneration != localOwner.generation) return@let
                    // Also drop the result if the current identity differs from the one the list
                    // was loaded for.
                    if (localOwner.identity != UriUtils.identityOf(localOwner.graph.userSource())) return@let
                    // Ignore a response that belongs to a different task.
                    if (fresh.task_id != task.task_id) return@let
                    // Copy the refreshed status into the matching pending row.
                    localOwner.state.update { st -> st.copy(items = st.items.map { if (it.task_id == fresh.task_id && it.pending) { it.copy(status = fresh.status, stage = fresh.stage, stage_message = fresh.stage_message, outputs = fresh.outputs, expired = fresh.expired, error_code = fresh.error_code, error_message = fresh.error_message, can_retry = fresh.can_retry) } else it }) }
                } catch (e: CancellationException) {
                    // Rethrown so the permit is still released and the job stops, instead of being
                    // treated as a failed refresh.
                    throw e
                } catch (e: Exception) {
                    // A failed refresh leaves the row as it is.
                }
            } finally {
                limiter.release()
            }
        }
    }
}
