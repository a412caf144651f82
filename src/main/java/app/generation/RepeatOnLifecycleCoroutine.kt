/*
 * Ties six flow collections for the age result preview to the fragment's view lifecycle. Each
 * collection runs in its own child coroutine, which starts when the view reaches RESUMED and is
 * cancelled when it falls below that state.
 */
package app.generation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.binding.PreviewBinding
import app.camera.TaskStateUpdater
import app.flow.ActionRouter
import app.flow.FaqViewUpdater
import com.selrelio.caxjmeiqu.MainActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * While the fragment's view is resumed, collects the activity's and the
 * view model's flows into the preview. Pending work is cancelled when
 * collection stops.
 */
suspend fun repeatOnLifecycleCoroutine(
    fragment: AgeResultFragment,
    binding: PreviewBinding,
    context: Context,
    action: LabBackgroundDrawable
) {
    // repeatOnLifecycle reruns this block each time the view returns to RESUMED, so the collectors
    // restart and the cleanup below runs once per stop.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch {
            val activity = fragment.requireActivity() as MainActivity
            activity.insetsFlow.collect(TaskStateUpdater(binding, context, action, 1))
        }
        launch {
            fragment.viewModel.choice.collect(ActionRouter(5, fragment))
        }
        launch {
            fragment.viewModel.photo.collect(PreviewBinder(binding, fragment, 0))
        }
        launch {
            fragment.viewModel.consent.collect(PreviewBinder(binding, fragment, 1))
        }
        launch {
            fragment.viewModel.consentFlow.collect(ActionRouter(6, binding))
        }
        launch {
            // The collector receives the launched coroutine's scope, so work it starts there ends
            // with this collection.
            fragment.viewModel.channelFlow.collect(FaqViewUpdater(this, fragment, context))
        }
        // Suspending here keeps the block alive alongside its children, and the finally runs only
        // when the lifecycle cancels the block.
        try {
            awaitCancellation()
        } finally {
            fragment.cancelPendingWork()
        }
    }
}
