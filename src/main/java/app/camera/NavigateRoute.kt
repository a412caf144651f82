/*
 * Emits a NavigateEvent for the given route through the view model's event channel; the factory
 * returns a CoroutineScope suspend lambda that constructs and invokes a new instance each time.
 */
package app.camera

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.selrelio.caxjmeiqu.ui.Route

private class NavigateRoute(
    private val viewModel: StudioViewModel,
    private val route: Route,
) {
    suspend operator fun invoke() = viewModel.eventChannel.send(NavigateEvent(route))
}

internal fun NavigateRoute(viewModel: StudioViewModel, route: Route, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { NavigateRoute(viewModel, route)() }
