package app.flow.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * The delegate must match kind: a LoginEvent for 0, otherwise an AccountGenerationLoop, or the
 * cast fails.
 */
class SafeFlowAdapter<T>(
    @JvmField val kind: Int,
    @JvmField val delegate: Any,
) : Flow<T> {

    // Kind 0 hands collection to a LoginEvent; any other kind runs the block
    // inside a scope that is always closed afterwards.
    override suspend fun collect(collector: FlowCollector<T>) =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val f = delegate as Flow<T>
                f.collect(collector)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = delegate as suspend FlowCollector<T>.() -> Unit
                // flow {} checks the context and releases the collector even when the block throws.
                flow(block).collect(collector)
            }
        }
}
