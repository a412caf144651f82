package app.di

import android.os.Looper
import com.selrelio.caxjmeiqu.MyApplication
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import localserver.LocalApiServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The local API server on a free port, with the app pointed at it. */
fun startLocalServer(port: Int = 0): LocalApiServer =
    LocalApiServer.start(port, Paths.get("stubs/server/catalog.json")).also { System.setProperty("camera.base_url", it.baseUrl()) }

val tracker: SessionTracker get() = (RuntimeEnvironment.getApplication() as MyApplication).appComponent

/** Runs [block] off the main thread while the main looper keeps running, as on a device. */
fun <T> withMainLooper(block: suspend () -> T): Result<T> {
    val job = GlobalScope.async(Dispatchers.IO) { runCatching { block() } }
    while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    return job.getCompleted()
}

fun acceptAndStartSession() {
    tracker.prefs.edit().putBoolean("accepted", true).commit()
    withMainLooper { tracker.syncWithRetry() }.getOrThrow()
}
