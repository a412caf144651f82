/*
 * Starts the membership screen's work for each resume. It makes at most one exposure-tracking
 * launch in the view model scope, then launches FAQ loading, event collection and product polling
 * as children of the given scope. It then suspends until cancelled, and the finally block clears
 * exposureTracked so the next resume can track exposure again.
 */
package app.flow

import androidx.lifecycle.viewModelScope
import app.binding.CameraBinding as MembershipBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

internal class StartupTask(private val owner: MembershipFragment, private val binding: MembershipBinding) {
    suspend fun invoke(scope: CoroutineScope) {
        val vm = owner.getViewModel()
        if (!vm.exposureTracked && !vm.purchaseStarted && vm.graph.enabled) {
            vm.exposureTracked = true
            vm.viewModelScope.launch { ExposureTrackingContinuation(vm) }
        }
        scope.launch { owner.openFaq(binding) }
        scope.launch { owner.loadFaq() }
        scope.launch { owner.refreshFaq() }
        scope.launch { InitialLoadTask(owner).invoke() }
        scope.launch { PollingTask(owner).invoke(this) }
        try {
            awaitCancellation()
        } finally {
            owner.getViewModel().exposureTracked = false
        }
    }
}
