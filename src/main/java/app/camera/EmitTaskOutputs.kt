package app.camera

import com.selrelio.core.model.GenerationTask

private class EmitTaskOutputs(
    private val viewModel: StudioViewModel,
    private val task: GenerationTask,
) {
    /**
     * Sends the task's outputs to the event channel as a save event.
     */
    suspend operator fun invoke() = viewModel.eventChannel.send(SaveEvent(task.outputs))
}
