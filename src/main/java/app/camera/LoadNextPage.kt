/*
 * Fetches the next page of materials for a task and merges it into the view model's template list.
 * The loadingMaterials flag is raised while requests run.
 */
package app.camera

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

private class LoadNextPage(
    private val viewModel: StudioViewModel,
    private val taskId: String,
    private val showRetry: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.state.update { it.copy(loadingMaterials = true) }
        try {
            // Keeps fetching while a page adds no new ids and more pages remain, so a page made
            // only of duplicates does not stall paging.
            do {
                // Requests the page after templateCount; for example, templateCount 2 requests
                // page 3.
                val page = viewModel.materialsFunction(taskId, viewModel.templateCount + 1)
                // A higher page number from the response moves the counter ahead to it, while a
                // lower one is ignored, so the counter never moves backward.
                val currentPage = maxOf(page.page, viewModel.templateCount + 1)
                viewModel.templateCount = currentPage
                val before = viewModel.state.value.templates
                // Items whose id is already listed are dropped, keeping the earlier copy.
                val merged = (before + page.list).distinctBy { it.id }
                viewModel.state.update { state ->
                    state.copy(
                        templates = merged,
                        templateHasMore = page.has_more,
                    )
                }
            } while (merged.size <= before.size && viewModel.state.value.templateHasMore)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so it is not treated as a load failure.
            throw error
        } catch (_: Exception) {
            // Other errors are swallowed; the retry hint is shown only when showRetry is set.
            if (showRetry) viewModel.eventChannel.send(MessageEvent("加载失败，请继续上滑重试"))
        } finally {
            // Runs after success, failure and cancellation alike, so the loading flag is always
            // cleared.
            viewModel.state.update { it.copy(loadingMaterials = false) }
        }
    }
}

internal fun LoadNextPage(viewModel: StudioViewModel, taskId: String, showRetry: Boolean, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { LoadNextPage(viewModel, taskId, showRetry)() }
