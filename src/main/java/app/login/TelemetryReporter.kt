package app.login

import android.app.Application
import app.camera.http.AppComponent
import app.di.SessionTracker
import app.ui.task.SwitchTaskRunnable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * Analytics after consent: starts Umeng once the privacy policy is accepted and completes [scope]
 * when the device's OAID is known, which session start-up waits for. The start-up itself is
 * SwitchTaskRunnable case 13, with [analytics.OaidCallback].
 */
class TelemetryReporter(@JvmField val application: Application, @JvmField val graph: SessionTracker) {
    @Volatile
    @JvmField
    var enabled = false

    @JvmField
    val scope: CompletableJob = Job()

    /** Runs the start-up in SwitchTaskRunnable case 13; the caller is already on the main thread. */
    fun start() = SwitchTaskRunnable(13, this).run()

    /** Reports the install's identity to the attribution endpoint. */
    suspend fun reportAttributes() {
        graph.eventLogger().postJson("/camera/attr", mapOf("payload" to graph.userSource().identity), component = AppComponent.TELEMETRY)
    }
}
