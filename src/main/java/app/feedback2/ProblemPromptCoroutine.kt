package app.feedback2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Only emits a prompt message. It changes no state.
 */
suspend fun ImagePickerViewModel.promptForProblem() {
    events.send("请填写问题描述")
}

/** The coroutine the submit button launches when the description is blank. */
class ProblemPromptCoroutine(private val viewModel: ImagePickerViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.promptForProblem()
}
