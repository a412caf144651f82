package app.telemetry

class SafeRunner(private val uploader: AnalyticsUploader) {
    /**
     * Every Throwable from the flush is swallowed, so callers never see a failure.
     */
    suspend operator fun invoke() {
        try {
            uploader.flushQueue()
        } catch (_: Throwable) {
            // Failures are ignored.
        }
    }
}
