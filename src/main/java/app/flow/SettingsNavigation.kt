/*
 * Emits a navigation event to the settings route through the view model channel.
 */
package app.flow

import com.selrelio.caxjmeiqu.ui.Route

internal class SettingsNavigation(
    private val viewModel: MemberViewModel
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(NavigateEvent(Route("settings")))
    }
}
