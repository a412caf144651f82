/*
 * Sends an exposure event carrying page_name and discards any thrown exception.
 */
package app.ui

internal suspend fun trackPageExposure(viewModel: MaterialViewModel, pageName: String) {
    runCatching {
        viewModel.graph.analytics().trackEvent("曝光", mapOf("page_name" to pageName))
    }
}
