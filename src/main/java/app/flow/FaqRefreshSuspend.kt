/*
 * Extension that feeds seenProductAttempt values to a StateBinder on branch 1.
 */
package app.flow

suspend fun MembershipFragment.refreshFaq() {
    viewModel.seenProductAttempt.collect(
        StateBinder(this, 1),
    )
}
