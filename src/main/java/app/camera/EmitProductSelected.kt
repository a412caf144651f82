package app.camera

import com.selrelio.core.model.Product

private class EmitProductSelected(
    private val viewModel: StudioViewModel,
    private val product: Product,
) {
    suspend operator fun invoke() {
        // The purchase event carries the current route's source with the product.
        viewModel.eventChannel.send(PurchaseEvent(product, viewModel.route.source))
    }
}
