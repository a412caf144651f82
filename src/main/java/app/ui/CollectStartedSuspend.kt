/*
 * Starts a new CollectStartedBlock, built from the fragment and binding, each time the view
 * lifecycle reaches STARTED; repeatOnLifecycle cancels it on stop and suspends until the view
 * lifecycle is destroyed.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import app.binding.MainFragmentBinding

class CollectStartedSuspend(
    val fragment: BaseMainFragment,
    val binding: MainFragmentBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val f1 = fragment
        val owner = f1.viewLifecycleOwner
        val state = Lifecycle.State.STARTED
        val block = CollectStartedBlock(f1, binding)
        owner.repeatOnLifecycle(state, block)
    }
}
