package app.login

import android.app.Application
import app.camera.http.AppComponent
import app.di.SessionTracker
import app.ui.task.AppTaskRunnable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * Analytics after consent: starts Umeng once the privacy policy is accepted and completes [scope]
 * when the device's OAID is known, which session start-up waits for.
 */
class TelemetryReporter(@JvmField val application: Application, @JvmField val graph: SessionTracker) {
    @Volatile
    @JvmField
    var enabled = false

    @JvmField
    val scope: CompletableJob = Job()

    /** Runs the start-up, AppTaskRunnable case 13; the caller is already on the main thread. */
    fun start() = AppTaskRunnable(13, this).run()

    /** Reports the install's identity to the attribution endpoint. */
    suspend fun reportAttributes() {
        graph.eventLogger().postJson("/camera/attr", mapOf("payload" to graph.userSource().identity), component = AppComponent.TELEMETRY)
    }
}
