/*
 * Starts the fragment's activity-state, UI-state and event collectors as children of this scope,
 * then suspends until cancelled and calls cancelPendingWork on exit.
 */
package app.generation

import app.playback.PlaybackControls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

suspend fun CoroutineScope.launchChildren(
    vm: StylePickerFragment,
    controller: PlaybackControls,
) {
    launch { ActivityStateCoroutine(vm, controller).run() }
    launch { vm.startup() }
    launch { vm.collectState(this) }
    vm.startObserving()
    try {
        awaitCancellation()
    } finally {
        vm.cancelPendingWork()
    }
}
