/*
 * Loads up to pageSize consecutive pages for the view model's query, merges them into its state
 * and sets loading while it runs. The result is applied only if the view model is still active, no
 * newer load has started and the account is unchanged. A failure records an error message. After a
 * successful load, if the task version changed during it, a reload of the pages already shown
 * begins.
 */
package app.feedback2

import androidx.lifecycle.viewModelScope
import app.util.UriUtils
import com.selrelio.core.model.GenerationTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TaskPagesLoader(
    private val owner: TaskListViewModel,
    private val initial: Boolean,
    private val pageSize: Int,
    private val generation: Int,
    private val changeVersion: Long,
    private val hasMoreFlag: Ref.BooleanRef,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.state.update { it.copy(loading = true, error = "") }
        try {
            // A reset restarts at page 1. Any other load continues after the last loaded page, so
            // loadedCount 2 gives page 3.
            val firstPage = if (initial) 1 else owner.loadedCount + 1
            var lastPage = firstPage
            val tasks = ArrayList<GenerationTask>()
            var hasMore = false
            // The loop stops at the first page that reports no more. For example, with pageSize 3
            // starting at page 1, if page 2 reports no more, lastPage ends at 2.
            for (index in 0 until pageSize) {
                val page = owner.loadPage(owner.query, firstPage + index)
                tasks.addAll(page.list)
                hasMore = page.has_more
                lastPage = firstPage + index
                if (!hasMore) {
                    break
                }
            }

            if (owner.active) {
                // Only apply the result if no newer load started and the account is unchanged
                if (owner.generation == generation && owner.identity == UriUtils.toIdentity(owner.graph.userSource())) {
                    owner.loaded = true
                    // Records the version captured at fetch time, so changes made during the load
                    // still count as new.
                    owner.lastChange = changeVersion
                    hasMoreFlag.element = true
                    owner.loadedCount = lastPage
                    owner.state.update { current ->
                        val items = (if (initial) tasks else current.items + tasks).distinctBy { it.task_id }
                        val ids = items.map { it.task_id }.toSet()
                        // The selection is trimmed to ids that are still in the list.
                        current.copy(
                            items = items,
                            hasMore = hasMore,
                            selected = current.selected intersect ids,
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must keep propagating rather than being reported as a load error.
            throw e
        } catch (e: Exception) {
            // Errors from a superseded load are dropped. When the exception has no message, a
            // fixed text is used.
            if (owner.generation == generation) {
                owner.loaded = true
                owner.lastChange = changeVersion
                owner.state.update {
                    it.copy(error = e.message ?: "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5")
                }
            }
        } finally {
            // Only the current load clears loading. After tasks() raises the generation, tasks()
            // clears it itself.
            if (owner.generation == generation) {
                owner.state.update { it.copy(loading = false) }
                // Changes arrived while loading: reload the pages already shown
                if (hasMoreFlag.element && owner.changes.value != owner.lastChange) {
                    owner.viewModelScope.launch {
                        owner.fetchPage(reset = true, keepPages = true)
                    }
                }
            }
        }
    }
}
