package app.feedback2

import app.ui.util.requireViewModel

/**
 * Feeds every value of the state holder's camera state to a [LoginEventHandler] with selector 0.
 */
internal class ObserveCameraStateJob(private val viewModel: PhoneLoginFragment) {

    /**
     * Suspends for as long as the flow is collected, ending only on completion or cancellation.
     */
    suspend operator fun invoke() {
        viewModel.requireViewModel()
            .stateHolder()
            .cameraState
            .collect(LoginEventHandler(viewModel, 0))
    }
}
