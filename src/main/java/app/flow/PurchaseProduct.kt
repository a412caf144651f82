/*
 * Sends a purchase event for the product, using the payment method from the given state and the
 * view model's source.
 */
package app.flow

import com.selrelio.core.model.Product

internal class PurchaseProduct(
    private val viewModel: MemberViewModel,
    private val product: Product,
    private val state: MembershipState
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(
            PurchaseEvent(product, state.method, viewModel.source)
        )
    }
}
