/*
 * Observes a task's updates while the view model is visible and retries failures with a doubling
 * delay. The collector built by TaskStateUpdater receives the same delay holder as the retry loop.
 */
package app.camera

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.camera.http.ApiException as ApiException2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

private class RetryPolling(
    private val viewModel: StudioViewModel,
    private val taskId: String,
) {
    suspend operator fun invoke() {
        // Backoff delay, shared with the collector.
        val delayMillis = Ref.LongRef()
        // The first retry waits 3 seconds.
        delayMillis.element = 3_000L
        // Visibility is checked before each attempt, so polling also ends once the view model is
        // no longer visible.
        while (viewModel.isVisible) {
            try {
                viewModel.observeFunction(taskId).collect(TaskStateUpdater(taskId, viewModel, delayMillis))
                // A flow that completes normally ends polling.
                return
            } catch (error: CancellationException) {
                // Cancellation propagates instead of counting as a retryable failure.
                throw error
            } catch (error: Exception) {
                viewModel.onLoadError(error)
                // Stops once a task is present and not unsettled; a null task keeps retrying.
                if (viewModel.state.value.task?.unsettled == false) return
                // Client errors 400–499 stop retrying, except 408 and 429, which continue with
                // backoff.
                when (error) {
                    is ApiException2 -> if (error.statusCode in 400 until 500 && error.statusCode != 408 && error.statusCode != 429) return
                }
                delay(delayMillis.element)
                // The delay doubles up to a cap: 3, 6, 12, then 15 seconds.
                delayMillis.element = (delayMillis.element * 2).coerceAtMost(15_000L)
            }
        }
    }
}

internal fun RetryPolling(viewModel: StudioViewModel, taskId: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { RetryPolling(viewModel, taskId)() }

/** The collector of a task's updates (kind 0). */
internal fun TaskStateUpdater(taskId: String, viewModel: StudioViewModel, delayMillis: Ref.LongRef) =
    TaskStateUpdater(taskId, viewModel, delayMillis, 0)
