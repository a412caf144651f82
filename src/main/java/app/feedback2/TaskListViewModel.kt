/*
 * Keeps a paged list of generation tasks for one query in a state flow, loads pages through
 * TaskPagesLoader, and re-queries pending tasks through RetryTaskJob whenever the remote task
 * version changes. Each load takes a new generation number, so a loader whose number is no longer
 * current throws its result away. fetchPage and retryPendingTasks return early while the list is
 * inactive, being managed or already busy. tasks() shuts all of this down.
 */
package app.feedback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.SessionTracker
import app.util.UriUtils
import com.selrelio.core.model.GenerationTask
import com.selrelio.core.model.Identity
import com.selrelio.core.model.Page
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class TaskListViewModel(
    @JvmField val graph: SessionTracker,
    internal val query: String,
) : ViewModel() {

    /**
     * Number of the last page loaded. The next load that is not a reset starts one page after it.
     */
    @JvmField var loadedCount = 0
    @JvmField var loadJob: Job? = null
    /**
     * Raised by each fetchPage and by tasks(). A loader applies its result only while its captured
     * number still equals this one.
     */
    @JvmField var generation = 0
    private var retrying = false
    @JvmField var loaded = false

    internal val queryTask: suspend (String) -> GenerationTask = graph.remoteConfig::queryTask
    @JvmField val changes: StateFlow<Long> = graph.remoteConfig.taskVersionFlow
    internal val loadPage: suspend (String, Int) -> Page<GenerationTask> = { category, pageNumber ->
        graph.remoteConfig.listWorks(category, pageNumber)
    }

    @JvmField val state = MutableStateFlow(WorksState())
    @JvmField val stateFlow = state

    @JvmField var active = true
    /**
     * The task version last handled. The version collector and TaskPagesLoader compare changes
     * against it to detect updates.
     */
    @JvmField var lastChange = changes.value
    /**
     * The account captured when the view model is created. A page load is not applied if the
     * account differs when the load finishes.
     */
    @JvmField var identity: Identity? = UriUtils.toIdentity(graph.userSource())

    init {
        fetchPage(reset = true, keepPages = false)
        viewModelScope.launch {
            // StateFlow first replays its current value, which normally equals lastChange, so only
            // later versions start a retry.
            changes.collect { version ->
                if (active && version != lastChange) {
                    lastChange = version
                    retryPendingTasks()
                }
            }
        }
    }

    fun fetchPage(reset: Boolean, keepPages: Boolean) {
        if (!active || state.value.managing) {
            return
        }
        // A load that is already running takes priority, and this call is dropped rather than
        // queued.
        if (loadJob?.isActive == true) {
            return
        }

        val generation = ++this.generation
        val changeVersion = changes.value
        // Set only when the loader applies its result. The loader's finally block reads it to
        // decide whether to reload.
        val hasMoreFlag = Ref.BooleanRef()
        // Reloading keeps as many pages as are already shown
        var pages = 1
        if (keepPages && loadedCount >= 1) {
            // For example, a reset with loadedCount 3 reloads pages 1 through 3 in a single job.
            pages = loadedCount
        }
        loadJob = viewModelScope.launch(
            block = TaskPagesLoader(this, reset, pages, generation, changeVersion, hasMoreFlag)
        )
    }

    /**
     * Re-queries every item marked pending and returns after all of them finish. The retrying flag
     * keeps overlapping calls out, and the finally block clears it even when a job fails or the
     * scope is cancelled.
     */
    suspend fun retryPendingTasks() {
        if (!active || retrying) return

        if (state.value.managing || state.value.loading) return

        // Retry jobs get the current generation rather than a new one, so a later fetchPage or
        // tasks() moves the count past them.
        val generation = this.generation
        val pending = state.value.items.filter { it.pending }
        if (pending.isEmpty()) return
        retrying = true
        try {
            // At most four pending tasks are queried at the same time
            val semaphore = Semaphore(4)
            coroutineScope {
                pending.map { task ->
                    async {
                        RetryTaskJob(semaphore, this@TaskListViewModel, generation, task)()
                    }
                }.awaitAll()
            }
        } finally {
            retrying = false
        }
    }

    /**
     * Clearing active stops fetchPage, retries and the version collector. Raising generation makes
     * a running loader ignore its result. The cancelled loader then skips clearing loading, so
     * this method clears it.
     */
    fun tasks() {
        active = false
        generation++
        loadJob?.cancel()
        loadJob = null
        state.update { it.copy(loading = false) }
    }
}

/** WorksState.copy with Kotlin's named arguments; each one left out keeps its current value. */
internal fun WorksState.copy(
    items: List<GenerationTask> = this.items,
    loading: Boolean = this.loading,
    error: String = this.error,
    hasMore: Boolean = this.hasMore,
    managing: Boolean = this.managing,
    selected: Set<String> = this.selected,
    deleting: Boolean = this.deleting,
) = WorksState(items, loading, error, hasMore, managing, selected, deleting)
