package app.feedback2

import kotlinx.coroutines.yield

/**
 * After a [yield], silently reloads the first page if the list is still active and
 * [TaskListViewModel.changes] differs from [TaskListViewModel.lastChange].
 */
internal class RefreshAfterDelay(private val owner: TaskListViewModel) {

    suspend operator fun invoke() {
        // Lets other queued coroutines run before changes is read.
        yield()
        if (owner.active) {
            val changeAfter = owner.changes.value
            // An equal value means nothing changed, so no reload.
            if (changeAfter != owner.lastChange) {
                owner.fetchPage(true, true)
            }
        }
    }
}
