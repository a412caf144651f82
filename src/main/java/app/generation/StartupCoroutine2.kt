/*
 * Renders each UI state from the view model through a StateRenderer.
 */
package app.generation

import app.flow.StateRenderer

internal suspend fun StylePickerFragment.startup() {
    viewModel.uiState.collect(StateRenderer(2, this))
}
