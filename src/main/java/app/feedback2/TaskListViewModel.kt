package app.feedback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.LoginViewModelGraph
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

/**
 * Holds the paged task list for query. generation identifies the latest load, and older loads
 * discard their results.
 */
class TaskListViewModel(
    internal val graph: LoginViewModelGraph,
    internal val query: String,
) : ViewModel() {

    internal var loadedCount = 0
    private var loadJob: Job? = null
    internal var generation = 0
    private var retrying = false
    internal var loaded = false

    private val queryTask: suspend (String) -> Any? = graph.repository::query
    internal val changes: StateFlow<Long> = graph.repository.changes
    internal val loadPage: suspend (String, Int) -> Page<GenerationTask> = { category, pageNumber ->
        graph.repository.page(category, pageNumber)
    }

    val state = MutableStateFlow(WorksState())
    val stateFlow: StateFlow<WorksState> = state.asStateFlow()

    internal var active = true
    /**
     * Starts at the current version so the collector ignores the value already present.
     */
    internal var lastChange = changes.value
    internal var identity: Identity? = UriUtils.toIdentity(graph.identity)

    init {
        fetchPage(reset = true, keepPages = false)
        viewModelScope.launch {
            changes.collect { version ->
                if (active && version != lastChange) {
                    lastChange = version
                    retryPendingTasks()
                }
            }
        }
    }

    fun fetchPage(reset: Boolean, keepPages: Boolean) {
        // No loading happens while inactive or while items are being selected.
        if (!active || state.value.selecting) {
            return
        }
        // Only one load runs at a time. A call made during a running load is ignored, not queued.
        if (loadJob?.isActive == true) {
            return
        }

        // Incrementing this makes the result of any earlier load stale.
        val generation = ++this.generation
        // Captured so the loader can tell whether changes arrived during the load.
        val changeVersion = changes.value
        val hasMoreFlag = Ref.BooleanRef()
        // Reloading keeps as many pages as are already shown
        var pages = 1
        // For example, a loadedCount of 3 with keepPages reloads pages 1 to 3.
        if (keepPages && loadedCount >= 1) {
            pages = loadedCount
        }
        loadJob = viewModelScope.launch(
            block = TaskPagesLoader(this, reset, pages, generation, changeVersion, hasMoreFlag)
        )
    }

    suspend fun retryPendingTasks() {
        if (!active || retrying) return

        // Skipped while selecting or loading. The retrying flag prevents overlapping passes.
        if (state.value.selecting || state.value.loading) return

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
                        semaphore.withPermit {
                            // Skips the query and yields null once a newer load has started.
                            if (generation == this@TaskListViewModel.generation) queryTask(task.task_id) else null
                        }
                    }
                }.awaitAll()
            }
        } finally {
            retrying = false
        }
    }

    /**
     * Deactivates the model. Bumping generation makes an in-flight load discard its result.
     */
    fun tasks() {
        active = false
        generation++
        loadJob?.cancel()
        loadJob = null
        state.update { it.copy(loading = false) }
    }
}
