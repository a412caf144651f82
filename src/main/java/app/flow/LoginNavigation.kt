/*
 * Emits a navigation event to the login route, marked as coming from purchase.
 */
package app.flow

import com.selrelio.caxjmeiqu.ui.Route

internal class LoginNavigation(
    private val viewModel: MemberViewModel
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(NavigateEvent(Route("login", source = "purchase")))
    }
}
