/*
 * Runs StartupTask each time the fragment's view reaches RESUMED; repeatOnLifecycle cancels that
 * run when the view drops below RESUMED and restarts it on the next resume.
 */
package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.binding.CameraBinding as MembershipBinding
import kotlinx.coroutines.CoroutineScope

internal class LifecycleCollector(private val owner: MembershipFragment, private val binding: MembershipBinding) {
    suspend fun invoke(scope: CoroutineScope) {
        val viewOwner = owner.viewLifecycleOwner
        viewOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            StartupTask(owner, binding).invoke(this)
        }
    }
}
