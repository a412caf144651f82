package app.feedback2

import com.selrelio.core.model.GenerationTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

/**
 * Starts one [RetryTaskJob] per task in the given [CoroutineScope] and waits for all of them.
 * The shared [limiter] bounds how many run at once.
 */
internal class RunTasksConcurrently(
    private val tasks: ArrayList<GenerationTask>,
    private val limiter: Semaphore,
    private val owner: TaskListViewModel,
    private val generation: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Unit> {
        // Every job is started before any is awaited. The shared semaphore, not this loop, limits
        // how many run at once. An empty list gives an empty result.
        return tasks.map { ft ->
            scope.async {
                RetryTaskJob(limiter, owner, generation, ft).invoke()
            }
        }.awaitAll()
    }
}
