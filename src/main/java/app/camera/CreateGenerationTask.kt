package app.camera

import com.selrelio.core.model.GenerationTask
import java.util.UUID

private class CreateGenerationTask(
    private val viewModel: StudioViewModel,
    private val task: GenerationTask,
) {
    suspend operator fun invoke() {
        // Each call makes a new random UUID; the returned task goes to onTaskUpdated.
        viewModel.appContext.remoteConfig().retryTask(task.task_id, UUID.randomUUID().toString())
            .also(viewModel::onTaskUpdated)
    }
}
