package app.feedback2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

/**
 * 加载 FAQ 数据
 *
 * 根据 savedState 中的 faqId 判断加载详情还是列表：
 * - faqId 为空：加载 FAQ 列表
 * - faqId 非空：加载单篇 FAQ 详情
 */
suspend fun loadFaqTask(faqViewModel: FaqViewModel) {
    // Clears any old error so it doesn't show during the reload.
    faqViewModel.state.update { it.copy(loading = true, error = "") }
    try {
        val binding = faqViewModel.savedState.get<String>("faqId").orEmpty()
        // A blank faqId counts as absent, so the list loads.
        if (binding.isBlank()) {
            val value = faqViewModel.repository()
            faqViewModel.state.update { it.copy(items = value) }
        } else {
            val detail = faqViewModel.api(binding)
            faqViewModel.state.update { it.copy(article = detail) }
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so it never shows as a load error.
        throw error
    } catch (error: Exception) {
        faqViewModel.state.update { current -> current.copy(error = error.message ?: "加载失败") }
    } finally {
        // Runs on success, error or cancellation, so loading never stays true.
        faqViewModel.state.update { it.copy(loading = false) }
    }
}
