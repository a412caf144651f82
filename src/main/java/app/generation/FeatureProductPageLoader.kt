package app.generation

import app.di.SessionTracker
import com.selrelio.core.model.Feature
import com.selrelio.core.model.ProductPage
import java.util.concurrent.CancellationException

private suspend fun FeatureProductPageLoader(tracker: SessionTracker, feature: Feature): ProductPage {
    val repo = tracker.OpenSettingsSync()
    if (feature == Feature.HAIR) {
        // A stored hair page skips the sync entirely; other features always attempt one.
        repo.hairProductPage?.let { return it }
    }
    // 同步失败也照常加载，只有取消会向上抛。
    runCatching { tracker.syncWithRetry() }
        .onFailure { if (it is CancellationException) throw it }
    // Reopened after the sync attempt instead of reusing repo.
    return tracker.OpenSettingsSync().getProductPage(feature)
}
