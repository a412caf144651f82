package app.ui

/**
 * Forwards every root loading state to the view model, in arrival order.
 */
internal suspend fun startStateFlow(viewModel: MaterialViewModel) {
    // Collecting a state flow never completes; this suspends until cancelled.
    viewModel.navGraph.root().loadingState.collect { state -> viewModel.onRootLoadingState(state) }
}
