/*
 * Collects the FeedbackStore's sharedEvents into a kind 1 ProfileStateHandler of the settings
 * fragment.
 */
package app.feedback2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Hands the logout results to ProfileStateHandler kind 1. */
class ViewModelFlowCoroutine(
    private val fragment: SettingsFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Requires the fragment's view model to be a FeedbackStore, else the cast throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel.value as FeedbackStore).sharedEvents.collect(ProfileStateHandler(fragment, 1))
    }
}
