package analytics

import app.login.TelemetryReporter
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlinx.coroutines.launch

/** Umeng's OAID answer: the id is kept for the device identity, then [TelemetryReporter.scope] completes. */
class OaidCallback(private val reporter: TelemetryReporter) : OnGetOaidListener {
    override fun onGetOaid(oaid: String?) {
        reporter.graph.scope.launch {
            reporter.graph.userSource().saveOaid(oaid.orEmpty())
            reporter.scope.complete()
        }
    }
}
