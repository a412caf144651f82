/*
 * Loads a feature's product page and exposes it in the raw continuation-passing form of a suspend
 * (Feature) -> ProductPage. invoke starts the private suspend function on the caller's
 * continuation.
 */
package app.generation

import app.di.SessionTracker
import com.selrelio.core.model.Feature
import com.selrelio.core.model.ProductPage
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

private suspend fun FeatureProductPageLoader(tracker: SessionTracker, feature: Feature): ProductPage {
    val repo = tracker.identitySyncer
    if (feature == Feature.HAIR) {
        // A cached hair page returns without syncing.
        repo.hairProductPage?.let { return it }
    }
    // 同步失败也照常加载，只有取消会向上抛。
    runCatching { tracker.syncWithRetry() }
        .onFailure { if (it is CancellationException) throw it }
    return tracker.identitySyncer.getProductPage(feature)
}

/** The loader as the feature view model holds it: a suspend (Feature) -> ProductPage on the tracker. */
class FeatureProductPageLoader(private val tracker: SessionTracker, completion: kotlin.coroutines.Continuation<*>?) :
    (Feature, kotlin.coroutines.Continuation<ProductPage>) -> Any? {
    override fun invoke(feature: Feature, completion: kotlin.coroutines.Continuation<ProductPage>): Any? =
        suspend { FeatureProductPageLoader(tracker, feature) }.startCoroutineUninterceptedOrReturn(completion)
}
