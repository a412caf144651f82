package app.telemetry

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DelayedFlushTask(
    private val uploader: AnalyticsUploader,
    private val intervalMillis: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        // The first flush runs at once, and later ones follow each interval.
        flush()
        while (true) {
            delay(intervalMillis)
            // Stop once the scope is no longer active.
            if (!scope.isActive) return
            flush()
        }
    }

    private suspend fun flush() {
        try {
            uploader.flushQueue()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            // A failed flush is retried after the next delay.
        }
    }
}
