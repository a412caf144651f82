/*
 * Loads home data into tabState, first marking it as loading and clearing any old error. Success
 * stores the data and failure stores the message or a fallback text; both clear loading and set
 * loaded = true.
 */
package app.ui

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun loadHome(viewModel: MaterialViewModel) {
    viewModel.tabState.update { it.copy(loading = true, error = "") }
    try {
        val data = viewModel.cacheHolder.repository.getHome()
        viewModel.tabState.update { it.copy(data = data, loading = false, error = "", loaded = true) }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        viewModel.tabState.update {
            it.copy(
                loading = false,
                error = error.message ?: "首页加载失败",
                loaded = true
            )
        }
    }
}
