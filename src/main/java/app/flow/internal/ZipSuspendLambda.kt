/*
 * Adapts a two-argument suspend block: invoke casts args[0] and args[1], runs the block, and emits
 * its result.
 */
package app.flow.internal

import kotlinx.coroutines.flow.FlowCollector

class ZipSuspendLambda<T1, T2, R>(
    private val block: suspend (T1, T2) -> R,
) {
    suspend fun invoke(collector: FlowCollector<R>, args: Array<Any?>) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(block(args[0] as T1, args[1] as T2))
    }
}
