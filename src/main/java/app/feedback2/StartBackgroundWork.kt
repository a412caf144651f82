/*
 * Collects the view model's state flow into FaqViewUpdater with kind 3 and the binding, for as
 * long as the calling coroutine runs.
 */
package app.feedback2

import app.binding.MainPageBinding
import app.flow.FaqViewUpdater
import kotlinx.coroutines.CoroutineScope

internal class StartBackgroundWork(
    private val owner: PhoneLoginFragment,
    private val binding: MainPageBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.getViewModel().stateFlow.collect(FaqViewUpdater(owner, 3, binding))
    }
}
