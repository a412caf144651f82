package app.feedback2

import app.ui.util.requireViewModel

/**
 * Feeds every value of the state holder's loading state to a [LoginEventHandler] with selector 1.
 */
internal class ObserveLoadingStateJob(private val viewModel: PhoneLoginFragment) {

    /**
     * Suspends for as long as the flow is collected, ending only on completion or cancellation.
     */
    suspend operator fun invoke() {
        viewModel.requireViewModel()
            .stateHolder()
            .loadingState
            .collect(LoginEventHandler(viewModel, 1))
    }
}
