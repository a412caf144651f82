/*
 * Re-sends the task's current outputs as a SaveEvent on the view model's event channel, with a
 * factory returning a CoroutineScope suspend lambda that creates and runs one instance.
 */
package app.camera

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.selrelio.core.model.GenerationTask

private class ReloadTaskOutputs(
    private val viewModel: StudioViewModel,
    private val task: GenerationTask,
) {
    suspend operator fun invoke() = viewModel.eventChannel.send(SaveEvent(task.outputs))
}

internal fun ReloadTaskOutputs(viewModel: StudioViewModel, task: GenerationTask, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ReloadTaskOutputs(viewModel, task)() }
