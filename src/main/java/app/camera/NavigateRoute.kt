package app.camera

import com.selrelio.caxjmeiqu.ui.Route

private class NavigateRoute(
    private val viewModel: StudioViewModel,
    private val route: Route,
) {
    /**
     * Suspends until the event channel accepts the navigation event.
     */
    suspend operator fun invoke() = viewModel.eventChannel.send(NavigateEvent(route))
}
