/*
 * Extension that feeds the view model's UI state to a StateBinder on branch 0.
 */
package app.flow

suspend fun MembershipFragment.loadFaq() {
    viewModel.uiState.collect(
        StateBinder(this, 0),
    )
}
