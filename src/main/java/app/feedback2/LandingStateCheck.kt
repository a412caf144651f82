package app.feedback2

import kotlinx.coroutines.awaitCancellation

/**
 * Once the login form is in [LoadCategoriesTask.LANDING], marks `carrierAttempted` and starts
 * the carrier login: through the view model if it reports `carrierReady` (also setting
 * `carrierUnavailable`), otherwise through [PhoneLoginFragment.tryCarrierLogin].
 * Then suspends until cancelled.
 */
internal class LandingStateCheck(private val viewModel: PhoneLoginFragment) {

    suspend operator fun invoke() {
        // The flag makes this one-shot, so later returns to RESUMED skip the carrier login.
        if (!viewModel.carrierAttempted) {
            val form = viewModel.getViewModel()
                .uiState.value as LoginFormState
            if (form.stage == LoginStage.LANDING) {
                viewModel.carrierAttempted = true
                if (viewModel.getViewModel().carrierReady) {
                    viewModel.carrierUnavailable = true
                    viewModel.getViewModel().startCarrierLogin()
                } else {
                    viewModel.tryCarrierLogin()
                }
            }
        }
        // Keeps the repeatOnLifecycle block alive until the view leaves RESUMED.
        awaitCancellation()
    }
}
