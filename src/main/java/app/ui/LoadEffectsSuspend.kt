/*
 * Collects the shared view model's loadEffectsFlow into an ExecutorKind until the calling
 * coroutine is cancelled.
 */
package app.ui

import A2.ExecutorKind
import kotlinx.coroutines.CoroutineScope

class LoadEffectsSuspend(
    val fragment: BaseMainFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sharedViewModel.loadEffectsFlow.collect(ExecutorKind(4, fragment))
    }
}
