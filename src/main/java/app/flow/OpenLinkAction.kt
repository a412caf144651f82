/*
 * Sends the payment state's message, trimmed of surrounding whitespace, as a message event.
 */
package app.flow

import app.login.PurchaseState

internal class OpenLinkAction(
    private val viewModel: MemberViewModel,
    private val purchaseState: PurchaseState
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(
            MessageEvent(purchaseState.message.trim())
        )
    }
}
