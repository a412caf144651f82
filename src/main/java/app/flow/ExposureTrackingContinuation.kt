/*
 * Sends one analytics event carrying the page name and this screen's filtered source value.
 */
package app.flow

internal suspend fun ExposureTrackingContinuation(viewModel: MembershipViewModel) {
    // Tracking failures are ignored.
    try {
        viewModel.graph.analytics().trackEvent("曝光", mapOf(
            "page_name" to "会员主页", "action_source" to viewModel.source))
    } catch (e: Throwable) {
    }
}
