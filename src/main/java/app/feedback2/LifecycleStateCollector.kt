/*
 * Starts ResumedWork with the binding whenever the fragment's view lifecycle reaches RESUMED and
 * cancels it when the view leaves that state, until the lifecycle is destroyed.
 */
package app.feedback2

import app.binding.MainPageBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class LifecycleStateCollector(
    private val owner: PhoneLoginFragment,
    private val binding: MainPageBinding,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, ResumedWork(owner, binding))
    }
}
