/*
 * Runs one flushQueue call as a suspend function value and discards any Throwable, cancellation
 * included.
 */
package app.telemetry

import kotlinx.coroutines.CoroutineScope

class SafeRunner(private val uploader: AnalyticsUploader) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            uploader.flushQueue()
        } catch (_: Throwable) {
            // Failures are ignored.
        }
    }
}
