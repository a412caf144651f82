/*
 * Runs QueryCollector each time the fragment's view lifecycle reaches RESUMED, and cancels it when
 * the view falls below that state.
 */
package app.feedback2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class LifecycleCollector(private val owner: PhoneLoginFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, QueryCollector(owner))
    }
}
