package app.feedback2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs [LandingStateCheck] each time the fragment's view lifecycle owner reaches `RESUMED`.
 */
internal class AwaitResumedLifecycle(private val viewModel: PhoneLoginFragment) {

    suspend operator fun invoke() {
        val callback = LandingStateCheck(viewModel)
        // Suspends until the view lifecycle is destroyed. The block is cancelled on leaving
        // RESUMED and restarted on return.
        viewModel.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            callback.invoke()
        }
    }
}
