/*
 * Collects the shared view model's refreshListFlow, passing each value to an ActionRouter built
 * from the binding, until the calling coroutine is cancelled.
 */
package app.ui

import A2.ActionRouter
import kotlinx.coroutines.CoroutineScope
import app.binding.MainFragmentBinding

class RefreshListSuspend(
    val fragment: BaseMainFragment,
    val binding: MainFragmentBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val u = fragment.sharedViewModel
        val v = ActionRouter(7, binding)
        u.refreshListFlow.collect(v)
    }
}
