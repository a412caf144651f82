/*
 * Polls a generation task every three seconds and emits each snapshot, ending after the first one
 * that is no longer unsettled. It throws IllegalStateException if the session identity ever
 * differs from the one captured at the start.
 */
package app.feedback

import app.identity.currentIdentity
import com.selrelio.core.model.GenerationTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<GenerationTask?>.AccountGenerationLoop(
    owner: GenerationSubmitter,
    taskId: String
) {
    val initialAccount = owner.session.currentIdentity()
    // Fails once the signed-in account differs from the one that started polling.
    fun checked() {
        val current = owner.session.currentIdentity()
        check(current == initialAccount) { "制作账号已变化" }
    }

    checked()
    var task = owner.repository.queryTask(taskId)
    while (true) {
        checked()
        emit(task)
        if (!task.unsettled) break
        delay(3_000)
        // Checked again after the delay, because the account may change during the wait and the
        // next query must not run for the new one.
        checked()
        task = owner.repository.queryTask(taskId)
    }
}
