/*
 * Asks the purchase repository for a delay value based on the selected product.
 */
package app.flow

internal suspend fun PurchaseContinuation(viewModel: MembershipViewModel): Long {
    val product = viewModel.uiState.value.findSelectedProduct()
    return viewModel.purchaseRepository.calculateDelay(product)
}
