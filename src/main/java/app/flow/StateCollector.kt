package app.flow

internal class StateCollector(
    private val viewModel: MemberViewModel
) {
    /**
     * Suspends while collecting, and hands each payment state to a CollectAction of kind 0.
     */
    suspend fun run() {
        viewModel.paymentState.collect(
            CollectAction(0, viewModel)
        )
    }
}
