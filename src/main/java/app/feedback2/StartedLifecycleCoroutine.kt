package app.feedback2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.FaqViewUpdater
import app.view.FeedbackViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs [ScreenInitCoroutine] each time the feedback view reaches STARTED; its children stop at
 * STOPPED.
 */
class StartedLifecycleCoroutine(
    private val fragment: FeedbackFragment,
    private val binding: FeedbackViewBinding,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ScreenInitCoroutine(fragment, binding, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}

/** Redraws the screenshot strip and the add tile on every change of the image list. */
class ResolvedActionCoroutine(private val fragment: FeedbackFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().images.collect(FeedbackResultHandler(fragment, 0))
    }
}

/** Applies the busy text (blank when idle) to the inputs and the submit button. */
class ActionDispatchCoroutine(
    private val fragment: FeedbackFragment,
    private val binding: FeedbackViewBinding,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().uriFlow.collect(FaqViewUpdater(binding, 2, fragment))
    }
}

/** Shows each submit or pick result: "" is success, any other text is shown as it is. */
class ActivityFlowCoroutine(private val fragment: FeedbackFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().channel.collect(FeedbackResultHandler(fragment, 1))
    }
}
