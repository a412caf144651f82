package app.feedback2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.FaqViewUpdater
import app.views.MineBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Runs [LoginSyncContinuation] each time the works view is resumed; its jobs stop on pause. */
class ResumedWorksJob(
    private val fragment: WorksFragment,
    private val binding: MineBinding,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            LoginSyncContinuation(fragment, binding, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}

/** Renders every list state into the works views (FaqViewUpdater branch 4). */
class LoadWorksJob(
    private val fragment: WorksFragment,
    private val binding: MineBinding,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().state.collect(FaqViewUpdater(binding, 4, fragment))
    }
}

/**
 * Keeps the list current while it is shown: reloads once if tasks changed meanwhile, then asks
 * the server for the pending rows every 3 s and shows their new state.
 */
class PollWorksJob(private val fragment: WorksFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = fragment.getViewModel()
        RefreshAfterDelay(model)()
        while (true) {
            delay(3000)
            model.retryPendingTasks()
        }
    }
}
