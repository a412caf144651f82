package app.feedback2

import com.selrelio.core.model.Faq
import app.di.SessionTracker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException

/** 尝试完成初始化后加载单篇 FAQ 详情，初始化失败不影响加载 */
suspend fun verifyCodeCall(graph: SessionTracker, phone: String): Faq {
    // Sync failures are ignored, but cancellation is rethrown so the caller still stops.
    runCatching { graph.syncWithRetry() }
        .onFailure { if (it is CancellationException) throw it }
    return graph.identitySyncer().getFaqDetail(phone)
}

/** The FAQ detail call FaqViewModel keeps as api: invoked with the FAQ id. */
class VerifyCodeCall(private val graph: SessionTracker, completion: Continuation<*>?) {
    suspend operator fun invoke(id: String): Faq = verifyCodeCall(graph, id)
}
