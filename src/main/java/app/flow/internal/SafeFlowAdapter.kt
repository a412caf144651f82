package app.flow.internal

import app.feedback.AccountGenerationLoop
import app.flow.collector.FlowCollectorScope
import kotlin.coroutines.coroutineContext

/**
 * The delegate must match kind: a LoginEvent for 0, otherwise an AccountGenerationLoop, or the
 * cast fails.
 */
class SafeFlowAdapter<T>(
    @JvmField val kind: Int,
    @JvmField val delegate: Any,
) : EventFlow<T> {

    // Kind 0 hands collection to a LoginEvent; any other kind runs the block
    // inside a scope that is always closed afterwards.
    override suspend fun collect(collector: FlowCollector<T>) =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val f = delegate as LoginEvent<T>
                f.collect(collector)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = delegate as AccountGenerationLoop<T>
                val scope = FlowCollectorScope(collector, coroutineContext)
                // The scope is closed even when the block throws or is cancelled.
                try {
                    block(scope)
                } finally {
                    scope.close()
                }
            }
        }
}
