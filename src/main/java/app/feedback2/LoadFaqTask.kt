package app.feedback2

import com.selrelio.core.model.Faq
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 加载 FAQ 数据
 *
 * 根据 savedState 中的 faqId 判断加载详情还是列表：
 * - faqId 为空：加载 FAQ 列表
 * - faqId 非空：加载单篇 FAQ 详情
 */
@Suppress("UNCHECKED_CAST")
suspend fun loadFaqTask(faqViewModel: FaqViewModel) {
    // Clears any old error so it doesn't show during the reload.
    faqViewModel.state.update { it.copy(loading = true, error = "") }
    try {
        val binding = faqViewModel.savedState.get<String>("faqId").orEmpty()
        // A blank faqId counts as absent, so the list loads.
        if (binding.isBlank()) {
            val value = faqViewModel.repository() as List<Faq>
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

/** FaqState.copy with Kotlin's named arguments; each one left out keeps its current value. */
internal fun FaqState.copy(
    items: List<Faq> = this.items,
    article: Faq? = this.article,
    loading: Boolean = this.loading,
    error: String = this.error,
) = FaqState(items, article, loading, error)

/** The coroutine FaqViewModel.loadFaq launches and keeps as refreshJob. */
class LoadFaqTask(private val viewModel: FaqViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadFaqTask(viewModel)
}
