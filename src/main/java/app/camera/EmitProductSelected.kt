/*
 * Sends a PurchaseEvent for the chosen product, tagged with the current route's source, into the
 * view model's event channel. The factory function returns a CoroutineScope suspend lambda that
 * runs it.
 */
package app.camera

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.selrelio.core.model.Product

private class EmitProductSelected(
    private val viewModel: StudioViewModel,
    private val product: Product,
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(PurchaseEvent(product, viewModel.route.source))
    }
}

internal fun EmitProductSelected(viewModel: StudioViewModel, product: Product, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { EmitProductSelected(viewModel, product)() }
