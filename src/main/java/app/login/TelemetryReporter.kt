package app.login

import android.app.Application
import app.camera.http.AppComponent
import app.di.SessionTracker
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Analytics after consent: starts Umeng once the privacy policy is accepted and completes [scope]
 * when the device's OAID is known, which session start-up waits for. The same start-up stands,
 * decompiled, as SwitchTaskRunnable case 13.
 */
class TelemetryReporter(@JvmField val application: Application, @JvmField val graph: SessionTracker) {
    @Volatile
    @JvmField
    var enabled = false

    @JvmField
    val scope: CompletableJob = Job()

    fun start() {
        if (!graph.isAccepted()) {
            enabled = false
            return
        }
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", "10100", 1, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        if (graph.userSource().oaid.isBlank()) {
            UMConfigure.getOaid(application) { oaid ->
                graph.scope.launch {
                    graph.userSource().saveOaid(oaid)
                    scope.complete()
                }
            }
        } else {
            scope.complete()
        }
    }

    /** Reports the install's identity to the attribution endpoint. */
    suspend fun reportAttributes() {
        graph.eventLogger().postJson("/camera/attr", mapOf("payload" to graph.userSource().identity), component = AppComponent.TELEMETRY)
    }
}
