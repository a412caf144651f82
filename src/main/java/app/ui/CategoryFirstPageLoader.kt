/*
 * Loads page 1 of a category for a state key through loadCategoryPage. On a non-cancellation
 * failure whose version is still current, it clears loading and stores the error message, or a
 * fallback text if the message is null.
 */
package app.ui

import com.selrelio.core.model.Category
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun loadCategoryFirstPage(
    viewModel: MaterialViewModel,
    key: String,
    category: Category,
    expectedVersion: Int,
) {
    try {
        viewModel.loadCategoryPage(key, category, 1, expectedVersion)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Only report the error if no newer request has started.
        if (expectedVersion != viewModel.pageVersions[key]) return@loadCategoryFirstPage
        viewModel.stateFor(key).update {
            it.copy(loading = false, error = error.message ?: "加载失败")
        }
    }
}
