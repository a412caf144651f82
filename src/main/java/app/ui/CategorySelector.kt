/*
 * Fetches a tab's categories, picks the requested one and loads its first page, using position as
 * the request version. The list and the chosen id are stored with loaded = true before page 1 is
 * requested, and failures mark the state loaded with an error.
 */
package app.ui

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun selectCategory(
    type: String,
    tabIndex: Int,
    viewModel: MaterialViewModel,
    position: Int,
    categoryId: String,
) {
    try {
        val catType = when (type) {
            "effects" -> "effectCategory"
            else -> listOf("videoCategoryPos", "picCategoryPos", "sameStyleCategoryPos")[tabIndex]
        }
        val categories = viewModel.cacheHolder.repository.getCategories(catType)
        // Matches by id or feature_code, then falls back to the default and then to the first
        // entry; the result is null only when the list is empty.
        val category = categories.find { it.id == categoryId || it.feature_code == categoryId }
            ?: categories.find { it.is_default }
            ?: categories.firstOrNull()
        // Drop results of a request that has been superseded.
        if (position != viewModel.pageVersions[type]) return@selectCategory
        viewModel.stateFor(type).update {
            it.copy(
                categories = categories,
                selected = category?.id.orEmpty(),
                loaded = true
            )
        }
        if (category != null) {
            viewModel.loadCategoryPage(type, category, page = 1, version = position)
        } else {
            viewModel.stateFor(type).update { it.copy(loading = false) }
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        if (position != viewModel.pageVersions[type]) return@selectCategory
        viewModel.stateFor(type).update {
            it.copy(loading = false, error = error.message ?: "加载失败", loaded = true)
        }
    }
}
