/*
 * Sends the single membership event object into the view model's buffered event channel.
 */
package app.flow

internal suspend fun PurchaseEventContinuation(viewModel: MembershipViewModel) {
    viewModel.eventChannel.send(MembershipEvent)
}
