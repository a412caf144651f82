/*
 * Retries a generation task through the remote config object and hands the returned value to the
 * view model's onTaskUpdated; the top-level function wraps this in a suspend lambda and ignores
 * its continuation and kind arguments.
 */
package app.camera

import kotlin.coroutines.Continuation
import com.selrelio.core.model.GenerationTask
import java.util.UUID

private class CreateGenerationTask(
    private val viewModel: StudioViewModel,
    private val task: GenerationTask,
) {
    suspend operator fun invoke() {
        // Each invocation passes a freshly generated random UUID string as the second argument.
        viewModel.appContext.remoteConfig().retryTask(task.task_id, UUID.randomUUID().toString())
            .also(viewModel::onTaskUpdated)
    }
}

/** Both kinds retry the task. */
internal fun CreateGenerationTask(viewModel: StudioViewModel, task: GenerationTask, continuation: Continuation<*>?, kind: Int): suspend () -> Unit =
    { CreateGenerationTask(viewModel, task)() }
