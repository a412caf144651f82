/*
 * Loads the given page of a category for a state key through loadCategoryPage. If a failure other
 * than cancellation occurs while expectedVersion still matches pageVersions[key], it clears
 * loading and stores the error message or a fallback text.
 */
package app.ui

import com.selrelio.core.model.Category
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun loadCategoryPageSafely(
    viewModel: MaterialViewModel,
    key: String,
    category: Category,
    page: Int,
    expectedVersion: Int,
) {
    try {
        viewModel.loadCategoryPage(key, category, page, expectedVersion)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Only report the error if no newer request has started.
        if (expectedVersion != viewModel.pageVersions[key]) return@loadCategoryPageSafely
        viewModel.stateFor(key).update {
            it.copy(loading = false, error = error.message ?: "加载失败")
        }
    }
}
