package app.di

import android.os.Looper
import com.selrelio.caxjmeiqu.MyApplication
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import localserver.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionStartupTest {
    private lateinit var server: LocalApiServer
    private val tracker get() = (RuntimeEnvironment.getApplication() as MyApplication).appComponent

    @Before
    fun startServer() {
        server = LocalApiServer.start(0, Paths.get("stubs/server/catalog.json"))
        System.setProperty("camera.base_url", server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("camera.base_url")
    }

    /** Runs the session start-up off the main thread while the main looper keeps running, as on a device. */
    private fun startUp(): Result<Unit> {
        val job = GlobalScope.async(Dispatchers.IO) { runCatching { tracker.syncWithRetry() } }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        return job.getCompleted()
    }

    @Test
    fun withConsentTheSessionLoadsUserSettingsAndRecordsTheStart() {
        assertEquals("http://legal.example/terms", tracker.getUrl("user_agreement_url"))
        assertFalse(tracker.getBooleanSetting("pay_login_required", false))
        tracker.prefs.edit().putBoolean("accepted", true).commit()

        assertTrue(startUp().isSuccess)

        assertTrue(tracker.initialized)
        assertTrue(tracker.userSource().user.user_id.isNotBlank())
        assertEquals(server.baseUrl() + "docs/agreement", tracker.getUrl("user_agreement_url"))
        assertTrue(tracker.getBooleanSetting("pay_login_required", false))
        assertEquals(30_000L, tracker.getReportIntervalMillis())
        assertEquals("1", tracker.storage.getString("start_count"))
        tracker.storage.readableDatabase.rawQuery("SELECT event FROM events", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("\$AppStart", it.getString(0))
        }
    }

    @Test
    fun withoutConsentNothingStartsAndNothingIsSent() {
        val result = startUp()
        assertTrue(result.exceptionOrNull() is IllegalStateException)
        assertFalse(tracker.initialized)
        assertTrue(server.events().isEmpty())
    }

    @Test
    fun aFailedStartUpIsRetriedByTheNextCall() {
        tracker.prefs.edit().putBoolean("accepted", true).commit()
        val port = server.port()
        server.stop()
        assertTrue(startUp().isFailure)
        assertFalse(tracker.initialized)

        server = LocalApiServer.start(port, Paths.get("stubs/server/catalog.json"))
        assertTrue(startUp().isSuccess)
        assertTrue(tracker.initialized)
    }
}
