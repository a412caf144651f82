/*
 * Runs pageLoader, then copies a boolean review setting (default false) into userState and resyncs
 * the tab selection. A pageLoader failure skips the rest and later failures are ignored, but
 * cancellation is rethrown.
 */
package app.ui

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun refreshReviewFlag(viewModel: MaterialViewModel) {
    try {
        viewModel.pageLoader()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        return
    }
    try {
        viewModel.userState.update {
            it.copy(review = viewModel.graph.getBooleanSetting("huawei_review_enabled", false))
        }
        viewModel.syncTabSelection()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        return
    }
}
