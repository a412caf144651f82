package app.flow

import app.login.PaymentResultType
import app.login.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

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

/**
 * Carries the payment state into the membership state: busy and message always, the outcome and
 * its toast only while the screen awaits the result of a purchase it started.
 */
class CollectAction(private val kind: Int, private val viewModel: MembershipViewModel) : FlowCollector<PurchaseState> {
    override suspend fun emit(value: PurchaseState) {
        viewModel.updateState(ActionHandler2(2, value))
        if (!viewModel.awaitingResult || value.outcome == PaymentResultType.NONE) return
        viewModel.updateState(PairModelUpdater(value, 1, viewModel))
        if (value.message.isNotBlank()) OpenLinkAction(viewModel, value)()
        PurchaseEventContinuation(viewModel)
    }
}
