/*
 * Runs BannerAutoScrollSuspend each time the fragment's view lifecycle reaches RESUMED, and
 * cancels it whenever the view drops below RESUMED.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class CollectResumedSuspend(
    val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val f = fragment
        val owner = f.viewLifecycleOwner
        val state = Lifecycle.State.RESUMED
        owner.repeatOnLifecycle(state, BannerAutoScrollSuspend(f))
    }
}
