package app.feedback2

import kotlinx.coroutines.CoroutineScope

internal class QueryCollector(private val owner: PhoneLoginFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = owner.getViewModel()
        // Maps each state to its message, drops the blank ones, and hands the rest to
        // LoginEventHandler.
        viewModel.stateFlow.collect(TransformingFlow(TransformingFlow(LoginEventHandler(owner, 2), 0), 1))
    }
}
