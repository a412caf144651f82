/*
 * Routes the view model's event stream through an ActionRouter bound to the caller's scope.
 */
package app.generation

import app.flow.ActionRouter
import kotlinx.coroutines.CoroutineScope

internal suspend fun StylePickerFragment.collectState(scope: CoroutineScope) {
    viewModel.events.collect(ActionRouter(scope, this))
}
