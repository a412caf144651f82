package app.feedback2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Deletes [taskIds] on the server and removes them from the list state.
 * Reloads the first page afterwards if the deletion succeeded and the list is still active.
 */
internal class DeleteTasksJob(private val viewModel: TaskListViewModel, private val taskIds: Set<String>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var deleted = false
        try {
            viewModel.graph.remoteConfig.deleteWorks(taskIds.toList())
            // Set right after the server call returns, so a failed delete never triggers the
            // reload in finally.
            deleted = true
            viewModel.state.update { st ->
                st.copy(
                    items = st.items.filter { it.task_id !in taskIds },
                    managing = false,
                    selected = emptySet(),
                )
            }
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            // Cancellation is rethrown above. Other failures keep the items and selection and only
            // set the error.
            viewModel.state.update {
                it.copy(error = e.message ?: "删除失败，请重试")
            }
        } finally {
            // Runs on every path, including cancellation, so the deleting flag never stays set.
            viewModel.state.update { it.copy(deleting = false) }
            if (viewModel.active && deleted) viewModel.fetchPage(true, true)
        }
    }
}
